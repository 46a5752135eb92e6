/*
 * Computes a strength value from fHuiTanVal and a depth fCarbonDs through the jiangsu12.rule
 * table. calcQD screens the depth, has Math_HTCalculate read the named table, and passes the
 * fArrQDTB array then held by the shared Bean_HuiTanReadTb singleton to calcfQD with the inputs.
 * Each calcQD in this package reloads that shared array under its own rule name, so the read and
 * the fetch stay next to each other within one call. The public fATB and fFTB arrays are not read
 * by calcQD.
 */
package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;

public class JiangSu12GF {
    /**
     * Assigned on the first getInstance call, then returned as is by every later call.
     */
    private static JiangSu12GF mInstance;

    public static JiangSu12GF getInstance() {
        if (mInstance == null)
            mInstance = new JiangSu12GF();
        return mInstance;
    }

    /*
    * 江苏规范查表法
    * */
    public float[][] fATB =
            new float[][]{
                    {0.0f, 0.0f, 1.0f, 2.0f, 3.0f, 4.0f, 5.0f, 6.0f, 7.0f, 8.0f},
                    {20.0f, -6.0f, -5.0f, -4.0f, -3.0f, 0.0f, 2.5f, 3.0f, 3.5f, 4.0f},
                    {21.0f, -5.9f, -4.9f, -4.0f, -3.0f, 0.0f, 2.5f, 3.0f, 3.5f, 4.0f},
                    {22.0f, -5.8f, -4.8f, -3.9f, -2.9f, 0.0f, 2.4f, 2.9f, 3.4f, 3.9f},
                    {23.0f, -5.7f, -4.7f, -3.9f, -2.9f, 0.0f, 2.4f, 2.9f, 3.4f, 3.9f},
                    {24.0f, -5.6f, -4.6f, -3.8f, -2.8f, 0.0f, 2.3f, 2.8f, 3.3f, 3.8f},
                    {25.0f, -5.5f, -4.5f, -3.8f, -2.8f, 0.0f, 2.3f, 2.8f, 3.3f, 3.8f},
                    {26.0f, -5.4f, -4.4f, -3.7f, -2.7f, 0.0f, 2.2f, 2.7f, 3.2f, 3.7f},
                    {27.0f, -5.3f, -4.3f, -3.7f, -2.7f, 0.0f, 2.2f, 2.7f, 3.2f, 3.7f},
                    {28.0f, -5.2f, -4.2f, -3.6f, -2.6f, 0.0f, 2.1f, 2.6f, 3.1f, 3.6f},
                    {29.0f, -5.1f, -4.1f, -3.6f, -2.6f, 0.0f, 2.1f, 2.6f, 3.1f, 3.6f},
                    {30.0f, -5.0f, -4.0f, -3.5f, -2.5f, 0.0f, 2.0f, 2.5f, 3.0f, 3.5f},
                    {31.0f, -4.9f, -4.0f, -3.5f, -2.5f, 0.0f, 2.0f, 2.5f, 3.0f, 3.5f},
                    {32.0f, -4.8f, -3.9f, -3.4f, -2.4f, 0.0f, 1.9f, 2.4f, 2.9f, 3.4f},
                    {33.0f, -4.7f, -3.9f, -3.4f, -2.4f, 0.0f, 1.9f, 2.4f, 2.9f, 3.4f},
                    {34.0f, -4.6f, -3.8f, -3.3f, -2.3f, 0.0f, 1.8f, 2.3f, 2.8f, 3.3f},
                    {35.0f, -4.5f, -3.8f, -3.3f, -2.3f, 0.0f, 1.8f, 2.3f, 2.8f, 3.3f},
                    {36.0f, -4.4f, -3.7f, -3.2f, -2.2f, 0.0f, 1.7f, 2.2f, 2.7f, 3.2f},
                    {37.0f, -4.3f, -3.7f, -3.2f, -2.2f, 0.0f, 1.7f, 2.2f, 2.7f, 3.2f},
                    {38.0f, -4.2f, -3.6f, -3.1f, -2.1f, 0.0f, 1.6f, 2.1f, 2.6f, 3.1f},
                    {39.0f, -4.1f, -3.6f, -3.1f, -2.1f, 0.0f, 1.6f, 2.1f, 2.6f, 3.1f},
                    {40.0f, -4.0f, -3.5f, -3.0f, -2.0f, 0.0f, 1.5f, 2.0f, 2.5f, 3.0f},
                    {41.0f, -4.0f, -3.5f, -3.0f, -2.0f, 0.0f, 1.5f, 2.0f, 2.5f, 3.0f},
                    {42.0f, -3.9f, -3.4f, -2.9f, -1.9f, 0.0f, 1.4f, 1.9f, 2.4f, 2.9f},
                    {43.0f, -3.9f, -3.4f, -2.9f, -1.9f, 0.0f, 1.4f, 1.9f, 2.4f, 2.9f},
                    {44.0f, -3.8f, -3.3f, -2.8f, -1.8f, 0.0f, 1.3f, 1.8f, 2.3f, 2.8f},
                    {45.0f, -3.8f, -3.3f, -2.8f, -1.8f, 0.0f, 1.3f, 1.8f, 2.3f, 2.8f},
                    {46.0f, -3.7f, -3.2f, -2.7f, -1.7f, 0.0f, 1.2f, 1.7f, 2.2f, 2.7f},
                    {47.0f, -3.7f, -3.2f, -2.7f, -1.7f, 0.0f, 1.2f, 1.7f, 2.2f, 2.7f},
                    {48.0f, -3.6f, -3.1f, -2.6f, -1.6f, 0.0f, 1.1f, 1.6f, 2.1f, 2.6f},
                    {49.0f, -3.6f, -3.1f, -2.6f, -1.6f, 0.0f, 1.1f, 1.6f, 2.1f, 2.6f},
                    {50.0f, -3.5f, -3.0f, -2.5f, -1.5f, 0.0f, 1.0f, 1.5f, 2.0f, 2.5f},
            };

