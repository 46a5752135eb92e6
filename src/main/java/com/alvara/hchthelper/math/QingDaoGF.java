/*
 * Turns two inputs, B and h, into a single value through calcQD, rounded with Math_HTCalculate's
 * Carry to one place. One of two power-law formulas is picked by the getBBengSong flag of the
 * shared HuiTanGJInfo instance. Results that land in two bands are then reshaped by a linear
 * factor and rounded again. Callers reach the class through a lazily created single instance. The
 * lookup tables it also carries are not read by calcQD. A negative h gives the sentinel -1000
 * instead of a result.
 */
package com.alvara.hchthelper.math;

import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

public class QingDaoGF {

    /**
     * The first call creates the instance and stores it in mInstance; every later call returns
     * that same object.
     */
    public static QingDaoGF getInstance() {
        if(mInstance==null) mInstance=new QingDaoGF();
        return mInstance;
    }

    private static QingDaoGF mInstance=null;

    /**
     * Row 0 is a header naming columns 0 to 2. Each later row starts with a key from 20 to 50 in
     * steps of 5. Column 1 is zero throughout, column 2 falls from 2.5 to 0, and column 3 rises
     * from -3 to 0 as the key grows.
     */
    public float  fFTB_FeiBenSong[][] = {
            {0,  0,1,2},
            {20,0,2.5f,-3},
            {25,0,2,-2.5f},
            {30,0,1.5f,-2},
            {35,0,1,-1.5f},
            {40,0,0.5f,-1},
            {45,0,0,-0.5f},
            {50,0,0,0}
    };

    /**
     * Same header layout as fFTB_FeiBenSong, but keyed 20 to 50 in steps of 1. Here both
     * adjustments grow in size with the key: column 2 goes from 1.3 to 2.4 and column 3 from -1.8
     * to -2.8.
     */
    public float  fFTB_BenSong[][] = {
            {0,  0,1,2},
            {20,0,1.3f,-1.8f},
            {21,0,1.4f,-1.8f},
            {22,0,1.4f,-1.8f},
            {23,0,1.4f,-1.9f},
            {24,0,1.5f,-1.9f},
            {25,0,1.5f,-1.9f},
            {26,0,1.5f,-2},
            {27,0,1.6f,-2},
            {28,0,1.6f,-2},
            {29,0,1.6f,-2.1f},
            {30,0,1.7f,-2.1f},
            {31,0,1.7f,-2.1f},
            {32,0,1.8f,-2.2f},
            {33,0,1.8f,-2.2f},
            {34,0,1.8f,-2.2f},
            {35,0,1.9f,-2.3f},
            {36,0,1.9f,-2.3f},
            {37,0,1.9f,-2.4f},
            {38,0,2,-2.4f},
            {39,0,2,-2.5f},
            {40,0,2,-2.5f},
            {41,0,2.1f,-2.5f},
            {42,0,2.1f,-2.6f},
            {43,0,2.1f,-2.6f},
            {44,0,2.2f,-2.6f},
            {45,0,2.2f,-2.7f},
            {46,0,2.2f,-2.7f},
            {47,0,2.3f,-2.7f},
            {48,0,2.3f,-2.8f},
            {49,0,2.3f,-2.8f},
            {50,0,2.4f,-2.8f}
    };



