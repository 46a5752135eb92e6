package com.alvara.hchthelper.util;

/**
 * @ProjectName: HCHTHelper
 * @Package: com.alvara.hchthelper.util
 * @ClassName: Util_Str
 * @Description: 字符串判断工具类
 */
public class Util_Str {
    /** 判断字符串是否全为数字
     * @param str 要判断的字符串，可为 null
     * @return 非空且每个字符都是 0-9 时为 true
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) < '0' || str.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    /** 判断字符串是否为空
     * @param str 要判断的字符串，可为 null
     * @return null 或长度为 0 时为 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
