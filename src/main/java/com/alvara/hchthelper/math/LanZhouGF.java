package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;

// 兰州标准测强公式
public class LanZhouGF {

    private static LanZhouGF mInstance = null;
    public static LanZhouGF getInstance(){
        if (mInstance == null){
            mInstance = new LanZhouGF();
        }
        return mInstance;
    }

    /**
     * Same fCarbonDs rules as the other formulas: below 0 returns -1000 and above 6 counts as 6.
     * The lanzhou.rule table is read again on each call before use.
     */
    public float calcQD(float fHuiTanVal, float fCarbonDs){
        float fResult = 0;

        if ( fCarbonDs < 0 ) {
            fResult = -1000;//小于0时，返回无效值
            return fResult;
        } else if ( fCarbonDs > 6 ) {
            fCarbonDs = 6;  // 大于6时，按照6计算
        }

        {
            String pRulePath = "lanzhou.rule";
            Math_HTCalculate.getInstance().readQDTb(pRulePath);

            float[][] fArrQDTB = Bean_HuiTanReadTb.getInstance().fArrQDTB;
            fResult = Math_HTCalculate.getInstance().calcfQD( fHuiTanVal ,  fCarbonDs , fArrQDTB );

            return fResult;
        }
    }

}
