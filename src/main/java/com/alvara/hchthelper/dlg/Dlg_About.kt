/*
 * An about dialog built on BaseDlg that shows the app version from dlg_about. The update button
 * only shows a toast, and the close label dismisses the dialog.
 */
package com.alvara.hchthelper.dlg

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alvara.hchthelper.R
import com.alvara.hchthelper.util.Util_Com
import com.alvara.hchthelper.util.Util_Toast
import com.alvara.wifi_mg01.base.BaseDlg

class Dlg_About(context:Context): BaseDlg(context) {

    /**
     * BaseDlg.onCreate calls this after setContentView, so the findViewById calls in the init
     * methods can find views in the layout.
     */
    override fun startAction() {

        initView()

        initListener()

    }

    private fun initView(){
        val tv_about_ver = findViewById<TextView>(R.id.tv_about_ver)
        // The version string is prefixed with V, so if getVersion returns 1.2 the label shows
        // V1.2.
        tv_about_ver.text = "V"+Util_Com.getVersion(context)

    }

    private fun initListener(){



        // 检查更新
        val but_about_upDate = findViewById<Button>(R.id.bt_about_upDate)
        but_about_upDate.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                Util_Toast.showToast(context,"进行更新软件")
            }

        })

        // 关闭
        val tv_about_close = findViewById<TextView>(R.id.tv_about_close)
        tv_about_close.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                this@Dlg_About.dismiss()
            }

        })

    }


    /**
     * BaseDlg passes this layout resource to setContentView.
     */
    override fun setLayout(): Int {
       return R.layout.dlg_about
    }

}
