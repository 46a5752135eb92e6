/*
 * Lets the user edit a table of TanHua readings, with one row per point, three or four value
 * columns per row and a per-row average, and then reports an overall average back. startAction
 * loads the rows from the Bean_HuiTanTanHuaInfo singleton, trims or pads them to m_bCeQuNum, and
 * binds them to Adt_Act_HuiTan_TanHua. The value buttons, the ±0.25 buttons and the copy-down
 * button change the rows in m_THDataList, move the adapter's selected row and column, and
 * recompute the overall average into tv_choiceTH_TanHua. OK writes that label text and the
 * serialized rows into the HuiTanGJInfo singleton, stores the record unless notSaveToDb is set,
 * and then fires the callback. init has to run before startAction, because startAction reads the
 * three parameters that init stores.
 */
package com.alvara.hchthelper.dlg

import android.content.Context
import android.view.View
import android.view.View.MeasureSpec
import android.widget.Button
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import com.alvara.hchthelper.R
import com.alvara.hchthelper.adt.Adt_Act_HuiTan_TanHua
import com.alvara.hchthelper.bean.Bean_HuiTanTanHuaInfo
import com.alvara.hchthelper.constant.Const_HTTestPara
import com.alvara.hchthelper.db.DaoUtils
import com.alvara.hchthelper.db.bean.HuiTanGJInfo
import com.alvara.hchthelper.math.Math_HTCalculate
import com.alvara.hchthelper.util.Util_Toast
import com.alvara.wifi_mg01.base.BaseDlg
import kotlin.math.abs

/**
 * All state lives in this instance and in the two singletons it reads and writes, so each instance
 * expects to be set up once through init and setOnChoiceTanHuaCallBack.
 */
class Dlg_ChoiceTanHua(context : Context) : BaseDlg(context) {

    /**
     * OK calls this with true and the overall-average label text, which is "——" when there is no
     * valid average. Cancel calls it with false and null.
     */
    interface  OnChoiceTanHuaCallBack{
        fun onCallBack(isOk: Boolean , value:String?)
    }

    /**
     * This is only compared with the two Const_HTTestPara curve constants in initView to pick
     * four-column mode, and it is handed to the adapter.
     */
    private var m_nQuXian = 0 // 曲线 参数
    /**
     * This is the number of rows the list is forced to in initData. It is a Byte, so the
     * subtraction there is done as Int.
     */
    private var m_bCeQuNum = 0x00.toByte() // 测区数 参数

    /**
     * This flag picks the parse call in initData and the serializer in save, and when true it
     * skips the database write.
     */
    private var notSaveToDb = false // 不保存到db
    private var m_THDataList: MutableList<Bean_HuiTanTanHuaInfo>? = null
    private var m_Adt_Act_HT_TanHua : Adt_Act_HuiTan_TanHua? = null

    private var onChoiceTanHuaCallBack : OnChoiceTanHuaCallBack? = null

    /**
     * Only stores the values; nothing is parsed or shown until startAction runs.
     */
    fun init(notSaveToDb: Boolean, m_nQuXian:Int, m_bCeQuNum:Byte)
    {
        this.notSaveToDb = notSaveToDb
        this.m_nQuXian = m_nQuXian
        this.m_bCeQuNum = m_bCeQuNum
    }

    fun setOnChoiceTanHuaCallBack(onChoice : OnChoiceTanHuaCallBack?)
    {
        onChoiceTanHuaCallBack = onChoice
    }

