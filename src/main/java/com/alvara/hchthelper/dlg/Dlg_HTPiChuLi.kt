/*
 * Shows a dialog that summarises rebound strength results over every selected component in
 * m_ListGJ. A worker thread (Bt_ReadDataThread) collects each selected component's test-area
 * strengths into m_HTDataList. It then calls calcPiChuLiResult, which computes the minimum, mean,
 * standard deviation, K values, limit values and estimated strength into the dialog's fields.
 * Results reach the screen only through mHandler messages, so the worker never touches views
 * itself. Choosing a new option in any of the three drop-down selectors stores its index and
 * reruns the whole computation through caluLimitVal.
 */
package com.alvara.hchthelper.dlg

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alvara.hchthelper.R
import com.alvara.hchthelper.adt.Adt_PopupDownList
import com.alvara.hchthelper.bean.Bean_HuiTanInfo
import com.alvara.hchthelper.constant.Const_HTTestPara
import com.alvara.hchthelper.db.bean.HuiTanGJInfo
import com.alvara.hchthelper.math.Math_HTCalculate
import com.alvara.wifi_mg01.base.BaseDlg

/**
 * m_ListGJ is read on the worker thread and by setTextViewVal; a component counts only when its
 * getBSelect() returns true.
 */
class Dlg_HTPiChuLi(context: Context, private val m_ListGJ: List<HuiTanGJInfo>) : BaseDlg(context) {
    /**
     * @Description : popup图
     */
    private var popup: PopupWindow? = null
    /**
     * @Description :推定依据
     */
    private var tuiDingYJPo = 0
    /**
     * @Description :执行度
     */
    private var zhiXingDuPo = 0
    /**
     * @Description :分位值
     */
    private var fenWeiZhiPo = 0
    /**
     * Holds the latest worker; caluLimitVal waits on it before starting a new one.
     */
    private var mBt_ReadDataThread: Bt_ReadDataThread? = null
    private var mdQD = -1.0 //强度
    /**
     * 100000 is the "no value yet" marker; setTextViewVal shows "---" for any minimum at or above
     * it, and for any below 0.
     */
    private var mdQDMin = 100000.0 //强度最小值
    private var mdQDMax = -1.0 //强度最大值
    /**
     * A value of -1 means "not computed" and is shown as "---".
     */
    private var mdQDAvg = -1.0 //强度平均值
    private var mdQDSD = -1.0 //标准差
    private var mdCQTuiDingUpLimitVal = 0.0 //测区推定上限值
    private var mdQDTuiDingLowLimitVal = 0.0 //强度推定下限值
    private var mdTuiDingQD = 0.0 //推定强度
    /**
     * Set by calcPiChuLiKVal before calcPiChuLiResult posts message 0; the handler and
     * setTextViewVal read elements 0 and 1, so the array needs at least two entries.
     */
    private var mdCQTuiDingKVal // 测区推定K值
            : DoubleArray? = null

    /**
     * 选中的构件数
     */
    var mnGJNum = 0
    /**
     * Cleared in onDetachedFromWindow; the worker checks it per component and per data item and
     * stops early once it is false.
     */
    private var mbThreadStart = true

