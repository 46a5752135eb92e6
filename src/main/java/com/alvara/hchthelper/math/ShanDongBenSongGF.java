/*
 * Lazily creates one RuleTableGF instance for shandong_bensong.rule and hands out that same object
 * on every call.
 */
package com.alvara.hchthelper.math;

/**
 * Curve 0 (山东), pumped. A RuleTableGF on shandong_bensong.rule.
 */
public class ShanDongBenSongGF extends RuleTableGF {
    private static ShanDongBenSongGF mInstance;

    private ShanDongBenSongGF() {
        super("shandong_bensong.rule");
    }

    public static ShanDongBenSongGF getInstance() {
        if (mInstance == null)
            mInstance = new ShanDongBenSongGF();
        return mInstance;
    }
}
