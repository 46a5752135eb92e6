/*
 * Shows the presenter's list of HuiTanGJInfo records. From it the user can filter by project name,
 * select all, batch-process, share or delete records, or open one record in Act_Analyse.
 * Pre_Act_History owns m_ListGJ, and initData reloads it. The screen hands that list to
 * Adt_Act_HistoryList and calls the presenter for every user action. The presenter calls back into
 * refreshListData, setCbAllSelect, setProName, showDownPopWindow and dataRarSucc. On startup,
 * initData must run before initView, because the adapter is built from m_ListGJ; initListener
 * comes last, because it registers on that adapter.
 */
package com.alvara.hchthelper.act

import android.app.Dialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alvara.hchthelper.R
import com.alvara.hchthelper.adt.Adt_Act_HistoryList
import com.alvara.hchthelper.adt.Adt_PopupDownList
import com.alvara.hchthelper.base.HTHelperApp
import com.alvara.hchthelper.constant.Const_HTTestPara
import com.alvara.hchthelper.db.bean.HuiTanGJInfo
import com.alvara.hchthelper.dlg.Dlg_InputPwd
import com.alvara.hchthelper.dlg.Dlg_MangerAlert
import com.alvara.hchthelper.presenter.Pre_Act_History
import com.alvara.hchthelper.util.Util_Share
import com.alvara.hchthelper.util.Util_Sp
import com.alvara.hchthelper.util.Util_Toast
import com.alvara.wifi_mg01.base.act.BaseMVPActivity
import kotlinx.android.synthetic.main.act_history.*

import java.io.File

class Act_History : BaseMVPActivity<Act_History, Pre_Act_History>() {
    private var listAdpter: Adt_Act_HistoryList? = null
    /**
     * Kept so that a second tap on the title button does not stack another password dialog while
     * one is showing.
     */
    private var m_Dlg_InputPwd: Dlg_InputPwd? = null//密码输入框
    /**
     * Kept across calls so that calling showDownPopWindow while the popup is open closes it
     * instead of opening a second one.
     */
    private var popup: PopupWindow? = null//弹窗

    override fun getLayoutId(): Int {
        return R.layout.act_history
    }

    override fun creatPresenter(): Pre_Act_History {
        return Pre_Act_History()
    }

    override fun startAction() {
        super.startAction()
        initTitle()
        mPresenter!!.initData()
        initView()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list and pushes it into the adapter each time the screen resumes, for
        // example after Act_Analyse closes; listAdpter must already be built by startAction.
        mPresenter!!.initData()
        listAdpter!!.setData(mPresenter!!.m_ListGJ)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When Act_Analyse returns INFOTOHISTORY and the "isXuCe" preference is true, this screen
        // also closes and passes HISTORYTOMAIN up the chain.
        if (resultCode == Const_HTTestPara.INFOTOHISTORY) {
            val isXuCe = Util_Sp.getSpBoolean("isXuCe", false)
            if (isXuCe) {//续测中，关闭本页面
                finishSelf()
            }
        }
    }

    private fun initTitle() {
        tv_base_title.text = getStr(R.string.history)
        rl_base_Back.setOnClickListener {
            finishSelf()
        }
        tv_base_Function1.text = getStr(R.string.set)
        tv_base_Function1.setOnClickListener {
            inputPwdDialog()
        }
    }

    /**
     * 弹出密码输入框
     */
    fun inputPwdDialog() {
        if (m_Dlg_InputPwd != null && m_Dlg_InputPwd!!.isShowing) {
            return
        }
        m_Dlg_InputPwd = Dlg_InputPwd(this, object : Dlg_InputPwd.OnCloseListener {
            override fun onClick(dialog: Dialog?, confirm: Boolean) {
                if (confirm) {
                    // The empty check runs before the comparison, so a blank entry gets its own
                    // toast and the dialog stays open.
                    if (m_Dlg_InputPwd!!.getPwd().isEmpty()) {
                        Util_Toast.showToast(this@Act_History, "输入密码不能为空")
                        return
                    }
                    if (m_Dlg_InputPwd!!.getPwd() != "009817") {
                        Util_Toast.showToast(this@Act_History, "输入密码错误")
                        return
                    }

                    Dlg_MangerAlert.getSelf().showSigleBtDlg(this@Act_History, "进入数据修改模式")
                    // The flag lives on the application object, so data-change mode outlasts this
                    // screen; nothing here switches it back off.
                    HTHelperApp.getApp().isCanChangeData = true

                    m_Dlg_InputPwd!!.dismiss()
                } else {
                    m_Dlg_InputPwd!!.dismiss()
                }
            }
        })
        // Touching outside cannot close the dialog; it closes only on cancel or on a confirm that
        // passes both checks.
        m_Dlg_InputPwd!!.setCanceledOnTouchOutside(false)
        m_Dlg_InputPwd!!.show()
    }

    private fun initView() {
        listAdpter = Adt_Act_HistoryList(this, mPresenter!!.m_ListGJ)
        rlv_history_List.layoutManager = LinearLayoutManager(this)
        rlv_history_List.adapter = listAdpter
    }

