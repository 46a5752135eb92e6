/*
 * Drives the main data-entry screen. It keeps the current component record in the HuiTanGJInfo
 * singleton and mirrors its fields into presenter state. Digit key presses become two-digit
 * readings stored in a 16-slot byte array per zone, where -1 marks an empty slot. After each
 * accepted key, inputData recomputes the TanHua average and, through caculPara, the per-zone and
 * summary strengths, then pushes formatted strings to the Act_Main view. Saving validates the
 * form, copies state back into the singleton, writes it through DaoUtils and stores the test
 * parameters in SharedPreferences under "huiTanTestProPara", which makeNew reads to seed the next
 * component. initData must run before the entry methods, because it creates the reading list and
 * the beep player.
 */
package com.alvara.hchthelper.presenter

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Vibrator
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import com.alvara.hchthelper.R
import com.alvara.hchthelper.act.Act_Main
import com.alvara.hchthelper.bean.Bean_HuiTanInfo
import com.alvara.hchthelper.bean.Bean_HuiTanTanHuaInfo
import com.alvara.hchthelper.bean.Bean_TestProMess
import com.alvara.hchthelper.constant.Const_HTTestPara
import com.alvara.hchthelper.db.DaoUtils
import com.alvara.hchthelper.db.bean.HuiTanGJInfo
import com.alvara.hchthelper.dlg.Dlg_Alert
import com.alvara.hchthelper.dlg.Dlg_ChoiceTanHua
import com.alvara.hchthelper.dlg.Dlg_MangerAlert
import com.alvara.hchthelper.math.Math_HTCalculate
import com.alvara.hchthelper.util.Util_Com
import com.alvara.hchthelper.util.Util_Format
import com.alvara.hchthelper.util.Util_MakeCaculPara
import com.alvara.hchthelper.util.Util_Sp
import com.alvara.hchthelper.util.Util_Str
import com.alvara.hchthelper.util.Util_Toast
import com.alvara.wifi_mg01.base.BasePresenter
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.system.exitProcess

/**
 * Presenter bound to Act_Main through BasePresenter; getView() is dereferenced with !! throughout,
 * so every method assumes the view is attached.
 */
class Pre_Act_Main : BasePresenter<Act_Main>() {

    /**
     * List scroll position handed to setAdtActHuiTanTestData in makeQD; set by scrol and reset to
     * 0 by clearAllData.
     */
    var mnScrolPos: Int = 0

    //工程名称,构件编号
    private var m_strProName: String = ""
    /**
     * Both names are loaded from the singleton by initData and overwritten from the form by
     * getTextInfo before saveDataToDB writes them back.
     */
    private var m_strGjNO: String = ""

    //测试参数
    var m_bJiaoDu: Byte = 0
    /**
     * These bytes, together with m_bJiaoDu above, are used as array indexes into Const_HTTestPara
     * tables by initShowData, so a value outside a table's range throws there.
     */
    var m_bCeMian: Byte = 0
    var m_bQuXian: Byte = 0
    var m_bBengSong: Byte = 0
    /**
     * A negative value means no TanHua average; initShowData shows it as "——".
     */
    private var m_fTanHuaAvg: Float = -1f
    /**
     * Zone count from the record; initData passes it to paseAllTanHuaData, and getTextInfo
     * replaces it with the form value, which must be 1 to 100.
     */
    private var m_bCeQuNum: Byte = 0

    /**
     * Summary strengths copied from the singleton after calcTuiDingQD in caculPara; the formatting
     * there treats -1000 as no value and prints "--".
     */
    private var m_fQDMin: Float = -1f
    private var m_fQDAvg: Float = -1f
    private var m_fQDBiaoCha: Float = -1f
    private var m_fQDTsDing: Float = -1f

    /**
     * Per-zone TanHua entries; caculPara pairs entry i with zone i, so zones past the end of this
     * list get no strength.
     */
    var m_THDataList: List<Bean_HuiTanTanHuaInfo>? = null
    /**
     * inputData edits only the last zone and never starts a new reading while the previous one is
     * a lone digit (1 to 9), so a pending digit can sit only at the last filled slot of the last
     * zone; save relies on this.
     */
    var m_HTDataList: MutableList<Bean_HuiTanInfo>? = null// 每个测区16个回弹数据 总数N测区

    /**
     * Time of the last back press in exit, in milliseconds; 0 until the first press.
     */
    private var firstTime: Long = 0

    /**
     * Held so showTanHuaChoice can refuse to open a second dialog while this one is showing.
     */
    private var choiceTanHua: Dlg_ChoiceTanHua? = null

    /**
     * 数据是否有未保存的修改
     */
    private var isDataChange: Boolean = false

    /**
     * lateinit and created by initBeepSound, so beepSound throws if initData has not run yet.
     */
    private lateinit var mediaPlayer: MediaPlayer// 声音播放器
    /**
     * Left and right volume passed to setVolume, half of full scale.
     */
    private val BEEP_VOLUME = 0.50f

    /**
     * 当声音播放完后进行回调，将播放器重新定位到起点
     */
    private val beepListener = MediaPlayer.OnCompletionListener { mediaPlayer ->
        mediaPlayer.seekTo(0)// 设置当前点播放
    }

    /**
     * 退出
     */
    @Throws(Throwable::class)
    fun exit() {
        // Two back presses within 2000 ms finish the activity and end the process; otherwise the
        // press only shows a toast and records its time for the next comparison.
        if (System.currentTimeMillis() - firstTime < 2000) {
            getView()!!.finish()
            exitProcess(0)
        } else {
            Util_Toast.showToast(getView()!!, "再按一次退出程序")
            firstTime = System.currentTimeMillis()
        }
    }

    /**
     * 弹出下拉选择工程名称列表
     */
    fun showProNameList(et_htTest_proName: EditText) {
        val daoSession = DaoUtils.getSingleTon()
        val listProName = daoSession.getAllProList(false)
        if (listProName != null && listProName.size > 0) {
            // The names are copied into an array because showDownSpinner takes Array<String>.
            val proNameList = Array(listProName.size) { "" }
            for (i in listProName.indices) {
                proNameList[i] = listProName[i]
            }
            // The EditText serves as both the popup anchor and the view that shows the choice, and
            // its current text marks the selected row.
            showDownSpinner(proNameList, et_htTest_proName.text.toString(), et_htTest_proName, et_htTest_proName)
        } else {
            Util_Toast.showToast(getView()!!.act, "暂无工程")
        }
    }

