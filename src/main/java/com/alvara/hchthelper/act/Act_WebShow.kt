package com.alvara.hchthelper.act

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView

import com.alvara.hchthelper.R
import com.alvara.wifi_mg01.base.act.BaseActivity

/**
 * Shows the web page whose address is kept in R.string.webshow_url. The banner opens it.
 */
class Act_WebShow : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.act_webshow
    }

    override fun startAction() {
        findViewById<TextView>(R.id.tv_base_title).text = getStr(R.string.webshow_title)
        findViewById<RelativeLayout>(R.id.rl_base_Back).setOnClickListener {
            finishActNoAct()
        }
        findViewById<TextView>(R.id.tv_base_Function1).visibility = View.INVISIBLE

        // Links open inside this view rather than in a browser.
        findViewById<WebView>(R.id.wv_webShow_web).webViewClient = WebViewClient()
        findViewById<WebView>(R.id.wv_webShow_web).loadUrl(getStr(R.string.webshow_url))
    }
}
