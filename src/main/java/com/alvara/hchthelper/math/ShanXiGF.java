/*
 * Holds two public correction tables and computes a value from fHuiTanVal and fCarbonDs through a
 * table loaded by Math_HTCalculate. calcQD rejects negative depths and caps the depth at 6. It
 * then has Math_HTCalculate read "shanxi.rule" and passes fArrQDTB from the shared
 * Bean_HuiTanReadTb singleton to calcfQD. The load has to come right before the read, because
 * ShenZhenGF fills and reads the same field with its own rule files. Instances come from a lazily
 * created singleton.
 */
package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;

public class ShanXiGF {

    private static ShanXiGF mInstance;

    private int nARowCnt = 8;
    private int nFRowCnt = 8;

    /**
     * Row 0 is a header of column keys. Each later row starts with a key from 20 to 50 in steps of
     * 1, followed by nine values that are negative in columns 1 to 4, zero in column 5 and
     * positive in columns 6 to 9. For example, key 35 has 1.8 in column 6. calcQD does not read
     * this table.
     */
    public float[][] fATB = new float[][]{

            {   0,   0,   1,   2,   3,  4,  5, 6,7,8 },
            {  20,  -6,  -5,  -4,  -3,  0,2.5F, 3,3.5F,4 },
            {  21,-5.9F,-4.9F,  -4,  -3,  0,2.5F, 3,3.5F,4 },
            {  22,-5.8F,-4.8F,-3.9F,-2.9F,  0,2.4F,2.9F,3.4F,3.9F },
            {  23,-5.7F,-4.7F,-3.9F,-2.9F,  0,2.4F,2.9F,3.4F,3.9F },
            {  24,-5.6F,-4.6F,-3.8F,-2.8F,  0,2.3F,2.8F,3.3F,3.8F },
            {  25,-5.5F,-4.5F,-3.8F,-2.8F,  0,2.3F,2.8F,3.3F,3.8F },
            {  26,-5.4F,-4.4F,-3.7F,-2.7F,  0,2.2F,2.7F,3.2F,3.7F },
            {  27,-5.3F,-4.3F,-3.7F,-2.7F,  0,2.2F,2.7F,3.2F,3.7F },
            {  28,-5.2F,-4.2F,-3.6F,-2.6F,  0,2.1F,2.6F,3.1F,3.6F },
            {  29,-5.1F,-4.1F,-3.6F,-2.6F,  0,2.1F,2.6F,3.1F,3.6F },
            {  30,-5.0F,-4.0F,-3.5F,-2.5F,  0,2.0F,2.5F,3.0F,3.5F },
            {  31,-4.9F,-4.0F,-3.5F,-2.5F,  0,2.0F,2.5F,3.0F,3.5F },
            {  32,-4.8F,-3.9F,-3.4F,-2.4F,  0,1.9F,2.4F,2.9F,3.4F },
            {  33,-4.7F,-3.9F,-3.4F,-2.4F,  0,1.9F,2.4F,2.9F,3.4F },
            {  34,-4.6F,-3.8F,-3.3F,-2.3F,  0,1.8F,2.3F,2.8F,3.3F },
            {  35,-4.5F,-3.8F,-3.3F,-2.3F,  0,1.8F,2.3F,2.8F,3.3F },
            {  36,-4.4F,-3.7F,-3.2F,-2.2F,  0,1.7F,2.2F,2.7F,3.2F },
            {  37,-4.3F,-3.7F,-3.2F,-2.2F,  0,1.7F,2.2F,2.7F,3.2F },
            {  38,-4.2F,-3.6F,-3.1F,-2.1F,  0,1.6F,2.1F,2.6F,3.1F },
            {  39,-4.1F,-3.6F,-3.1F,-2.1F,  0,1.6F,2.1F,2.6F,3.1F },
            {  40,-4.0F,-3.5F,-3.0F,-2.0F,  0,1.5F,2.0F,2.5F,3.0F },
            {  41,-4.0F,-3.5F,-3.0F,-2.0F,  0,1.5F,2.0F,2.5F,3.0F },
            {  42,-3.9F,-3.4F,-2.9F,-1.9F,  0,1.4F,1.9F,2.4F,2.9F },
            {  43,-3.9F,-3.4F,-2.9F,-1.9F,  0,1.4F,1.9F,2.4F,2.9F },
            {  44,-3.8F,-3.3F,-2.8F,-1.8F,  0,1.3F,1.8F,2.3F,2.8F },
            {  45,-3.8F,-3.3F,-2.8F,-1.8F,  0,1.3F,1.8F,2.3F,2.8F },
            {  46,-3.7F,-3.2F,-2.7F,-1.7F,  0,1.2F,1.7F,2.2F,2.7F },
            {  47,-3.7F,-3.2F,-2.7F,-1.7F,  0,1.2F,1.7F,2.2F,2.7F },
            {  48,-3.6F,-3.1F,-2.6F,-1.6F,  0,1.1F,1.6F,2.1F,2.6F },
            {  49,-3.6F,-3.1F,-2.6F,-1.6F,  0,1.1F,1.6F,2.1F,2.6F },
            {  50,-3.5F,-3.0F,-2.5F,-1.5F,  0,1.0F,1.5F,2.0F,2.5F },
            
    };

    /**
     * Header row, then keys 20 to 50 in steps of 5. Column 1 is 0 in every row, column 2 falls
     * from 2.5 to 0 and column 3 rises from -3 to -0.0 as the key grows.
     */
    public float[][] fFTB = new float[][]{
            {   0,  0,   1,  2},
            {  20,  0, 2.5F, -3},
            {  25,  0,   2,-2.5F},
            {  30,  0, 1.5F, -2},
            {  35,  0,   1,-1.5F},
            {  40,  0, 0.5F, -1},
            {  45,  0,   0,-0.5F},
            {  50,  0,   0, -0.0F}
    };

    /**
     * Applies this standard's depth limits, then looks up the result in the table from
     * "shanxi.rule". A negative fCarbonDs returns -1000 instead of a looked-up value, so callers
     * must check for it.
     */
    public float calcQD(float fHuiTanVal, float fCarbonDs) {
        // Kept as a double until the return, where it is narrowed to float.
        double dQD = 0;

        if(fCarbonDs < 0)return -1000;
        
        // Depths above 6 are treated as 6 before the lookup.
        if(fCarbonDs > 6) fCarbonDs=6;
        
        // Reloaded on every call, so fArrQDTB holds this standard's table even if ShenZhenGF
        // loaded one of its rule files into the shared bean just before.
        Math_HTCalculate.getInstance().readQDTb("shanxi.rule");
        float[][] fArrQDTB = Bean_HuiTanReadTb.getInstance().fArrQDTB;

        dQD = Math_HTCalculate.getInstance().calcfQD(fHuiTanVal, fCarbonDs, fArrQDTB);

        return (float)dQD;
    }

    /**
     * Lazily creates one shared instance. The null check is not synchronised, so two threads
     * calling at the same moment can each create one.
     */
    public static ShanXiGF getInstance() {

        if (mInstance == null) {
            mInstance = new ShanXiGF();
        }
        return mInstance;
    }

}
