/*
 * Sets up a Tencent smtt WebView for in-app H5 pages. Each constructor passes a context, replaced
 * on API 21 and 22, to both the parent and init. init registers an H5JsInterface as JSNATIVE and
 * sets scripting, storage, layout and scrolling options. Links load in place only when their host
 * matches the current page. eventBusPost and onActivityResult both call the page's h5webActive,
 * and destroy releases the view before the interface.
 */
package com.selvovel.btgame.weight.web

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager

import com.fenneto.loglib.Jlog
import com.selvovel.base.utils.AndroidUtil
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.selvovel.btgame.weight.web.js.H5JsInterface

class BaseWebView : WebView {
    private var h5JsInterface: H5JsInterface? = null

    private inner class MyWebViewClient : WebViewClient() {
        /**
         * For example, on a page at host a.com, a link to a.com/x loads here while b.com/y goes to
         * the browser; a null view skips both.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (view != null) {
                // 同一站点的链接在本页打开；外站页面交给系统浏览器，调不到 JSNATIVE
                if (isSameSite(url)) view.loadUrl(url!!) else AndroidUtil.openBrowser(mContext, url)
            }
            // Returning true marks every string URL as handled, so the view never loads it by
            // itself.
            return true
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // 证书校验失败时不继续加载
            handler?.cancel()
        }

        /**
         * The request-based overload returns false and leaves such navigations to the view.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return false
        }
    }

    /**
     * Holds the adjusted context from init; it is used to open the system browser.
     */
    private lateinit var mContext: Context

    constructor(context: Context) : super(getFixedContext(context)) {
        init(getFixedContext(context))
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(getFixedContext(context), attributeSet) {
        init(getFixedContext(context))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(getFixedContext(context), attrs, defStyleAttr) {
        init(getFixedContext(context))
    }

    companion object {
        private fun getFixedContext(context: Context): Context {
            // Only API levels 21 and 22 get a fresh context built from an empty Configuration;
            // other levels keep the caller's context.
            return if (Build.VERSION.SDK_INT in 21..22)
                context.createConfigurationContext(Configuration())
            else
                context
        }
    }

    private fun init(context: Context) {
        mContext = context
        // Clears any earlier JSNATIVE binding before the new interface is registered under that
        // name.
        removeJavascriptInterface("JSNATIVE");
        h5JsInterface = H5JsInterface()
        if (h5JsInterface != null) {
            h5JsInterface!!.setWebView(this)
        }
        addJavascriptInterface(h5JsInterface!!, "JSNATIVE")
        settings.setAppCacheEnabled(true) //启用缓存

        // Color 0 is fully transparent, so the parent background shows behind the page.
        setBackgroundColor(0)
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.databasePath = getContext().filesDir.absolutePath + "db/"
        settings.databaseEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true

        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.blockNetworkLoads = false
        settings.blockNetworkImage = false
        settings.savePassword = false
        settings.allowFileAccess = false

        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        //将图片调整到适合WebView的大小
        settings.loadWithOverviewMode = true
        // Fixing text zoom at 100 keeps page fonts from following the system font scale.
        settings.textZoom = 100
        webViewClient = MyWebViewClient()
        webChromeClient = WebChromeClient()
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        isScrollContainer = false
        overScrollMode = View.OVER_SCROLL_NEVER
        if (Build.VERSION.SDK_INT >= 19) { //webview 除错模式
            val appInfo = getContext().applicationInfo
            // Kotlin's infix and binds tighter than !=, so the flags are masked first; a nonzero
            // result marks a debuggable build.
            val app_debuggable =
                    0 != appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
            if (app_debuggable) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // 混合内容只允许图片、音视频，不允许脚本
            settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /**
     * 链接与当前页面是否同一站点（主机相同）
     */
    fun isSameSite(url: String?): Boolean = Uri.parse(url ?: "").host == Uri.parse(this.url ?: "").host

    /**
     * Logs the interface's callBack, then runs the page's global h5webActive through a javascript:
     * URL.
     */
    fun eventBusPost(isShare: Boolean = false) {
        Jlog.v("callback==", h5JsInterface!!.callBack as Any)
        loadUrl("javascript:h5webActive()")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every request and result code leads to the same h5webActive call.
        loadUrl("javascript:h5webActive()")
    }

    override fun destroy() {
        // The view is destroyed before the interface is released; a null interface is skipped.
        super.destroy()
        h5JsInterface?.destroy()
    }
}
