/*
 * Hosts an X5 web page whose address, title text and full-screen flag come from the launching
 * intent, and routes page events through the title bar, a progress dialog and link handling. Links
 * on the same site stay in the view, while other addresses go to an external viewer. Page
 * downloads pass through a storage permission request into an Aria task registered to this
 * activity. The finished file is checked as an APK and installed, or deleted and fetched again.
 * Aria registration in init and unregistration in onDestroy bracket every download callback.
 */
package com.selvovel.btgame.ui.web.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.fenneto.loglib.Jlog
import com.fenneto.okhttp.download.DownloadInfo
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.BitmapUtils
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.WebModel
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.TipsInfo
import com.selvovel.btgame.manage.DownloadManage
import com.selvovel.btgame.ui.web.presenter.WebPresenter
import com.selvovel.btgame.ui.web.view.IWebView
import com.selvovel.btgame.utils.dialog.HintDialog
import com.selvovel.btgame.utils.dialog.ProgressDialog
import java.io.File
import java.lang.ref.WeakReference

class WebActivity : com.selvovel.base.activity.BaseActivity<WebModel, IWebView, WebPresenter>(), IWebView
        , DownloadTaskListener {

    companion object {
        /**
         * Weak, so the static slot never keeps a destroyed activity alive; init overwrites it, so
         * finishActivity reaches only the most recently initialised instance.
         */
        private var sActivityRef: WeakReference<WebActivity>? = null
        fun finishActivity() {
            sActivityRef?.get()?.apply {
                finish()
            }
        }
    }

    // Id returned by Aria's create, used only by onTaskFail to cancel that task.
    var taskId: Long? = null
    // Retry counter: onDownloadStart sets 0 and each failed APK check adds 1 until it exceeds 1.
    // From 0, two failed checks re-download, and the third shows the failure toast and resets to
    // 0, so at most three attempts.
    var downloadNum = 0
    // Kept so onTaskComplete can restart the same download without the WebView callback.
    var downloadUrl = ""

    private var mDownloadInfo: DownloadInfo? = null

    override fun onNoSupportBreakPoint(task: DownloadTask?) {
    }

    override fun onTaskCancel(task: DownloadTask?) {
    }

    // A completed file that passes DownloadManage.checkApkInfo is installed with request code 291.
    // Otherwise the file is deleted, the task cancelled and the download retried under the
    // downloadNum limit, and any exception is swallowed.
    override fun onTaskComplete(task: DownloadTask?) {
        task?.apply {
            try {
                val inFile = File(filePath)
                if (DownloadManage.checkApkInfo(mActivity, inFile.absolutePath)) {
                    AndroidUtil.installApk(mActivity, File(filePath), 291)
                } else {
                    inFile.delete()
                    task.cancel()
                    if (downloadNum > 1){
                        toast("下载失败")
                        downloadNum = 0
                    }else {
                        downloadNum++
                        download(downloadUrl)
                    }
                }
            }catch (e: Exception){}
        }
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        // Both the task and the exception must be non-null, or the failure is ignored with no
        // cancel or toast.
        if (e != null && task != null) {
            taskId?.let {
                Aria.download(mActivity)
                    .load(it)
                    .cancel()
            }
            toast("下载失败")
        }
    }

    override fun onPre(task: DownloadTask?) {

    }

    override fun onTaskPre(task: DownloadTask?) {

    }

    override fun onTaskResume(task: DownloadTask?) {
    }

    override fun onTaskStop(task: DownloadTask?) {
    }

    override fun onTaskStart(task: DownloadTask?) {
    }

    override fun onTaskRunning(task: DownloadTask?) {
    }

    override fun onWait(task: DownloadTask?) {


    }

    // Downloads start only after both storage permissions are granted. A rationale-eligible denial
    // only shows a toast, and any other denial also opens the app settings.
    fun download(url: String) {
        try {

            rxPermissions.requestEachCombined(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            )
                .subscribe { permission ->
                    when {
                        permission.granted -> {
                            val name = url.lastIndexOf("/") + 1
                            val fileName = url.substring(name)
                            taskId = Aria.download(mActivity)
                                .load(url)
                                .setFilePath("${DownloadManage.path}/$fileName", true)
                                .create()
                        }
                        permission.shouldShowRequestPermissionRationale -> {
                            // Denied permission without ask never again
                            ShowToast.getInstance(mActivity).show("下载需要存储权限，请开启后重试")
                        }
                        else -> {
                            ShowToast.getInstance(mActivity).show("下载需要存储权限，请开启后重试")
                            AndroidUtil.gotoSetting(mActivity)
                        }
                    }
                }

        } catch (e: Exception) {
        }
    }

    override fun createPresenter(): WebPresenter {
        return WebPresenter()
    }

    override fun setLayoutID(): Int {
        return R.layout.act_web
    }

    override fun init(savedInstanceState: Bundle?) {
        // Must run before any download starts so this activity receives the DownloadTaskListener
        // callbacks above.
        Aria.download(this).register()
        sActivityRef = WeakReference(this)
        // Throws if the activity was started without extras.
        val extras = intent.extras!!
        if (extras.getBoolean("web_full", false)) {
            dataBinding.title.visibility = View.GONE
        } else {
            dataBinding.title.visibility = View.VISIBLE
        }
        val url = extras.getString("web_url")
        val title = extras.getString("title")
        // Only this exact title gets the right button, whose click shows the matching tip below.
        when (title) {
            "代金券" -> {
                dataBinding.title.setRightBtn(R.drawable.btn_query)
            }
        }
        // Besides logging, the cast to Any throws when web_url is missing and lets url be used as
        // non-null below.
        Jlog.v("web页", url as Any)
        ProgressDialog.show(mContext, "正在加载页面......")
        if (url.startsWith("openweb://")) {
            AndroidUtil.openBrowser(mContext, url.substring(10, url.length))
            finish()
        } else {
            dataBinding.webView.loadUrl(url)
        }
        dataBinding.webView.setOnLongClickListener {
            val webView = dataBinding.webView
            val result = webView.hitTestResult
            // Only image hits are consumed by returning true, and every other long press returns
            // false and keeps the default handling.
            when (result.type) {
                WebView.HitTestResult.IMAGE_TYPE, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                    HintDialog(
                        mActivity,
                        "保存图片", SpannableString("保存到本地，打开微信扫一扫，从相册中选择该图片，即可一键添加专属客服"),
                        "确认", "取消", object : HintDialog.HintDialogListener {
                            override fun click(callback: HintDialog.CallBack) {
                                val picUrl = result.extra
                                // The image address is saved off the main thread because it may
                                // need a network fetch.
                                Thread(Runnable {
                                    BitmapUtils.url2bitmap(mActivity, picUrl)
                                }).start()
                                callback.callback()
                            }

                            override fun finish(callback: HintDialog.CallBack) {
                                callback.callback()
                            }
                        }
                    ).show()
                    true
                }
                else -> false
            }
        }
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun rightBtnListener() {
                when (title) {
                    "代金券" -> {
                        HintDialog(
                            mContext,
                            "代金券说明",
                            SpannableString(TipsInfo.couponTip),
                            "我知道了",
                            null,
                            null
                        ).show()
                    }
                }
            }

            override fun leftBtnListener() {
                // Unlike a back press, this path finishes without setting RESULT_OK.
                hintKbTwo()
                finish()
            }

        })
        val webView = dataBinding.webView
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The loading dialog stays up until progress reaches 100, or until onStop or
                // onDestroy dismisses it.
                if (newProgress == 100) {
                    ProgressDialog.dismiss()
                }
            }

            override fun onReceivedTitle(view: WebView?, t: String?) {
                super.onReceivedTitle(view, t)
                dataBinding.webView.setBackgroundColor(Color.WHITE)
                // A title from the intent always wins over the page title, and an empty title is
                // shown when neither exists.
                if (title != null) {
                    dataBinding.title.setTitle(title)
                } else {
                    if (t != null) {
                        dataBinding.title.setTitle(t)
                    } else {
                        dataBinding.title.setTitle("")
                    }
                }
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null) {
                    // Only http, https or bundled asset addresses that isSameSite accepts are
                    // loaded in this view; returning false here means loadUrl above handles them.
                    if ((url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:///android_asset")) && dataBinding.webView.isSameSite(url)) {
                        dataBinding.webView.loadUrl(url)
                        return false
                    } else {// 外站链接交给系统浏览器；不是http:开头的说明是其他应用程序的地址，
                        try { // 这里特意catch一下，有些地址识别不了，会抛出异常
                            // Other schemes and other sites go to whatever app handles
                            // ACTION_VIEW. Unparseable addresses are dropped silently, and
                            // returning true stops the WebView from loading them itself.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                        } catch (ex: Exception) {
                        }
                    }
                }
                return true
            }
        }
        dataBinding.webView.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(
                url: String,
                userAgent: String?,
                contentDisposition: String?,
                mimetype: String?,
                contentLength: Long
            ) {
                // A new page download resets the retry state before the permission request.
                downloadUrl = url
                downloadNum = 0
                download(url)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        Jlog.v("重新打开")
        // Runs the page's h5webActive JavaScript function on every resume, including the first
        // after init.
        dataBinding.webView.loadUrl("javascript:h5webActive()")
    }

    override fun bindOnCompleted() {
        dataBinding.webView.eventBusPost()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Jlog.v("web回调", resultCode)
        // Results are forwarded to the WebView subclass so the page can receive them.
        dataBinding.webView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val intent = intent
        if (intent != null) {
            Jlog.v("web回调")
            // The launching intent is returned unchanged as the result data.
            setResult(Activity.RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    override fun onStop() {
        // The dialog is dismissed here so it never outlives the visible activity, e.g. after the
        // openweb redirect.
        ProgressDialog.dismiss()
        super.onStop()
    }

    override fun onDestroy() {
        ProgressDialog.dismiss()
        super.onDestroy()
        // Pairs with the register call in init so Aria stops delivering callbacks to this
        // destroyed activity.
        Aria.download(this).unRegister()
        dataBinding.webView.destroy()
    }

    override fun refresh() {
        super.refresh()
        // A refresh reloads the current page rather than the original intent address.
        dataBinding.webView.reload()
    }

    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

}
