/*
 * Screen that shows one component's test data: editable project and parameter fields, a custom
 * chart view fed by setHTViewData, and a RecyclerView list built from the presenter's lists.
 * Choosing a parameter from a drop-down writes its index into the HuiTanGJInfo singleton, asks the
 * presenter to recompute with makeQD, then reloads the list. Values typed in the on-screen
 * keyboard reach the presenter through onModifynPos followed by onKeyOk. Before leaving, syncData
 * copies the screen fields into the singleton so that the presenter can save them.
 */
package com.alvara.hchthelper.act

import android.app.Dialog
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alvara.hchthelper.R
import com.alvara.hchthelper.adt.Adt_Act_HuiTan_Analyze
import com.alvara.hchthelper.adt.Adt_PopupDownList
import com.alvara.hchthelper.bean.Bean_HuiTanInfo
import com.alvara.hchthelper.bean.Bean_HuiTanTanHuaInfo
import com.alvara.hchthelper.constant.Const_HTTestPara
import com.alvara.hchthelper.db.bean.HuiTanGJInfo
import com.alvara.hchthelper.dlg.Dlg_Alert
import com.alvara.hchthelper.dlg.Dlg_Comm_Keyboard
import com.alvara.hchthelper.dlg.Dlg_MangerAlert
import com.alvara.hchthelper.presenter.Pre_Act_Analyse
import com.alvara.hchthelper.util.Util_Com
import com.alvara.hchthelper.util.Util_Sp
import com.alvara.wifi_mg01.base.act.BaseMVPActivity

import kotlinx.android.synthetic.main.act_analyse.*

/*
*  数据分析界面
* */
class Act_Analyse : BaseMVPActivity<Act_Analyse, Pre_Act_Analyse>(), Adt_Act_HuiTan_Analyze.HTValModifyCallback, Dlg_Comm_Keyboard.Lis_Common_Keyboard_KeyOk{


    // Kept so that showKeyBoard opens at most one dialog and onKeyOk can read its value and
    // dismiss it.
    private var mKeyboardDialog: Dlg_Comm_Keyboard? = null
    // Built in initView; setDataListData force-unwraps it, so that method must not run before
    // initView.
    private var m_Adt_Act_HuiTan_Analyze: Adt_Act_HuiTan_Analyze? = null
    // Reused by showDownPopWindow, which toggles it between showing and dismissed.
    private var popup: PopupWindow? = null

    override fun getLayoutId(): Int {
        return R.layout.act_analyse
    }

    // Order matters: initData and initShowData must fill the presenter's lists before initView
    // force-unwraps m_HTDataList for the adapter, and makeQD runs last, once the views and
    // listeners exist.
    override fun startAction() {
        super.startAction()
        initTitle()
        mPresenter!!.initData()
        mPresenter!!.initShowData()
        initView()
        initListener()
        mPresenter!!.makeQD()
    }

    private fun initTitle() {
        tv_base_title.text = getStr(R.string.gjInfo)
        // Leaving through the title back button goes through finishSelf, so edits are saved.
        rl_base_Back.setOnClickListener {
            finishSelf()
        }
        tv_base_Function1.visibility = View.INVISIBLE
    }

    private fun initView() {
        m_Adt_Act_HuiTan_Analyze = Adt_Act_HuiTan_Analyze(this, mPresenter!!.m_HTDataList!!, mPresenter!!.m_THDataList)
        m_Adt_Act_HuiTan_Analyze!!.setHTValModifyListener(this);
        rcv_htAnalyze_data.layoutManager = LinearLayoutManager(this)
        rcv_htAnalyze_data.adapter = m_Adt_Act_HuiTan_Analyze
    }

    fun showParaData(proName: String, gjName:String, angle:String, ceMian:String, quXian:String,
                     bengS:String, tanHua:String, ceQu:String) {
        et_htAnalyze_ProName.setText(proName)
        et_htAnalyze_gjNumber.setText(gjName)
        tv_htAnalyze_JiaoDu.setText(angle)
        tv_htAnalyze_ceMian.setText(ceMian)
        tv_htAnalyze_quXian.setText(quXian)
        tv_htAnalyze_BeangS.setText(bengS)
        tv_htAnalyze_tanHuaAvg.setText(tanHua)
        tv_htAnalyze_CeQuNum.setText(ceQu)
    }

