package com.selvovel.btgame.utils.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowManager
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.btgame.R
import com.selvovel.btgame.weight.web.BaseWebView

object WebViewDialog {

    /**
     * The dialog from the latest show call, or null after dismiss.
     */
    private var dialog: Dialog? = null

    fun show(
        activity: Activity,
        url: String,
        height: Int,
        width: Int
    ) {
        // Closes any earlier dialog so a second show call leaves only one on screen.
        dialog?.dismiss()
        val context = activity as Context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_web, null)
        view.setBackgroundColor(Color.TRANSPARENT)
        dialog = Dialog(context)
        dialog?.setContentView(view)
        val webView = dialog?.findViewById<BaseWebView>(R.id.web_view)
        webView?.setBackgroundColor(Color.TRANSPARENT)
        webView?.background?.alpha = 0

        if (url.startsWith("openweb://")) {
            val realUrl = url.substring(10, url.length)
            AndroidUtil.openBrowser(context, realUrl)
            return
        }

        webView?.loadUrl(url)
        webView?.webViewClient = object : WebViewClient() {
            // Links on the page's own site stay inside this WebView; others open in the browser.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (webView?.isSameSite(url) == true) view?.loadUrl(url) else AndroidUtil.openBrowser(context, url)
                // Returning true tells the WebView the navigation was handled here in both
                // branches.
                return true
            }
        }


        //手机屏幕大小
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics2 = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics2)

        val dialogWindow = dialog?.window
        dialogWindow?.setBackgroundDrawableResource(R.color.color_transparent)
        val lp = dialogWindow?.attributes
        val screenWidth = windowManager.defaultDisplay.width
        val screenHeight = windowManager.defaultDisplay.height

        // Width and height are percentages of the screen: width 80 on a 1080-pixel-wide screen
        // gives 0.01 × 80 × 1080 = 864 pixels.
        lp?.width = (0.01 * width * screenWidth).toInt()//设置宽度
        lp?.height = (0.01 * height * screenHeight).toInt()//设置高度

        // Neither an outside tap nor Back closes it, so closing is left to dismiss or the next
        // show call.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.show()

    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

}
