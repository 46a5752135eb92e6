/*
 * Stores the Application instance in a companion field during onCreate, and getApp returns it;
 * calling getApp before onCreate has run throws through the non-null assertion.
 */
package com.alvara.hchthelper.base

import android.app.Application
import com.alvara.hchthelper.db.DaoUtils

class HTHelperApp : Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
    }


    private fun initDb(){
        DaoUtils.getSingleTon().getDb(this)//初始化数据库
    }

    var isCanChangeData = false


    /**定义app为单例*/

    companion object {
        private var app: HTHelperApp? = null

        fun getApp(): HTHelperApp {
            return app!!
        }
    }


}
