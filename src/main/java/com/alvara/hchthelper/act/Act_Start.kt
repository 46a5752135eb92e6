/*
 * Launch screen that opens Act_Main once permissions allow. If checkMorePermission returns true,
 * the Util_Permissions list is requested and the permission result decides what happens. Otherwise
 * message 1111 is posted with a 1000 ms delay. When message 1111 arrives, the handler starts
 * Act_Main with no transition and finishes this screen.
 */
package com.alvara.hchthelper.act

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Message

import com.alvara.hchthelper.R
import com.alvara.hchthelper.util.Util_Permissions
import com.alvara.wifi_mg01.base.act.BaseActivity

class Act_Start : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.act_start
    }

    override fun startAction() {
        if (Util_Permissions.checkMorePermission(Util_Permissions.permissions, this)) {
            Util_Permissions.requestOneOrMorePermissions(Util_Permissions.permissions, Util_Permissions.REQUEST_MORE_PERMISSIONS_RESULT_CODE, this)
        } else {
            // Sends message 1111 to mHandler after one second; mHandler is built when the activity
            // object is constructed, so it already exists here.
            mHandler.sendEmptyMessageDelayed(1111, 1000)
        }
    }

    /**
     * The no-argument Handler binds to the creating thread's looper, which is the main thread, so
     * init runs on the UI thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg!!.what == 1111) {
                init()
            }
        }
    }

    override fun onDestroy() {
        // A start left within the delay opens no main screen.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            Util_Permissions.REQUEST_MORE_PERMISSIONS_RESULT_CODE -> {
                //判断权限是否已经授予
                if (grantResults.isEmpty() || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    return
                }
                mHandler.sendEmptyMessage(1111)
            }
        }
    }

    /**
     * 初始化，跳转主页面
     */
    private fun init() {
        startActivity(Intent(this, Act_Main::class.java))
        // Passing 0, 0 turns off the transition animation into the main screen.
        overridePendingTransition(0, 0)
        finishActNoAct()
    }
}
