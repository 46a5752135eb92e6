/*
 * A ScrollView that sums absolute finger travel on each axis for every gesture. Counters reset on
 * ACTION_DOWN and grow on each ACTION_MOVE. Interception is refused while horizontal travel leads.
 */
package com.alvara.hchthelper.zview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

//横向累计滑动距离大于纵向时不拦截触摸事件，交给子控件处理
class MyScrollView: ScrollView {

    private var xLast = 0f
    private var yLast = 0f
    private var xDistance = 0f
    private var yDistance = 0f



    /**
     * Only the XML-inflation constructor exists, so this view is meant to be created from a
     * layout.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }




    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
       when(ev.getAction()){
           MotionEvent.ACTION_DOWN -> {
               // A new gesture starts both totals at zero and records where the finger went down.
               xDistance = 0f
               yDistance = xDistance

               xLast = ev.getX()
               yLast = ev.getY()

           }

           MotionEvent.ACTION_MOVE -> {
              val curX = ev.getX()
               val curY = ev.getY()
               // For example, moves of (5,2) then (3,4) give x=8 and y=6, so the view declines to
               // intercept.
               xDistance += Math.abs(curX - xLast)
               yDistance += Math.abs(curY - yLast)
               xLast = curX
               yLast = curY
               if(xDistance > yDistance){
                   return false
               }

           }
       }

        // Other actions, and moves where vertical travel is at least as large, fall through to
        // ScrollView's own interception logic.
        return super.onInterceptTouchEvent(ev)
    }





}