    /**
     * 弹出角度下拉选择列表
     */
    fun showJiaoDu(choiceItem: String, topView: View, showView: TextView) {
        var data: Array<String>

        // Both Guizhou curve indexes use a separate angle table; initShowData makes the same
        // split, so m_bJiaoDu is a row of whichever table matches the curve.
        if (m_bQuXian.toInt() == Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_BENG_SONG || m_bQuXian.toInt() == Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_FEI_BENG) {

            data = Const_HTTestPara.HT_JIAODU_GUIZHOU
        } else {
            data = Const_HTTestPara.HT_JIAODU

        }

        showDownSpinner(data, choiceItem, topView, showView)
    }

    /**
     * 展示弹框下拉选择列表
     *
     * @param data  数据源
     * @param choiceItem 当前选择项
     */
    fun showDownSpinner(data: Array<String>, choiceItem: String, topView: View, showView: TextView) {
        // index stays -1 when choiceItem matches no entry; on duplicates the first match wins.
        var index = -1
        for (i in data.indices) {
            if (data[i] == choiceItem) {
                index = i
                break
            }
        }

        val popView = ListView(getView())
        popView.divider = null
        popView.isVerticalScrollBarEnabled = false
        popView.dividerHeight = 5
        popView.setBackgroundColor(Color.WHITE)

        getView()!!.showDownPopWindow(showView, topView, popView, data, index)
    }

    /**
     * 新建
     */
    fun makeNew() {

        // 测试工程参数配置
        val mess: Bean_TestProMess
        // Config strings shorter than 2 characters are treated as absent ("{}" is the shortest
        // JSON object), and a default Bean_TestProMess is used instead.
        val strConfig = Util_Sp.getSpString("huiTanTestProPara")
        mess = if (strConfig != null && strConfig.length >= 2) {
            Gson().fromJson(strConfig, Bean_TestProMess::class.java)
        } else {
            Bean_TestProMess()
        }

        // A fresh component starts with no unsaved changes, so makeNewOnHand and jumpToHistory
        // will not prompt until a key changes data.
        isDataChange = false

        val strGjNo = mess.strGjNo
        var proName = mess.strProjName

        // An empty saved project name falls back to "PRO0001" for both the duplicate lookup and
        // the new record.
        if (proName.isEmpty()) {
            proName = "PRO0001"
        }

        // 获取当前工程下的所有构件Id
        val daoSession = DaoUtils.getSingleTon()
        val listGJ = daoSession.queryHTGJByProName(proName)
        var gjNo: String?
        if (listGJ != null && listGJ.size > 0) {

            // The saved numbers of this project go into a map only for the membership test in the
            // loop below.
            val mapGJNO = HashMap<String, String>()
            for (info in listGJ) {
                mapGJNO[info.strGjNo] = info.strGjNo
            }

            // The new number is derived from the last saved number in the config, not from the
            // database list.
            gjNo = getCreateGJNo(strGjNo)

            var j = 1
            // Increments again while the candidate already exists, at most 99 more times; e.g.
            // last saved "KZ003" with "KZ004" taken yields "KZ005".
            while (mapGJNO[gjNo] != null && j < 100) {
                ++j
                gjNo = getCreateGJNo(gjNo)
            }

        } else {
            gjNo = getCreateGJNo(strGjNo)
        }

        // A new HuiTanGJInfo with device name "HT225T-0000" is passed to setSelGjInfo before the
        // singleton's fields are set one by one; initShowData later matches "225" in the device
        // name.
        val info = HuiTanGJInfo()
        info.strDeviceName = "HT225T-0000"

        HuiTanGJInfo.getInstance().setSelGjInfo(info)
        HuiTanGJInfo.getInstance().strProjName = proName
        HuiTanGJInfo.getInstance().strGjNo = gjNo
        HuiTanGJInfo.getInstance().bJiaoDu = mess.getbJiaoDu()
        HuiTanGJInfo.getInstance().bCeMian = mess.getbCeMian()
        HuiTanGJInfo.getInstance().bQuXian = mess.getbQuXian()
        HuiTanGJInfo.getInstance().bBengSong = mess.getbBengSong()
        HuiTanGJInfo.getInstance().bCeQuNum = mess.getbCeQuNum()
        // bPaseTanHua4 is set before getTanHuaAvg, which passes this flag to paseAllTanHuaData.
        HuiTanGJInfo.getInstance().bPaseTanHua4 = true
        HuiTanGJInfo.getInstance().bArrTanHuaData = mess.getbArrTanHuaData()

        // 使用上次的工程配置数据，按测区数重新计算碳化深度平均值
        val fTAvg = getTanHuaAvg(mess.getbCeQuNum())

        HuiTanGJInfo.getInstance().fTanHuaAvg = fTAvg
        // No saved readings: initData later passes this null array to paseHuiTanData.
        HuiTanGJInfo.getInstance().bArrHuiTanData = null

        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")// 创建一个SimpleDateFormat格式化对象
        HuiTanGJInfo.getInstance().strTestTime = format.format(Date())

        // 清空数据
        if (m_HTDataList != null) {
            // The null check lets makeNew run before initData has created the list.
            m_HTDataList!!.clear()
        }

        // 界面数据刷新
        getView()!!.showZhiShi()
    }

