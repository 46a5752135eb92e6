/*
 * Computes a value from fHuiTanVal and fCarbonDs with a closed power formula passed through
 * Math_HTCalculate.Carry, unlike ShanXiGF and ShenZhenGF, which load a rule file. The class also
 * carries public tables whose contents match ShanXiGF's. calcQD does not read them. Instances come
 * from a lazily created singleton whose null check is not synchronised.
 */
package com.alvara.hchthelper.math;

public class ShangHaiGF {

    private static ShangHaiGF mInstance;

    /**
     * Header row, then keys 20 to 50 in steps of 1. For example, key 30 gives -5.0, -4.0, -3.5,
     * -2.5, 0, 2.0, 2.5, 3.0 and 3.5 in columns 1 to 9.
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
     * Keys 20 to 50 in steps of 5. Column 1 is 0 throughout, column 2 falls from 2.5 to 0 and
     * column 3 rises from -3 to -0.0.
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


    public float calcQD(float fHuiTanVal, float fCarbonDs) {
        // Held as a double, so the pow product reaches Carry without being narrowed to float
        // first.
        double dQD = 0;

        // A negative fCarbonDs returns -1000 rather than a computed value.
        if (fCarbonDs < 0) return -1000;
        // Closed formula, with no table file and no upper clamp on fCarbonDs. Example: fHuiTanVal
        // 40 and fCarbonDs 0 give 40^2.449 ≈ 8384, times 0.00548 ≈ 45.9. With fCarbonDs 5 the
        // factor is 10^-0.0418 ≈ 0.908, giving ≈ 41.7 before Carry.
        dQD = Math.pow(fHuiTanVal, 2.449F) * 0.00548F * Math.pow(10, (fCarbonDs * -0.00836F));


        // Carry gets 1 as its second argument, the same as in ShuiLiGF. Its double result is
        // narrowed to float only here.
        return (float) Math_HTCalculate.getInstance().Carry(dQD, 1);
    }

    /**
     * Lazily creates one shared instance on first call and returns that same instance afterwards.
     */
    public static ShangHaiGF getInstance() {

        if (mInstance == null) {
            mInstance = new ShangHaiGF();
        }
        return mInstance;
    }

}
