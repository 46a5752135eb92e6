package com.alvara.hchthelper.dlg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.alvara.hchthelper.R;
import com.alvara.wifi_mg01.base.BaseDlg;

/**
 * Password prompt whose buttons report confirm or cancel to an OnCloseListener; the caller then
 * reads the typed text with getPwd. Neither button closes the dialog, so the listener must dismiss
 * it.
 */
public class Dlg_InputPwd extends BaseDlg implements View.OnClickListener{


    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
    private Context mContext = null;
    private EditText m_et_InputPwd;
    private OnCloseListener mListener;
    public Dlg_InputPwd( Context context, OnCloseListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected void startAction() {
        m_et_InputPwd = (EditText) findViewById(R.id.et_InputPwd);

        findViewById(R.id.bt_Yes).setOnClickListener(this);
        findViewById(R.id.bt_Cancel).setOnClickListener(this);
    }

    /**
     * This depends on startAction having looked up the field, which is null before that.
     */
    public String getPwd(){
        return m_et_InputPwd.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Confirm passes true and cancel passes false; without a listener clicks are ignored.
        switch (v.getId()){
            case R.id.bt_Yes:
                if(mListener != null)
                    mListener.onClick(this, true);
                break;
            case R.id.bt_Cancel:
                if(mListener != null)
                    mListener.onClick(this, false);
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.dlg_inputpwd;
    }
}