    override fun setLayout(): Int {
        return R.layout.dlg_choicetanhua
    }
    /**
     * The order matters. The adapter and the title average need the list built by initData, and
     * the click handlers read the adapter that initView creates.
     */
    override fun startAction() {
        initData()
        initView()
        initListener()
    }
    /**
     * Set in initView. It decides whether column index 3 counts as an editable column when moving
     * the selection, when stepping by ±0.25 and when copying.
     */
    private var isFourLie = false
    private fun initData() // 数据处理
    {
        // When true, the data for all m_bCeQuNum points is parsed. Otherwise only the four-column
        // data is parsed. Either way the result is read back through taHuaDataList.
        if(notSaveToDb) // 解析 全部 m_bCeQuNum 点的数据
        {
            Bean_HuiTanTanHuaInfo.getInstance().paseAllTanHuaData(HuiTanGJInfo.getInstance().bPaseTanHua4,m_bCeQuNum)
        }
        else
        {
            // 解析 当前 4列 数据 到 中间类
            Bean_HuiTanTanHuaInfo.getInstance().paseTanHuaData(HuiTanGJInfo.getInstance().bPaseTanHua4)
        }

        // num is the target row count minus the parsed row count. For example, a target of 10 with
        // 12 parsed rows gives -2, so two rows are removed. With 7 parsed rows it gives 3, so
        // three new beans are appended. When the counts are equal, nothing changes.
        m_THDataList = Bean_HuiTanTanHuaInfo.getInstance().taHuaDataList

        // 点数适配
        val num = m_bCeQuNum - m_THDataList!!.size
        if(num < 0) // 有多余
        {
            val abs = abs(num)
            for (i in 0 until abs)
            {
                // Rows are dropped from the end, so the surviving points keep their indices.
                m_THDataList!!.removeAt(m_THDataList!!.size - 1 )
            }
        }
        else // 有缺少
        {
            for (i in 0 until abs(num))
            {
                val info = Bean_HuiTanTanHuaInfo()
                m_THDataList!!.add(info)
            }
        }
    }

    /**
     * Measuring the decor view with UNSPECIFIED specs gives the content's natural width rather
     * than a width limited by the screen. The adapter receives this width as a Float. window!!
     * throws if the dialog has no window yet.
     */
    private fun getWidth(): Float {
        val dialogWindow = window
        val decorView = dialogWindow!!.decorView
        val widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        decorView.measure(widthSpec, heightSpec)
        val width = decorView.measuredWidth
        return width.toFloat()
    }

    private fun initView() // 界面处理
    {
        // 嵌入适配器
        m_Adt_Act_HT_TanHua = Adt_Act_HuiTan_TanHua(context,m_THDataList,m_nQuXian,getWidth())
        val lv = findViewById<ListView>(R.id.lv_TanHuaVal)
        // The first row is selected right away, because setTanHuaValue, setAddSub025 and copyToHou
        // all read nSelectPos and nTanHuaIndex from the adapter.
        lv.adapter = m_Adt_Act_HT_TanHua
        // 选中 第一个
        m_Adt_Act_HT_TanHua!!.setSelect(0)

        // Only the two curve constants tested here show the fourth column radio button. Every
        // other curve hides it and runs in three-column mode.
        if(m_nQuXian == Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_BENG_SONG || m_nQuXian == Const_HTTestPara.HT_QUXIAN_INDEX_GUI_ZHOU_FEI_BENG) // 显示第四列
        {
            findViewById<RadioButton>(R.id.tv_TH4).visibility = View.VISIBLE
            isFourLie = true
        }
        else
        {
            findViewById<RadioButton>(R.id.tv_TH4).visibility = View.GONE
            isFourLie = false
        }

        // 设置 平均碳化值 到标题处
        val fGJAvg = Math_HTCalculate.getInstance()!!.calcGJTanHuaAvg(m_THDataList)
        // A negative overall average means there is no usable value, and "——" is shown. save()
        // maps that exact text back to -1f, so the two strings have to stay identical.
        if(fGJAvg < 0f)
        {
            findViewById<TextView>(R.id.tv_choiceTH_TanHua).text = "——"
        }
        else
        {
            // The label holds Float.toString output, so 2.5 shows as "2.5". save() parses this
            // text back with toFloat, which makes the label the only source of the saved average.
            findViewById<TextView>(R.id.tv_choiceTH_TanHua).text = "" + fGJAvg
        }

    }

