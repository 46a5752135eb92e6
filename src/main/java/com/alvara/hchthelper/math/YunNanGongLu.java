/*
 * Computes a strength value from R and D with the power law in the class Javadoc, clamping D to at
 * most 6 and passing the result to Math_HTCalculate.Carry with 1, which the Javadoc describes as
 * keeping one decimal. It also holds two public lookup tables keyed by values from 20 to 50.
 * getInstance hands out one lazily created object, and calcQD keeps no state between calls.
 */
package com.alvara.hchthelper.math;

/**
 * 云南公路算法
 *
 * QD = 0.5956 * R^1.1903 * 10^(-0.0065D)
 *
 * D 大于 6 时固定按 6 计算
 */

public class YunNanGongLu {

    private static YunNanGongLu mInstance = null;

    /**
     * 单例模式
     */
    public static YunNanGongLu getInstance() {
        // Creates the object on the first call; every later call returns that same object.
        if (mInstance == null) {
            mInstance = new YunNanGongLu();
        }
        return mInstance;
    }

    /**
     * Row 0 is a header: a corner 0, then column keys 0 to 8. Every other row starts with a key
     * from 20 to 50 in steps of 1 and carries nine values: negative under keys 0 to 3, 0 under key
     * 4 and positive under keys 5 to 8.
     */
    public float fATB[][] =
            {
                {0, 0, 1, 2, 3, 4, 5, 6, 7, 8},
                {20, -6, -5, -4, -3, 0, 2.5f, 3, 3.5f, 4},
                {21, -5.9f, -4.9f, -4.0f, -3, 0, 2.5f, 3, 3.5f, 4},
                {22, -5.8f, -4.8f, -3.9f, -2.9f, 0, 2.4f, 2.9f, 3.4f, 3.9f},								{23, -5.7f, -4.7f, -3.9f, -2.9f, 0, 2.4f, 2.9f, 3.4f, 3.9f},
                {24, -5.6f, -4.6f, -3.8f, -2.8f, 0, 2.3f, 2.8f, 3.3f, 3.8f},
                {25, -5.5f, -4.5f, -3.8f, -2.8f, 0, 2.3f, 2.8f, 3.3f, 3.8f},
                {26, -5.4f, -4.4f, -3.7f, -2.7f, 0, 2.2f, 2.7f, 3.2f, 3.7f},
                {27, -5.3f, -4.3f, -3.7f, -2.7f, 0, 2.2f, 2.7f, 3.2f, 3.7f},
                {28, -5.2f, -4.2f, -3.6f, -2.6f, 0, 2.1f, 2.6f, 3.1f, 3.6f},
                {29, -5.1f, -4.1f, -3.6f, -2.6f, 0, 2.1f, 2.6f, 3.1f, 3.6f},
                {30, -5, -4, -3.5f, -2.5f, 0, 2.0f, 2.5f, 3.0f, 3.5f},
                {31, -4.9f, -4, -3.5f, -2.5f, 0, 2.0f, 2.5f, 3.0f, 3.5f},
                {32, -4.8f, -3.9f, -3.4f, -2.4f, 0, 1.9f, 2.4f, 2.9f, 3.4f},
                {33, -4.7f, -3.9f, -3.4f, -2.4f, 0, 1.9f, 2.4f, 2.9f, 3.4f},
                {34, -4.6f, -3.8f, -3.3f, -2.3f, 0, 1.8f, 2.3f, 2.8f, 3.3f},
                {35, -4.5f, -3.8f, -3.3f, -2.3f, 0, 1.8f, 2.3f, 2.8f, 3.3f},
                {36, -4.4f, -3.7f, -3.2f, -2.2f, 0, 1.7f, 2.2f, 2.7f, 3.2f},
                {37, -4.3f, -3.7f, -3.2f, -2.2f, 0, 1.7f, 2.2f, 2.7f, 3.2f},
                {38, -4.2f, -3.6f, -3.1f, -2.1f, 0, 1.6f, 2.1f, 2.6f, 3.1f},
                {39, -4.1f, -3.6f, -3.1f, -2.1f, 0, 1.6f, 2.1f, 2.6f, 3.1f},
                {40, -4.0f, -3.5f, -3.0f, -2.0f, 0, 1.5f, 2.0f, 2.5f, 3.0f},
                {41, -4.0f, -3.5f, -3.0f, -2.0f, 0, 1.5f, 2.0f, 2.5f, 3.0f},
                {42, -3.9f, -3.4f, -2.9f, -1.9f, 0, 1.4f, 1.9f, 2.4f, 2.9f},
                {43, -3.9f, -3.4f, -2.9f, -1.9f, 0, 1.4f, 1.9f, 2.4f, 2.9f},
                {44, -3.8f, -3.3f, -2.8f, -1.8f, 0, 1.3f, 1.8f, 2.3f, 2.8f},
                {45, -3.8f, -3.3f, -2.8f, -1.8f, 0, 1.3f, 1.8f, 2.3f, 2.8f},
                {46, -3.7f, -3.2f, -2.7f, -1.7f, 0, 1.2f, 1.7f, 2.2f, 2.7f},
                {47, -3.7f, -3.2f, -2.7f, -1.7f, 0, 1.2f, 1.7f, 2.2f, 2.7f},
                {48, -3.6f, -3.1f, -2.6f, -1.6f, 0, 1.1f, 1.6f, 2.1f, 2.6f},
                {49, -3.6f, -3.1f, -2.6f, -1.6f, 0, 1.1f, 1.6f, 2.1f, 2.6f},
                {50, -3.5f, -3.0f, -2.5f, -1.5f, 0, 1.0f, 1.5f, 2.0f, 2.5f},
            };

