/*
 * Shows a modal message dialog with a confirm button and an optional cancel button, and reports
 * the user's choice to an OnCloseListener. onCreate sets up a full-screen, untitled, transparent
 * window and inflates the layout, then InitView binds the message and the buttons. The second
 * constructor supplies the message, the cancel flag and the listener. The themed constructor
 * leaves the message empty, the cancel button shown and no listener. Neither button closes the
 * dialog by itself, so the listener receives the dialog in order to dismiss it.
 */
package com.alvara.hchthelper.dlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alvara.hchthelper.R;

public class Dlg_Alert extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
    private Context mContext = null;
    private String m_strMessage = "";
    private TextView m_tv_message_value = null;

    private Button m_bt_yes = null;
    private Button m_bt_cancel = null;
    private View v_gap = null;

    /**
     * When false, InitView hides both the cancel button and the gap view beside it, which leaves a
     * single confirm button.
     */
    private boolean m_bCancel = true;

    private OnCloseListener listener;

    public Dlg_Alert(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public Dlg_Alert(Context context, String imformation, boolean cancel, OnCloseListener listener) {
        super(context);
        this.mContext = context;
        this.m_strMessage = imformation;
        this.m_bCancel = cancel;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before setContentView, because window features cannot be requested after
        // content is added. InitView must come after setContentView so that findViewById finds the
        // inflated views.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置对话框显示没有标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dlg_alert);
        super.onCreate(savedInstanceState);
        InitView();
    }

    /**
     * Call this only after the dialog has been shown: both buttons are looked up in InitView
     * during onCreate and are null before that.
     */
    public void setOkTxt(String msg){
        m_bt_yes.setText(msg);
    }
    public void setCancleTxt(String msg){
        m_bt_cancel.setText(msg);
    }

    private void InitView() {
        m_tv_message_value = (TextView) this.findViewById(R.id.tv_message_value);
        if(m_tv_message_value!=null){
            m_tv_message_value.setText("" + m_strMessage);
        }
        m_bt_yes = (Button) this.findViewById(R.id.bt_yes);
        m_bt_yes.setOnClickListener(this);
        v_gap = this.findViewById(R.id.v_gap);

        m_bt_cancel = (Button) this.findViewById(R.id.bt_cancel);
        m_bt_cancel.setOnClickListener(this);

        if(m_bCancel){
            m_bt_cancel.setVisibility(View.VISIBLE);
            v_gap.setVisibility(View.VISIBLE);
        }else{
            m_bt_cancel.setVisibility(View.GONE);
            v_gap.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with repeat count 0, cancels the dialog; held-key repeats and
        // all other keys are passed over by returning false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                this.cancel();
                return false;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        // Confirm passes true and cancel passes false to the listener; with no listener a click
        // does nothing.
        switch (v.getId()){
            case R.id.bt_yes:
                if(listener != null)
                    listener.onClick(this, true);
                break;
            case R.id.bt_cancel:
                if(listener != null)
                    listener.onClick(this, false);
                break;

        }

    }
}