    private fun initListener() // 监听处理提前
    {
        //001-000
        findViewById<Button>(R.id.tanHua_000).setOnClickListener(object : View.OnClickListener{
            // Each preset button passes its own displayed label, so the layout text sets the
            // entered value. The trim keeps toFloat from failing on padding.
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_000).text.toString().trim())
            }
        })
        //002-025
        findViewById<Button>(R.id.tanHua_025).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_025).text.toString().trim())
            }
        })
        //003-050
        findViewById<Button>(R.id.tanHua_050).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_050).text.toString().trim())
            }
        })
        //004-075
        findViewById<Button>(R.id.tanHua_075).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_075).text.toString().trim())
            }
        })
        //005-100
        findViewById<Button>(R.id.tanHua_100).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_100).text.toString().trim())
            }
        })
        //006-125
        findViewById<Button>(R.id.tanHua_125).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_125).text.toString().trim())
            }
        })
        //007-150
        findViewById<Button>(R.id.tanHua_150).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_150).text.toString().trim())
            }
        })
        //008-175
        findViewById<Button>(R.id.tanHua_175).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_175).text.toString().trim())
            }
        })
        //009-200
        findViewById<Button>(R.id.tanHua_200).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_200).text.toString().trim())
            }
        })
        //010-225
        findViewById<Button>(R.id.tanHua_225).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_225).text.toString().trim())
            }
        })
        //011-250
        findViewById<Button>(R.id.tanHua_250).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_250).text.toString().trim())
            }
        })
        //012-275
        findViewById<Button>(R.id.tanHua_275).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_275).text.toString().trim())
            }
        })
        //013-300
        findViewById<Button>(R.id.tanHua_300).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_300).text.toString().trim())
            }
        })
        //014-325
        findViewById<Button>(R.id.tanHua_325).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_325).text.toString().trim())
            }
        })
        //015-350
        findViewById<Button>(R.id.tanHua_350).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_350).text.toString().trim())
            }
        })
        //016-375
        findViewById<Button>(R.id.tanHua_375).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_375).text.toString().trim())
            }
        })
        //017-400
        findViewById<Button>(R.id.tanHua_400).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_400).text.toString().trim())
            }
        })
        //018-425
        findViewById<Button>(R.id.tanHua_425).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_425).text.toString().trim())
            }
        })
        //019-450
        findViewById<Button>(R.id.tanHua_450).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_450).text.toString().trim())
            }
        })
        //020-475
        findViewById<Button>(R.id.tanHua_475).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_475).text.toString().trim())
            }
        })
        //021-500
        findViewById<Button>(R.id.tanHua_500).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_500).text.toString().trim())
            }
        })
        //022-525
        findViewById<Button>(R.id.tanHua_525).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_525).text.toString().trim())
            }
        })
        //023-550
        findViewById<Button>(R.id.tanHua_550).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_550).text.toString().trim())
            }
        })
        //024-575
        findViewById<Button>(R.id.tanHua_575).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_575).text.toString().trim())
            }
        })
        //025-600
        findViewById<Button>(R.id.tanHua_600).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_600).text.toString().trim())
            }
        })
        //026-625
        findViewById<Button>(R.id.tanHua_625).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_625).text.toString().trim())
            }
        })
        //027-650
        findViewById<Button>(R.id.tanHua_650).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_650).text.toString().trim())
            }
        })
        //028-675
        findViewById<Button>(R.id.tanHua_675).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_675).text.toString().trim())
            }
        })
        //029-700
        findViewById<Button>(R.id.tanHua_700).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_700).text.toString().trim())
            }
        })
        //030-725
        findViewById<Button>(R.id.tanHua_725).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_725).text.toString().trim())
            }
        })
        //031-750
        findViewById<Button>(R.id.tanHua_750).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_750).text.toString().trim())
            }
        })
        //032-775
        findViewById<Button>(R.id.tanHua_775).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_775).text.toString().trim())
            }
        })
        //033-800
        findViewById<Button>(R.id.tanHua_800).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setTanHuaValue(findViewById<Button>(R.id.tanHua_800).text.toString().trim())
            }
        })
        //034-空值
        findViewById<Button>(R.id.tanHua_null).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The empty-value button enters -1. setAddSub025 treats negative values as 0
                // before stepping.
                setTanHuaValue("-1")
            }
        })
        //035-加0.25
        findViewById<Button>(R.id.bt_tanhua_add25).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setAddSub025(true)
            }
        })
        //036-减0.25
        findViewById<Button>(R.id.bt_tanhua_sub25).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                setAddSub025(false)
            }
        })
        //037-复制到后面
        findViewById<Button>(R.id.bt_tanHua_copyTo).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                copyToHou()
            }
        })
        //038-ok
        findViewById<Button>(R.id.bt_choiceTH_OK).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // save runs before the callback, so HuiTanGJInfo already holds the new average and
                // data when the listener reads it.
                save()

                if(onChoiceTanHuaCallBack != null)
                {
                    onChoiceTanHuaCallBack!!.onCallBack(true,findViewById<TextView>(R.id.tv_choiceTH_TanHua).text.trim().toString())
                }
            }
        })
        //039-cancel
        findViewById<Button>(R.id.bt_choiceTH_cancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Cancel writes nothing to HuiTanGJInfo and reports only false.
                if(onChoiceTanHuaCallBack != null)
                {
                    onChoiceTanHuaCallBack!!.onCallBack(false,null)
                }
            }
        })
    }

    /**
     * The average is taken from the label text rather than recomputed, so every edit path has to
     * refresh tv_choiceTH_TanHua before OK is pressed.
     */
    private fun save() // 将数据 有 4列 更新到数据库
    {
        val strAvg = findViewById<TextView>(R.id.tv_choiceTH_TanHua).text.toString()
        // "——" is stored as -1f. Any other text is parsed, and text that is not numeric would make
        // toFloat throw.
        if(strAvg == "——")
        {
            HuiTanGJInfo.getInstance().fTanHuaAvg = -1f
        }
        else
        {
            HuiTanGJInfo.getInstance().fTanHuaAvg = strAvg.toFloat()
        }

        // Both branches set bPaseTanHua4 to true. They differ only in serialization:
        // getTanHuaByteArr for the four-column data, or getAllTanHuaByteArr for every point.
        if(!notSaveToDb) // 保存 显示  4 列
        {
            HuiTanGJInfo.getInstance().setBArrTanHuaData(Bean_HuiTanTanHuaInfo.getInstance().getTanHuaByteArr(true))
            HuiTanGJInfo.getInstance().bPaseTanHua4 = true // 保存点的格式
        }
        else // 保存 测区米数的 全部的 列
        {
            HuiTanGJInfo.getInstance().setBArrTanHuaData(Bean_HuiTanTanHuaInfo.getInstance().getAllTanHuaByteArr(true))
            HuiTanGJInfo.getInstance().bPaseTanHua4 = true // 保存点的格式
        }

        // This is an upsert keyed by the check in queryHTSameGJId. If a matching record exists it
        // is updated. Otherwise the record is inserted, and the returned id is stored in lGjId so
        // later saves take the update path.
        if(!notSaveToDb) { // 保存到db

            // 判断 该编号 是否存在
            val count = DaoUtils.getSingleTon()!!.queryHTSameGJId(HuiTanGJInfo.getInstance())
            if (count > 0L) // 有
            {
                // 更新
                DaoUtils.getSingleTon()!!.updateHTGjInfo(HuiTanGJInfo.getInstance())
            }
            else            // 没
            {
                // 插入
                HuiTanGJInfo.getInstance().lGjId = DaoUtils.getSingleTon()!!.InsertHTGjInfo(HuiTanGJInfo.getInstance())
            }
        }
    }

    /**
     * Enters a value into the selected cell, moves the selection forward the way a keypad would,
     * and refreshes the overall average.
     */
    private fun setTanHuaValue(strTanHuaValue: String?) { // 接收到 数值 怎么更新显示 及 更新 列
        // Null, empty and "--" input return without changes. Other text that is not numeric would
        // throw at toFloat.
        if((strTanHuaValue == null) || (strTanHuaValue.length == 0) || strTanHuaValue == "--")
        {
            return
        }

        // With no adapter, there is no selected cell to write to.
        if(m_Adt_Act_HT_TanHua == null)
        {
            return
        }

        val fValue = strTanHuaValue.toFloat()

        // 数值 更新
        // 取 选中测点 及 选中列
        var nSelectCeDian = m_Adt_Act_HT_TanHua!!.nSelectPos
        val nSelectLie = m_Adt_Act_HT_TanHua!!.nTanHuaIndex

        if(m_THDataList == null)
        {
            return
        }

        // A selection index beyond the list returns without changes. This can happen after
        // initData has shortened the list.
        if(nSelectCeDian >= m_THDataList!!.size)
        {
            return
        }

        // Column index 4 is the row's average cell. All four slots get the value, and the row
        // average is set by tanHuaAvgXiuYue from that single value instead of being computed from
        // the slots.
        if(nSelectLie == 4) // 选中 平均值
        {
            // 4列 都设为该值
            m_THDataList!![nSelectCeDian].fArrData[0] = fValue
            m_THDataList!![nSelectCeDian].fArrData[1] = fValue
            m_THDataList!![nSelectCeDian].fArrData[2] = fValue
            m_THDataList!![nSelectCeDian].fArrData[3] = fValue

            // 均值 -> 修约平均均值
            m_THDataList!![nSelectCeDian].fTanHuaAvg = Math_HTCalculate.getInstance().tanHuaAvgXiuYue(fValue)
        }
        else
        {
            // A single column is written, and the row average is recomputed from all four slots of
            // fArrData by calcTanHuaAvg.
            m_THDataList!![nSelectCeDian].fArrData[nSelectLie] = fValue
            // 取当前点的4列进行计算 均值
            m_THDataList!![nSelectCeDian].fTanHuaAvg = Math_HTCalculate.getInstance().calcTanHuaAvg(m_THDataList!![nSelectCeDian].fArrData)
        }


        // 移动 选中 选中点++ 或 选中列++
        if(isFourLie) // 4列
        {
            //设置 下一列选中
            if(nSelectLie == 3)
            {
                // Four-column mode: column 3 wraps to column 0 of the next row, but on the last
                // row the selection stays on column 3. For example, with 5 rows, row 2 column 3
                // moves to row 3 column 0, and row 4 column 3 stays put.
                if(nSelectCeDian != (m_THDataList!!.size - 1))
                {
                    nSelectCeDian++ // 选中点++
                    m_Adt_Act_HT_TanHua!!.setnTanHuaIndex(nSelectCeDian,0) // 选中列set为0
                    findViewById<ListView>(R.id.lv_TanHuaVal).smoothScrollToPosition(nSelectCeDian)
                }
                else
                {
                    m_Adt_Act_HT_TanHua!!.setnTanHuaIndex(nSelectCeDian,nSelectLie)
                    findViewById<ListView>(R.id.lv_TanHuaVal).smoothScrollToPosition(nSelectCeDian)
                }
            }
            else
            {
                if(nSelectLie < 3)
                {
                    // Columns 0 to 2 step one column to the right and stay on the same row.
                    m_Adt_Act_HT_TanHua!!.setnTanHuaIndex(nSelectCeDian,nSelectLie + 1) // 选中列++
                    findViewById<ListView>(R.id.lv_TanHuaVal).smoothScrollToPosition(nSelectCeDian)
                }
                else
                {
                    // This is only reached for column 4, the average cell. It moves down one row
                    // and keeps column 4, stopping on the last row.
                    if(nSelectCeDian != (m_THDataList!!.size - 1)) nSelectCeDian++ // 点++
                    m_Adt_Act_HT_TanHua!!.setnTanHuaIndex(nSelectCeDian,nSelectLie)
                    findViewById<ListView>(R.id.lv_TanHuaVal).smoothScrollToPosition(nSelectCeDian)
                }
            }
        }
        else // 3列
        {
            //设置 下一列选中
            if(nSelectLie == 2)
            {
                // Three-column mode follows the same rules, with column 2 as the last column. For
                // example, with 5 rows, row 0 column 2 moves to row 1 column 0.
                if(nSelectCeDian != (m_THDataList!!.size - 1))
                {
                    nSelectCeDian++ // 选中点++
                    m_Adt_Act_HT_TanHua!!.setnTanHuaIndex(nSelectCeDian,0) // 选中列set为0
                    findViewById<ListView>(R.id.lv_TanHuaVal).smoothScrollToPosition(nSelectCeDian)
                }
                else
                {
                    m_Adt_Act_HT_TanHua!!.setnTanHuaIndex(nSelectCeDian,nSelectLie)
                    findViewById<ListView>(R.id.lv_TanHuaVal).smoothScrollToPosition(nSelectCeDian)
                }
            }
            else if(nSelectLie < 2)
            {
                m_Adt_Act_HT_TanHua!!.setnTanHuaIndex(nSelectCeDian,nSelectLie + 1) // 选中列++
                findViewById<ListView>(R.id.lv_TanHuaVal).smoothScrollToPosition(nSelectCeDian)
            }
            else
            {
                // Any column index above 2 lands here, such as the average column 4. It moves down
                // one row and keeps the same column, stopping at the last row.
                if(nSelectCeDian != (m_THDataList!!.size - 1)) nSelectCeDian++ // 点++
                m_Adt_Act_HT_TanHua!!.setnTanHuaIndex(nSelectCeDian,nSelectLie)
                findViewById<ListView>(R.id.lv_TanHuaVal).smoothScrollToPosition(nSelectCeDian)
            }
        }

        // 界面更新 平均值
        val fGJAvg = Math_HTCalculate.getInstance().calcGJTanHuaAvg(m_THDataList)

        // The overall average is recomputed from every row after each entry, so the label that
        // save() later reads always matches the list.
        if(fGJAvg < 0f)
        {
            findViewById<TextView>(R.id.tv_choiceTH_TanHua).text = "——"
        }
        else
        {
            findViewById<TextView>(R.id.tv_choiceTH_TanHua).text = "" + fGJAvg
        }
    }

    /**
     * Steps the selected cell by 0.25 up or down, recomputes that row's average, and refreshes the
     * overall average.
     */
    private fun setAddSub025(isAdd: Boolean) { // 加减0.25 后怎样显示更新
        // 取当前选中点
        val nSelectPos = m_Adt_Act_HT_TanHua!!.nSelectPos
        // 取当前选中列
        val nTanHuaIndex = m_Adt_Act_HT_TanHua!!.nTanHuaIndex

        // The average cell cannot be stepped. A toast is shown and nothing changes.
        if(nTanHuaIndex == 4) // 平均碳化 不加减 0.25
        {
            Util_Toast.showToast(context,"平均碳化不支持此功能")
            return
        }

        // 取碳化值
        var fValue = m_THDataList!![nSelectPos].fArrData[nTanHuaIndex]
        // A negative value, such as the -1 entered by the empty button, is treated as 0. Adding
        // then gives 0.25, and subtracting gives 0.
        if(fValue < 0)
        {
            fValue = 0.0f
        }

        // 增加或者 减少 0.25
        if(isAdd) // 加
        {
            fValue += 0.25f
        }
        else // 减
        {
            fValue -= 0.25f
            // Subtraction is clamped at 0. For example, 0.5 becomes 0.25, and 0.1 becomes 0
            // instead of -0.15.
            if(fValue < 0)
            {
                fValue = 0f
            }
        }

        if(nTanHuaIndex == 4) // 选中平均碳化
        {
            m_THDataList!![nSelectPos].fArrData[0] = fValue
            m_THDataList!![nSelectPos].fArrData[1] = fValue
            m_THDataList!![nSelectPos].fArrData[2] = fValue
            if(isFourLie){
                m_THDataList!![nSelectPos].fArrData[3] = fValue
            }

            // 均值 -> 修约平均均值
            m_THDataList!![nSelectPos].fTanHuaAvg = Math_HTCalculate.getInstance().tanHuaAvgXiuYue(fValue)
        }
        else
        {
            // 更新相应列碳化值
            m_THDataList!![nSelectPos].fArrData[nTanHuaIndex] = fValue

            // 取当前点的4列进行计算 均值
            m_THDataList!![nSelectPos].fTanHuaAvg = Math_HTCalculate.getInstance().calcTanHuaAvg(m_THDataList!![nSelectPos].fArrData)
        }

        // 刷新
        m_Adt_Act_HT_TanHua!!.setnTanHuaIndex(nSelectPos,nTanHuaIndex)

        // 界面更新 平均值
        val fGJAvg = Math_HTCalculate.getInstance().calcGJTanHuaAvg(m_THDataList)

        if(fGJAvg < 0f)
        {
            findViewById<TextView>(R.id.tv_choiceTH_TanHua).text = "——"
        }
        else
        {
            findViewById<TextView>(R.id.tv_choiceTH_TanHua).text = "" + fGJAvg
        }
    }

    /**
     * Copies the selected value into the rest of its row and into every row below it. Earlier rows
     * are left as they are.
     */
    private fun copyToHou() { // 复制到后面及变化刷新
        // 取当前选中点
        val nSelectPos = m_Adt_Act_HT_TanHua!!.nSelectPos
        // 取当前选中列
        val nTanHuaIndex = m_Adt_Act_HT_TanHua!!.nTanHuaIndex

        // From the average cell, the row's stored fTanHuaAvg is copied. For example, if row 1 of 4
        // has an average of 2.0, rows 2 and 3 get 2.0 in all four slots and an average from
        // tanHuaAvgXiuYue(2.0).
        if(nTanHuaIndex == 4) // 平均碳化复制
        {
            // 取当前点 平均值
            val fValue = m_THDataList!![nSelectPos].fTanHuaAvg
            for (i in (nSelectPos + 1) until m_THDataList!!.size) // 值复制到 下面所有
            {
                m_THDataList!![i].fArrData[0] = fValue
                m_THDataList!![i].fArrData[1] = fValue
                m_THDataList!![i].fArrData[2] = fValue
                m_THDataList!![i].fArrData[3] = fValue

                // 均值 -> 修约平均均值
                m_THDataList!![i].fTanHuaAvg = Math_HTCalculate.getInstance().tanHuaAvgXiuYue(fValue)
            }
        }
        else
        {
            // 取当前点，当前列 值
            val fValue = m_THDataList!![nSelectPos].fArrData[nTanHuaIndex]
            // 当前点 当前列及后面列 赋值
            for (i in nTanHuaIndex until 4)
            {
                // The selected column and every column to its right in the same row get the value.
                // Slot 3 is filled only in four-column mode. For example, in three-column mode a
                // value of 1.5 selected in column 1 fills columns 1 and 2 and leaves slot 3 as it
                // was.
                if(i == 3)
                {
                    if(isFourLie){
                        m_THDataList!![nSelectPos].fArrData[i] = fValue
                    }
                }
                else
                {
                    m_THDataList!![nSelectPos].fArrData[i] = fValue
                }

            }

            // 当前点 4列 均值计算
            m_THDataList!![nSelectPos].fTanHuaAvg = Math_HTCalculate.getInstance().calcTanHuaAvg(m_THDataList!![nSelectPos].fArrData)

            // Rows below the selection get the value in all four slots in either mode, and their
            // average is set with tanHuaAvgXiuYue instead of calcTanHuaAvg.
            for (i in (nSelectPos + 1) until m_THDataList!!.size) // 值复制到 下面所有
            {
                m_THDataList!![i].fArrData[0] = fValue
                m_THDataList!![i].fArrData[1] = fValue
                m_THDataList!![i].fArrData[2] = fValue
                m_THDataList!![i].fArrData[3] = fValue

                // 均值 -> 修约平均均值
                m_THDataList!![i].fTanHuaAvg = Math_HTCalculate.getInstance().tanHuaAvgXiuYue(fValue)
            }
        }

        // 刷新
        m_Adt_Act_HT_TanHua!!.setnTanHuaIndex(nSelectPos,nTanHuaIndex)

        // 界面更新 平均值
        val fGJAvg = Math_HTCalculate.getInstance().calcGJTanHuaAvg(m_THDataList)

        // The overall average is refreshed here as well, so that OK saves the copied values'
        // average.
        if(fGJAvg < 0f)
        {
            findViewById<TextView>(R.id.tv_choiceTH_TanHua).text = "——"
        }
        else
        {
            findViewById<TextView>(R.id.tv_choiceTH_TanHua).text = "" + fGJAvg
        }
    }
}
