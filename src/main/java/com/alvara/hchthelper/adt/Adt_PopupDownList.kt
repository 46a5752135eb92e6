/*
 * Shows an array of strings in a popup list, highlights the row whose index matches the selection
 * fixed at construction, and reports taps through OnCoiceListener. getView inflates or reuses a
 * row with a HolderView in its tag, then sets its text and background. It also attaches a click
 * handler that forwards the tapped string and its position.
 */
package com.alvara.hchthelper.adt

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alvara.hchthelper.R

class Adt_PopupDownList : BaseAdapter {

    private val data: Array<String>?
    private val context: Context?
    private val selcet: Int
    /**
     * May be set after the adapter is attached; click handlers read it at tap time, so rows
     * already shown pick it up.
     */
    private var onCoiceListener: OnCoiceListener? = null

    constructor(data: Array<String>, context: Context, selcet: Int) {
        this.data = data
        this.context = context
        this.selcet = selcet
    }

    override fun getCount(): Int {
        return data?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        // Returns the position, not the string.
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val v: View
        val holder: HolderView?
        if (convertView == null) {
            //初始化View
            v = View.inflate(context, R.layout.item_popuplist, null)
            holder = HolderView()
            //找控件
            holder.text = v.findViewById<TextView>(R.id.tv_popup_str)
            //缓存
            v.tag = holder
        } else {
            //复用
            v = convertView
            holder = v.tag as HolderView
        }
        holder.text!!.text = data!![position]


        // The background is set on both branches so a recycled row does not keep an old highlight.
        if (selcet == position) {
            holder.text!!.setBackgroundColor(ContextCompat.getColor(context!!, R.color.color_FFC700))
        } else {
            holder.text!!.setBackgroundColor(Color.WHITE)
        }

        // Each bind replaces the row's click listener, capturing this row's position.
        v.setOnClickListener {
            if (onCoiceListener != null) {
                onCoiceListener!!.onChoice(data!![position], position)
            }
        }

        return v
    }

    interface OnCoiceListener {
        fun onChoice(data: String?, position: Int)
    }

    fun setOnCoiceListener(onCoiceListener: OnCoiceListener?) {
        this.onCoiceListener = onCoiceListener
    }

    class HolderView {
        var text: TextView? = null
    }
}
