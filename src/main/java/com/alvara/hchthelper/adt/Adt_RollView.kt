/*
 * Supplies four fixed images to a looping RollPagerView, with getRealCount telling the loop
 * adapter how many real pages exist. Each page is a full-size ImageView built fresh in getView,
 * and a tap reports its position to the registered OnChoiceClickLisenter.
 */
package com.alvara.hchthelper.adt

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alvara.hchthelper.R
import com.jude.rollviewpager.RollPagerView
import com.jude.rollviewpager.adapter.LoopPagerAdapter

class Adt_RollView(viewPager: RollPagerView) : LoopPagerAdapter(viewPager) {

    private val imgs = intArrayOf(
            R.mipmap.iv_rollview_1,
            R.mipmap.iv_rollview_2,
            R.mipmap.iv_rollview_3,
            R.mipmap.iv_rollview_4
    )

    override fun getView(container: ViewGroup?, position: Int): View {
        val view = ImageView(container!!.context)
        // The position indexes imgs directly, so it must be below getRealCount().
        view.setImageResource(imgs[position])
        view.scaleType = ImageView.ScaleType.FIT_XY
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener is read at tap time, so it can be registered after pages are built;
                // without one, taps are ignored.
                if (onChoiceClickLisenter != null) {
                    onChoiceClickLisenter!!.onClicg(position)
                }
            }
        })
        return view
    }

    override fun getRealCount(): Int {
        return imgs.size
    }

    interface OnChoiceClickLisenter {
        fun onClicg(position: Int)
    }

    private var onChoiceClickLisenter: OnChoiceClickLisenter? = null

    fun setOnChoiceClickLisenter(onChoiceClickLisenter: OnChoiceClickLisenter) {
        this.onChoiceClickLisenter = onChoiceClickLisenter
    }
}
