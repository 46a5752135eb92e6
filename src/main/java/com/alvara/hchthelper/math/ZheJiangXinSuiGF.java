/*
 * Computes a strength value from the zhejiang_xinsui.rule table. It rejects a negative nRT with
 * -1000, clamps nRT to 6, loads the table through readQDTb, then passes the array held by
 * Bean_HuiTanReadTb to calcfQD.
 */
package com.alvara.hchthelper.math;

import com.alvara.hchthelper.bean.Bean_HuiTanReadTb;

public class ZheJiangXinSuiGF {

    private static ZheJiangXinSuiGF mInstance = null;

    /**
     * 单例模式
     */
    public static ZheJiangXinSuiGF getInstance() {
        if (mInstance == null) {
            mInstance = new ZheJiangXinSuiGF();
        }
        return mInstance;
    }

    /**
     * 按 zhejiang_xinsui.rule 表计算强度值，nRT 小于 0 时返回 -1000
     * @param nRF 输入值
     * @param nRT 查表参数，大于 6 时按 6 计算
     * @return 查表结果
     */
    public float calcQD(float nRF, float nRT) {
        if (nRT < 0) {
            return -1000;
        }
        if (nRT > 6) {
            nRT = 6;
        }

        // Loading first ensures fArrQDTB is fetched after this rule file has been read.
        Math_HTCalculate.getInstance().readQDTb("zhejiang_xinsui.rule");
        float[][] fQDTB = Bean_HuiTanReadTb.getInstance().fArrQDTB;

        return Math_HTCalculate.getInstance().calcfQD(nRF, nRT, fQDTB);
    }
}
