/*
 * Binds each rebound test area record to a list row showing its index against the area count, up
 * to 16 individual readings, a min/max pair, the average and the strength text. setData supplies
 * the list and count and refreshes the list. getView reuses rows through a ViewHolder kept in the
 * view tag and fills the readings via setHTValText. It derives min/max by copying the non-negative
 * readings into the shared scratch array m_bArrHT and sorting it. setSelect and getnSelectPos only
 * store and return a position.
 */
package com.alvara.hchthelper.adt

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.alvara.hchthelper.R
import com.alvara.hchthelper.bean.Bean_HuiTanInfo
import com.alvara.hchthelper.util.Util_Format

/**
 * 试验 中回弹法测试页面，adapter
 */
class Adt_Act_HuiTan_Test (context: Context?) : BaseAdapter() {
    var mContext : Context? = null
    /**
     * Kept as given; getCount, getItem and getView read it directly, so null behaves as an empty
     * list.
     */
    var mHTDataList : List<Bean_HuiTanInfo>? = null //回弹测点数组
    var mnCeQuNum : Int = 0 //测区个数

    /**
     * Holds the row most recently bound by getView; it is shared across calls, so it only refers
     * to the right row within a single getView call.
     */
    private var holder : ViewHolder? = null
    /**
     * Scratch buffer reused on every getView; slots are reset to 0xFF, which is -1 as a signed
     * byte, so empty slots sort before any valid reading.
     */
    val m_bArrHT : ByteArray = ByteArray(16) //参与计算的值
    /**
     * Count of non-negative readings copied into m_bArrHT for the current row; after sorting they
     * occupy the last m_nHTLength slots.
     */
    var m_nHTLength : Int = 0 //参与计算的值的有效个数

    var m_nPosition = 0 //记录选中的是哪个item

    init {
        mContext = context
    }

    fun getnSelectPos() : Int {
        return m_nPosition
    }

    /**
     * 设置数据源
     * @param htDataList
     * @param nCeQuNum
     */
    fun setData(htDataList: List<Bean_HuiTanInfo>?, nCeQuNum : Int) {
        // A null or empty list is ignored, leaving the previous data and count in place without a
        // refresh.
        if (htDataList == null || htDataList.isEmpty())
        {
            return
        }

        mHTDataList = htDataList
        mnCeQuNum = nCeQuNum
        notifyDataSetChanged()
    }

    /**
     * 设置选中的Item
     * @param nPosition
     */
    fun setSelect(nPosition: Int) {
        // Stored for getnSelectPos; notifyDataSetChanged rebinds the visible rows.
        m_nPosition = nPosition
        notifyDataSetChanged()
    }

    override fun getCount() : Int {
        return if (mHTDataList == null) 0 else mHTDataList!!.size
    }

    override fun getItem(position : Int) : Any? {
        return if (mHTDataList == null) null else mHTDataList!![position]
    }

