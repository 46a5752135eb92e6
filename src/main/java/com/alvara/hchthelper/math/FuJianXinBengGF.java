/*
 * Built on first call and then shared, so every caller uses one RuleTableGF lookup that reads
 * fujian_xinbeng.rule.
 */
package com.alvara.hchthelper.math;

/**
 * Curve 14 (福建). A RuleTableGF on fujian_xinbeng.rule.
 */
public class FuJianXinBengGF extends RuleTableGF {
    private static FuJianXinBengGF mInstance;

    private FuJianXinBengGF() {
        super("fujian_xinbeng.rule");
    }

    public static FuJianXinBengGF getInstance() {
        if (mInstance == null)
            mInstance = new FuJianXinBengGF();
        return mInstance;
    }
}
