/*
 * One shared RuleTableGF for shandong_feibeng.rule, created when getInstance first finds no
 * instance and reused afterwards.
 */
package com.alvara.hchthelper.math;

/**
 * Curve 0 (山东), non-pumped. A RuleTableGF on shandong_feibeng.rule.
 */
public class ShanDongFeiBengGF extends RuleTableGF {
    private static ShanDongFeiBengGF mInstance;

    private ShanDongFeiBengGF() {
        super("shandong_feibeng.rule");
    }

    public static ShanDongFeiBengGF getInstance() {
        if (mInstance == null)
            mInstance = new ShanDongFeiBengGF();
        return mInstance;
    }
}
