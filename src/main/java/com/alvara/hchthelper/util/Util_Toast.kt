/*
 * Routes every toast through one shared Toast slot, cancelling the previous toast before showing a
 * new one, so rapid messages replace each other instead of queuing.
 */
package com.alvara.hchthelper.util

import android.content.Context
import android.widget.Toast

object Util_Toast {
    private var mToast: Toast? = null
     fun showToast(context: Context, string:String) {
        if (mToast != null) {
            mToast!!.cancel()
        }
        mToast = Toast.makeText(context.applicationContext, string, Toast.LENGTH_SHORT)
        mToast!!.show()
    }

     /**
      * Same as the overload above, but duration goes straight to Toast.makeText, for example
      * Toast.LENGTH_LONG.
      */
     fun showToast(context: Context, string:String, duration: Int) {
        if (mToast != null) {
            mToast!!.cancel()
        }
        mToast = Toast.makeText(context.applicationContext, string, duration)
        mToast!!.show()
    }
}
