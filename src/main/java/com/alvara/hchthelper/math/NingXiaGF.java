/*
 * Keeps a lazily created single instance whose public fields fATB and fFTB are lookup arrays, and
 * computes a value from fHuiTanVal and fCarbonDs through a table file. The first row of fATB is a
 * header holding a corner 0 and column keys 0 to 8. Each later row starts with a key from 20 to 50
 * in steps of 1. The column for key 4 is 0 throughout, and the other values shrink in size as the
 * row key grows, from -6.0 to 4.0 at 20 down to -3.5 to 2.5 at 50. fFTB has keys 0 to 2 across and
 * 20 to 50 in steps of 5 down, with the key 0 column all 0. calcQD checks and caps fCarbonDs, has
 * Math_HTCalculate read ningxia.rule, takes fArrQDTB from Bean_HuiTanReadTb and passes all of it
 * to calcfQD.
 */
package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;

public class NingXiaGF {
    private static NingXiaGF mInstance;

    /**
     * Creates the single instance on the first call and returns the same object on every later
     * call, so the public table fields are shared by all callers.
     */
    public static NingXiaGF getInstance() {
        if (mInstance == null) {
            mInstance = new NingXiaGF();
        }
        return mInstance;
    }

    private int nARowCnt = 8;
    private int nFRowCnt = 8;


    //角度修正系数表
    public float[][] fATB = {{0.000f, 0.000f, 1.000f, 2.000f, 3.000f, 4.000f, 5.000f, 6.000f, 7.000f, 8.000f},
            {20.000f, -6.000f, -5.000f, -4.000f, -3.000f, 0.000f, 2.500f, 3.000f, 3.500f, 4.000f},
            {21.000f, -5.900f, -4.900f, -4.000f, -3.000f, 0.000f, 2.500f, 3.000f, 3.500f, 4.000f},
            {22.000f, -5.800f, -4.800f, -3.900f, -2.900f, 0.000f, 2.400f, 2.900f, 3.400f, 3.900f},
            {23.000f, -5.700f, -4.700f, -3.900f, -2.900f, 0.000f, 2.400f, 2.900f, 3.400f, 3.900f},
            {24.000f, -5.600f, -4.600f, -3.800f, -2.800f, 0.000f, 2.300f, 2.800f, 3.300f, 3.800f},
            {25.000f, -5.500f, -4.500f, -3.800f, -2.800f, 0.000f, 2.300f, 2.800f, 3.300f, 3.800f},
            {26.000f, -5.400f, -4.400f, -3.700f, -2.700f, 0.000f, 2.200f, 2.700f, 3.200f, 3.700f},
            {27.000f, -5.300f, -4.300f, -3.700f, -2.700f, 0.000f, 2.200f, 2.700f, 3.200f, 3.700f},
            {28.000f, -5.200f, -4.200f, -3.600f, -2.600f, 0.000f, 2.100f, 2.600f, 3.100f, 3.600f},
            {29.000f, -5.100f, -4.100f, -3.600f, -2.600f, 0.000f, 2.100f, 2.600f, 3.100f, 3.600f},
            {30.000f, -5.000f, -4.000f, -3.500f, -2.500f, 0.000f, 2.000f, 2.500f, 3.000f, 3.500f},
            {31.000f, -4.900f, -4.000f, -3.500f, -2.500f, 0.000f, 2.000f, 2.500f, 3.000f, 3.500f},
            {32.000f, -4.800f, -3.900f, -3.400f, -2.400f, 0.000f, 1.900f, 2.400f, 2.900f, 3.400f},
            {33.000f, -4.700f, -3.900f, -3.400f, -2.400f, 0.000f, 1.900f, 2.400f, 2.900f, 3.400f},
            {34.000f, -4.600f, -3.800f, -3.300f, -2.300f, 0.000f, 1.800f, 2.300f, 2.800f, 3.300f},
            {35.000f, -4.500f, -3.800f, -3.300f, -2.300f, 0.000f, 1.800f, 2.300f, 2.800f, 3.300f},
            {36.000f, -4.400f, -3.700f, -3.200f, -2.200f, 0.000f, 1.700f, 2.200f, 2.700f, 3.200f},
            {37.000f, -4.300f, -3.700f, -3.200f, -2.200f, 0.000f, 1.700f, 2.200f, 2.700f, 3.200f},
            {38.000f, -4.200f, -3.600f, -3.100f, -2.100f, 0.000f, 1.600f, 2.100f, 2.600f, 3.100f},
            {39.000f, -4.100f, -3.600f, -3.100f, -2.100f, 0.000f, 1.600f, 2.100f, 2.600f, 3.100f},
            {40.000f, -4.000f, -3.500f, -3.000f, -2.000f, 0.000f, 1.500f, 2.000f, 2.500f, 3.000f},
            {41.000f, -4.000f, -3.500f, -3.000f, -2.000f, 0.000f, 1.500f, 2.000f, 2.500f, 3.000f},
            {42.000f, -3.900f, -3.400f, -2.900f, -1.900f, 0.000f, 1.400f, 1.900f, 2.400f, 2.900f},
            {43.000f, -3.900f, -3.400f, -2.900f, -1.900f, 0.000f, 1.400f, 1.900f, 2.400f, 2.900f},
            {44.000f, -3.800f, -3.300f, -2.800f, -1.800f, 0.000f, 1.300f, 1.800f, 2.300f, 2.800f},
            {45.000f, -3.800f, -3.300f, -2.800f, -1.800f, 0.000f, 1.300f, 1.800f, 2.300f, 2.800f},
            {46.000f, -3.700f, -3.200f, -2.700f, -1.700f, 0.000f, 1.200f, 1.700f, 2.200f, 2.700f},
            {47.000f, -3.700f, -3.200f, -2.700f, -1.700f, 0.000f, 1.200f, 1.700f, 2.200f, 2.700f},
            {48.000f, -3.600f, -3.100f, -2.600f, -1.600f, 0.000f, 1.100f, 1.600f, 2.100f, 2.600f},
            {49.000f, -3.600f, -3.100f, -2.600f, -1.600f, 0.000f, 1.100f, 1.600f, 2.100f, 2.600f},
            {50.000f, -3.500f, -3.000f, -2.500f, -1.500f, 0.000f, 1.000f, 1.500f, 2.000f, 2.500f}
    };

