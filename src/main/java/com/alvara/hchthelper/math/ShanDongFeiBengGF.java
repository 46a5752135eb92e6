package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;

/**
 * Curve 0 (山东), non-pumped. No regional correction tables are known here, so fATB and fFTB
 * are the national ones (QuanGuoGF). shandong_feibeng.rule ships as a stand-in copy of the
 * national table.
 */
public class ShanDongFeiBengGF {
    private static ShanDongFeiBengGF mInstance;

    public static ShanDongFeiBengGF getInstance() {
        if (mInstance == null)
            mInstance = new ShanDongFeiBengGF();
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
        Math_HTCalculate.getInstance().readQDTb("shandong_feibeng.rule");
        float[][] fArrQDTB = Bean_HuiTanReadTb.getInstance().fArrQDTB;
        return Math_HTCalculate.getInstance().calcfQD(angle, time, fArrQDTB);
    }
}