    /**
     * 根据上一个构件编号生成新的构件编号
     */
    fun getCreateGJNo(gjNo: String?): String? {
        // Increments the numeric suffix of a component number while keeping its width: "KZ009"
        // gives "KZ010". Null or empty input gives "HTJC0001", and input longer than 20 characters
        // is returned unchanged, matching the 20-character limit in getTextInfo. BigInteger holds
        // suffixes too long for Long.
        var gjNO = gjNo

        if (gjNO != null && gjNO != "") {
            if (gjNO.length <= 20) {

                // At exactly 20 characters the result must not grow, so a carry out of the suffix
                // is handled separately below.
                if (gjNO.length == 20) {
                    var index = 0
                    var nNum = BigInteger.ZERO

                    // Walks back from the end while the tail passes Util_Str.isNumeric; index ends
                    // at the first digit of the longest numeric suffix. If the last character
                    // fails, the loop breaks at once and index stays 0.
                    for (i in 19 downTo 0) {
                        val strNum = gjNO.substring(i, 20)
                        if (!Util_Str.isNumeric(strNum)) {
                            break
                        }
                        index = i
                        nNum = BigInteger(strNum)
                    }

                    // index 0 means either no numeric suffix or an all-numeric number; in both
                    // cases a 20-character number is returned unchanged.
                    if (index == 0) {
                        return gjNO
                    }

                    val nNumPlus = nNum + BigInteger.ONE
                    val strGjNoHead = gjNO.substring(0, index)
                    // 编号数字溢出
                    if (nNumPlus.toString().length > 20 - index) {
                        // e.g. head "A" and a suffix of nineteen 9s: the sum gains a digit, so its
                        // leading 1 is dropped, leaving nineteen 0s, and "1" is appended.
                        return strGjNoHead + nNumPlus.toString().substring(1) + "1"
                    }

                    // Otherwise the sum is left-padded with zeros to the suffix width, e.g. a
                    // suffix of "0099" becomes "0100".
                    gjNO = strGjNoHead + nNumPlus.toString().padStart(20 - index, '0')

                } else {
                    val gjNoLen = gjNO.length
                    var index = 0
                    var gjNum = BigInteger.ZERO

                    for (i in gjNoLen - 1 downTo 0) {
                        val strNum = gjNO.substring(i, gjNoLen)
                        if (!Util_Str.isNumeric(strNum)) {
                            break
                        }
                        index = i
                        gjNum = BigInteger(strNum)
                    }

                    // Shorter numbers with no numeric suffix, or made only of digits, get "1"
                    // appended: "KZ" gives "KZ1" and "123" gives "1231".
                    if (index == 0) {
                        return gjNO + "1"
                    }

                    val gjNoHead = gjNO.substring(0, index)
                    val gjNoNuberLen = gjNoLen - index

                    var gjNumStr = (gjNum + BigInteger.ONE).toString()
                    // Pads to the old suffix width; a carry widens the number instead, e.g. "A99"
                    // gives "A100".
                    while (gjNumStr.length < gjNoNuberLen) {
                        gjNumStr = "0$gjNumStr"
                    }

                    gjNO = gjNoHead + gjNumStr

                }

                return gjNO
            }

            return gjNO

        } else {
            gjNO = "HTJC" + "0001"
        }

        return gjNO
    }

    /**
     * 按测区数解析碳化深度数据并计算平均值
     */
    fun getTanHuaAvg(ceQu: Byte): Float {
        // Parses the TanHua data held by the Bean_HuiTanTanHuaInfo singleton for ceQu zones, keeps
        // the resulting list in m_THDataList as a side effect, and returns calcGJTanHuaAvg of that
        // list.
        Bean_HuiTanTanHuaInfo.getInstance().paseAllTanHuaData(HuiTanGJInfo.getInstance().getBPaseTanHua4(), ceQu)
        this.m_THDataList = Bean_HuiTanTanHuaInfo.getInstance().taHuaDataList
        return Math_HTCalculate.getInstance().calcGJTanHuaAvg(this.m_THDataList)
    }

    /**
     * 从缓存中读取选中构件信息
     */
    fun initData() {
        // Must run after makeNew or any other code that fills the HuiTanGJInfo singleton, and
        // before inputData, makeQD, save or clearAllData, which dereference m_HTDataList.
        m_strProName = HuiTanGJInfo.getInstance().strProjName
        m_strGjNO = HuiTanGJInfo.getInstance().strGjNo
        m_bJiaoDu = HuiTanGJInfo.getInstance().bJiaoDu
        m_bCeMian = HuiTanGJInfo.getInstance().bCeMian
        m_bQuXian = HuiTanGJInfo.getInstance().bQuXian
        m_bBengSong = HuiTanGJInfo.getInstance().bBengSong
        m_fTanHuaAvg = HuiTanGJInfo.getInstance().fTanHuaAvg
        m_bCeQuNum = HuiTanGJInfo.getInstance().bCeQuNum

        // 添加碳化深度数据,根据配置文件重新生成碳化的list
        Bean_HuiTanTanHuaInfo.getInstance().paseAllTanHuaData(HuiTanGJInfo.getInstance().getBPaseTanHua4(), m_bCeQuNum)
        this.m_THDataList = Bean_HuiTanTanHuaInfo.getInstance().taHuaDataList

        // m_HTDataList is taken from the Bean_HuiTanInfo singleton; saveDataToDB stores that
        // singleton's huiTanByteArr.
        Bean_HuiTanInfo.getInstance().paseHuiTanData(HuiTanGJInfo.getInstance().bArrHuiTanData)
        this.m_HTDataList = Bean_HuiTanInfo.getInstance().htDataList

        // The beep player is rebuilt on every call, and initBeepSound releases the previous one.
        initBeepSound()
    }

    /**
     * 角度 测面 曲线 泵送状态 界面显示
     */
    fun initShowData() {
        val jiaoDu: String
        val quXian: String
        // Guizhou curves index HT_JIAODU_GUIZHOU and all others index HT_JIAODU, the same split as
        // showJiaoDu.
        if (m_bQuXian.toInt() != Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_BENG_SONG && m_bQuXian.toInt() != Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_FEI_BENG) {
            jiaoDu = Const_HTTestPara.HT_JIAODU[m_bJiaoDu.toInt()]
        } else {
            jiaoDu = Const_HTTestPara.HT_JIAODU_GUIZHOU[m_bJiaoDu.toInt()]
        }
        val strCeMian = Const_HTTestPara.HT_CEMIAN[m_bCeMian.toInt()]

        // The curve table depends on the device name: "450" and "550" have their own tables, while
        // "225" and any other name use HT_GY_QUXIAN. "450" is tested first, so a name containing
        // both matches it.
        if (HuiTanGJInfo.getInstance().strDeviceName.contains("450")) {
            quXian = Const_HTTestPara.HT_GY_QUXIAN_450[m_bQuXian.toInt()]

        } else if (HuiTanGJInfo.getInstance().strDeviceName.contains("550")) {
            quXian = Const_HTTestPara.HT_GY_QUXIAN_550[m_bQuXian.toInt()]

        } else if (HuiTanGJInfo.getInstance().strDeviceName.contains("225")) {
            quXian = Const_HTTestPara.HT_GY_QUXIAN[m_bQuXian.toInt()]

        } else {
            quXian = Const_HTTestPara.HT_GY_QUXIAN[m_bQuXian.toInt()]
        }

        val strBengSong = Const_HTTestPara.HT_BENSONG_TYPE[m_bBengSong.toInt()]
        // A negative average, such as the initial -1, is shown as a dash instead of a number.
        val tanHua = if (m_fTanHuaAvg < 0) "——" else m_fTanHuaAvg.toString()
        val strCeQu = m_bCeQuNum.toString()

        getView()!!.showParaData(m_strProName, m_strGjNO, jiaoDu, strCeMian, quXian, strBengSong, tanHua, strCeQu)
    }