    //测试面修正系数表
    public float[][] fFTB = {{0.000f, 0.000f, 1.000f, 2.000f},
            {20.000f, 0.000f, 2.500f, -3.000f},
            {25.000f, 0.000f, 2.000f, -2.500f},
            {30.000f, 0.000f, 1.500f, -2.000f},
            {35.000f, 0.000f, 1.000f, -1.500f},
            {40.000f, 0.000f, 0.500f, -1.000f},
            {45.000f, 0.000f, 0.000f, -0.500f},
            {50.000f, 0.000f, 0.000f, -0.000f}
    };

    //求出强度
    public float calcQD(float fHuiTanVal, float fCarbonDs) {
        // A negative fCarbonDs returns -1000 right away, not -1, and in that case no table file is
        // read.
        if (fCarbonDs < 0) {
            return -1000;//输入错误值
        }
        // fCarbonDs above 6 is capped at 6, so 7.5 and 6 give the same result. fHuiTanVal is
        // passed on without any limit.
        if (fCarbonDs > 6) {
            fCarbonDs = 6;
        }
        //查表找到数据
        String strFileName = "ningxia.rule";       //表文件名
        // readQDTb is called with the file name on every call. Only after that is fArrQDTB taken
        // from the Bean_HuiTanReadTb singleton, so calcfQD gets whatever table that singleton
        // holds once the call returns.
        Math_HTCalculate.getInstance().readQDTb(strFileName);
        float[][] fTB = Bean_HuiTanReadTb.getInstance().fArrQDTB;
        return Math_HTCalculate.getInstance().calcfQD(fHuiTanVal, fCarbonDs, fTB);
    }
}
