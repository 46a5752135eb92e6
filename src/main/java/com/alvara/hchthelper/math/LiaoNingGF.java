/*
 * Computes a QD value from a table read at run time rather than from a formula. calcQD applies the
 * same depth checks as the formula classes, then has Math_HTCalculate load liaoning.rule and takes
 * the fArrQDTB array from the shared Bean_HuiTanReadTb instance. It then passes the measured
 * value, depth and that array to Math_HTCalculate.calcfQD. The load must come before the array is
 * fetched. fATB and fFTB are public tables on the instance, and calcQD does not read them.
 */
package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;

/**
 * 采用从liaoning.rule读取的QD表格计算QD值
 */

public class LiaoNingGF {
    /**
     * Null until the first getInstance call; never cleared here.
     */
    private static LiaoNingGF mInstance;
     //获取LiaoNingGF单实例对象
    public static LiaoNingGF getInstance() {
        //*********************************************
        // 第一步 如果实例未创建，就创建实例
        //*********************************************

        if (mInstance == null) {
            // Built once on first use; all callers then share it and its public arrays.
            mInstance = new LiaoNingGF();
        }

        //*************************
        // 第二步 返回LiaoNingGF实例对象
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
     * Row 0 lists indexes 0 to 2, and later rows are keyed 20 to 50 in steps of 5 in column 0.
     * Column 1 is 0 everywhere, and -0.0f equals 0.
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
     * 用liaoning.rule中的QD表格计算QD值
     * @param fHuiTanVal 测量值
     * @param depth 深度，小于0时返回-1000，大于6时按6计算
     * @return QD值
     */
    public float calcQD(float fHuiTanVal,float depth){
        // This 0 is never returned: the negative-depth branch sets -1000 and the other path takes
        // calcfQD's result.
        float QD=0;
        if(depth<0){                 //深度小于零时QD为-1000(不用计算)
            QD=-1000;
            // Returning early skips the file load, so a negative depth never touches
            // liaoning.rule.
            return QD;
        }
        if(depth>6){		//深度大于6时按6计算
            // calcfQD thus gets a depth from 0 to 6, except a NaN depth, which passes both tests
            // unchanged.
            depth=6;
        }

        // The load runs on every call with no caching in this class, and it must precede the fetch
        // below so that the array taken is the one present after this load.
        Math_HTCalculate.getInstance().readQDTb("liaoning.rule");  //读取liaoning.rule中的QD表格
        // fQDTB refers to the array held by the shared bean, not to a private copy.
        float[][] fQDTB= Bean_HuiTanReadTb.getInstance().fArrQDTB;			//读取到的QD表格
        // The result comes straight from calcfQD; this method adds no rounding or checks of its
        // own.
        QD=Math_HTCalculate.getInstance().calcfQD(fHuiTanVal,depth,fQDTB);   //调用Math_HTCalculate.calcfQD计算QD值

        return QD;
    }

}
