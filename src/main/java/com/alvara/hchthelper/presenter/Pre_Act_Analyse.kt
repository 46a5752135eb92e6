/*
 * Presenter for an analysis screen of rebound readings. It copies one component's test parameters
 * from the HuiTanGJInfo singleton and parses that record's stored byte arrays into rebound and
 * carbonation lists. It then pushes formatted text and strength results to the Act_Analyse view.
 * initData must run first, because the display, check and calculation methods read the fields and
 * lists it fills. Editing one reading is a two-step exchange: changeData remembers the position
 * and opens the keyboard, then setChangeData writes the value, recalculates strength through
 * caculPara and stores the record through DaoUtils.
 */
package com.alvara.hchthelper.presenter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ListView
import android.widget.TextView

import com.alvara.hchthelper.act.Act_Analyse
import com.alvara.hchthelper.bean.Bean_HuiTanInfo
import com.alvara.hchthelper.bean.Bean_HuiTanTanHuaInfo
import com.alvara.hchthelper.constant.Const_HTTestPara
import com.alvara.hchthelper.db.DaoUtils
import com.alvara.hchthelper.db.bean.HuiTanGJInfo
import com.alvara.hchthelper.dlg.Dlg_ChoiceTanHua
import com.alvara.hchthelper.dlg.Dlg_Comm_Keyboard
import com.alvara.hchthelper.math.Math_HTCalculate
import com.alvara.hchthelper.util.Util_Format
import com.alvara.hchthelper.util.Util_MakeCaculPara
import com.alvara.wifi_mg01.base.BasePresenter

class Pre_Act_Analyse : BasePresenter<Act_Analyse>() {

    /**
     * Kept so showTanHuaChoice can refuse to open a second dialog while one is still showing, and
     * so the callback can dismiss it.
     */
    private var choiceTanHua: Dlg_ChoiceTanHua? = null

    private var m_strProName: String = "" // 项目名称
    private var m_strGjNO: String = "" //构件编号
    /**
     * -1 is the "no carbonation average" marker; initShowData shows "——" for any negative value.
     */
    private var m_fTanHuaAvg = -1f //碳化平均值
    private var m_bJiaoDu: Byte = 0 //角度
    private var m_bCeMian: Byte = 0 //测面
    private var m_bQuXian: Byte = 0 //曲线
    private var m_bBengSong: Byte = 0 //泵送
    /**
     * Set number of test areas; isXuChe compares it with m_validCeQu, and initShowData shows both
     * as "valid/set".
     */
    private var m_bCeQuNum: Byte = 0

    /**
     * Summary strengths copied back from HuiTanGJInfo after calcTuiDingQD; a value of -1000 is
     * shown as "--".
     */
    private var m_fQDMin = -1f
    private var m_fQDAvg = -1f
    private var m_fQDBiaoCha = -1f
    private var m_fQDTsDing = -1f

    private var m_validCeQu: Byte = 0

    /**
     * Position chosen in changeData and consumed later by setChangeData, with the keyboard input
     * arriving in between.
     */
    private var mnHTDataListPos: Int = 0
    private var mnHTPos: Int = 0

    /**
     * Null until initData runs, and most methods dereference them with !!.
     */
    var m_THDataList: List<Bean_HuiTanTanHuaInfo>? = null
    var m_HTDataList: List<Bean_HuiTanInfo>? = null

    /**
     * Takes a snapshot of the component parameters; isDataChanged later compares the singleton
     * against this snapshot.
     */
    public fun initData() {
        m_strProName = HuiTanGJInfo.getInstance().strProjName
        m_strGjNO = HuiTanGJInfo.getInstance().strGjNo
        m_bJiaoDu = HuiTanGJInfo.getInstance().bJiaoDu
        m_bCeMian = HuiTanGJInfo.getInstance().bCeMian
        m_bQuXian = HuiTanGJInfo.getInstance().bQuXian
        m_bBengSong = HuiTanGJInfo.getInstance().bBengSong
        m_fTanHuaAvg = HuiTanGJInfo.getInstance().fTanHuaAvg
        m_bCeQuNum = HuiTanGJInfo.getInstance().bCeQuNum
        m_validCeQu = HuiTanGJInfo.getInstance().bValidCeQu
        //回弹数据
        Bean_HuiTanInfo.getInstance().paseHuiTanData(HuiTanGJInfo.getInstance().bArrHuiTanData)
        m_HTDataList = Bean_HuiTanInfo.getInstance().htDataList
        //碳化数据
        Bean_HuiTanTanHuaInfo.getInstance().paseTanHuaData(HuiTanGJInfo.getInstance().bPaseTanHua4)
        m_THDataList = Bean_HuiTanTanHuaInfo.getInstance().taHuaDataList
        // isXuChe indexes the last rebound area, so an empty m_HTDataList throws here.
        view!!.showXuCeView(isXuChe())
    }

