package com.alvara.wifi_mg01.base.act

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

abstract class BaseActivity : FragmentActivity(){
    protected abstract val layoutId:Int
    protected abstract  fun startAction()
    protected open fun startActNoAct(intent: Intent?) {
        // A null intent throws NullPointerException here.
        startActivity(intent!!)
    }

    protected open fun finishActNoAct() {
        finish()
    }

    val act: BaseActivity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutId)
        super.onCreate(savedInstanceState)
        // Runs after the layout is set, so subclasses can look up views here.
        startAction()
    }
    fun getStr(id:Int):String{
        return  resources.getString(id)
    }
    protected fun getDimens(id: Int): Float {
        return resources.getDimension(id)
    }

    protected fun getMColor(res: Int): Int {
        return ContextCompat.getColor(this, res)
    }
}
