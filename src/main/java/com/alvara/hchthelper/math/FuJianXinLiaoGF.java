/*
 * Built lazily once; each getInstance call afterwards returns that same RuleTableGF, whose calcQD
 * reads fujian_xinliao.rule.
 */
package com.alvara.hchthelper.math;

/**
 * Curve 4 (福建). A RuleTableGF on fujian_xinliao.rule.
 */
public class FuJianXinLiaoGF extends RuleTableGF {
    private static FuJianXinLiaoGF mInstance;

    private FuJianXinLiaoGF() {
        super("fujian_xinliao.rule");
    }

    public static FuJianXinLiaoGF getInstance() {
        if (mInstance == null)
            mInstance = new FuJianXinLiaoGF();
        return mInstance;
    }
}
