/*
 * Stateless static helpers for Android screens. They read the app's version name, decide whether a
 * touch lands outside an EditText, and hide the soft keyboard for a window token. They also read
 * the default display size and average the fTanHuaAvg values of a list before handing the mean to
 * Math_HTCalculate.
 */
package com.alvara.hchthelper.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.IBinder;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alvara.hchthelper.bean.Bean_HuiTanTanHuaInfo;
import com.alvara.hchthelper.math.Math_HTCalculate;
import com.alvara.wifi_mg01.base.act.BaseActivity;

import java.util.List;

/**
 * @ProjectName: HCHTHelper
 * @Package: com.alvara.hchthelper.util
 * @ClassName: Util_Com
 * @Description: 工作中用到公用的工具类，避免做无意义的代码重复。
 */
public class Util_Com {
    /** 读取当前apk的版本信息，用于显示necessary信息
     * @param context 上下文
     * @return 代表版本信息的string，如出错会返回默认值。
     */
    public static String getVersion(Context context){
        try {
            PackageManager manager = context.getPackageManager();
            // Looks up this app's own package with flags 0. Any exception, such as a missing
            // package, returns the placeholder "-.--".
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "-.--";
        }
    }

    /** 判断是否需要隐藏当前输入框的软键盘
     * @param v 当前需要判断的view
     * @param event 参照该view的事件
     * @return 事件位置在输入框之外时为true
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // Compares the view's window coordinates with the event position using strict bounds.
            // For a view at left 100 with width 200, x = 100 and x = 300 both count as outside, so
            // the method returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /** 隐藏软键盘
     * @param context 上下文
     * @param token 当前软键盘对应的窗口token
     */
    public static void hideKeyboard(Context context, IBinder token) {
        // Without a window token there is nothing to hide, so the call does nothing.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static int getScreenHight(BaseActivity baseActivity) {
        Display display = baseActivity.getWindowManager().getDefaultDisplay();//得到屏幕的实例
        Point size  = new Point();
        // Size in pixels of the default display. getScreenWidth does the same and returns the int
        // width as a float.
        display.getSize(size);
        return size.y;
    }
    public static float getScreenWidth(BaseActivity baseActivity) {
        Display display = baseActivity.getWindowManager().getDefaultDisplay();//得到屏幕的实例
        Point size  = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * 获取自动修约后的碳化平均值
     * @param bCount 参与计算的数量
     * @param lt_bean_huiTanTanHuaInfo 碳化信息列表
     * @return 修约后的平均值，数量不大于0时返回-1
     */
    public static float getAutoTanHuaValue(byte bCount, List<Bean_HuiTanTanHuaInfo> lt_bean_huiTanTanHuaInfo) {
        // 先获得算数平均值
        float fValue;
        float fAvgResult = 0;
        // A count of zero or less returns -1 before the list is read. Otherwise the list must hold
        // at least bCount entries, or get throws.
        if (bCount <= 0) {
            return -1;
        }
        for (int i = 0; i < bCount; i++) {
            fAvgResult += lt_bean_huiTanTanHuaInfo.get(i).fTanHuaAvg;
        }
        fAvgResult = fAvgResult / bCount;
        // 然后对其进行修约
        fValue = Math_HTCalculate.getInstance().tanHuaAvgXiuYue(fAvgResult);
        return fValue;
    }
}
