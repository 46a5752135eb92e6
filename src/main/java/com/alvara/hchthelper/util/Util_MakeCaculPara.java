package com.alvara.hchthelper.util;

import com.alvara.hchthelper.constant.Const_HTTestPara;

/**
 * @ProjectName: HCHTHelper
 * @Package: com.alvara.hchthelper.util
 * @ClassName: Util_MakeCaculPara
 * @Description: 计算参数的判断
 */
public class Util_MakeCaculPara {
    /** 判断曲线的强度计算是否用到碳化深度
     * Every curve of Const_HTTestPara.HT_GY_QUXIAN (0..36) passes its depth argument into its
     * calcQD (Math_HTCalculate_225S.getfQD): by formula, by a .rule table column, or by a
     * reduction factor (ShuiLiGF, ZheJiangShuiLiGF, ShuiYunGF). So each of them uses it, and a
     * number outside that list does not name a curve.
     * @param bQuXian 曲线序号
     * @return 曲线用到碳化深度时为 true
     */
    public static boolean checkExistTHCacul(byte bQuXian) {
        return bQuXian >= 0 && bQuXian < Const_HTTestPara.HT_GY_QUXIAN.length;
    }
}