    //静态查表
    public float[][] fATB = {
            {0, 0,  1,  2,   3,  4,  5,  6,  7,  8},
            {20,-6,-5,-4,-3, 0,2.5f,3.0f,3.5f,4.0f},
            {21,-5.9f,-4.9f,-4,-3, 0,2.5f,3.0f,3.5f,4.0f},
            {22,-5.8f,-4.8f,-3.9f,-2.9f, 0,2.4f,2.9f,3.4f,3.9f},
            {23,-5.7f,-4.7f,-3.9f,-2.9f, 0,2.4f,2.9f,3.4f,3.9f},
            {24,-5.6f,-4.6f,-3.8f,-2.8f, 0,2.3f,2.8f,3.3f,3.8f},
            {25,-5.5f,-4.5f,-3.8f,-2.8f, 0,2.3f,2.8f,3.3f,3.8f},
            {26,-5.4f,-4.4f,-3.7f,-2.7f, 0,2.2f,2.7f,3.2f,3.7f},
            {27,-5.3f,-4.3f,-3.7f,-2.7f, 0,2.2f,2.7f,3.2f,3.7f},
            {28,-5.2f,-4.2f,-3.6f,-2.6f, 0,2.1f,2.6f,3.1f,3.6f},
            {29,-5.1f,-4.1f,-3.6f,-2.6f, 0,2.1f,2.6f,3.1f,3.6f},
            {30,-5.0f,-4.0f,-3.5f,-2.5f, 0,  2,2.5f,3.0f,3.5f},
            {31,-4.9f,-4.0f,-3.5f,-2.5f, 0,  2,2.5f,3.0f,3.5f},
            {32,-4.8f,-3.9f,-3.4f,-2.4f, 0,1.9f,2.4f,2.9f,3.4f},
            {33,-4.7f,-3.9f,-3.4f,-2.4f, 0,1.9f,2.4f,2.9f,3.4f},
            {34,-4.6f,-3.8f,-3.3f,-2.3f, 0,1.8f,2.3f,2.8f,3.3f},
            {35,-4.5f,-3.8f,-3.3f,-2.3f, 0,1.8f,2.3f,2.8f,3.3f},
            {36,-4.4f,-3.7f,-3.2f,-2.2f, 0,1.7f,2.2f,2.7f,3.2f},
            {37,-4.3f,-3.7f,-3.2f,-2.2f, 0,1.7f,2.2f,2.7f,3.2f},
            {38,-4.2f,-3.6f,-3.1f,-2.1f, 0,1.6f,2.1f,2.6f,3.1f},
            {39,-4.1f,-3.6f,-3.1f,-2.1f, 0,1.6f,2.1f,2.6f,3.1f},
            {40,-4.0f,-3.5f,-3.0f,-2.0f, 0,1.5f,2.0f,2.5f,3.0f},
            {41,-4.0f,-3.5f,-3.0f,-2.0f, 0,1.5f,2.0f,2.5f,3.0f},
            {42,-3.9f,-3.4f,-2.9f,-1.9f, 0,1.4f,1.9f,2.4f,2.9f},
            {43,-3.9f,-3.4f,-2.9f,-1.9f, 0,1.4f,1.9f,2.4f,2.9f},
            {44,-3.8f,-3.3f,-2.8f,-1.8f, 0,1.3f,1.8f,2.3f,2.8f},
            {45,-3.8f,-3.3f,-2.8f,-1.8f, 0,1.3f,1.8f,2.3f,2.8f},
            {46,-3.7f,-3.2f,-2.7f,-1.7f, 0,1.2f,1.7f,2.2f,2.7f},
            {47,-3.7f,-3.2f,-2.7f,-1.7f, 0,1.2f,1.7f,2.2f,2.7f},
            {48,-3.6f,-3.1f,-2.6f,-1.6f, 0,1.1f,1.6f,2.1f,2.6f},
            {49,-3.6f,-3.1f,-2.6f,-1.6f, 0,1.1f,1.6f,2.1f,2.6f},
            {50,-3.5f,-3.0f,-2.5f,-1.5f, 0,1.0f,1.5f,2.0f,2.5f},
            {51,-3.5f,-3.0f,-2.5f,-1.5f, 0,1.0f,1.5f,2.0f,2.5f},
            {52,-3.4f,-2.9f,-2.4f,-1.4f, 0,0.9f,1.4f,1.9f,2.4f},
            {53,-3.4f,-2.9f,-2.4f,-1.4f, 0,0.9f,1.4f,1.9f,2.4f},
            {54,-3.4f,-2.9f,-2.4f,-1.4f, 0,0.9f,1.4f,1.9f,2.4f},
            {55,-3.3f,-2.8f,-2.3f,-1.3f, 0,0.8f,1.3f,1.8f,2.3f},
            {56,-3.3f,-2.8f,-2.3f,-1.3f, 0,0.8f,1.3f,1.8f,2.3f}
    };


