/*
 * Builds a presenter in startAction, attaches this activity as its view, then forwards resume,
 * stop and destroy to it; startAction must run first, since those callbacks use mPresenter with
 * !!.
 */
package com.alvara.wifi_mg01.base.act

import com.alvara.wifi_mg01.base.BasePresenter

abstract class BaseMVPActivity<V,T: BasePresenter<V>> : BaseActivity(){

  var mPresenter: T? = null
    override fun startAction() {
        mPresenter = creatPresenter()
        // The cast to V is unchecked, so each subclass must implement V itself.
        mPresenter!!.attachView(this as V)
    }
    protected abstract fun creatPresenter():T

    override fun onResume() {
        super.onResume()
        mPresenter!!.onResume()
    }

    override fun onStop() {
        super.onStop()
        mPresenter!!.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter!!.onDestory()
        mPresenter!!.detachView()
    }
}