    /**
     * 录入数据
     */
    fun inputData(num: Int) {

        // The zone-count field is checked on every key press, before any data changes.
        val strNum = getView()!!.getCeQuNum()
        if (Util_Str.isEmpty(strNum)) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act, "测区不能为空")
            return
        }
        // The Int check comes first because toByte wraps large values: 300 becomes 44 and would
        // pass the byte checks below.
        if (Integer.parseInt(strNum) > 100) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act, "测区数不能>100")
            return
        }

        val nCeQui = getView()!!.getCeQuNum().toByte()
        if (nCeQui <= 0) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act, "测区数不能≤0")
            return
        }

        if (nCeQui > 100) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act, "测区数不能>100")
            return
        }

        // num is a digit from 0 to 9 and -10 means backspace; any other negative value changes
        // nothing but still refreshes the display below.
        if (num < 0) {
            // 执行退格操作
            if (num == -10) {
                // Backspace removes the whole last reading, not one digit: [35, 47, -1, ...]
                // becomes [35, -1, ...], and a lone pending digit is cleared the same way.
                if (m_HTDataList!!.size == 0) {
                    return
                }

                val bBackHuiTanData = m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan
                // 当前测区最后一个已录入数据的下标
                val index = getHuiTanDataIndex(bBackHuiTanData) - 1

                // 把当前测区的最后一个数字删除
                m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan[index] = (-1).toByte()
                // 重新计算当前测区的回弹平均值
                m_HTDataList!![m_HTDataList!!.size - 1].fHTAvg = Math_HTCalculate.getInstance()
                        .caluHTAvgValue(m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan)

                isDataChange = true

                // Clearing slot 0 leaves the zone empty, so it is dropped and the previous zone
                // becomes the one edited next.
                if (index == 0) {
                    // 测区已无数据，删除最后一个测区
                    if (m_HTDataList!!.size > 0) {
                        m_HTDataList!!.removeAt(m_HTDataList!!.size - 1)
                        isDataChange = true
                    }
                }

            }

        } else {
            // 没有测区时先新增一个测区
            if (m_HTDataList!!.size == 0) {
                m_HTDataList!!.add(Bean_HuiTanInfo())
            }

            // 取出当前测区的回弹数据
            val bHuiTanData = m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan

            // 获取数据录入的位置索引
            val index = getHuiTanDataIndex(bHuiTanData)

            // 数据回弹先要判断前一个回弹数据的取值范围
            if (index < 16) {
                // indexLastNum is -1 at the start of a zone, so lastNum stays -1 and the key
                // starts a new reading.
                val indexLastNum = index - 1
                var lastNum = -1
                if (indexLastNum >= 0) {
                    lastNum = m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan[indexLastNum].toInt()
                }

                // A value of 1 to 9 in the previous slot is a first digit waiting for its second;
                // completed readings are always at least 10.
                if (1 <= lastNum && 9 >= lastNum) {
                    // 前一个数据只有一位，与本次输入合成两位数
                    if (lastNum == 9 && num > 2) {
                        // A first digit of 9 accepts only 0, 1 or 2 as the second digit, which
                        // caps readings at 92; 9 followed by 3 is refused.
                        Util_Toast.showToast(getView()!!.act, getView()!!.getString(R.string.dataInPutRange))
                        return
                    }

                    isDataChange = true
                    // e.g. previous slot 4 and key 7 store 47; the zone average is recomputed only
                    // when a reading is completed, not when a lone digit is stored.
                    m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan[indexLastNum] = (lastNum * 10 + num).toByte()
                    m_HTDataList!![m_HTDataList!!.size - 1].fHTAvg = Math_HTCalculate.getInstance()
                            .caluHTAvgValue(m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan)

                    // Vibration and beep confirm only a completed two-digit reading, not a first
                    // digit.
                    zhenDong()
                    beepSound()

                } else {
                    // 开始录入一个新的回弹数据
                    if (num == 0) {
                        // A zone added above for this key alone is taken back, so no empty zone stays.
                        if (index == 0) m_HTDataList!!.removeAt(m_HTDataList!!.size - 1)
                        // A reading cannot start with 0, so every completed reading lies between
                        // 10 and 92.
                        Util_Toast.showToast(getView()!!.act, getView()!!.getString(R.string.dataInPutRange))
                        return
                    }

                    isDataChange = true
                    // indexLastNum + 1 equals index, the first empty slot; the lone digit waits
                    // there for its second digit.
                    m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan[indexLastNum + 1] = num.toByte()
                }

            } else {
                // 此时，index为16，表示该测区16个位置都已录入
                val lastNum = m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan[15].toInt()

                // All 16 slots are full; slot 15 decides whether this key completes its reading or
                // opens the next zone.
                if (lastNum < 1 || lastNum > 9) {
                    // No zone is added beyond the count in the zone-count field.
                    if (m_HTDataList!!.size >= getView()!!.getCeQuNum().toInt()) {
                        Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act, getView()!!.getString(R.string.maxCeQu))
                        return
                    }

                    // 新建一个测区并录入第一个数据
                    if (num == 0) {
                        // As within a zone, a new zone cannot start with 0; no zone has been added
                        // yet at this point, so nothing needs to be taken back.
                        Util_Toast.showToast(getView()!!.act, getView()!!.getString(R.string.dataInPutRange))
                        return
                    }

                    isDataChange = true
                    // The new zone gets the digit in slot 0. Zones are appended in order, so zone
                    // i meets TanHua entry i in caculPara.
                    m_HTDataList!!.add(Bean_HuiTanInfo())
                    m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan[0] = num.toByte()

                } else {

                    // Same completion rule as above, applied to slot 15, the only slot that can
                    // still hold a lone digit when index is 16.
                    if (lastNum == 9 && num > 2) {
                        Util_Toast.showToast(getView()!!.act, getView()!!.getString(R.string.dataInPutRange))
                        return
                    }

                    isDataChange = true
                    m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan[15] = (lastNum * 10 + num).toByte()
                    m_HTDataList!![m_HTDataList!!.size - 1].fHTAvg = Math_HTCalculate.getInstance()
                            .caluHTAvgValue(m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan)

                    zhenDong()
                    beepSound()
                }
            }
        }

        // 碳化深度平均值变化
        changeTanHuaAvg()

        // 更新界面:显示列表 指示值
        makeQD()

        // Paths that return early above skip this refresh; all others recompute and redraw,
        // including keys that changed nothing.
        getView()!!.showZhiShi()
    }

    /**
     * 碳化深度平均值变化
     */
    private fun changeTanHuaAvg() {

        val ceQuNum: Byte
        // The TanHua average uses the number of zones entered so far; with no zones it falls back
        // to the zone-count text, which must parse as an Int.
        if (m_HTDataList != null && m_HTDataList!!.size > 0) {
            ceQuNum = m_HTDataList!!.size.toByte()
        } else {
            val et_htTest_ceQuNum = getView()!!.findViewById<TextView>(R.id.tv_htTest_CeQuNum)
            ceQuNum = et_htTest_ceQuNum.text.toString().toInt().toByte()
        }

        // The result goes into the singleton and the view; caculPara and getTextInfo later take
        // the average from the view through getTanHua, not from the singleton.
        val fTanHuaAvg = Util_Com.getAutoTanHuaValue(ceQuNum, m_THDataList!!)
        HuiTanGJInfo.getInstance().fTanHuaAvg = fTanHuaAvg

        if (fTanHuaAvg < 0) {
            getView()!!.setTanHua("——")
        } else {
            getView()!!.setTanHua(fTanHuaAvg.toString())
        }
    }

    /**
     * 震动
     */
    private fun zhenDong() {
        // A 100 ms vibration; the app needs the VIBRATE permission for it.
        val vibrator = getView()!!.act!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(100)
    }

    private fun initBeepSound() {

        // Volume keys on this activity then adjust the music stream that the beep plays on.
        getView()!!.act!!.volumeControlStream = AudioManager.STREAM_MUSIC
        // Releases the player from an earlier initData call so repeated calls do not keep old
        // players.
        if (this::mediaPlayer.isInitialized) mediaPlayer.release()
        mediaPlayer = MediaPlayer()
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mediaPlayer.setOnCompletionListener(beepListener)

        // The raw resource is opened as a file descriptor; setDataSource takes its offset and
        // length, and only then is the descriptor closed.
        val descriptor = getView()!!.resources.openRawResourceFd(R.raw.beep)
        mediaPlayer.setDataSource(descriptor.fileDescriptor,
                descriptor.startOffset,
                descriptor.length)
        descriptor.close()
        mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME)

        // Prepared synchronously so that beepSound can call start immediately.
        mediaPlayer.prepare()

    }

    /**
     * Plays from the current position; beepListener rewinds to 0 after each playback, so every
     * call starts from the beginning.
     */
    private fun beepSound() {
        if (mediaPlayer != null) {
            mediaPlayer.start()
        }
    }

    /**
     * Recomputes strengths, then refreshes the list; the adapter gets data and the scroll position
     * only when at least one zone exists.
     */
    fun makeQD() {
        caculPara()

        getView()!!.setHListVisible(m_HTDataList!!)

        if (m_HTDataList != null && m_HTDataList!!.size > 0) {
            getView()!!.setAdtActHuiTanTestData(m_HTDataList!!, mnScrolPos)
            getView()!!.setHTViewData(m_HTDataList!!)

        } else {
            getView()!!.setHTViewData(m_HTDataList!!)
        }
    }

    /**
     * 数据计算
     */
    private fun caculPara() {

        if (m_HTDataList != null && m_HTDataList!!.size > 0) {
            // 取出最后一个测区的回弹数据
            val lastHuiTanData = m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan
            // 获取数据录入的位置索引
            val index = getHuiTanDataIndex(lastHuiTanData)

            if (index > 0) {
                // 取出前一个回弹数据
                val lastNum = m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan[index - 1].toInt()
                // The last reading is a lone first digit, so the whole recompute is skipped and
                // the previous strings stay on screen until the reading is completed.
                if (lastNum < 10) {
                    // 最后一个回弹值只录入了一位，暂不计算
                    return
                }
            }

            // 碳化深度平均值
            val otherParaKey = getView()!!.getTanHua()

            // checkExistTHCacul decides whether the curve uses TanHua; if it does not, every zone
            // gets getfQD with 0 in the else branch.
            if (Util_MakeCaculPara.checkExistTHCacul(m_bQuXian)) {
                // 检查碳化深度极差及有效个数
                val isAllEqual = Math_HTCalculate.getInstance().checkTanHuaJiChaAndValidCount(m_THDataList!!, m_bQuXian)

                for (i in m_HTDataList!!.indices) {

                    if (i < m_THDataList!!.size) {
                        // When checkTanHuaJiChaAndValidCount returns true, every zone uses the
                        // single average taken from the view; otherwise zone i uses TanHua entry
                        // i.
                        if (isAllEqual) {
                            m_HTDataList!![i].fCeQuQiangDu = Math_HTCalculate.getInstance()
                                    .getfQD(m_HTDataList!![i].fHTAvg, otherParaKey)
                        } else {
                            m_HTDataList!![i].fCeQuQiangDu = Math_HTCalculate.getInstance()
                                    .getfQD(m_HTDataList!![i].fHTAvg, m_THDataList!![i].fTanHuaAvg)
                        }
                    } else {
                        // Zones without a TanHua entry get -1000, the no-value marker, so their
                        // string becomes "-- "; the Bean_HuiTanTanHuaInfo singleton's average is
                        // also set to -1.
                        Bean_HuiTanTanHuaInfo.getInstance().fTanHuaAvg = -1f
                        m_HTDataList!![i].fCeQuQiangDu = -1000f
                    }

                    val strQD: String
                    val qiangDu = m_HTDataList!![i].fCeQuQiangDu
                    // Values of 1000 or more also count as no value. In range, getTuiDingQDJiZhi
                    // gives the bounds: below element 0 prints "<" and that bound, above element 1
                    // prints ">" and that bound, and the two LIAO_NING curves use df2 where the
                    // others use df1.
                    if (qiangDu != -1000f && qiangDu < 1000) {
                        if (qiangDu < Math_HTCalculate.getInstance().getTuiDingQDJiZhi(m_bQuXian)[0]) {
                            strQD = "<" + Math_HTCalculate.getInstance().getTuiDingQDJiZhi(m_bQuXian)[0] + " "
                        } else if (qiangDu > Math_HTCalculate.getInstance().getTuiDingQDJiZhi(m_bQuXian)[1]) {
                            strQD = ">" + Math_HTCalculate.getInstance().getTuiDingQDJiZhi(m_bQuXian)[1] + " "
                        } else {
                            strQD = if (m_bQuXian.toInt() != Const_HTTestPara.HT_QUXIAN_LIAO_NING_CHANG_LUAN && m_bQuXian.toInt() != Const_HTTestPara.HT_QUXIAN_LIAO_NING_CHANG_SUI) {
                                Util_Format.df1.format(qiangDu)
                            } else {
                                Util_Format.df2.format(qiangDu)
                            }
                        }
                    } else {
                        strQD = "-- "
                    }

                    m_HTDataList!![i].ceQuQiangDuS = strQD
                }

            } else {

                // Same formatting as the branch above; the code is duplicated, so a change to one
                // branch must be repeated in the other.
                for (i in m_HTDataList!!.indices) {
                    m_HTDataList!![i].fCeQuQiangDu = Math_HTCalculate.getInstance()
                            .getfQD(m_HTDataList!![i].fHTAvg, 0f)

                    val strQD: String
                    val qiangDu = m_HTDataList!![i].fCeQuQiangDu
                    if (qiangDu != -1000f && qiangDu < 1000) {
                        if (qiangDu < Math_HTCalculate.getInstance().getTuiDingQDJiZhi(m_bQuXian)[0]) {
                            strQD = "<" + Math_HTCalculate.getInstance().getTuiDingQDJiZhi(m_bQuXian)[0] + " "
                        } else if (qiangDu > Math_HTCalculate.getInstance().getTuiDingQDJiZhi(m_bQuXian)[1]) {
                            strQD = ">" + Math_HTCalculate.getInstance().getTuiDingQDJiZhi(m_bQuXian)[1] + " "
                        } else {
                            strQD = if (m_bQuXian.toInt() != Const_HTTestPara.HT_QUXIAN_LIAO_NING_CHANG_LUAN && m_bQuXian.toInt() != Const_HTTestPara.HT_QUXIAN_LIAO_NING_CHANG_SUI) {
                                Util_Format.df1.format(qiangDu)
                            } else {
                                Util_Format.df2.format(qiangDu)
                            }
                        }
                    } else {
                        strQD = "-- "
                    }

                    m_HTDataList!![i].ceQuQiangDuS = strQD
                }
            }

            if (m_HTDataList != null && m_HTDataList!!.size > 0) {
                // calcTuiDingQD leaves its results in the HuiTanGJInfo singleton, and the four
                // summary fields are read back from there.
                Math_HTCalculate.getInstance().calcTuiDingQD(m_HTDataList, m_bQuXian)
                m_fQDMin = HuiTanGJInfo.getInstance().fqdMin
                m_fQDAvg = HuiTanGJInfo.getInstance().fqdPingJun
                m_fQDBiaoCha = HuiTanGJInfo.getInstance().fqdBiaoCha
                m_fQDTsDing = HuiTanGJInfo.getInstance().fqdTsDing
            }

            var strQDMin = ""
            var strQDAvg: String
            var strQDBiaoCha: String
            var strQDTsDing = ""

            // Minimum and TsDing are clamped to the curve bounds like zone strengths, the average
            // uses df1 and BiaoCha uses df2. The bounds here come from the singleton's bQuXian,
            // not m_bQuXian; the two match after initData or getTextInfo.
            if (m_fQDMin != -1000f) {
                if (m_fQDMin < Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[0]) {
                    strQDMin = "<" + Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[0]
                } else if (m_fQDMin > Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[1]) {
                    strQDMin = ">" + Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[1]
                } else {
                    strQDMin = Util_Format.df1.format(m_fQDMin)
                }
            } else {
                strQDMin = "--"
            }

            strQDAvg = if (m_fQDAvg != -1000f) {
                Util_Format.df1.format(m_fQDAvg)
            } else {
                "--"
            }

            strQDBiaoCha = if (m_fQDBiaoCha != -1000f) {
                Util_Format.df2.format(m_fQDBiaoCha)
            } else {
                "--"
            }

            if (m_fQDTsDing != -1000f) {
                if (m_fQDTsDing < Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[0]) {
                    strQDTsDing = "<" + Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[0]
                } else if (m_fQDTsDing > Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[1]) {
                    strQDTsDing = ">" + Math_HTCalculate.getInstance().getTuiDingQDJiZhi(HuiTanGJInfo.getInstance().bQuXian)[1]
                } else {
                    strQDTsDing = Util_Format.df1.format(m_fQDTsDing)
                }
            } else {
                strQDTsDing = "--"
            }

            getView()!!.showMakeParaData(strQDMin, strQDAvg, strQDBiaoCha, strQDTsDing)

        } else {
            // With no zones all four summary values show "--".
            getView()!!.showMakeParaData("--", "--", "--", "--")
        }
    }

    /**
     * 弹出碳化深度测量设置
     */
    fun showTanHuaChoice(context: Context) {
        // Only one dialog at a time; another tap while it shows does nothing.
        if (choiceTanHua != null && choiceTanHua!!.isShowing) {
            return
        }

        val strCeQui = getView()!!.getCeQuNum()
        // An empty field counts as 0 and is refused with the ≤0 message.
        val ceQuS = if (Util_Str.isEmpty(strCeQui)) 0 else strCeQui.toInt()

        if (ceQuS <= 0) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act, "测区数不能≤0")
            return
        }

        if (ceQuS > 100) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act, "测区数不能>100")
            return
        }

        choiceTanHua = Dlg_ChoiceTanHua(context)
        // The count is already within 1 to 100 here, so toByte keeps it exact.
        choiceTanHua!!.init(true, m_bQuXian.toInt(), ceQuS.toByte())
        choiceTanHua!!.show()
        // The callback is attached after show. On confirm, the TanHua list is parsed again for the
        // zone count read when the dialog opened, then the average and strengths are recomputed.
        choiceTanHua!!.setOnChoiceTanHuaCallBack(object : Dlg_ChoiceTanHua.OnChoiceTanHuaCallBack {
            override fun onCallBack(isTrue: Boolean, value: String?) {
                if (isTrue) {
                    Bean_HuiTanTanHuaInfo.getInstance().paseAllTanHuaData(HuiTanGJInfo.getInstance().getBPaseTanHua4(), ceQuS.toByte())
                    m_THDataList = Bean_HuiTanTanHuaInfo.getInstance().taHuaDataList

                    changeTanHuaAvg()
                    makeQD()
                }

                // The dialog is dismissed on both confirm and cancel.
                if (choiceTanHua != null) {
                    choiceTanHua!!.dismiss()
                }
            }
        })
    }

    /**
     * 取出回弹数据数组中第一个[回弹数据为-1]时的下标
     */
    private fun getHuiTanDataIndex(data: ByteArray): Int {
        // Returns the first slot holding a negative value, meaning the first empty one, or 16 when
        // none is empty; bytes are signed, but readings up to 92 stay positive.
        for (i in data.indices) {
            if (data[i] < 0) {
                return i
            }
        }
        return 16
    }

    /**
     * 保存
     */
    fun save(): Boolean {
        // Returns true only when changed data was validated and written. An unchanged record still
        // shows the success toast but returns false; makeNewOnHand and jumpToHistory only offer
        // save when isDataChange is set.
        if (!isHaveData()) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act, getView()!!.getString(R.string.noData))
            return false
        }

        // 点击保存 检查最后一个测区是否有只录入一位的回弹值,如果有那么需要提示重新输入
        val bHuiTanData = m_HTDataList!![m_HTDataList!!.size - 1].bArrHuiTan
        // Only the last zone is checked, since inputData can leave a lone digit only there; e.g. a
        // last zone ending [..., 52, 6, -1] is refused.
        for (b in bHuiTanData) {
            if (b >= 1 && b <= 9) {

                Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act, getView()!!.getString(R.string.dataInPutRange))
                return false
            }
        }

        // isDataChange is cleared only after a successful write, so a failed validation keeps the
        // unsaved-data prompt.
        if (isDataChange) {
            // 获取值
            if (!getTextInfo()) {
                return false
            }

            saveDataToDB()

            isDataChange = false

            Util_Toast.showToast(getView()!!.act, "保存成功")

            return true
        } else {
            Util_Toast.showToast(getView()!!.act, "保存成功")
            return false
        }
    }

    /**
     * Reads the form into the presenter fields and validates them, showing a dialog and returning
     * false at the first failing check; fields read before that check are already overwritten.
     */
    fun getTextInfo(): Boolean {
        // 工程名
        m_strProName = getView()!!.getProName()
        if (Util_Str.isEmpty(m_strProName)) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act, "工程名称不能为空")
            return false
        }

        // A name containing any of these nine characters is refused.
        val charArr = arrayOf("\\", "/", ":", "*", "?", "\"", "<", ">", "|")
        for (s in charArr) {
            if (m_strProName.contains(s)) {
                Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act,
                        "工程名不能包含下列任何字符：\n \\ / : * ? \" < > | '")
                return false
            }
        }

        // Length is measured in GBK bytes, where a Chinese character takes 2, so at most 25
        // Chinese characters or 50 ASCII characters fit.
        val proNameBytes = m_strProName.toByteArray(charset("GBK")).size
        if (proNameBytes > 50) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act, "工程名过长，请重新输入")
            return false
        }

        // 构件号
        m_strGjNO = getView()!!.getGjNo()
        if (Util_Str.isEmpty(m_strGjNO)) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act, "构件编号不能为空")
            return false
        }

        // 20 characters matches the width that getCreateGJNo keeps.
        if (m_strGjNO.length > 20) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act, "构件编号过长，请重新输入")
            return false
        }

        // Test parameters are copied from the singleton, not read from the form, so any change to
        // them must reach the singleton before saving.
        m_bJiaoDu = HuiTanGJInfo.getInstance().bJiaoDu
        m_bCeMian = HuiTanGJInfo.getInstance().bCeMian
        m_bQuXian = HuiTanGJInfo.getInstance().bQuXian
        m_bBengSong = HuiTanGJInfo.getInstance().bBengSong

        // 碳化深度平均值
        m_fTanHuaAvg = getView()!!.getTanHua()

        // 测区数
        val strCeQut = getView()!!.getCeQuNum()
        if (Util_Str.isEmpty(strCeQut)) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act, "测区不能为空")
            return false
        }

        // The byte conversion below comes after the 1 to 100 check, which keeps the value exact.
        val nCeQuNum = strCeQut.toInt()

        if (nCeQuNum <= 0 || nCeQuNum > 100) {
            Dlg_MangerAlert.getSelf().showSigleBtDlg(getView()!!.act, "测区数取值范围[1,100]，请重新输入测区数")
            return false
        }
        m_bCeQuNum = nCeQuNum.toByte()

        return true
    }

    /**
     * Writes presenter state into the singleton and then persists it; getTextInfo must run first,
     * because it fills the fields copied here.
     */
    fun saveDataToDB() {
        // 更新缓存中的当前构件数据
        HuiTanGJInfo.getInstance().strProjName = m_strProName
        HuiTanGJInfo.getInstance().strGjNo = m_strGjNO
        HuiTanGJInfo.getInstance().bJiaoDu = m_bJiaoDu
        HuiTanGJInfo.getInstance().bCeMian = m_bCeMian
        HuiTanGJInfo.getInstance().bQuXian = m_bQuXian
        HuiTanGJInfo.getInstance().bBengSong = m_bBengSong
        HuiTanGJInfo.getInstance().fTanHuaAvg = m_fTanHuaAvg
        HuiTanGJInfo.getInstance().bCeQuNum = m_bCeQuNum

        // 当前的数据
        val huiTanData = Bean_HuiTanInfo.getInstance().huiTanByteArr
        // The readings are serialized by the Bean_HuiTanInfo singleton rather than taken from
        // m_HTDataList directly.
        HuiTanGJInfo.getInstance().bArrHuiTanData = huiTanData

        HuiTanGJInfo.getInstance().fqdMin = m_fQDMin
        HuiTanGJInfo.getInstance().fqdPingJun = m_fQDAvg
        HuiTanGJInfo.getInstance().fqdBiaoCha = m_fQDBiaoCha
        HuiTanGJInfo.getInstance().fqdTsDing = m_fQDTsDing

        // 同步状态
        HuiTanGJInfo.getInstance().nUpLoadStatu = 1

        // The TanHua array is regenerated with the true flag, and bPaseTanHua4 is set to true, the
        // same value makeNew sets.
        HuiTanGJInfo.getInstance().bArrTanHuaData = Bean_HuiTanTanHuaInfo.getInstance().getAllTanHuaByteArr(true)
        HuiTanGJInfo.getInstance().setBPaseTanHua4(true)

        if (this.m_HTDataList != null) {
            // bValidCeQu records the zones actually entered, which may be fewer than bCeQuNum.
            HuiTanGJInfo.getInstance().bValidCeQu = m_HTDataList!!.size.toByte()
        }

        // 保存或修改到数据库当中
        val daoSession = DaoUtils.getSingleTon()
        // A positive count from queryHTSameGJId leads to an update; otherwise the record is
        // inserted and the returned id is kept in lGjId.
        val count = daoSession.queryHTSameGJId(HuiTanGJInfo.getInstance())
        if (count > 0) {
            // 构件已经存在，需要修改
            daoSession.updateHTGjInfo(HuiTanGJInfo.getInstance())
        } else {
            // 插入一条构件记录
            val uniqueId = daoSession.InsertHTGjInfo(HuiTanGJInfo.getInstance())
            HuiTanGJInfo.getInstance().lGjId = uniqueId
        }

        // 保存后修改本地SharedPreferences
        val mess: Bean_TestProMess
        // The saved parameters, project name and component number become the starting point for
        // makeNew's next component number.
        val strConfig = Util_Sp.getSpString("huiTanTestProPara")
        mess = if (strConfig != null && strConfig.length >= 2) {
            Gson().fromJson(strConfig, Bean_TestProMess::class.java)
        } else {
            Bean_TestProMess()
        }

        mess.strProjName = m_strProName
        mess.strGjNo = m_strGjNO
        mess.setbJiaoDu(m_bJiaoDu)
        mess.setbCeMian(m_bCeMian)
        mess.setbQuXian(m_bQuXian)
        mess.setbBengSong(m_bBengSong)
        mess.setbCeQuNum(m_bCeQuNum)
        mess.setbArrTanHuaData(HuiTanGJInfo.getInstance().bArrTanHuaData)
        Util_Sp.putStringToSp("huiTanTestProPara", Gson().toJson(mess))
    }

    /**
     * 重新开始新建初始数据
     */
    fun makeNewOnHand() {
        // Prompts only when there are unsaved entries. The save button continues only if save
        // returns true, while the other button discards the entries and continues.
        if (isDataChange && isHaveData()) {

            Dlg_MangerAlert.getSelf().showDoubleBtDlg(getView()!!.act,
                    getView()!!.getString(R.string.dataNoSave),
                    getView()!!.getString(R.string.save),
                    object : Dlg_Alert.OnCloseListener {
                        override fun onClick(dialog: Dialog, isPositive: Boolean) {
                            if (isPositive) {
                                if (save()) {
                                    makeNewAction()
                                }

                            } else {
                                makeNewAction()
                            }

                            // The dialog is dismissed in every case, including when save fails and
                            // shows its own alert.
                            Dlg_MangerAlert.getSelf().dissDoubleBtDlg()
                        }
                    })

        } else {
            makeNewAction()
        }
    }

    /**
     * 新建
     */
    private fun makeNewAction() {
        // Order matters: clearAllData needs the old list, makeNew writes the singleton, and
        // initData reads it back into fields and lists before the display and strengths can be
        // refreshed.
        clearAllData()
        makeNew()
        initData()
        initShowData()

        caculPara()

        getView()!!.setHListVisible(m_HTDataList!!)
        getView()!!.setHTViewData(m_HTDataList!!)
    }

    /**
     * 清空所有数据
     */
    fun clearAllData() {
        // The list must already exist, so initData must have run; the "isXuCe" SharedPreferences
        // flag is set back to false.
        m_HTDataList!!.clear()
        mnScrolPos = 0
        // 清除续测标记
        if (Util_Sp.getSpBoolean("isXuCe", false)) {
            Util_Sp.putBooleanToSp("isXuCe", false)
        }
    }

    /**
     * 跳去历史界面
     */
    fun jumpToHistory() {
        // Same prompt flow as makeNewOnHand, ending in toHistoryAction instead.
        if (isDataChange && isHaveData()) {

            Dlg_MangerAlert.getSelf().showDoubleBtDlg(getView()!!.act,
                    getView()!!.getString(R.string.dataNoSave),
                    getView()!!.getString(R.string.save),
                    object : Dlg_Alert.OnCloseListener {
                        override fun onClick(dialog: Dialog, isPositive: Boolean) {
                            if (isPositive) {
                                if (save()) {
                                    getView()!!.toHistoryAction()
                                }
                            } else {
                                getView()!!.toHistoryAction()
                            }

                            Dlg_MangerAlert.getSelf().dissDoubleBtDlg()
                        }
                    })

        } else {
            getView()!!.toHistoryAction()
        }
    }

    /**
     * Stores the list position for the next makeQD; nothing is redrawn here.
     */
    fun scrol(scrolPos: Int) {
        this.mnScrolPos = scrolPos

    }

    /**
     * 是否有录入数据
     */
    private fun isHaveData(): Boolean {

        // A null or empty list has no data, and a single zone with an empty slot 0 also counts as
        // none; a zone holding only a lone first digit does count as data.
        if (m_HTDataList != null) {
            if (m_HTDataList!!.size == 0) {
                return false

            } else if (m_HTDataList!!.size == 1) {
                // 也可能没有数据
                if (m_HTDataList!![0].bArrHuiTan[0] < 0) {
                    return false
                }

            }

            return true
        }
        return false
    }
}
