/*
 * Shows a web page in a WebView, and downloads and installs files that the page offers. initView
 * reads the URL that newInstance put in the arguments and loads it. Same-site links stay inside
 * the WebView, other links go to an external VIEW intent, and a long press on an image offers to
 * save it. A download starts in the WebView download listener, asks for storage permission, then
 * creates an Aria task. The fragment is also Aria's listener, so onTaskComplete either installs
 * the file or deletes it and retries, using downloadUrl and downloadNum shared with the start
 * step.
 */
package com.selvovel.btgame.ui.main.fragment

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
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.analytics.MobclickAgent
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.BitmapUtils
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.WebFrgModel
import com.selvovel.btgame.manage.DownloadManage
import com.selvovel.btgame.ui.main.presenter.WebPresenter
import com.selvovel.btgame.ui.main.view.IWebView
import com.selvovel.btgame.utils.dialog.HintDialog
import com.selvovel.btgame.utils.dialog.ProgressDialog
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

class WebFragment : BaseFragment<WebFrgModel, IWebView, WebPresenter>(), IWebView, DownloadTaskListener {
    /**
     * Counts retries after a downloaded file fails the check in onTaskComplete. It is reset to 0
     * when the page starts a new download and when retrying gives up.
     */
    var downloadNum=0
    lateinit var rxPermissions: RxPermissions
    /**
     * Id returned by the most recent create() call. It is kept after that task ends and is used
     * only by onTaskFail to cancel.
     */
    var taskId: Long? = null
    private var url = ""
    /**
     * Last URL the page asked to download, reused by each retry in onTaskComplete.
     */
    var downloadUrl=""

    override fun setLayoutID(): Int {
        return R.layout.frg_web
    }

    override fun createPresenter(): WebPresenter {
        return WebPresenter()
    }

    override fun initView() {
        rxPermissions= RxPermissions(this)
        // Registering here routes Aria task callbacks to this fragment's DownloadTaskListener
        // methods. It is undone by unRegister in onDestroy.
        Aria.download(this).register()
        if (arguments != null) {
            url = arguments!!.getString("web_url", "")
        }

        dataBinding.webView.loadUrl(url)
        dataBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(p0: WebView?, newProgress: Int) {
                // The white background is set only once loading reports 100.
                if (newProgress == 100) {
                    dataBinding.webView.setBackgroundColor(Color.WHITE)
                }
            }
        }

