/*
 * Computes a value from fHuiTanVal and fCarbonDs. It picks one of three rule files from
 * HuiTanGJInfo's getBCeMian value, loads that file through Math_HTCalculate into the shared
 * Bean_HuiTanReadTb, and looks the value up with calcfQD.
 */
package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;
import com.alvara.hchthelper.db.bean.HuiTanGJInfo;

public class ShenZhenGF {

    private static ShenZhenGF mInstance;

    public float calcQD(float fHuiTanVal, float fCarbonDs) {
        double dQD = 0;

        // A negative depth returns -1000, as in ShanXiGF, so callers must check for it.
        if(fCarbonDs < 0)return -1000;
        // Depths above 7 are treated as 7.
        if(fCarbonDs > 7) fCarbonDs=7;

        // Any value other than 0 or 1 falls through to the last branch and loads
        // shenzhen_dimian.rule.
        if(HuiTanGJInfo.getInstance().getBCeMian() == 0){
            //ce mian
            Math_HTCalculate.getInstance().readQDTb("shenzhen_cemian.rule");
        }else if(HuiTanGJInfo.getInstance().getBCeMian() == 1){
            //biao mian
            Math_HTCalculate.getInstance().readQDTb("shenzhen_biaomian.rule");
        }else{
            //di mian
            Math_HTCalculate.getInstance().readQDTb("shenzhen_dimian.rule");
        }
        float[][] fArrQDTB = Bean_HuiTanReadTb.getInstance().fArrQDTB;

        dQD = Math_HTCalculate.getInstance().calcfQD(fHuiTanVal, fCarbonDs, fArrQDTB);

        return (float)dQD;
    }

    public static ShenZhenGF getInstance() {

        if (mInstance == null) {
            mInstance = new ShenZhenGF();
        }
        return mInstance;
    }

}
