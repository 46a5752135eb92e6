package com.alvara.hchthelper.math;

public class ShuiLiGF {
    private static ShuiLiGF mInstance;

    public float[][] fATB = new float[][]{
        {   0,   0,   1,   2,   3,  4,  5, 6,7,8 },
        {  20,  -6,  -5,  -4,  -3,  0,2.5F, 3,3.5F,4 }, 
        {  30,  -5,  -4,-3.5F,-2.5F,  0,  2,2.5F,3.0F,3.5F }, 
        {  40,  -4,-3.5F,  -3,-2.0F,  0,1.5F,2.0F,2.5F,3.0F }, 
        {  50,-3.5F,-3.0F,-2.5F,-1.5F,  0,  1,1.5F,2.0F,2.5F }, 


    };
    
    
    public float[][] fFTB = new float[][]{
            {   0,  0,   1,  2},
            {  20,  0, 2.5F, -3},
            {  25,  0,   2,-2.5F},
            {  30,  0, 1.5F, -2},
            {  35,  0,   1,-1.5F},
            {  40,  0, 0.5F, -1},
            {  45,  0,   0,-0.5F},
            {  50,  0,   0, 0}
    };


    public static ShuiLiGF getInstance() {
        if (mInstance == null) {
            mInstance = new ShuiLiGF();
        }

        return mInstance;
    }

    public float calcQD(float fHuiTanVal, float fCarbonDs) {
        double dQD = 0;

    	// Computed before fCarbonDs is checked. When fCarbonDs is 0.4 or less, including negative
    	// values, this value is returned unadjusted.
    	dQD = (float) Math_HTCalculate.getInstance().Carry(Math.pow(fHuiTanVal ,2.0108)*0.02497, 1);
    	if(fCarbonDs > 0.4F){
    		if(fCarbonDs > 6){
    			fCarbonDs = 6;
    		}else if(fCarbonDs < 1){
    			// Clamping to 1..6 keeps j-1 within the six factor columns.
    			fCarbonDs = 1;
    		}
    		double fQD[][]=new double[][]
    				{
    					{0.95, 0.90, 0.85, 0.80, 0.75, 0.70},
    					{0.94, 0.88, 0.82, 0.75, 0.73, 0.65},
    					{0.93, 0.86, 0.80, 0.73, 0.68, 0.60},
    					{0.92, 0.84, 0.78, 0.71, 0.65, 0.58},
    					{0.92, 0.82, 0.76, 0.71, 0.65, 0.58}
    				};
    		// The int cast truncates toward zero, so any dQD below 20 gives row 0. Example: fHuiTanVal
    		// 30 gives ≈ 23.3 and i = 1.
    		int i = (int)(((float) dQD - 10F)/10F);
    		int j = ((int)(fCarbonDs*10)) / 10;
    		i=i>4?4:i;
    		// between two whole values take the midpoint of the neighbouring factors
    		if(( ((int)(fCarbonDs*10)) % 10 > 0) && (fCarbonDs < 5.9995)){
    					// Example: i = 1 and fCarbonDs 2.5 give j = 2, and the factor is 0.88 - (0.88 -
    					// 0.82) / 2 = 0.85. So 23.3 becomes ≈ 19.8.
    					dQD*=fQD[i][j-1]-(fQD[i][j-1]-fQD[i][j])/2.0;
    		}else{
    			dQD*=fQD[i][j-1];	
    		}
    		
    		dQD = (float) Math_HTCalculate.getInstance().Carry(dQD, 1);
    	}
    	return (float)dQD;
    }
}