    /**显示试验参数信息*/
    public fun initShowData() {
        // Byte parameters index the constant tables directly, so a stored index outside a table's
        // range throws.
        var strJiaoDu = ""
        // 曲线 19 和 32 使用贵州的角度表
        if (m_bQuXian == Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_BENG_SONG.toByte() || m_bQuXian == Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_FEI_BENG.toByte()) {
            strJiaoDu = Const_HTTestPara.HT_JIAODU_GUIZHOU[m_bJiaoDu.toInt()]
        } else {
            strJiaoDu = Const_HTTestPara.HT_JIAODU[m_bJiaoDu.toInt()]
        }
        val strCeMian = Const_HTTestPara.HT_CEMIAN[m_bCeMian.toInt()]
        var strQuXian = ""
        // The curve-name table is chosen by a substring of the device name; a name containing
        // "225" and a name matching none of the checks both use HT_GY_QUXIAN.
        if (HuiTanGJInfo.getInstance().strDeviceName.contains("450")) {
            strQuXian = Const_HTTestPara.HT_GY_QUXIAN_450[m_bQuXian.toInt()]
        } else if (HuiTanGJInfo.getInstance().strDeviceName.contains("550")) {
            strQuXian = Const_HTTestPara.HT_GY_QUXIAN_550[m_bQuXian.toInt()]
        } else if (HuiTanGJInfo.getInstance().strDeviceName.contains("225")) {
            strQuXian = Const_HTTestPara.HT_GY_QUXIAN[m_bQuXian.toInt()]
        } else {

            strQuXian = Const_HTTestPara.HT_GY_QUXIAN[m_bQuXian.toInt()]
        }


        val strBengSong = Const_HTTestPara.HT_BENSONG_TYPE[m_bBengSong.toInt()]
        var strTanHua: String = ""
        if (m_fTanHuaAvg < 0) {
            strTanHua = "——"
        } else {
            strTanHua = m_fTanHuaAvg.toString()
        }
        // For example, 8 valid areas out of 10 set gives "8/10".
        val strCeQu = m_validCeQu.toString() + "/" + m_bCeQuNum.toInt()
        view!!.showParaData(
            m_strProName,
            m_strGjNO,
            strJiaoDu,
            strCeMian,
            strQuXian,
            strBengSong,
            strTanHua,
            strCeQu
        )
    }

    /**判断是否虚测*/
    private fun isXuChe(): Boolean {
        // Returns false only when the valid and set area counts match and slot 15 of the last
        // area's readings is not -1. For example, 10/10 areas with -1 in that slot still counts as
        // 虚测.
        if (m_validCeQu == m_bCeQuNum) { //实际测区数 等于 设定的测区数
            if (m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan[15] != (-1).toByte()) { //最后一个回弹值是有效值
                return false //没有虚测
            } else {
                return true //有虚测
            }
        } else {    //实际测区数不等于 设定的测区数
            return true //有虚测
        }
    }

    /**显示 角度*/
    public fun showJiaoDu(choiceItem: String, topView: View, showView: TextView) {
        // Applies the same Guizhou check as initShowData, so the dropdown lists the same angle
        // table used for display.
        if (m_bQuXian == Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_BENG_SONG.toByte() || m_bQuXian == Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_FEI_BENG.toByte()) {
            showDownSpinner(Const_HTTestPara.HT_JIAODU_GUIZHOU, choiceItem, topView, showView)
        } else {
            showDownSpinner(Const_HTTestPara.HT_JIAODU, choiceItem, topView, showView)
        }
    }

