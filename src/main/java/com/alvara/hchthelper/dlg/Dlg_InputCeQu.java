package com.alvara.hchthelper.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.alvara.hchthelper.R;
import com.alvara.hchthelper.util.Util_Str;
import com.alvara.wifi_mg01.base.BaseDlg;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog for entering the number of measuring areas, which validates the entry before passing it
 * to an OnCloseListener. startAction fills the field with the given data and wires the two
 * buttons. Cancel dismisses the dialog, while a valid confirm only calls the listener and leaves
 * the listener to close it.
 */
public class Dlg_InputCeQu extends BaseDlg  implements View.OnClickListener{

    public interface OnCloseListener {
        void onClick(Dialog dialog, String data, int num);
    }
    private EditText et_setCeQu_ceQu;
    private Context context;
    private OnCloseListener mListener;
    private String data;
    private int minNum = 0;
    /**
     * minNum is the lowest count that confirm accepts; the error text refers to it as the areas
     * that already exist.
     */
    public Dlg_InputCeQu(int minNum,String data,@NotNull Context context, OnCloseListener mListener) {
        super(context);
        this.minNum = minNum;
        this.data = data;
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    protected void startAction() {
        et_setCeQu_ceQu = (EditText) findViewById(R.id.et_setCeQu_ceQu);
        et_setCeQu_ceQu.setText(data);
        findViewById(R.id.bt_setCeQu_Yes).setOnClickListener(this);
        findViewById(R.id.bt_setCeQu_Cancel).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_setCeQu_Cancel:
                    dismiss();
                break;
            case R.id.bt_setCeQu_Yes:
                // The checks run in order and stop at the first failure. Empty text raises an
                // alert, and text that Util_Str.isNumeric rejects returns with no message. The
                // number must then be from 1 to 100 and at least minNum. With minNum 5, the
                // entries 3 and 101 raise alerts, while 5 reaches the listener together with the
                // original string.
                String ceQuStr = et_setCeQu_ceQu.getText().toString();
                if(ceQuStr.isEmpty()){
                    Dlg_MangerAlert.getSelf().showSigleBtDlg(context, "测区数不能为空");
                    return;
                }
                if (!Util_Str.isNumeric(ceQuStr)) {
                    return;
                }
                int num = Integer.parseInt(ceQuStr);
                if(num<=0){
                    Dlg_MangerAlert.getSelf().showSigleBtDlg(context, "测区数不能≤0");
                    return;
                }
                if(num > 100){
                    Dlg_MangerAlert.getSelf().showSigleBtDlg(context, "测区数不能>100");
                    return;
                }
                if(num < minNum){
                    Dlg_MangerAlert.getSelf().showSigleBtDlg(context, "测区数不能<已有测区");
                    return;
                }
                if(mListener != null)
                    mListener.onClick(this, ceQuStr,num);
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.dlg_inputcequ;
    }


}