    // Finds the first entry whose ceQuQiangDuS contains "<" or ">" and keeps its 1-based index;
    // for example, a third entry of "<10" gives 3. With no such entry the index stays -1, the
    // chart gets -1 and the text is drawn black instead of red.
    fun setHTViewData(m_HTDataList:List<Bean_HuiTanInfo>) {
        var nSize = m_HTDataList.size
        var  nErrorPos = -1
        for(index in 0 until nSize)
        {
            if(m_HTDataList.get(index).ceQuQiangDuS.contains( "<") || m_HTDataList.get(index).ceQuQiangDuS.contains( ">"))
            {
                nErrorPos = index + 1
                break
            }
        }
        htv_htAnalyze_HTView.setErrorCeQu(nErrorPos)
        if(nErrorPos == -1)
        {
            tv_htAnalyze_tuiDingQD.setTextColor(getMColor(R.color.color_000000))
        } else {
            tv_htAnalyze_tuiDingQD.setTextColor(getMColor(R.color.color_FD0A0A))
        }
        // Clears the chart's selection before handing it the new data.
        htv_htAnalyze_HTView.setnSelPos(-1)
        htv_htAnalyze_HTView.setData(m_HTDataList)
    }

    fun setDataListData(m_HTDataList:List<Bean_HuiTanInfo>, tanHuaList:List<Bean_HuiTanTanHuaInfo>) {
        m_Adt_Act_HuiTan_Analyze!!.setData(m_HTDataList, tanHuaList)
    }

    fun showXuCeView(isShow:Boolean) {
        if(isShow)
        {
            bt_htAnalyze_XuCai.visibility = View.VISIBLE
        } else {
            bt_htAnalyze_XuCai.visibility = View.GONE
        }
    }

    fun setTanHua(value:String?) {
        tv_htAnalyze_tanHuaAvg.text = value
    }

    private fun initListener() {
        ll_htAnalyze_JiaoDu.setOnClickListener {
            // The current text is passed as the existing value, together with the view that will
            // show the choice.
            mPresenter!!.showJiaoDu(tv_htAnalyze_JiaoDu.text.toString(), tv_htAnalyze_JiaoDu, tv_htAnalyze_JiaoDu)
        }

        ll_htAnalyze_ceMian.setOnClickListener {
            mPresenter!!.showDownSpinner(Const_HTTestPara.HT_CEMIAN, tv_htAnalyze_ceMian.text.toString(), tv_htAnalyze_ceMian, tv_htAnalyze_ceMian)
        }

        ll_htAnalyze_quXian.setOnClickListener {
            mPresenter!!.showDownSpinner(Const_HTTestPara.HT_GY_QUXIAN, tv_htAnalyze_quXian.text.toString(), tv_htAnalyze_quXian, tv_htAnalyze_quXian)
        }

        ll_htAnalyze_BengS.setOnClickListener {
            mPresenter!!.showDownSpinner(Const_HTTestPara.HT_BENSONG_TYPE, tv_htAnalyze_BeangS.text.toString(), tv_htAnalyze_BeangS, tv_htAnalyze_BeangS)
        }

       tv_htAnalyze_tanHuaAvg.setOnClickListener {
            mPresenter!!.showTanHuaChoice(this)
        }

        // Flips the flag in the singleton and swaps the checkbox image, then reloads the list with
        // the same presenter data after the flag has changed.
        ll_htAnalyze_tichu.setOnClickListener {
            if(HuiTanGJInfo.getInstance().bTiChuData)
            {
                cb_htAnalyze_tichu.setBackgroundResource(R.mipmap.checkbox_false)
                HuiTanGJInfo.getInstance().setBTiChuData(false)
            } else {
                HuiTanGJInfo.getInstance().setBTiChuData(true)
                cb_htAnalyze_tichu.setBackgroundResource(R.mipmap.checkbox_all_true)
            }
            setDataListData(mPresenter!!.m_HTDataList!!, mPresenter!!.m_THDataList!!)
        }

        bt_htAnalyze_XuCai.setOnClickListener {
            // Copies the fields into the singleton first, so the presenter's change check sees
            // what is on screen.
            syncData()
            if(mPresenter!!.isDataChanged())
            {
                Dlg_MangerAlert.getSelf().showDoubleBtDlg(this, getStr(R.string.dataChange), getStr(R.string.save), object : Dlg_Alert.OnCloseListener {
                    override fun onClick(dialog: Dialog?, confirm: Boolean) {
                        // Confirming saves and then leaves; cancelling only closes the dialog and
                        // keeps the screen open.
                        if(confirm)
                        {
                            mPresenter!!.saveDb()
                            Dlg_MangerAlert.getSelf().dissDoubleBtDlg()
                            jumpToXuCe()
                        } else {
                            Dlg_MangerAlert.getSelf().dissDoubleBtDlg()
                        }
                    }

                })
            } else {
                jumpToXuCe()
            }
        }
    }

