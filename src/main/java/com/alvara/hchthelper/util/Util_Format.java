package com.alvara.hchthelper.util;

import java.text.DecimalFormat;

/**
 * @ProjectName: HCHTHelper
 * @Package: com.alvara.hchthelper.util
 * @ClassName: Util_Format
 * @Description: 数值显示格式，df1 保留一位小数，df2 保留两位小数。
 */
public class Util_Format {
    public static final DecimalFormat df1 = new DecimalFormat("0.0");
    public static final DecimalFormat df2 = new DecimalFormat("0.00");
}