    /**显示下拉选择界面*/
    public fun showDownSpinner(
        data: Array<String>,
        choiceItem: String,
        topView: View,
        showView: TextView
    ) {
        // Stays -1 when choiceItem is not in data; that value is passed on to showDownSpinner
        // unchanged.
        var selectPos = -1
        for (i in data.indices) {
            if (data[i] == choiceItem) {
                selectPos = i
                break
            }
        }

        // The attached activity serves as the Context for the ListView.
        val listView = ListView(view)
        listView.setDivider(null)
        listView.setVerticalScrollBarEnabled(false)//隐藏ListView的滚动条导致的右边空白
        listView.setDividerHeight(5)
        listView.setBackgroundColor(Color.WHITE)
        view!!.showDownPopWindow(showView, topView, listView, data, selectPos)
    }

    /**
     * 计算强度值
     * 根据回弹平均值和碳化平均值计算强度值
     */
    public fun makeQD() {
        // caculPara writes fCeQuQiangDu and ceQuQiangDuS into every list element, so the view
        // receives the updated list.
        caculPara()
        view!!.setHTViewData(m_HTDataList!!)
    }

    /**计算参数*/
    private fun caculPara() {
        // A null or empty list skips all calculation and shows "--" for all four summary values.
        if (m_HTDataList != null && m_HTDataList!!.size > 0) {
            val tanHuaAvg = view!!.getTanHua()
            // For curves without carbonation correction, the else branch computes each area with a
            // carbonation of 0.
            if (Util_MakeCaculPara.checkExistTHCacul(HuiTanGJInfo.getInstance().bQuXian)) {
                // When the carbonation check passes, every area uses the single average from the
                // view's getTanHua. Otherwise each area uses the carbonation entry at its own
                // index.
                val isTanHuaValid = Math_HTCalculate.getInstance()
                    .checkTanHuaJiChaAndValidCount(m_THDataList!!, HuiTanGJInfo.getInstance().bQuXian)
                for (i in m_HTDataList!!.indices) {
                    // Areas with no matching carbonation entry get strength -1000, and the
                    // singleton's fTanHuaAvg is reset to -1. For example, with 10 rebound areas
                    // and 6 carbonation entries, areas 6 to 9 show "--".
                    if (i < m_THDataList!!.size) {
                        if (isTanHuaValid) { //碳化数据有效---通串
                            m_HTDataList!![i].fCeQuQiangDu = Math_HTCalculate.getInstance()
                                .getfQD(m_HTDataList!![i].fHTAvg, tanHuaAvg)
                        } else { //碳化数据无效---逐个
                            m_HTDataList!![i].fCeQuQiangDu = Math_HTCalculate.getInstance()
                                .getfQD(m_HTDataList!![i].fHTAvg, m_THDataList!![i].fTanHuaAvg)
                        }
                    } else {
                        Bean_HuiTanTanHuaInfo.getInstance().fTanHuaAvg = -1f
                        m_HTDataList!![i].fCeQuQiangDu = -1000f
                    }
                    val qdValue = m_HTDataList!![i].fCeQuQiangDu
                    // -1000 or ≥1000 shows "--". A value below limit [0] shows "<" plus that
                    // limit, and a value above limit [1] shows ">" plus that limit. Anything else
                    // is formatted as a number.
                    m_HTDataList!![i].ceQuQiangDuS =
                        if (qdValue == -1000f || qdValue >= 1000f) {
                            "--"
                        } else {
                            if (qdValue <   Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[0]) {
                                "<" +   Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[0]
                            } else if (qdValue >   Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[1]) {
                                ">" +  Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[1]
                            } else {
                                // The two Liaoning curves are formatted with df2; all other curves
                                // use df1.
                                if (HuiTanGJInfo.getInstance().bQuXian == Const_HTTestPara.HT_QUXIAN_LIAO_NING_CHANG_LUAN.toByte() || HuiTanGJInfo.getInstance().bQuXian == Const_HTTestPara.HT_QUXIAN_LIAO_NING_CHANG_SUI.toByte()) {
                                    Util_Format.df2.format(qdValue)
                                } else {
                                    Util_Format.df1.format(qdValue)  //在检测中只显示一位小数
                                }
                            }
                        }
                }
            } else {
                // This branch has no Liaoning df2 case and no check against the carbonation list
                // size.
                for (i in m_HTDataList!!.indices) {
                    m_HTDataList!![i].fCeQuQiangDu = Math_HTCalculate.getInstance().getfQD(m_HTDataList!![i].fHTAvg, 0f)
                    val qdValue = m_HTDataList!![i].fCeQuQiangDu
                    m_HTDataList!![i].ceQuQiangDuS =
                        if (qdValue == -1000f || qdValue >= 1000f) {
                            "--"
                        } else {
                            if (qdValue <  Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[0]) {
                                "<" +   Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[0]
                            } else if (qdValue >   Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[1]) {
                                ">" + Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[1]
                            } else {
                                Util_Format.df1.format(qdValue)  //在检测中只显示一位小数
                            }
                        }
                }
            }

            // calcTuiDingQD stores its minimum, mean, standard deviation and estimated strength in
            // HuiTanGJInfo, so the reads must come after the call.
            if (m_HTDataList != null && m_HTDataList!!.size > 0) {
                Math_HTCalculate.getInstance().calcTuiDingQD(m_HTDataList, HuiTanGJInfo.getInstance().bQuXian)
                m_fQDMin = HuiTanGJInfo.getInstance().fqdMin
                m_fQDAvg = HuiTanGJInfo.getInstance().fqdPingJun
                m_fQDBiaoCha = HuiTanGJInfo.getInstance().fqdBiaoCha
                m_fQDTsDing = HuiTanGJInfo.getInstance().fqdTsDing
            }
            // Only the minimum and the estimated strength get the "<"/">" limit markers. The mean
            // and the deviation only check for -1000, and the deviation uses df2.
            val min_qd =
                if (m_fQDMin == -1000f) {
                    "--"
                } else {
                    if (m_fQDMin <  Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[0]) {
                        "<" +  Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[0]
                    } else if (m_fQDMin >  Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[1]) {
                        ">" +  Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[1]
                    } else {
                        Util_Format.df1.format(m_fQDMin)  //在检测中只显示一位小数
                    }
                }
            val aver_qd =
                if (m_fQDAvg == -1000f) "--" else Util_Format.df1.format(
                    m_fQDAvg
                )
            val bz_qd =
                if (m_fQDBiaoCha == -1000f) "--" else Util_Format.df2.format(
                    m_fQDBiaoCha
                )
            val tsding_qd =
                if (m_fQDTsDing == -1000f) {
                    "--"
                } else {
                    if (m_fQDTsDing <  Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[0]) {
                        "<" +  Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[0]
                    } else if (m_fQDTsDing >  Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[1]) {
                        ">" +  Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[1]
                    } else {
                        Util_Format.df1.format(m_fQDTsDing)  //在检测中只显示一位小数
                    }
                }

            view!!.showMakeParaData(min_qd, aver_qd, bz_qd, tsding_qd)

        } else {
            view!!.showMakeParaData("--", "--", "--", "--")
        }
    }