    /**
     * Row 0 holds the column keys 1 and 2, and column 0 holds the row keys 20 to 50 in steps of 5.
     * Column 1 is 0 throughout, and the key-50 row ends in -0.0f, which compares equal to 0.
     */
    public float[][] fFTB =
            new float[][]{
                    {0.0f, 0.0f, 1.0f, 2.0f},
                    {20.0f, 0.0f, 2.5f, -3.0f},
                    {25.0f, 0.0f, 2.0f, -2.5f},
                    {30.0f, 0.0f, 1.5f, -2.0f},
                    {35.0f, 0.0f, 1.0f, -1.5f},
                    {40.0f, 0.0f, 0.5f, -1.0f},
                    {45.0f, 0.0f, 0.0f, -0.5f},
                    {50.0f, 0.0f, 0.0f, -0.0f}
            };

    /**
     * A negative fCarbonDs returns the sentinel -1000. Otherwise the result comes only from the
     * jiangsu12.rule table, while JiangSu15GF computes its value with a formula.
     */
    public float calcQD(float fHuiTanVal, float fCarbonDs) {
        // This test runs before any table read, so a negative depth leaves the shared bean as it
        // was. Neither -0.0f nor NaN is below 0, so both continue.
        if (fCarbonDs < 0) {
            return -1000.0f;
        }

        // A depth above 6 is taken as 6, so 9 is looked up as 6. Values from 0 to 6 pass through
        // unchanged.
        if (fCarbonDs > 6) {
            fCarbonDs = 6;
        }

        Math_HTCalculate.getInstance().readQDTb("jiangsu12.rule");
        // The reference is taken after the read, so it is the jiangsu12.rule table rather than one
        // loaded by another rule's calcQD.
        float[][] fArrQDTB = Bean_HuiTanReadTb.getInstance().fArrQDTB;
        // The depth reaching calcfQD is within 0..6, or NaN, which fails both comparisons above
        // and is passed through unchanged.
        return Math_HTCalculate.getInstance().calcfQD(fHuiTanVal, fCarbonDs, fArrQDTB);
    }
}
