package com.alvara.hchthelper.math;

/**
 * Holds the fATB and fFTB lookup tables. calcQD scales fHuiTanVal raised to 1.78 by a factor
 * chosen from fCarbonDs.
 */
public class ChongQinBengSongGF {
    private static ChongQinBengSongGF mInstance;

    /**
     * Returns one shared instance, created on the first call.
     */
    public static ChongQinBengSongGF getInstance(){
        if(mInstance==null){
            mInstance = new ChongQinBengSongGF();
        }
        return mInstance;
    }

    /**
     * Row 0 holds column indexes, not data. Data rows run from Bq 20 to 50 in steps of 1, with
     * column 0 as Bq.
     */
    public float[][] fATB = {
            //Bq,αBq,μ0'',μ01'',μ02'',μ0,μ10'',μ1'',μ11'',μ12''
            {0,0,1,2,3,4,5,6,7,8},
            {20,-6.0f,-5.0f,-4.0f,-3.0f,0,2.5f,3.0f,3.5f,4.0f},
            {21,-5.9f,-4.9f,-4.0f,-3.0f,0,2.5f,3.0f,3.5f,4.0f},
            {22,-5.8f,-4.8f,-3.9f,-2.9f,0,2.4f,2.9f,3.4f,3.9f},
            {23,-5.7f,-4.7f,-3.9f,-2.9f,0,2.4f,2.9f,3.4f,3.9f},
            {24,-5.6f,-4.6f,-3.8f,-2.8f,0,2.3f,2.8f,3.3f,3.8f},
            {25,-5.5f,-4.5f,-3.8f,-2.8f,0,2.3f,2.8f,3.3f,3.8f},
            {26,-5.4f,-4.4f,-3.7f,-2.7f,0,2.2f,2.7f,3.2f,3.7f},
            {27,-5.3f,-4.3f,-3.7f,-2.7f,0,2.2f,2.7f,3.2f,3.7f},
            {28,-5.2f,-4.2f,-3.6f,-2.6f,0,2.1f,2.6f,3.1f,3.6f},
            {29,-5.1f,-4.1f,-3.6f,-2.6f,0,2.1f,2.6f,3.1f,3.6f},
            {30,-5.0f,-4.0f,-3.5f,-2.5f,0,2.0f,2.5f,3.0f,3.5f},
            {31,-4.9f,-4.0f,-3.5f,-2.5f,0,2.0f,2.5f,3.0f,3.5f},
            {32,-4.8f,-3.9f,-3.4f,-2.4f,0,1.9f,2.4f,2.9f,3.4f},
            {33,-4.7f,-3.9f,-3.4f,-2.4f,0,1.9f,2.4f,2.9f,3.4f},
            {34,-4.6f,-3.8f,-3.3f,-2.3f,0,1.8f,2.3f,2.8f,3.3f},
            {35,-4.5f,-3.8f,-3.3f,-2.3f,0,1.8f,2.3f,2.8f,3.3f},
            {36,-4.4f,-3.7f,-3.2f,-2.2f,0,1.7f,2.2f,2.7f,3.2f},
            {37,-4.3f,-3.7f,-3.2f,-2.2f,0,1.7f,2.2f,2.7f,3.2f},
            {38,-4.2f,-3.6f,-3.1f,-2.1f,0,1.6f,2.1f,2.6f,3.1f},
            {39,-4.1f,-3.6f,-3.1f,-2.1f,0,1.6f,2.1f,2.6f,3.1f},
            {40,-4.0f,-3.5f,-3.0f,-2.0f,0,1.5f,2.0f,2.5f,3.0f},
            {41,-4.0f,-3.5f,-3.0f,-2.0f,0,1.5f,2.0f,2.5f,3.0f},
            {42,-3.9f,-3.4f,-2.9f,-1.9f,0,1.4f,1.9f,2.4f,2.9f},
            {43,-3.9f,-3.4f,-2.9f,-1.9f,0,1.4f,1.9f,2.4f,2.9f},
            {44,-3.8f,-3.3f,-2.8f,-1.8f,0,1.3f,1.8f,2.3f,2.8f},
            {45,-3.8f,-3.3f,-2.8f,-1.8f,0,1.3f,1.8f,2.3f,2.8f},
            {46,-3.7f,-3.2f,-2.7f,-1.7f,0,1.2f,1.7f,2.2f,2.7f},
            {47,-3.7f,-3.2f,-2.7f,-1.7f,0,1.2f,1.7f,2.2f,2.7f},
            {48,-3.6f,-3.1f,-2.6f,-1.6f,0,1.1f,1.6f,2.1f,2.6f},
            {49,-3.6f,-3.1f,-2.6f,-1.6f,0,1.1f,1.6f,2.1f,2.6f},
            {50,-3.5f,-3.0f,-2.5f,-1.5f,0,1.0f,1.5f,2.0f,2.5f},
    };
    /**
     * Row 0 holds column indexes. Data rows run from Bq 20 to 50 in steps of 5.
     */
    public float[][] fFTB = {
            //Bq 破坏
	        //Bq,  μ-b   μ  μb
            {0,0,1,2},
            {20,0,2.5f,-3.0f},
            {25,0,2.0f,-2.5f},
            {30,0,1.5f,-2.0f},
            {35,0,1.0f,-1.5f},
            {40,0,0.5f,-1.0f},
            {45,0,0.0f,-0.5f},
            {50,0,0.0f,-0.0f},
    };

    public float calcQD(float fHuiTanVal,float fCarbonDs){
        // A negative fCarbonDs returns -1000 as a marker instead of a strength.
        if(fCarbonDs<0)
            return -1000.0f;
        // The cap at 6 keeps the index at 12 or below. For example, fCarbonDs 2.3 gives index 4
        // (kd 0.870), and fCarbonDs 9 gives index 12 (kd 0.660).
        float mm = fCarbonDs>6?6:fCarbonDs;
        float kd = fArrKd[(int) (mm/0.5)];
        // With fHuiTanVal 1 and fCarbonDs 0, the value passed to Carry is 1 × 0.07 × 1.000 = 0.07.
        return (float) Math_HTCalculate.getInstance().Carry(Math.pow(fHuiTanVal,1.78f)*0.07*kd,1);
    };

    /**
     * One factor for each 0.5 of fCarbonDs. Only indexes 0 to 12 are reached.
     */
    private float[] fArrKd = {1.000f,0.966f,0.933f,0.901f,0.870f,0.841f,0.812f,0.784f,0.758f,0.732f,0.707f,0.683f,0.660f,0.660f};
}
