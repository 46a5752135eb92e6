/*
 * Computes a QD value with a second fixed power formula, through one lazily created shared
 * instance. calcQD returns -1000 for negative depths and treats depths above 6 as 6. It multiplies
 * a*v^b by 10^(c*depth) and hands the product to Math_HTCalculate's Carry with 2. The public fATB
 * and fFTB tables live on the instance; each has a header row, then rows keyed by column 0, and
 * calcQD leaves them unread.
 */
package com.alvara.hchthelper.math;

public class LiaoNingChangSuiGF {
    /**
     * Null until getInstance first runs; nothing here clears it.
     */
    private static LiaoNingChangSuiGF mInstance;
     //获取LiaoNingChangSuiGF单实例对象
    public static LiaoNingChangSuiGF getInstance() {
        //*********************************************
        // 第一步 如果实例未创建，就创建实例
        //*********************************************

        if (mInstance == null) {
            // Only the first call builds the object; later calls get this one, so the public
            // arrays are shared and mutations are global.
            mInstance = new LiaoNingChangSuiGF();
        }

        //*************************
        // 第二步 返回LiaoNingChangSuiGF实例对象
        //*************************
        return mInstance;
    }

    //定义表格数据
    public float[][] fATB={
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
            {50,-3.5f,-3.0f,-2.5f,-1.5f,0,1.0f,1.5f,2.0f,2.5f}
    };
    /**
     * The header row lists indexes 0 to 2, and the keys in column 0 run from 20 to 50 in steps of
     * 5. Column 1 is 0 throughout, and -0.0f equals 0 in comparisons.
     */
    public float[][] fFTB={
            {0,0,1,2},
            {20.0f,0,2.5f,-3},
            {25.0f,0,2.0f,-2.5f},
            {30.0f,0,1.5f,-2.0f},
            {35.0f,0,1.0f,-1.5f},
            {40.0f,0,0.5f,-1.0f},
            {45.0f,0,0,-0.5f},
            {50.0f,0,0,-0.0f}
    };

    /**
     * 按幂函数公式计算QD值，结果保留两位小数
     * @param fHuiTanVal 测量值
     * @param depth 深度，小于0时返回-1000，大于6时按6计算
     * @return QD值，-1000表示不计算
     */
    public float calcQD(float fHuiTanVal,float depth) {
        if (depth < 0)      //判断深度
        {
            // The -1000 marker bypasses the formula entirely, so it must be checked before the
            // value is used as a QD.
            return -1000;
        }
        if (depth > 6)       //深度>6时按6计算
        {
            // With the cap, any depth above 6 gives about 18.82 for a measured value of 30, while
            // 0 and 6 themselves are not altered; NaN slips through both tests and ends as a NaN
            // QDraw.
            depth = 6f;
        }

        float fQD;
        // The power and depth steps are done in double, and the result is narrowed only after
        // rounding; a measured value of 0 makes the base and QD 0.
        double dQDBase, QDraw;
        float fDepthCoef;
        // The f suffixes round both constants to float precision before the double pow, so
        // changing them shifts the last digits. Example: fHuiTanVal = 30 gives dQDBase ≈ 19.88, and
        // about 18.82 at depth 6. A negative fHuiTanVal yields NaN.
        dQDBase = 0.0765490010380745f * (Math.pow(fHuiTanVal, 1.6345750093460083f));
        // The product with depth is a float and is widened for Math.pow; depth 3 gives a factor
        // near 0.9730, so 19.88 becomes about 19.34.
        fDepthCoef = -0.003959f;
        // A negative fDepthCoef makes QD fall with depth.
        QDraw = dQDBase * (Math.pow(10, fDepthCoef * depth));
        // Carry's double result is cast to float before returning, so any digits beyond float
        // precision are dropped.
        fQD = (float) Math_HTCalculate.getInstance().Carry(QDraw, 2);
        return fQD;
    }
}
