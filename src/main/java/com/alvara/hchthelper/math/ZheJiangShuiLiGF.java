/*
 * Computes a strength value from R as 0.02497·R^2.0108 kept to one decimal through Carry. When nRT
 * is above 0.4, it scales that value by a reduction factor taken from a 5-by-6 table, picked by
 * the band of the first result and the whole part of nRT. It also holds two public lookup tables
 * whose rows are keyed by values from 20 to 50.
 */
package com.alvara.hchthelper.math;

public class ZheJiangShuiLiGF {

    private static ZheJiangShuiLiGF mInstance = null;
    /**
     * 单例模式
     */
    public static ZheJiangShuiLiGF getInstance() {
        if (mInstance == null) {
            mInstance = new ZheJiangShuiLiGF();
        }
        return mInstance;
    }

    public float fATB[][] =
        {
            {0,    0,    1,   2,   3,   4,   5,  6,  7,  8},
            {20,  -6,   -5,  -4,  -3,   0,  2.5f,  3,  3.5f,   4},
            {30,  -5,  -4,  -3.5f,  -2.5f,   0,  2,  2.5f,  3,   3.5f},
            {40,  -4, -3.5f,  -3,  -2,    0,  1.5f,  2,  2.5f,  3},
            {50,  -3.5f, -3,  -2.5f, -1.5f,   0,  1,  1.5f,  2,  2.5f},
        };

    public float fFTB[][] =
            {
            {0,    0,    1,   2},
            {20,  0,     2.5f,   -3},
            {25,  0,     2,   -2.5f},
            {30,  0,     1.5f,   -2},
            {35,  0,     1,   -1.5f},
            {40,  0,     0.5f,   -1},
            {45,  0,     0,   -0.5f},
            {50,  0,     0,   0}
        };

    /**
     * 计算强度值，nRT 大于 0.4 时按系数表折减
     * @param nRF 输入值
     * @param nRT 折减参数，按 1 到 6 取值
     * @return 保留一位小数的结果
     */
    public float calcQD(float nRF, float nRT){

        // Example: R = 40 gives 40^2.0108 ≈ 1665, and times 0.02497 that is about 41.6.
        float ffQD = (float) Math_HTCalculate.getInstance().Carry(Math.pow(nRF, 2.0108000) * 0.024970, 1);
        // At 0.4 or below, the first result is returned unreduced. Otherwise nRT is clamped to
        // 1..6, so values between 0.4 and 1 use column 0 and the column index stays within 0..5.
        if (nRT > 0.4f) {
            if (nRT>6) {
                nRT = 6;
            } else if (nRT < 1) {
                nRT = 1;
            }

            double regular[][] = {
                    {0.95, 0.90, 0.85, 0.80, 0.75, 0.70},
                    {0.94, 0.88, 0.82, 0.75, 0.73, 0.65},
                    {0.93, 0.86, 0.80, 0.73, 0.68, 0.60},
                    {0.92, 0.84, 0.78, 0.71, 0.65, 0.58},
                    {0.92, 0.82, 0.76, 0.71, 0.65, 0.58}
            };

            // The row is 0 below 20, 0 included, and moves up one for each further 10, and results
            // of 50 and up share row 4. The column is the whole part of nRT minus 1.
            int row = Math.max((int)((ffQD - 10) / 10), 0);
            int column = (int)(10 * nRT);
            column = column / 10 - 1;

            double regular_factor = regular[row >= 4 ? 4:row][column];

            // Any nonzero tenths digit moves the factor exactly halfway toward the next column, so
            // 2.1 and 2.9 get the same factor, and values from 5.9995 up keep the plain column
            // factor. Example: a result of 35 falls in row 2, and nRT 2.5 gives column 1, so 0.86
            // and 0.80 average to 0.83 and 35 becomes about 29.
            if (((int)(10 * nRT) % 10) > 0 && nRT < 5.9995) {
                // 相邻插值
                regular_factor -= (regular_factor - regular[row >= 4 ? 4:row][column + 1]) / 2.0;
            }

            ffQD = (float)Math_HTCalculate.getInstance().Carry(ffQD * regular_factor, 1);

        }

        return ffQD;
    }

}