    /**显示碳化选择框界面*/
    public fun showTanHuaChoice(context: Context) {
        // Returns early so a second tap does not stack another dialog over a visible one.
        if (choiceTanHua != null && choiceTanHua!!.isShowing()) {
            return
        }
        choiceTanHua = Dlg_ChoiceTanHua(context)
        // Passes false, the current curve index and the valid area count to the dialog.
        choiceTanHua!!.init(false, m_bQuXian.toInt(), m_validCeQu)
        choiceTanHua!!.show()
        choiceTanHua!!.setOnChoiceTanHuaCallBack(object : Dlg_ChoiceTanHua.OnChoiceTanHuaCallBack {
            override fun onCallBack(isOk: Boolean, value: String?) {
                // The view's carbonation text is set before makeQD, because caculPara reads the
                // average back through view.getTanHua().
                if (isOk) {
                    Bean_HuiTanTanHuaInfo.getInstance()
                        .paseTanHuaData(HuiTanGJInfo.getInstance().bPaseTanHua4)
                    m_THDataList = Bean_HuiTanTanHuaInfo.getInstance().taHuaDataList
                    view!!.setTanHua(value)
                    makeQD()
                    view!!.setDataListData(m_HTDataList!!, m_THDataList!!)
                }
                // Runs on both confirm and cancel, so the dialog closes either way.
                if (choiceTanHua != null) {
                    choiceTanHua!!.dismiss()
                }
            }
        })
    }