    fun jumpToXuCe()
    {
        // Sets the "isXuCe" preference and the INFOTOHISTORY result for the caller, then closes
        // without saving, unlike finishSelf.
        Util_Sp.putBooleanToSp("isXuCe", true)
        setResult(Const_HTTestPara.INFOTOHISTORY)
        finishActNoAct()
    }

    fun showDownPopWindow(showView: TextView, topView: View, conView: ListView, data: Array<String>, position: Int) {
        // The list adapter starts with the given position marked; a pick writes the text into
        // showView, moves the cursor to the end for an EditText, stores the index through
        // quFenMakeMess and closes the popup.
        val list = Adt_PopupDownList(data, this, position)
        list.setOnCoiceListener(object : Adt_PopupDownList.OnCoiceListener {
            override fun onChoice(s: String?, position:Int) {
                showView.text = s
                if (showView is EditText) {
                    showView.setSelection(s!!.length)
                }
                quFenMakeMess(showView.id, position)
                popup!!.dismiss()
            }
        })

        conView.adapter = list
        conView.setSelection(position)

        // A call while the popup is showing only dismisses it, so a second tap closes the list
        // rather than rebuilding it. Otherwise a new popup is created as wide as topView, closes
        // on an outside touch and is anchored below it.
        if (popup != null && popup!!.isShowing) {
            if (popup != null && popup!!.isShowing) {
                popup!!.dismiss()
            }
        } else {
            popup = PopupWindow(this)
            popup!!.width = topView.width
            popup!!.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_popu_transel))
            popup!!.contentView = conView
            popup!!.isOutsideTouchable = true
            popup!!.isFocusable = true
            popup!!.showAsDropDown(topView)
        }
    }

    // Maps the view id to the matching singleton setter and stores the list index as a byte; for
    // example, picking the second entry stores 1. Each matched case then recomputes and reloads
    // the list. Other ids are ignored.
    private fun quFenMakeMess(viewId:Int, position:Int)
    {
        if(viewId == R.id.tv_htAnalyze_JiaoDu)
        {
            HuiTanGJInfo.getInstance().setBJiaoDu(position.toByte())
            mPresenter!!.makeQD()
            setDataListData(mPresenter!!.m_HTDataList!!, mPresenter!!.m_THDataList!!)
        } else if(viewId == R.id.tv_htAnalyze_quXian){
            HuiTanGJInfo.getInstance().setBQuXian(position.toByte())
            mPresenter!!.makeQD()
            setDataListData(mPresenter!!.m_HTDataList!!, mPresenter!!.m_THDataList!!)
        } else if(viewId == R.id.tv_htAnalyze_ceMian) {
            HuiTanGJInfo.getInstance().setBCeMian(position.toByte())
            mPresenter!!.makeQD()
            setDataListData(mPresenter!!.m_HTDataList!!, mPresenter!!.m_THDataList!!)
        } else if(viewId == R.id.tv_htAnalyze_BeangS) {
            HuiTanGJInfo.getInstance().setBBengSong(position.toByte())
            mPresenter!!.makeQD()
            setDataListData(mPresenter!!.m_HTDataList!!, mPresenter!!.m_THDataList!!)
        }
    }

    fun showMakeParaData(m_fQDMinS:String, m_fQDAvgS:String, m_fQDBiaoChaS:String, m_fQDTsDingS:String) {
        // Posted to the UI thread, so the method can be called from a background thread.
        runOnUiThread {
            tv_htAnalyze_QDMin.text = m_fQDMinS
            tv_htAnalyze_QDAvg.text = m_fQDAvgS
            tv_htAnalyze_QDBZC.text = m_fQDBiaoChaS
            tv_htAnalyze_tuiDingQD.text = m_fQDTsDingS
        }
    }

    fun getTanHua():Float {
        val strTH = tv_htAnalyze_tanHuaAvg.text.toString()
        // Two em dashes serve as the no-value text and give -1. Any other text goes through
        // toFloat, which throws NumberFormatException if it is not numeric.
        return if(strTH == "\u2014\u2014")
        {
            -1f
        } else {
            strTH.toFloat()
        }
    }

    fun syncData() {
        // Copies the project name, component number, average and the byte array held by the
        // Bean_HuiTanInfo singleton into the HuiTanGJInfo singleton.
        HuiTanGJInfo.getInstance().setStrProjName(et_htAnalyze_ProName.text.toString())
        HuiTanGJInfo.getInstance().setStrGjNo(et_htAnalyze_gjNumber.text.toString())
        HuiTanGJInfo.getInstance().setFTanHuaAvg(getTanHua())
        HuiTanGJInfo.getInstance().setBArrHuiTanData(Bean_HuiTanInfo.getInstance().getHuiTanByteArr())
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On each touch down, hides the soft keyboard for the focused view when Util_Com says so;
        // the event is still dispatched normally.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (Util_Com.isShouldHideKeyboard(v, ev)) {
                Util_Com.hideKeyboard(this, v.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun creatPresenter(): Pre_Act_Analyse {
        return Pre_Act_Analyse()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back goes through finishSelf and returns false; other keys use the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finishSelf()
            return false
        }

        return super.onKeyDown(keyCode, event)
    }

    // Always syncs and saves before closing, without asking, unlike the re-test button, which asks
    // first.
    fun finishSelf() {
        syncData()
        mPresenter!!.saveDb()
        finishActNoAct()
    }

    /**
     * 修改数据
     */
    override fun onModifynPos(nHTDataListPos: Int,nHTPos: Int)
    {
        // Only records the outer list position and the inner position; the new value arrives later
        // through setChangeData in onKeyOk.
        mPresenter!!.changeData(nHTDataListPos, nHTPos)
    }

    // 显示数字键盘
    fun showKeyBoard(strKeyTitle:String, strValue:String, strType:Array<String>?, nEtType:Int, strRangValue:Array<String>, bMinus:Boolean, bPoint:Boolean) {
        // While a keyboard dialog is showing, further calls do nothing.
        if(mKeyboardDialog != null && mKeyboardDialog!!.isShowing())
        {

        } else {
            mKeyboardDialog = Dlg_Comm_Keyboard(this, nEtType, strValue, strType, strRangValue, false, false)
            mKeyboardDialog!!.show()
            mKeyboardDialog!!.SetKeyTitle(strKeyTitle)
            mKeyboardDialog!!.OnKeyOkListener(this)
        }
    }

    override fun onKeyOk(nType: Int) {
        // For INPUT_HUITAN_VALUE the text is parsed as a byte, so "35" gives 35 and empty text
        // gives -1. Byte.valueOf throws for non-integers or values outside -128..127. INPUT_CANCEL
        // only dismisses, and other types are ignored.
        if(nType == Dlg_Comm_Keyboard.INPUT_HUITAN_VALUE) {
            // 确定
            val bHTValue: Byte = if(mKeyboardDialog!!.getEdValue().length > 0)
            {
                java.lang.Byte.valueOf(mKeyboardDialog!!.getEdValue())
            } else {
                -1
            }

            mPresenter!!.setChangeData(bHTValue)

            mKeyboardDialog!!.dismiss()
        } else if(nType == Dlg_Comm_Keyboard.INPUT_CANCEL) {
            // 取消;
            mKeyboardDialog!!.dismiss()
        }
    }
}
