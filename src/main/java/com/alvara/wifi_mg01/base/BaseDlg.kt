/*
 * Base for dialogs. onCreate runs actionBeforSetContentView, keeps the soft keyboard hidden, makes
 * the window background transparent, inflates setLayout's resource, and then calls startAction.
 * Views are therefore only available from startAction onward.
 */
package com.alvara.wifi_mg01.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.alvara.hchthelper.R

abstract class BaseDlg(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBeforSetContentView(savedInstanceState)

        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        //设置透明背景
        window!!.setBackgroundDrawableResource(R.color.transparent)
        setContentView(setLayout())

        startAction()
    }

    /**
     * Small helpers that resolve string, dimension and color resources through the dialog's
     * context.
     */
    protected fun getStr(id:Int):String
    {
        return context.resources.getString(id)
    }

    protected fun getDimens(id:Int):Float
    {
        return context.resources.getDimension(id)
    }

    protected fun getMColor(res:Int): Int {
        return ContextCompat.getColor(context,res);

    }

    protected abstract fun setLayout(): Int

    /**
     * The body is empty, and without open it is final in Kotlin, so subclasses cannot override it.
     */
    fun actionBeforSetContentView(savedInstanceState: Bundle?) {

    }


    protected abstract fun startAction()

}
