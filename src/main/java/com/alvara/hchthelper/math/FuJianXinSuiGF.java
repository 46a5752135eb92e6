/*
 * Holds one lazily created RuleTableGF bound to fujian_xinsui.rule; later getInstance calls return
 * that object.
 */
package com.alvara.hchthelper.math;

/**
 * Curve 5 (福建). A RuleTableGF on fujian_xinsui.rule.
 */
public class FuJianXinSuiGF extends RuleTableGF {
    private static FuJianXinSuiGF mInstance;

    private FuJianXinSuiGF() {
        super("fujian_xinsui.rule");
    }

    public static FuJianXinSuiGF getInstance() {
        if (mInstance == null)
            mInstance = new FuJianXinSuiGF();
        return mInstance;
    }
}