    /**判断页面数据是否发生了变化*/
    public fun isDataChanged(): Boolean {
        // Strings are compared by value and the float with exact equality. The area counts and the
        // readings are not compared.
        if (!m_strProName.equals(HuiTanGJInfo.getInstance().strProjName)) {
            return true;
        }
        if (!m_strGjNO.equals(HuiTanGJInfo.getInstance().strGjNo)) {
            return true;
        }
        if (m_bJiaoDu != HuiTanGJInfo.getInstance().bJiaoDu) {
            return true;
        }
        if (m_bCeMian != HuiTanGJInfo.getInstance().bCeMian) {
            return true;
        }
        if (m_bQuXian != HuiTanGJInfo.getInstance().bQuXian) {
            return true;
        }
        if (m_bBengSong != HuiTanGJInfo.getInstance().bBengSong) {
            return true;
        }
        if (m_fTanHuaAvg != HuiTanGJInfo.getInstance().fTanHuaAvg) {
            return true;
        }
        return false;
    }

    /**保存数据到数据库中*/
    public fun saveDb() {
        // Writes the whole current HuiTanGJInfo record, not only the fields cached by this
        // presenter.
        DaoUtils.getSingleTon().updateHTGjInfo(HuiTanGJInfo.getInstance());
    }

    /**更新点击的数据*/
    public fun changeData(nHTDataListPos: Int, nHTPos: Int) {
        // Out-of-range positions are ignored, so mnHTDataListPos and mnHTPos keep their earlier
        // values.
        if (m_HTDataList != null && nHTDataListPos < m_HTDataList!!.size) {
            if (nHTPos < m_HTDataList!![nHTDataListPos].bArrHuiTan.size) {
                mnHTDataListPos = nHTDataListPos
                mnHTPos = nHTPos

                // Passed to the keyboard dialog as its range strings, together with the
                // INPUT_HUITAN_VALUE type.
                val strRangValue = arrayOf("16", "92")
                var value = m_HTDataList!![nHTDataListPos].bArrHuiTan[nHTPos]
                var extraInfo = value.toString()
                // Zero or negative readings, including the -1 unfilled marker, open the keyboard
                // with an empty field.
                if (value <= 0) {
                    extraInfo = ""
                }
                view!!.showKeyBoard("回弹值", extraInfo, null, Dlg_Comm_Keyboard.INPUT_HUITAN_VALUE, strRangValue, true, true)
            }
        }
    }

    /**保存数据到数据集合*/
    fun setChangeData(value: Byte) {
        // Only positive values are stored, so the keyboard cannot clear a reading back to an empty
        // state.
        if (m_HTDataList != null && mnHTDataListPos < m_HTDataList!!.size) {
            if (m_HTDataList!![mnHTDataListPos].bArrHuiTan != null
                && mnHTPos < m_HTDataList!![mnHTDataListPos].bArrHuiTan.size && value > 0
            ) {
                // Steps run in order: store the reading, recompute that area's average,
                // recalculate all strengths, refresh the list, then persist. Reordering them would
                // save or display stale strengths.
                m_HTDataList!![mnHTDataListPos].bArrHuiTan[mnHTPos] = value
                m_HTDataList!![mnHTDataListPos].fHTAvg =
                    Math_HTCalculate.getInstance().caluHTAvgValue(m_HTDataList!![mnHTDataListPos].bArrHuiTan)
                //计算参数
                caculPara()
                view!!.setDataListData(m_HTDataList!!, m_THDataList!!)
                //保存到数据库
                HuiTanGJInfo.getInstance().bArrHuiTanData =
                    Bean_HuiTanInfo.getInstance().huiTanByteArr
                DaoUtils.getSingleTon().updateHTGjInfo(HuiTanGJInfo.getInstance())
            }
        }
    }
}