    private fun initListener() {
        tv_history_proName.setOnClickListener {
            mPresenter!!.showProNameList(tv_history_proName)
        }
        iv_history_proName.setOnClickListener {
            mPresenter!!.showProNameList(tv_history_proName)
        }

        // Reads the current checked state, flips it, and passes the new state to the presenter, so
        // the box and the selection change together.
        ll_history_selAll.setOnClickListener {
            if (cb_history_selAll.isChecked) {
                cb_history_selAll.isChecked = false
                mPresenter!!.selsecAllShowData(false)
            } else {
                cb_history_selAll.isChecked = true
                mPresenter!!.selsecAllShowData(true)
            }
        }

        listAdpter!!.setOnHistoryLisenter(object :Adt_Act_HistoryList.OnHistoryLisenter{
            override fun onClick(position: Int) {
                //查看单个绘坦过程
                HuiTanGJInfo.getInstance().setSelGjInfo(mPresenter!!.m_ListGJ!![position])
                val intent = Intent(this@Act_History, Act_Analyse::class.java)
                startActivityForResult(intent, Const_HTTestPara.HISTORYTOINFO)
            }
            override fun onSelect(position: Int) {
                // After any single checkbox change, asks the presenter whether every row is now
                // checked, and syncs the select-all box to that answer.
                setCbAllSelect(mPresenter!!.checkAllSelect())
            }
        })

        ll_history_PChuLi.setOnClickListener {
            mPresenter!!.piChuliOp()
        }

        bt_history_PChuLi.setOnClickListener {
            mPresenter!!.piChuliOp()
        }

        bt_history_share.setOnClickListener {
            mPresenter!!.share()
        }
        bt_history_del.setOnClickListener {
            mPresenter!!.delete()
        }



    }

    /**
     * 下拉选择弹窗
     * showView：要显示的文字view
     * topView：顶部的view
     * conView：弹窗内容的列表view
     * data：要显示的数据
     * position：默认选中的position
     */
    fun showDownPopWindow(showView: TextView, topView: View, conView: ListView, data: Array<String>, position: Int) {
        // A fresh adapter is built on every call, and position marks the default choice.
        val mList = Adt_PopupDownList(data, this@Act_History, position)
        mList.setOnCoiceListener(object : Adt_PopupDownList.OnCoiceListener {
            override fun onChoice(s: String?, position: Int) {
                showView.text = s
                if (showView is EditText) {
                    // Puts the cursor after the chosen text; s!! throws if the adapter reports a
                    // null choice.
                    showView.setSelection(s!!.length)
                }
                // The source view's id decides what the choice means; see quFenMakeMess.
                quFenMakeMess(showView.id, position, s!!)
                popup!!.dismiss()
            }
        })
        conView.adapter = mList
        conView.setSelection(position)
        // Acts as a toggle: if the popup is already open, this call only closes it and returns
        // without reopening.
        if (popup != null && popup!!.isShowing) {
            if (popup != null && popup!!.isShowing) {
                popup!!.dismiss()
            }
            return
        }
        // A new PopupWindow is built on each open, sized to topView's width so that the list lines
        // up under it.
        popup = PopupWindow(this)
        popup!!.width = topView.width
        popup!!.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_popu_transel))
        popup!!.contentView = conView
        // Being outside-touchable and focusable lets a tap outside, or the back key, close the
        // popup without making a choice.
        popup!!.isOutsideTouchable = true
        popup!!.isFocusable = true
        popup!!.showAsDropDown(topView)
    }

    /**
     * 按弹窗来源的view区分功能，并操作
     */
    private fun quFenMakeMess(viewId: Int, position: Int, data: String) {
        // Only choices from tv_history_proName trigger an action; any other view id is ignored.
        when (viewId) {
            R.id.tv_history_proName -> {
                // The choice is saved under "huiTanGJChoice" before initData reloads the list.
                Util_Sp.putStringToSp("huiTanGJChoice", data)
                mPresenter!!.initData()
            }
        }
    }


    /**
     * 刷新列表数据
     */
    fun refreshListData(data: List<HuiTanGJInfo>) {
        // Safe call: this does nothing if the presenter calls it before initView has built the
        // adapter.
        listAdpter?.setData(data)
    }

    /**
     * 设置全选状态
     */
    fun setCbAllSelect(bCbAllSelect: Boolean) {
        // The background image is swapped along with isChecked, so the box's look follows its
        // state.
        if (bCbAllSelect) {
            if (cb_history_selAll != null) {
                cb_history_selAll.isChecked = true
                cb_history_selAll.setBackgroundResource(R.mipmap.checkbox_all_true)
            }
        } else {
            if (cb_history_selAll != null) {
                cb_history_selAll.isChecked = false
                cb_history_selAll.setBackgroundResource(R.mipmap.checkbox_false)
            }
        }
    }

    /**
     * 获取设置项目名称
     */
    fun setProName(proName: String?): String? {
        // Works as both getter and setter: setProName(null) returns the label's current text,
        // while setProName("A") sets the label to "A" and returns null.
        if (proName == null) {
            return tv_history_proName.text.toString()
        } else {
            tv_history_proName.text = proName
            return null
        }
    }

    fun dataRarSucc(rarFile: File?) {
        // Posted to the UI thread because the share sheet must start there, even when this is
        // called from another thread.
        runOnUiThread {
            Util_Share.getInstance().allShare(this@Act_History, rarFile)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back leaves through finishSelf so that the result code is set, and it returns false, so
        // the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishSelf()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    fun finishSelf() {
        // The same result code is set whichever way the screen is closed.
        setResult(Const_HTTestPara.HISTORYTOMAIN)
        finishActNoAct()
    }

}
