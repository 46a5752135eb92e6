package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;

/**
 * Curve 14 (福建). No regional correction tables are known here, so fATB and fFTB
 * are the national ones (QuanGuoGF). fujian_xinbeng.rule ships as a stand-in copy of the
 * national table.
 */
public class FuJianXinBengGF {
    private static FuJianXinBengGF mInstance;

    public static FuJianXinBengGF getInstance() {
        if (mInstance == null)
            mInstance = new FuJianXinBengGF();
        return mInstance;
    }

    public float[][] fATB = QuanGuoGF.getInstance().fATB;

    public float[][] fFTB = QuanGuoGF.getInstance().fFTB;

    /**
     * Negative time returns the sentinel -1000. Time above 6 is taken as 6 before the table
     * lookup.
     */
    public float calcQD(float angle, float time) {
        if (time < 0) {
            return -1000.0f;
        }

        if (time > 6) {
            time = 6;
        }

        // readQDTb runs before fArrQDTB is fetched from the shared Bean singleton, so keep
        // this order.
        Math_HTCalculate.getInstance().readQDTb("fujian_xinbeng.rule");
        float[][] fArrQDTB = Bean_HuiTanReadTb.getInstance().fArrQDTB;
        return Math_HTCalculate.getInstance().calcfQD(angle, time, fArrQDTB);
    }
}
