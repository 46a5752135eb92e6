package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;

/**
 * Curve 19 (贵州本送). It takes GuiZhouFeiBengGF's Guizhou correction tables and depth range;
 * guizhou_bensong.rule ships as a stand-in copy of the national table.
 */
public class GuiZhouBenSongGF {
    private static GuiZhouBenSongGF mInstance;

    public static GuiZhouBenSongGF getInstance() {
        if (mInstance == null)
            mInstance = new GuiZhouBenSongGF();
        return mInstance;
    }

    public float[][] fATB = GuiZhouFeiBengGF.getInstance().fATB;

    public float[][] fFTB = GuiZhouFeiBengGF.getInstance().fFTB;

    /**
     * A negative fCarbonDs returns the sentinel -1000. Otherwise fCarbonDs is clamped to 1..10, as
     * in GuiZhouFeiBengGF.
     */
    public float calcQD(float fHuiTanVal, float fCarbonDs) {
        if (fCarbonDs < 0) {
            return -1000.0f;
        }

        if (fCarbonDs < 1.0f) {
            fCarbonDs = 1.0f;
        } else if (fCarbonDs > 10) {
            fCarbonDs = 10;
        }

        // readQDTb runs before fArrQDTB is fetched from the shared Bean singleton, so keep
        // this order.
        Math_HTCalculate.getInstance().readQDTb("guizhou_bensong.rule");
        float[][] fArrQDTB = Bean_HuiTanReadTb.getInstance().fArrQDTB;
        return Math_HTCalculate.getInstance().calcfQD(fHuiTanVal, fCarbonDs, fArrQDTB);
    }
}
