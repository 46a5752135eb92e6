package com.alvara.hchthelper.math;

import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

public class BeiJingGF {
    private static BeiJingGF mInstance = null;

    public static BeiJingGF getInstance(){
        if(mInstance == null){
            mInstance = new BeiJingGF();
        }
        return mInstance;
    }

    /**
     * 计算强度值，depth为负时返回-1000
     */
    public float calcQD(float fHuiTanVal, float depth) {
        if(depth < 0){
            return -1000F;
        }
        if(depth > 8){
            depth = 8;//公式上限为8，超过按照8处理
        }

        //按测面取对应系数
        float A = dCoefBJ[0][HuiTanGJInfo.getInstance().getBCeMian()];
        float B = dCoefBJ[1][HuiTanGJInfo.getInstance().getBCeMian()];
        float C = dCoefBJ[2][HuiTanGJInfo.getInstance().getBCeMian()];

        // A, B and C come from column getBCeMian(), so that value must be 0 to 2. For example,
        // column 0 with fHuiTanVal 30 and depth 2 gives 0.210595 × 30^1.4863 × 10^(−0.0124) ≈
        // 32.1 before Carry.
        return (float) Math_HTCalculate.getInstance().Carry(A * Math.pow(fHuiTanVal, B) * Math.pow(10, C*depth), 1);
    }

    /**
     * 计算参数表
     */
    public static final float[][] dCoefBJ = new float[][]{
            {0.210595f, 0.462321f, 0.030685f},
            {1.4863f,  1.2824f,  1.903f},
            {-0.0062f, -0.0092f, -0.0097f},
    };
}