    /**
     * Pairs with no key column, so the row index itself is the lookup key. Both columns increase
     * down the rows, and in every row the second value exceeds the first.
     */
    double [][]dShanDongJiaoYan = {
            { 2.215 , 2.387 },
            { 2.29 , 2.482 },
            { 2.355 , 2.564 },
            { 2.412 , 2.636 },
            { 2.462 , 2.699 },
            { 2.507 , 2.755 },
            { 2.549 , 2.806 },
            { 2.585 , 2.852 },
            { 2.62 , 2.894 },
            { 2.651 , 2.932 },
            { 2.681 , 2.968 },
            { 2.709 , 3.001 },
            { 2.733 , 3.031 },
            { 2.758 , 3.06 },
            { 2.781 , 3.087 },
            { 2.802 , 3.112 },
            { 2.822 , 3.135 },
            { 2.841 , 3.157 },
            { 2.859 , 3.178 },
            { 2.876 , 3.199 },
            { 2.893 , 3.218 },
            { 2.908 , 3.236 },
            { 2.924 , 3.253 },
            { 2.938 , 3.27 },
            { 2.952 , 3.286 },
            { 2.965 , 3.301 },
            { 2.979 , 3.316 },
            { 2.991 , 3.33 },
            { 3.003 , 3.343 },
            { 3.014 , 3.356 },
            { 3.025 , 3.369 },
            { 3.036 , 3.381 },
            { 3.046 , 3.393 },
            { 3.057 , 3.404 },
            { 3.067 , 3.415 },
            { 3.075 , 3.425 },
            { 3.085 , 3.435 },
            { 3.094 , 3.445 },
            { 3.103 , 3.455 },
            { 3.111 , 3.464 },
            { 3.12 , 3.474 },
            { 3.128 , 3.483 },
            { 3.136 , 3.491 },
            { 3.143 , 3.5 },
            { 3.151 , 3.507 },
            { 3.158 , 3.516 },
            { 3.166 , 3.524 },
            { 3.172 , 3.531 },
            { 3.18 , 3.539 },
            { 3.186 , 3.546 },
            { 3.193 , 3.553 },
            { 3.199 , 3.56 },
            { 3.205 , 3.566 },
            { 3.212 , 3.573 },
            { 3.218 , 3.579 },
            { 3.224 , 3.586 },
            { 3.23 , 3.592 },
            { 3.235 , 3.598 },
            { 3.241 , 3.605 },
            { 3.246 , 3.61 },
            { 3.252 , 3.617 },
            { 3.257 , 3.622 },
            { 3.262 , 3.627 },
            { 3.267 , 3.633 },
            { 3.272 , 3.638 },
            { 3.278 , 3.643 },
            { 3.282 , 3.648 },
            { 3.291 , 3.658 },
            { 3.297 , 3.663 },
            { 3.301 , 3.669 },
            { 3.305 , 3.673 },
            { 3.309 , 3.677 },
            { 3.315 , 3.682 },
            { 3.319 , 3.687 },
            { 3.323 , 3.691 },
            { 3.327 , 3.695 },
            { 3.331 , 3.699 },
            { 3.335 , 3.704 },
            { 3.339 , 3.708 },
            { 3.343 , 3.712 },
            { 3.347 , 3.716 },
            { 3.35 , 3.72 },
            { 3.355 , 3.725 },
            { 3.358 , 3.728 },
            { 3.362 , 3.732 },
            { 3.365 , 3.736 },
            { 3.369 , 3.739 },
            { 3.372 , 3.744 },
            { 3.377 , 3.747 },
            { 3.38 , 3.75 },
            { 3.383 , 3.754 }
    };


    /**
     * Returns -1000 for negative h; otherwise returns the formula result, rounded, band-corrected
     * and rounded again. B is not range-checked, so out-of-table inputs still produce a number.
     */
    public float calcQD(float B,float h){
        // The -1000 default is overwritten on every path that passes the h check.
        float qt=-1000;

        // Only h is guarded; B of zero gives 0 from the power term.
        if(h<0){
            return -1000;
        }

        // For example, B=40 and h=0 give about 40^2.2804≈4501, times 0.0104 ≈46.8. With h=2 the
        // factor 10^-0.0484≈0.895 lowers this to about 41.9.
        if(HuiTanGJInfo.getInstance().getBBengSong()==1) {
            qt = (float) Math_HTCalculate.getInstance().Carry(Math.pow(B, 2.2804f) * 0.0104f * Math.pow(10, h * -0.0242f), 1);

        }else {
            // For example, B=40 and h=0 give 40^2.141≈2692, times 0.0176 ≈47.4; each unit of h
            // scales the result by 10^-0.0289.
            qt = (float) Math_HTCalculate.getInstance().Carry(Math.pow(B, 2.141) * 0.0176 * Math.pow(10, h * -0.0289), 1);
        }

        // 特定区间内的结果修正
        if(qt > 9.9999 && qt < 15.0001) {
            // At 10 the factor is 1.5357-0.357=1.1787, giving 11.787. At 15 it is about 1.0002, so
            // the top of the band is left almost unchanged.
            qt =  (float) (qt  * ( 1.5357 - 0.0357 * qt));
        }else if(qt >49.9999 && qt < 59.9999) {
            // At 50 the factor is about 1.0021 (≈50.1); at 59 it is about 0.938 (≈55.3). A value
            // of exactly 60 is outside the band and passes unchanged.
            qt =  (float) (qt  * (1.3571 - 0.0071 * qt));
        }

        // The band corrections add extra decimals, so the value goes through Carry again before it
        // is returned.
        qt=(float)Math_HTCalculate.getInstance().Carry(qt,1);

        return qt;
    }
}
