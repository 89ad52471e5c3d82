/*
 * Shows a payment page in an embedded web view. init reads the web_url extra, loads it with or
 * without a Referer header, and sets up title, progress and link handling. Links that are not http
 * or https are opened in other apps through ACTION_VIEW. After a successful hand-off, finishAct is
 * called. On each resume the page's h5webActive script runs, and a back press returns RESULT_OK
 * with the launch intent. The shared ProgressDialog is dismissed on stop and on destroy as well as
 * when loading completes.
 */
package com.selvovel.btgame.ui.web.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.fenneto.loglib.Jlog
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.WebModel
import com.selvovel.btgame.ui.web.presenter.WebPresenter
import com.selvovel.btgame.ui.web.view.IWebView
import com.selvovel.btgame.utils.dialog.ProgressDialog
import com.selvovel.btgame.weight.web.BaseWebView

class H5PayActivity : BaseActivity<WebModel, IWebView, WebPresenter>(), IWebView {
    override fun createPresenter(): WebPresenter {
        return WebPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {

        val webUrl = intent.extras?.getString("web_url")
        // Without a web_url extra the screen shows a toast and finishes; the return stops the rest
        // of init from running.
        if (webUrl == null) {
            toast("参数传递失败")
            finish()
            return
        }
        Jlog.v("web页", webUrl)
        // The dialog stays up until progress reaches 100, or until onStop or onDestroy dismisses
        // it if the page never finishes.
        ProgressDialog.show(mContext, "正在加载页面......")
        val webView = dataBinding.webView
        webView.settings.setAppCacheEnabled(false)
        // URLs that contain "alipay" load as given; every other URL is loaded with a fixed Referer
        // header.
        if (webUrl.contains("alipay")) {
            dataBinding.webView.loadUrl(webUrl)
        } else {
            val mapHard = HashMap<String, String>()
            mapHard["Referer"] = "https://upload.pay-page.example"
            dataBinding.webView.loadUrl(webUrl, mapHard)
        }

        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                hintKbTwo()
                // Leaving through the title button skips onBackPressed, so no RESULT_OK is set on
                // this path.
                finish()
            }

            override fun rightBtnListener() {

            }
        })

        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The background turns white once any title arrives. A null title clears the bar
                // rather than keeping the old text.
                dataBinding.webView.setBackgroundColor(Color.WHITE)
                if (title != null) {
                    dataBinding.title.setTitle(title)
                } else {
                    dataBinding.title.setTitle("")
                }
            }

            override fun onProgressChanged(view: WebView?, progress: Int) {
                if (progress == 100) {
                    ProgressDialog.dismiss()
                }
            }
        }

        webView.webViewClient = object : WebViewClient() {
            // http(s) links stay in the web view; other schemes are handed to external apps
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null) {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false
                    }
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        // finishAct is reached only when startActivity did not throw. If it
                        // throws, the catch shows an install prompt, but only for URLs that
                        // contain "alipay".
                        finishAct()
                    } catch (e: Exception) {
                        if (url.contains("alipay")) {
                            toast("请先安装支付宝")
                        }
                        e.printStackTrace()
                    }

                }
                // Non-http URLs, and a null url, return true, so the web view never loads them
                // itself, even when the external launch failed.
                return true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Any SSL certificate error cancels the load instead of going on.
                handler?.cancel()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Jlog.v("重新打开")
        // This runs on every resume, including the first one after init. The page's h5webActive
        // function therefore also fires when the user comes back from an external app.
        dataBinding.webView.loadUrl("javascript:h5webActive()")
    }

    override fun bindOnCompleted() {
        dataBinding.webView.eventBusPost()
    }

    override fun netChange() {
    }

    override fun setLayoutID(): Int {
        return R.layout.act_web
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Jlog.v("web回调",resultCode)
        dataBinding.webView.onActivityResult(requestCode,resultCode,data)
    }

    override fun onBackPressed() {
        val intent = intent
        if (intent != null) {
            Jlog.v("web回调")
            // setResult must come before super.onBackPressed, which finishes the activity.
            // RESULT_OK is sent no matter what happened on the page.
            setResult(Activity.RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    override fun onStop() {
        ProgressDialog.dismiss()
        super.onStop()
    }

    override fun onDestroy() {
        ProgressDialog.dismiss()
        super.onDestroy()
        dataBinding.webView.destroy()
    }

    override fun refresh() {
        super.refresh()
        dataBinding.webView.reload()
    }
}
