/*
 * Shows a share-choice dialog with two option rows plus confirm and cancel buttons, and hands the
 * result to a callback. setLayout supplies the layout id, and startAction finds the views before
 * registering this object as their click listener, so initView must run before initListener.
 * Selecting the HC row sets chiceType to 1 and updates the checkbox images. Tapping the DZ row
 * leaves the choice unchanged and shows a single-button alert through Dlg_MangerAlert instead.
 * Both buttons report chiceType and the dialog given to setOnItemClick, and neither button
 * dismisses this dialog itself.
 */
package com.alvara.hchthelper.dlg;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alvara.hchthelper.R;
import com.alvara.wifi_mg01.base.BaseDlg;

public class Dlg_ShareChoice extends BaseDlg implements View.OnClickListener{
    /**
     * Holds the dialog passed to setOnItemClick, which is handed back to the callback; it stays
     * null until that method runs.
     */
    private Dlg_ShareChoice dialog;
    private Button bt_shareCh_yes, bt_shareCh_cancel;

    private LinearLayout ll_shareCh_HC, ll_shareCh_DZ;

    private ImageView iv_shareCh_Hc, iv_shareCh_DZ;

    private Context context;

    /**
     * Starts at 1, which matches the checked HC image that initView sets.
     */
    private int chiceType = 1;//1为HC，2为DZ

    public Dlg_ShareChoice(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int setLayout() {
        return R.layout.dlg_sharechoice;
    }

    @Override
    protected void startAction() {
        initView();
        initListener();
    }

    protected void initView(){
        ll_shareCh_HC = findViewById(R.id.ll_shareCh_HC);
        ll_shareCh_DZ = findViewById(R.id.ll_shareCh_DZ);
        iv_shareCh_Hc = findViewById(R.id.iv_shareCh_Hc);
        iv_shareCh_DZ = findViewById(R.id.iv_shareCh_DZ);
        bt_shareCh_yes = findViewById(R.id.bt_shareCh_yes);
        bt_shareCh_cancel = findViewById(R.id.bt_shareCh_cancel);

        iv_shareCh_Hc.setBackgroundResource(R.mipmap.checkbox_all_true);
    }

    private void initListener(){
        ll_shareCh_HC.setOnClickListener(this);
        ll_shareCh_DZ.setOnClickListener(this);
        bt_shareCh_yes.setOnClickListener(this);
        bt_shareCh_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //选中hc
            case R.id.ll_shareCh_HC:{
                changeView(1);
                break;
            }
            //点击dz，弹出提示
            case R.id.ll_shareCh_DZ:{
                Dlg_MangerAlert.getSelf().showSigleBtDlg(context, getStr(R.string.str_conHc));
                break;
            }
            //确认
            case R.id.bt_shareCh_yes:{
                // Without a registered callback the button does nothing.
                if(onItemClick != null){
                    onItemClick.onClick(true, chiceType, dialog);
                }
                break;
            }
            //取消
            case R.id.bt_shareCh_cancel:{
                if(onItemClick != null){
                    onItemClick.onClick(false, chiceType, dialog);
                }
                break;
            }
            default:
                break;
        }
    }

    //1为HC，2为DZ
    private void changeView(int i){
        // Values other than 1 or 2 are stored but leave both images unchanged.
        chiceType = i;
        switch (i){
            case 1:{
                iv_shareCh_Hc.setBackgroundResource(R.mipmap.checkbox_all_true);
                iv_shareCh_DZ.setBackgroundResource(R.mipmap.checkbox_false);
                break;
            }
            case 2:{
                iv_shareCh_Hc.setBackgroundResource(R.mipmap.checkbox_false);
                iv_shareCh_DZ.setBackgroundResource(R.mipmap.checkbox_all_true);
                break;
            }
            default:
                break;
        }
    }

    private OnItemClick onItemClick;

    public interface OnItemClick{
        void onClick(boolean isconfirm, int Mode, Dlg_ShareChoice dialog);
    }

    public void setOnItemClick(OnItemClick onItemClick, Dlg_ShareChoice dialog) {
        this.onItemClick = onItemClick;
        this.dialog = dialog;
    }
}