    /**
     * 测区
     */
    var m_HTDataList: MutableList<Bean_HuiTanInfo> = ArrayList()
    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds the dialog. Message 0 shows the results, 1 hides the confidence/quantile rows, and 2
     * shows them again.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                setProgressVisible(false)
                // The Float conversions mean the labels show float string forms of the double
                // results.
                setTextViewVal(mnGJNum, m_HTDataList.size, mdQDMin.toFloat(), mdQDSD.toFloat(), mdQDAvg.toFloat(),
                        mdCQTuiDingKVal!!, mdCQTuiDingUpLimitVal, mdQDTuiDingLowLimitVal)
            } else if (msg.what == 1) {
                val ll_zhiXingDu = findViewById<LinearLayout>(R.id.ll_zhiXingDu)
                ll_zhiXingDu.visibility = View.GONE
                val ll_fenWeiZhi = findViewById<LinearLayout>(R.id.ll_fenWeiZhi)
                ll_fenWeiZhi.visibility = View.GONE
                val layout_zhixin_fenwei = findViewById<LinearLayout>(R.id.ll_ZhiXin_FenWei)
                layout_zhixin_fenwei.visibility = View.GONE
            } else if (msg.what == 2) {
                val ll_zhiXingDu = findViewById<LinearLayout>(R.id.ll_zhiXingDu)
                ll_zhiXingDu.visibility = View.VISIBLE
                val ll_fenWeiZhi = findViewById<LinearLayout>(R.id.ll_fenWeiZhi)
                ll_fenWeiZhi.visibility = View.VISIBLE
                val layout_zhixin_fenwei = findViewById<LinearLayout>(R.id.ll_ZhiXin_FenWei)
                layout_zhixin_fenwei.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 开始
     */
    override fun startAction() {
        // initView sets each label to item 0, which matches the 0 defaults of the three index
        // fields; the first computation therefore uses the same options the labels display.
        initView()
        caluLimitVal()
        initListener()
    }

    private fun initView() {
        val tuiDingYJ = findViewById<TextView>(R.id.tv_HTPiChuLi_tuiDingYJ)
        // showDownSpinner later finds the current index by matching this exact text against the
        // option array.
        tuiDingYJ.text = Const_HTTestPara.HT_TUIDING_YIJU[0]
        val zhiXingDu = findViewById<TextView>(R.id.tv_HTPiChuLi_zhiXingDu)
        zhiXingDu.text = Const_HTTestPara.HT_ZHIXINDU[0]
        val fenWeiZhi = findViewById<TextView>(R.id.tv_HTPiChuLi_fenWeiZhi)
        fenWeiZhi.text = Const_HTTestPara.HT_FENWEIVAL[0]
    }

    /**
     * 初始化组件的监听器
     */
    private fun initListener() {
        val mllLimitTuiDingYiJu = findViewById<LinearLayout>(R.id.ll_HTPiChuLi_tuiDingYJ)
        mllLimitTuiDingYiJu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The same TextView is both the drop-down anchor and the label that receives the
                // chosen text; its id tells quFenMakeMess which option changed.
                showDownSpinner(Const_HTTestPara.HT_TUIDING_YIJU,
                        findViewById<TextView>(R.id.tv_HTPiChuLi_tuiDingYJ).getText().toString(),
                        findViewById<TextView>(R.id.tv_HTPiChuLi_tuiDingYJ), findViewById<TextView>(R.id.tv_HTPiChuLi_tuiDingYJ))
            }
        })
        val mllLimitZhiXingDu = findViewById<LinearLayout>(R.id.ll_HTPiChuLi_zhiXingDu)
        mllLimitZhiXingDu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showDownSpinner(Const_HTTestPara.HT_ZHIXINDU,
                        findViewById<TextView>(R.id.tv_HTPiChuLi_zhiXingDu).getText().toString(),
                        findViewById<TextView>(R.id.tv_HTPiChuLi_zhiXingDu), findViewById<TextView>(R.id.tv_HTPiChuLi_zhiXingDu))
            }
        })
        val mllLimitFenWeiZhi = findViewById<LinearLayout>(R.id.ll_HTPiChuLi_fenWeiZhi)
        mllLimitFenWeiZhi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showDownSpinner(Const_HTTestPara.HT_FENWEIVAL,
                        findViewById<TextView>(R.id.tv_HTPiChuLi_fenWeiZhi).getText().toString(),
                        findViewById<TextView>(R.id.tv_HTPiChuLi_fenWeiZhi), findViewById<TextView>(R.id.tv_HTPiChuLi_fenWeiZhi))
            }
        })
        val mtvBack = findViewById<TextView>(R.id.tv_back)
        mtvBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Dismissing detaches the dialog, which stops any running worker through
                // onDetachedFromWindow.
                dismiss()
            }
        })
    }

    /**
     * 点击向下的popupwindow
     */
    fun showDownSpinner(data: Array<String>, choiceItem: String, topView: View, showView: TextView) {
        // Stays -1 when the label text matches no entry, so the list opens with nothing
        // preselected.
        var posit = -1
        for (i in data.indices) {
            if (data[i].equals(choiceItem)) {
                posit = i
                break
            }
        }
        val lv = ListView(getContext())
        lv.divider = null
        lv.isVerticalScrollBarEnabled = false
        lv.dividerHeight = 5
        lv.setBackgroundColor(Color.WHITE)
        // showView is passed as the anchor and topView as the label here, which is the reverse of
        // their order in this method's parameters. Every caller passes the same view for both, so
        // the swap has no effect.
        showDownPopWindow(showView, topView, lv, data, posit)
    }

    /**
     * 点击向下的popupwindow
     */
    fun showDownPopWindow(showView: TextView, topView: View, conView: ListView, data: Array<String>, position: Int) {
        // The adapter and listener are rebuilt on every tap, even when the tap only closes an open
        // popup.
        val adapter = Adt_PopupDownList(data, getContext(), position)
        adapter.setOnCoiceListener(object : Adt_PopupDownList.OnCoiceListener {
            override fun onChoice(msg: String?, posit: Int) {
                showView.text = msg
                if (showView is EditText) {
                    // Places the cursor after the new text when the target is editable.
                    showView.setSelection(msg!!.length)
                }
                // Runs before dismiss, so a new computation has already started when the popup
                // closes.
                quFenMakeMess(showView.id, posit)
                popup!!.dismiss()
            }
        })
        conView.adapter = adapter
        conView.setSelection(position)
        // A tap while the popup is open only closes it; the next tap opens a fresh one.
        if (popup != null && popup!!.isShowing) {
            if (popup != null && popup!!.isShowing) {
                popup!!.dismiss()
            }
            return
        }
        popup = PopupWindow(
                getContext())
        // 宽度与锚点视图一致
        popup!!.setWidth(topView.width)
        popup!!.setBackgroundDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.bg_popu_transel))
        popup!!.setContentView(conView)
        popup!!.setOutsideTouchable(true)
        popup!!.isFocusable = true
        // 根据anchor的位置弹出popup
        popup!!.showAsDropDown(topView)
    }

    /**
     * Maps the label id to the index field it controls and recomputes. Any other id changes
     * nothing and starts no computation.
     */
    private fun quFenMakeMess(viewTxtId: Int, viewItem: Int) {
        if (viewTxtId == R.id.tv_HTPiChuLi_tuiDingYJ) {
            tuiDingYJPo = viewItem
            caluLimitVal()
        } else if (viewTxtId == R.id.tv_HTPiChuLi_zhiXingDu) {
            zhiXingDuPo = viewItem
            caluLimitVal()
        } else if (viewTxtId == R.id.tv_HTPiChuLi_fenWeiZhi) {
            fenWeiZhiPo = viewItem
            caluLimitVal()
        }
    }

    /**
     * The info panel and the progress bar are never visible together: true shows the bar, and
     * false, sent with message 0, shows the results.
     */
    private fun setProgressVisible(bProgressVisible: Boolean) {
        if (bProgressVisible) {
            findViewById<LinearLayout>(R.id.ll_PiChuLiInfo).visibility = View.GONE
            findViewById<ProgressBar>(R.id.pb_gj_progress).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_PiChuLiInfo).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.pb_gj_progress).visibility = View.GONE
        }
    }

    private fun caluLimitVal() {
        // The bar stays visible until the handler receives message 0 from the new run.
        setProgressVisible(true)
        // A run still active is waited for and its pending result dropped, so the new thread
        // computes with the options chosen now and alone fills the shared fields.
        if (mBt_ReadDataThread != null && mBt_ReadDataThread!!.isAlive) {
            // join runs on the caller's thread, so the calling thread blocks until the earlier run
            // finishes.
            mBt_ReadDataThread!!.join()
        }
        mHandler.removeMessages(0)
        // A new Thread object is created each time because a finished Thread cannot be started
        // again.
        mBt_ReadDataThread = Bt_ReadDataThread()
        mBt_ReadDataThread!!.start()
    }

    /**
     * 设置界面的值
     */
    private fun setTextViewVal(nGJNum: Int, nGJCQSumNum: Int, fGJQDMin: Float, fGJQDBZC: Float,
                               fGJQDAvg: Float, dCQTuiDingKVal: DoubleArray, dCQTuiDingUpLimitVal: Double, dQDTuiDingLowLimitVal: Double) {
        //总
        if (m_ListGJ != null) {
            // "" + Int converts the number to its decimal text.
            findViewById<TextView>(R.id.tv_gjNum).text = "" + nGJNum
        } else {
            findViewById<TextView>(R.id.tv_gjNum).text = "0"
        }
        //cqNum
        findViewById<TextView>(R.id.tv_CQSumNum).text = "" + nGJCQSumNum
        //        tv_QDMinVal
        if (fGJQDMin < 0) {
            findViewById<TextView>(R.id.tv_QDMinVal).text = "---"
        } else {
            // Catches the 100000 marker left when no strength was read.
            if (fGJQDMin >= 100000) {
                findViewById<TextView>(R.id.tv_QDMinVal).text = "---"
            } else {
                findViewById<TextView>(R.id.tv_QDMinVal).text = "" + fGJQDMin
            }
        }
        //标准差
        findViewById<TextView>(R.id.tv_QDBZC).text = "" + fGJQDBZC
        // A deviation of -1, set when fewer than two strengths exist, is shown as "---".
        if (fGJQDBZC < 0) {
            findViewById<TextView>(R.id.tv_QDBZC).text = "---"
        } else {
            findViewById<TextView>(R.id.tv_QDBZC).text = "" + fGJQDBZC
        }
        //        平均强度
        if (fGJQDAvg < 0) {
            findViewById<TextView>(R.id.tv_QDAvg).text = "---"
        } else {
            findViewById<TextView>(R.id.tv_QDAvg).text = "" + fGJQDAvg
        }
        //        强度推定上限值
        findViewById<TextView>(R.id.tv_QDTuiDingUpLimitVal).text = "" + dCQTuiDingUpLimitVal
        //        强度推定下限值
        findViewById<TextView>(R.id.tv_QDTuiDingLowLimitVal).text = "" + dQDTuiDingLowLimitVal
        // k1
        findViewById<TextView>(R.id.tv_K1).text = "" + dCQTuiDingKVal[0]
        //k2
        findViewById<TextView>(R.id.tv_K2).text = "" + dCQTuiDingKVal[1]
        //推定值
        if (mdTuiDingQD < 0) {
            // -1 from makeTuiDingQD means the chosen basis rejects this spread, or has no estimate
            // rule.
            findViewById<TextView>(R.id.tv_QDTuiDingLimitVal).text = "---"
        } else {
            findViewById<TextView>(R.id.tv_QDTuiDingLimitVal).text = mdTuiDingQD.toString()
        }
    }

    /**
     * 计算处理后的结果
     */
    fun calcPiChuLiResult(m_HTDataList: List<Bean_HuiTanInfo?>?) {
        // All results are reset first, so an early return still leaves the "---" markers for
        // display.
        mdQD = -1.0
        mdQDMin = 100000.0
        mdQDMax = -1.0
        mdQDAvg = -1.0
        mdQDSD = -1.0
        mdCQTuiDingUpLimitVal = 0.0
        mdQDTuiDingLowLimitVal = 0.0
        mdTuiDingQD = -1.0
        if (tuiDingYJPo == 0) {
            // Option 0 hides the confidence and quantile rows; any other option shows them.
            mHandler.sendEmptyMessage(1)
        } else {
            mHandler.sendEmptyMessage(2)
        }
        // Computed before the empty check, with a count of 0 when the list is null, so the K
        // labels always have values.
        mdCQTuiDingKVal = Math_HTCalculate.getInstance().calcPiChuLiKVal(tuiDingYJPo, zhiXingDuPo,
                fenWeiZhiPo, m_HTDataList?.size ?: 0)
        if (m_HTDataList == null) {
            //没有选择的构件
            mHandler.sendEmptyMessage(0)
            return
        }
        val nCQActualNum = m_HTDataList.size
        if (nCQActualNum < 1) {
            mHandler.sendEmptyMessage(0)
            return
        }
        // Reset from the -1 marker to 0 so it can act as the running sum.
        mdQDAvg = 0.0
        for (i in 0 until nCQActualNum) {
            mdQD = m_HTDataList[i]!!.fCeQuQiangDu.toDouble()
            mdQDAvg += mdQD
            if (mdQDMin > mdQD) {
                mdQDMin = mdQD
            }
            if (mdQDMax < mdQD) {
                mdQDMax = mdQD
            }
        }
        //强度平均值
        mdQDAvg /= nCQActualNum.toDouble()
        // Example: 30.0, 32.0 and 34.0 sum to 96.0, and dividing by 3 gives 32.0 before Carry(…,
        // 1).
        mdQDAvg = Math_HTCalculate.getInstance().Carry(mdQDAvg, 1)
        // The shared HuiTanGJInfo instance receives the mean, minimum and deviation as floats.
        HuiTanGJInfo.getInstance().setFQDPingJun(mdQDAvg.toFloat())
        //强度最小值
        HuiTanGJInfo.getInstance().setFQDMin(mdQDMin.toFloat())
        ////////计算标准差////////
        if (nCQActualNum > 1) {
            mdQDSD = 0.0
            for (i in 0 until nCQActualNum) {
                // The deviations are taken from the mean after Carry, not from the raw average.
                mdQDSD += (Math.pow(m_HTDataList[i]!!.fCeQuQiangDu - mdQDAvg, 2.0))
            }
            if (mdQDSD >= 0) {
                // This is the sample deviation with n − 1. For 30, 32 and 34 with mean 32, the
                // squared deviations sum to 4 + 0 + 4 = 8; dividing by 2 gives 4, and the square
                // root is 2.0.
                mdQDSD = Math.sqrt(mdQDSD / (nCQActualNum - 1))
                mdQDSD = Math_HTCalculate.getInstance().Carry(mdQDSD, 2)
            } else {
                mdQDSD = 0.0
            }
        } else {
            // A single strength gives no spread, so -1 marks it as unavailable.
            mdQDSD = -1.0
        }
        HuiTanGJInfo.getInstance().setFQDBiaoCha(mdQDSD.toFloat())
        //UPLimit
        mdCQTuiDingUpLimitVal = Math_HTCalculate.getInstance().calcPiChuLiLimitVal(true, mdCQTuiDingKVal!!, mdQDAvg, mdQDSD)
        mdQDTuiDingLowLimitVal = Math_HTCalculate.getInstance().calcPiChuLiLimitVal(false, mdCQTuiDingKVal!!, mdQDAvg, mdQDSD)
        makeTuiDingQD()
        //处理完后界面展示
        mHandler.sendEmptyMessage(0)
    }

    private fun makeTuiDingQD() {
        // Basis 0 rejects the result (-1) when the mean is below 25 with a deviation over 4.5, or
        // 25–60 with a deviation over 5.5. Basis 4 adds a third case: a mean of 60–80 with a
        // deviation over 6.5. Basis 3 never rejects. Every other basis gives -1.
        if (tuiDingYJPo == 0) {
//            ＜25，且标准差＞4.5；不展示
//            ≥25 ≤60, 且标准差＞5.5；不展示
            if (mdQDAvg < 25 && mdQDSD > 4.5) {
                mdTuiDingQD = -1.0
                return
            } else if (mdQDAvg >= 25 && mdQDAvg <= 60 && mdQDSD > 5.5) {
                mdTuiDingQD = -1.0
                return
            }
            // Example: mean 32.0 and deviation 2.0 pass the checks, giving Carry(32.0 − 3.29 =
            // 28.71, 1). With mean 20 and deviation 5, the first check returns -1 instead.
            mdTuiDingQD = Math_HTCalculate.getInstance().Carry(mdQDAvg - 1.645 * mdQDSD, 1)
        } else if (tuiDingYJPo == 3) {
            mdTuiDingQD = Math_HTCalculate.getInstance().Carry(mdQDAvg - 1.645 * mdQDSD, 1)
        } else if (tuiDingYJPo == 4) {
            if (mdQDAvg < 25 && mdQDSD > 4.5) {
                mdTuiDingQD = -1.0
                return
            } else if (mdQDAvg >= 25 && mdQDAvg <= 60 && mdQDSD > 5.5) {
                mdTuiDingQD = -1.0
                return
            } else if (mdQDAvg > 60 && mdQDAvg <= 80 && mdQDSD > 6.5) {
                mdTuiDingQD = -1.0
                return
            }
            mdTuiDingQD = Math_HTCalculate.getInstance().Carry(mdQDAvg - 1.645 * mdQDSD, 1)
        } else {
            mdTuiDingQD = -1.0
        }
    }

    inner class Bt_ReadDataThread : Thread() {
        override fun run() {
            super.run()
            // Clearing the shared list first keeps values from an earlier run out of the count and
            // statistics.
            m_HTDataList.clear()
            mnGJNum = 0
            if (m_ListGJ == null || m_ListGJ.isEmpty()) {
                // This path posts the display message without running calcPiChuLiResult.
                mHandler.sendEmptyMessage(0)
                return
            }
            val ngjSum = m_ListGJ.size
            for (i in 0 until ngjSum) {
                if (!mbThreadStart) {
                    mHandler.sendEmptyMessage(0)
                    return
                }
                if (m_ListGJ[i].getBSelect()) { //选中的工件
                    mnGJNum++
                    HuiTanGJInfo.getInstance().setBValidCeQu(m_ListGJ[i].getBValidCeQu())
                    Bean_HuiTanInfo.getInstance().paseHuiTanData(m_ListGJ[i].getBArrHuiTanData())
                    var huiTanDatas = Bean_HuiTanInfo.getInstance()!!.htDataList
                    if (huiTanDatas != null) {
                        for (huiTanDataItem in huiTanDatas) {
                            if (!mbThreadStart) {
                                mHandler.sendEmptyMessage(0)
                                return
                            }
                            // Only strengths strictly between 0 and 1000 are kept; 0 and 1000
                            // themselves are dropped.
                            if (huiTanDataItem!!.fCeQuQiangDu > 0
                                    && huiTanDataItem!!.fCeQuQiangDu < 1000) { //有效值
                                m_HTDataList.add(huiTanDataItem)
                            }
                        }
                    }
                }
            }
            // Still on the worker thread; calcPiChuLiResult posts message 0 itself when it
            // finishes.
            calcPiChuLiResult(m_HTDataList)
        }
    }

    /**
     * 按下的监听
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key dismisses the dialog only on its first press event, not on auto-repeats.
        // Every path returns false.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            dismiss()
            false
        } else false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Lets a running worker stop at its next check and drops any pending display message.
        mbThreadStart = false
        mHandler.removeMessages(0)
    }

    /**
     * 布局
     */
    override fun setLayout(): Int {
        // Every view id looked up in this class is expected in this layout.
        return R.layout.dlg_ht_pichuli
    }
}