    override fun getItemId(position : Int) : Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?) : View? {
        val view : View

        if (convertView == null)
        {
            // New rows get a ViewHolder stored in the tag, so recycled rows skip the findViewById
            // lookups.
            view = View.inflate(mContext, R.layout.item_httest_test, null)
            holder = ViewHolder(view)
            view.tag = holder
        }
        else
        {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        if (mHTDataList == null || mHTDataList!!.isEmpty())
        {
            return view
        }

        //CEP TAG
        holder!!.tv_ceQuIndex.text = "${position + 1}/$mnCeQuNum"

        //HT TAG 有效的显示 无效的显示"--"
        setHTValText(holder!!, mHTDataList!![position].bArrHuiTan)

        //MPI TAG
        m_nHTLength = 0
        //初始化
        for (i in 0 until m_bArrHT.size) {
            // Reset every slot to -1 so slots this row leaves unfilled sort to the front.
            m_bArrHT[i] = 0xFF.toByte()
        }
        for (i in mHTDataList!![position].bArrHuiTan.indices) {
            // Only non-negative readings count, kept at their original index; 0 counts here
            // although setHTValText shows it as "--".
            if (mHTDataList!![position].bArrHuiTan[i] >= 0) {
                m_bArrHT[i] = mHTDataList!![position].bArrHuiTan[i]
                m_nHTLength++
            }
        }

        //排序
        m_bArrHT.sort()

        // After the ascending sort the valid readings sit at indices size - m_nHTLength to size -
        // 1. For example, readings 35, -1, 8, 40 give a length of 3 and a sorted tail of 8, 35,
        // 40; since 8 < 10, the third branch shows 35/40.
        when
        {
            m_nHTLength == 0 -> //都没有
            {
                holder!!.tv_HTMinAndMax.text = "--/--"
            }
            m_nHTLength == 1 -> //仅有一个
            {
                // A single reading below 10 is treated as having no min/max.
                if (m_bArrHT[m_bArrHT.size - 1] < 10) holder!!.tv_HTMinAndMax.text = "--/--"
                else holder!!.tv_HTMinAndMax.text = "${m_bArrHT[m_bArrHT.size - 1]}/${m_bArrHT[m_bArrHT.size - 1]}"
            }
            // When the smallest reading is below 10, the next slot is shown as the minimum
            // instead; only that one value is skipped.
            m_bArrHT[m_bArrHT.size - m_nHTLength] < 10 -> //如果第一个值比10小
            {
                holder!!.tv_HTMinAndMax.text = "${m_bArrHT[m_bArrHT.size - m_nHTLength + 1]}/${m_bArrHT[m_bArrHT.size - 1]}"
            }
            else -> //有2个以上
            {
                // The smallest valid reading is at size - m_nHTLength and the largest at the last
                // slot.
                holder!!.tv_HTMinAndMax.text = "${m_bArrHT[m_bArrHT.size - m_nHTLength]}/${m_bArrHT[m_bArrHT.size - 1]}"
            }
        }

        //Avg赋值
        if (mHTDataList!![position].fHTAvg < 0) { //无效数据
            // A negative average marks invalid data.
            holder!!.tv_avg.text = "--"
        } else { //有效
            holder!!.tv_avg.text = "${Util_Format.df1.format(mHTDataList!![position].fHTAvg)}"
        }

        //测区强度
        holder!!.tv_MakeQD.text = mHTDataList!![position].ceQuQiangDuS

        return view
    }

    /**
     * 设置回弹的值
     * @param holder
     * @param bHTVal
     */
    private fun setHTValText(holder : ViewHolder, bHTVal : ByteArray?) {
        // With no readings array the 16 reading views are left untouched, so a recycled row keeps
        // the previous row's text.
        if (bHTVal == null ) return

        for (i in 0 until holder.tv_HT.size) {
            // Views beyond the reading array's length, and readings of 0 or below, show "--".
            // Values 1 to 9 get a trailing "-", so 7 shows as "7-", while 10 and above show
            // plainly.
            if (i < bHTVal.size) {
                if (bHTVal[i] > 0) { //有效数据
                        if (bHTVal[i] in 1..9) {
                            holder.tv_HT[i]!!.text = bHTVal[i].toString() + "-"
                        } else {
                            holder.tv_HT[i]!!.text = "" + bHTVal[i]
                        }
                } else {
                    holder.tv_HT[i]!!.text = "--"
                }
            } else {
                holder.tv_HT[i]!!.text = "--"
            }
        }
    }

    /**
     * Looks up each child view once per inflated row.
     */
    class ViewHolder(view : View) { //item中所有控件
        var tv_ceQuIndex = view.findViewById(R.id.tv_ceQuIndex) as TextView
        var tv_HTMinAndMax = view.findViewById(R.id.tv_HTMinAndMax) as TextView

        var tv_HT = arrayOfNulls<TextView>(16)
        /**
         * Index i of tv_HT matches index i of the reading array passed to setHTValText.
         */
        init { //按顺序逐个初始化
            tv_HT[0] = view.findViewById(R.id.tv_HT1_t)
            tv_HT[1] = view.findViewById(R.id.tv_HT2)
            tv_HT[2] = view.findViewById(R.id.tv_HT3)
            tv_HT[3] = view.findViewById(R.id.tv_HT4)
            tv_HT[4] = view.findViewById(R.id.tv_HT5)
            tv_HT[5] = view.findViewById(R.id.tv_HT6)
            tv_HT[6] = view.findViewById(R.id.tv_HT7)
            tv_HT[7] = view.findViewById(R.id.tv_HT8)
            tv_HT[8] = view.findViewById(R.id.tv_HT9)
            tv_HT[9] = view.findViewById(R.id.tv_HT10)
            tv_HT[10] = view.findViewById(R.id.tv_HT11)
            tv_HT[11] = view.findViewById(R.id.tv_HT12)
            tv_HT[12] = view.findViewById(R.id.tv_HT13)
            tv_HT[13] = view.findViewById(R.id.tv_HT14)
            tv_HT[14] = view.findViewById(R.id.tv_HT15)
            tv_HT[15] = view.findViewById(R.id.tv_HT16)
        }

        var tv_avg = view.findViewById(R.id.tv_avg) as TextView
        var tv_MakeQD = view.findViewById(R.id.tv_MakeQD) as TextView
    }
}
