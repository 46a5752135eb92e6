package com.alvara.wifi_mg01.base

import java.lang.ref.Reference
import java.lang.ref.WeakReference

open class BasePresenter<V> {


    /**
     * Held weakly so the presenter does not keep the view alive.
     */
    private var mViewRef: Reference<V>? = null

    fun attachView(v: V) {
         mViewRef = WeakReference(v)
    }

    /**
     * Throws before attachView or after detachView, and is null once the view is collected. Check
     * isViewAttached first.
     */
    val view: V?
        get() = mViewRef!!.get()


    fun isViewAttached(): Boolean {
        return mViewRef != null && mViewRef!!.get() != null
    }

    /**
     * Throws if no view is attached.
     */
    fun detachView() {
        mViewRef!!.clear()
        mViewRef = null

    }

    fun onResume(){

    }

    fun onStop() {

    }

    fun onDestory(){

    }

}
