/*
 * Keeps one shared manager that shows at most one single-button and one two-button alert at a time
 * through it. Each show method returns early while its kind of dialog is still showing. Otherwise
 * it builds a new Dlg_Alert, makes it ignore touches outside and shows it. The matching diss
 * method dismisses that dialog only if it is showing. The two kinds are tracked separately, so one
 * of each can be on screen together.
 */
package com.alvara.hchthelper.dlg;

import android.app.Dialog;
import android.content.Context;

public class Dlg_MangerAlert {
    private Dlg_Alert alertSigle;//单按钮
    private Dlg_Alert alertDouble;//双按钮
    /**
     * Created on the first getSelf call and returned by every later call, so both dialog fields
     * are shared by all callers.
     */
    private static Dlg_MangerAlert self = null;

    public static Dlg_MangerAlert getSelf() {
        if(self == null){
            self = new Dlg_MangerAlert();
        }
        return self;
    }

    //单按钮，没有外部点击监听，点击后关闭
    public void showSigleBtDlg(Context context, String alertStr){
        if(alertSigle != null && alertSigle.isShowing()){
            return;
        }

        // The listener reads the field when clicked. The field still points at this dialog then,
        // because a new one is only built after the previous one stops showing.
        alertSigle = new Dlg_Alert(context, alertStr, false, new Dlg_Alert.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                alertSigle.dismiss();
            }
        });
        alertSigle.setCanceledOnTouchOutside(false);
        alertSigle.show();
    }

    //双按钮
    public void showDoubleBtDlg(Context context, String alertStr, Dlg_Alert.OnCloseListener onCloseListener){
        if(alertDouble != null && alertDouble.isShowing()){
            return;
        }

        alertDouble = new Dlg_Alert(context, alertStr, true, onCloseListener);
        alertDouble.setCanceledOnTouchOutside(false);
        alertDouble.show();
    }

    //双按钮  修改ok字符串
    public void showDoubleBtDlg(Context context, String alertStr, String okstr, Dlg_Alert.OnCloseListener onCloseListener){
        if(alertDouble != null && alertDouble.isShowing()){
            return;
        }

        alertDouble = new Dlg_Alert(context, alertStr, true, onCloseListener);
        alertDouble.setCanceledOnTouchOutside(false);
        alertDouble.show();
        // The texts are set after show(), on the dialog already on screen. A call made while
        // another two-button alert is showing returns first, so it changes neither dialog nor
        // texts.
        alertDouble.setOkTxt(okstr);
    }
    //双按钮  修改ok字符串  和  cancel字符串
    public void showDoubleBtDlg(Context context, String alertStr, String okstr, String cancelstr, Dlg_Alert.OnCloseListener onCloseListener){
        if(alertDouble != null && alertDouble.isShowing()){
            return;
        }

        alertDouble = new Dlg_Alert(context, alertStr, true, onCloseListener);
        alertDouble.setCanceledOnTouchOutside(false);
        alertDouble.show();
        alertDouble.setOkTxt(okstr);
        alertDouble.setCancleTxt(cancelstr);
    }


    //关闭单按钮
    public void dissSigleBtDlg(){
        if(alertSigle != null && alertSigle.isShowing()){
            alertSigle.dismiss();
        }
    }

    //关闭双按钮
    public void dissDoubleBtDlg(){
        if(alertDouble != null && alertDouble.isShowing()){
            alertDouble.dismiss();
        }
    }
}