        dataBinding.webView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // The hit result is captured by the dialog callback below, so its extra is read
                // only when the user confirms.
                val hitTestResult = dataBinding.webView.hitTestResult
                if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) { //判断被点击的类型为图片
                    val messageContent = SpannableString("保存到本地，打开微信扫一扫，从相册中选择该图片，即可一键添加专属客服")
                    HintDialog(mActivity, "保存图片",
                            messageContent, "确认", "取消", object : HintDialog.HintDialogListener {
                        override fun click(callBack: HintDialog.CallBack) {
                            val finalPicUrl = hitTestResult.extra //图片地址
                            // The image conversion runs on a new thread so it stays off the main
                            // thread. The dialog is closed at once, without waiting for it.
                            Thread {
                                BitmapUtils.url2bitmap(mActivity, finalPicUrl)
                            }.start()
                            callBack.callback()
                        }

                        override fun finish(callBack: HintDialog.CallBack) {
                            callBack.callback()
                        }
                    }).show()
                    // Returning true consumes the long press on images; any other target returns
                    // false and keeps default handling.
                    return true

                }
                return false
            }
        })

        dataBinding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(webview: WebView?, url: String?): Boolean {
                // Returning false here means the WebView itself is not asked to load the URL,
                // because this method already loaded it explicitly. Returning true means the
                // WebView ignores the URL. A null URL returns true and does nothing.
                var ignoreRequest = true
                if (url != null) {
                    // 本站网页链接在当前页面加载，外站链接和其他协议交给系统处理
                    if ((url!!.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:///android_asset")) && dataBinding.webView.isSameSite(url)) {
                        ignoreRequest = false
                        dataBinding.webView.loadUrl(url)
                    } else {
                        ignoreRequest = true
                        // If no activity handles the intent, the exception is swallowed and the
                        // link is dropped silently.
                        try {
                            val browserIntent = Intent("android.intent.action.VIEW", Uri.parse(url))
                            startActivity(browserIntent)
                        } catch (e: Exception) {
                        }
                    }
                }
                return ignoreRequest
            }
        }
        dataBinding.webView.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
                downloadUrl = url
                // Each download started by the page gets a fresh retry count.
                downloadNum=0
                download(url)
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // The page name must match the one passed to onPageEnd in onPause for the pair to be
        // counted together.
        MobclickAgent.onPageStart("TransactionFragment") //手动统计页面
        Jlog.v("重新打开3")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("TransactionFragment") //手动统计页面
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            visibleInit()
        }
    }

    override fun visibleInit() {
        Jlog.v("重新打开2")
        ProgressDialog.dismiss()
        // Each time the fragment becomes visible, it reloads the original URL and then runs the
        // page's h5webActive script function. Both loadUrl calls are issued one after the other.
        dataBinding.webView.loadUrl(url)
        dataBinding.webView.loadUrl("javascript:h5webActive()")
        hintKbTwo()
    }


    override fun bindOnCompleted() {
        dataBinding.webView.eventBusPost()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to the binding's WebView so it can handle its own requests.
        dataBinding.webView.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 清理 webView
     */
    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from Aria before destroying the WebView, so no later task callbacks reach
        // this fragment.
        Aria.download(this).unRegister()
        dataBinding.webView.destroy()
    }

    companion object {
        fun newInstance(url: String?): WebFragment {
            val args = Bundle()
            // A null or empty url is stored as "", so initView then loads an empty URL.
            if (DataUtil.isNotEmpty(url)) {
                args.putString("web_url", url)
            } else {
                args.putString("web_url", "")

            }
            val fragment = WebFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onPre(task: DownloadTask?) {


    }

    override fun onTaskPre(task: DownloadTask?) {

    }

    override fun onTaskStart(task: DownloadTask?) {


    }

    override fun onTaskRunning(task: DownloadTask?) {

    }

    override fun onTaskResume(task: DownloadTask?) {
    }

    override fun onTaskStop(task: DownloadTask?) {


    }

    override fun onTaskCancel(task: DownloadTask?) {

    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        if (e != null && task != null) {
            // Cancels the task whose id was stored last, which may differ from the failed task
            // passed in.
            if (taskId != null) {
                val taskId = taskId!!
                Aria.download(mActivity).load(taskId).cancel()
            }
            toast("下载失败")
        }
    }

    override fun onNoSupportBreakPoint(task: DownloadTask?) {

    }

    override fun onTaskComplete(task: DownloadTask?) {
        if (task != null) {
            try {
                val file = File(task.getFilePath())
                // The installer is started with request code 0x123; onActivityResult forwards that
                // result to the WebView.
                if (DownloadManage.checkApkInfo(mActivity, file.absolutePath)) {
                    AndroidUtil.installApk(mActivity, File(task.getFilePath()), 0x123)
                } else {
                    file.delete()
                    task.cancel()
                    // Trace: the first failed check raises downloadNum from 0 to 1 and downloads
                    // again, and the second raises it to 2 and downloads again. The third failure
                    // sees 2 > 1, shows the toast and resets to 0, so there are three downloads at
                    // most.
                    if (downloadNum>1) {
                        toast("下载失败")
                        downloadNum=0
                    } else {
                        downloadNum++
                        download(downloadUrl)
                    }
                }
            } catch (ex: Exception) {

            }
        }
    }

    override fun onWait(task: DownloadTask?) {

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When the fragment becomes hidden it reloads the page if a URL is set. Any exception from
        // the WebView is swallowed.
        if (!isVisibleToUser) {
            try {
                if (DataUtil.isNotEmpty(url)) {
                    dataBinding.webView.reload();
                }
            } catch (ex: Exception) {

            }
        }
    }

    /**
     * 下载软件
     */

    fun download(fileUrl: String) {
        try {
            // requestEachCombined emits one Permission for both storage permissions together, so
            // granted means both were granted.
            rxPermissions.requestEachCombined(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(object : Consumer<Permission> {
                @Throws(Exception::class)
                override fun accept(permission: Permission) {
                    if (permission.granted) {

                        // Example: ".../files/game.apk?v=2" saves as "game.apk", because the query
                        // is not part of the path segment. A URL with no path segment uses its
                        // hashCode text as the name.
                        val fileName: String = Uri.parse(fileUrl).lastPathSegment ?: fileUrl.hashCode().toString()
                        // create() starts the task and returns its id, which replaces the one
                        // stored for an earlier download.
                        taskId = Aria.download(mActivity).load(fileUrl) //读取下载地址
                                .setFilePath(DownloadManage.getPath() + "/" + fileName, true) //设置文件保存的完整路径
                                .create()
                    } else if (permission.shouldShowRequestPermissionRationale) {

                        // If rationale can still be shown, only the toast appears. The next branch
                        // covers a permanent denial and also opens the app settings.
                        ShowToast.getInstance(mActivity).show("下载需要存储权限，请开启后重试")
                    } else {

                        ShowToast.getInstance(mActivity).show("下载需要存储权限，请开启后重试")
                        AndroidUtil.gotoSetting(mActivity)
                    }
                }

            })
        } catch (e: Exception) {

        }
    }
}