    /**
     * Same layout with column keys 0 to 2. The key-0 column is always 0. The key-1 column falls by
     * 0.1 per row from 2.5 at 20 to 0 at 45 and stays 0 after that. The key-2 column rises by 0.1
     * per row from -3 at 20 to 0 at 50.
     */
    public float fFTB[][] =
            {
                {0, 0, 1, 2},
                {20, 0, 2.5f, -3},
                {21, 0, 2.4f, -2.9f},
                {22, 0, 2.3f, -2.8f},
                {23, 0, 2.2f, -2.7f},
                {24, 0, 2.1f, -2.6f},
                {25, 0, 2, -2.5f},
                {26, 0, 1.9f, -2.4f},
                {27, 0, 1.8f, -2.3f},
                {28, 0, 1.7f, -2.2f},
                {29, 0, 1.6f, -2.1f},
                {30, 0, 1.5f, -2},
                {31, 0, 1.4f, -1.9f},
                {32, 0, 1.3f, -1.8f},
                {33, 0, 1.2f, -1.7f},
                {34, 0, 1.1f, -1.6f},
                {35, 0, 1, -1.5f},
                {36, 0, 0.9f, -1.4f},
                {37, 0, 0.8f, -1.3f},
                {38, 0, 0.7f, -1.2f},
                {39, 0, 0.6f, -1.1f},
                {40, 0, 0.5f, -1},
                {41, 0, 0.4f, -0.9f},
                {42, 0, 0.3f, -0.8f},
                {43, 0, 0.2f, -0.7f},
                {44, 0, 0.1f, -0.6f},
                {45, 0, 0, -0.5f},
                {46, 0, 0, -0.4f},
                {47, 0, 0, -0.3f},
                {48, 0, 0, -0.2f},
                {49, 0, 0, -0.1f},
                {50, 0, 0, -0.0f},
            };

    /**
     * 计算强度值，nRT 小于 0 时返回 -1000
     * @param nRF 公式中的 R
     * @param nRT 公式中的 D，大于 6 时按 6 计算
     * @return 保留一位小数的结果
     */
    public float calcQD(float nRF, float nRT) {
        // A negative D yields the sentinel -1000 instead of a strength, so a result of -1000 means
        // the input was rejected.
        if (nRT < 0) {
            return -1000;
        }
        // Any D above 6 is treated as 6, so the factor 10^(-0.0065D) never drops below about
        // 0.914.
        if (nRT > 6) {
            nRT = 6;
        }

        // With R = 30 and D = 0, 30^1.1903 ≈ 57.3, and times 0.5956 that is about 34.1. With D = 6
        // the factor 10^-0.039 ≈ 0.914 lowers it to about 31.2. A negative R makes Math.pow return
        // NaN before Carry receives it.
        return (float) Math_HTCalculate.getInstance().Carry(Math.pow(nRF, 1.1903f) * 0.5956f * Math.pow(10, nRT * -0.0065f), 1);
    }
}
