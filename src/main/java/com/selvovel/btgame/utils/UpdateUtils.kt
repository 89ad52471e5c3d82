/*
 * Compares an Update model with the installed version code and, when it is newer, shows a dialog
 * that can't be cancelled, downloads the APK with Aria and installs it. checkUpdate stores the
 * activity, the mode and the callback, then versionJudge chooses between a toast, the callback and
 * showDialog. The update button asks for storage permission and then either installs a finished
 * download or calls download. Aria then reports back to this same object, and its callbacks update
 * mDownloadInfo, buttonCheck, index and the button text. checkUpdate must run before any of this,
 * because activity is lateinit and the callbacks dereference model with !!.
 */
package com.selvovel.btgame.utils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.fenneto.loglib.Jlog
import com.fenneto.okhttp.download.DownloadInfo
import com.tbruyelle.rxpermissions3.RxPermissions
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.AppUtils
import com.selvovel.base.utils.SharedUtil
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.bean.Update
import com.selvovel.btgame.config.Code
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.manage.DownloadManage

import java.io.File

class UpdateUtils : DownloadTaskListener {
    private var dialog: Dialog? = null
    /**
     * Set only in checkUpdate, so a download callback or a click that comes before checkUpdate
     * would throw because the property is not initialized.
     */
    private lateinit var activity: Activity
    /**
     * True for a manual check, which shows a "no new version" toast and still offers a version the
     * user chose to ignore.
     */
    private var isCheck: Boolean = false
    /**
     * One button carries the whole state: a percentage while downloading, "安装" when the file is
     * ready and "重新下载" after a failure.
     */
    var updateBut: TextView? = null
    /**
     * Stays null until onPre or onTaskPre sees a task for model.url, so a click before the first
     * download always starts a new one.
     */
    var mDownloadInfo: DownloadInfo? = null
    var closeBtn: ImageView? = null
    private var mCallBack: CallBack? = null
    /**
     * Counts automatic re-downloads after a failed APK check: it goes from 0 to 1 and then to 2,
     * and only the third bad file (2 > 1) stops the retries and resets it to 0.
     */
    private var downloadNum = 0
    /**
     * The last percentage shown, kept so the button text changes only when the whole-number
     * percentage changes.
     */
    private var index = 0
    /**
     * Is false while a download runs, so repeated taps can't start a second download, and goes
     * back to true on failure, completion or a denied permission.
     */
    var buttonCheck = true
    var model: Update? = null

    /**
     * Is called whenever the flow ends without a dialog left open: no model, no newer version on
     * an automatic check, an ignored version, or the close button.
     */
    interface CallBack {
        fun callBack()
    }

    /**
     * The listener is registered here and again before each download, and unregistered on close
     * and after a valid download finishes.
     */
    init {
        //注册监听
        Aria.download(this).register()
    }

    /**
     * 检查更新
     *
     * @param isCheck 是否手动调用
     */
    fun checkUpdate(
        activity: Activity, callBack: CallBack?, isCheck: Boolean = false,
        model: Update?=null, rxPermissions: RxPermissions
    ) {
        this.activity = activity
        this.isCheck = isCheck
        mCallBack = callBack
        //判断
        this.model = model ?: UIInfo.ui.version_check
        versionJudge(rxPermissions)
    }

    private fun versionJudge(rxPermissions: RxPermissions) {
        // For example, with version 12 installed at 11 and 12 stored as ignored, an automatic
        // check calls the callback and a manual check shows the dialog.
        if (model == null){
            mCallBack?.callBack()
        } else if (model!!.version > AppUtils.getVersionCode()) {
            //再次判断是否需要忽略
            val c = SharedUtil.getInstance(activity)
                    .getShaInt(Code.ShaKey.IGNORE_VERSION)
            if (c != model!!.version) {
                showDialog(rxPermissions)
            } else if (isCheck) {
                showDialog(rxPermissions)
            } else {
                mCallBack?.callBack()
            }
        } else {
            // The installed version is the same or newer.
            if (isCheck) {
                ShowToast.getInstance(activity).show("暂未发现新版本")
            } else {
                mCallBack?.callBack()
            }
        }
    }

    /**
     * 对话框
     */
    private fun showDialog(rxPermissions: RxPermissions) {
        // The dialog is built once for each instance, so later calls show the same view and
        // listeners, and the note text stays the one from the first model.
        if (dialog == null) {
            val inflater = LayoutInflater.from(
                activity
            )
            val view = inflater.inflate(com.selvovel.btgame.R.layout.dialog_update_apk, null)
            dialog = Dialog(activity)
            dialog?.setContentView(view)
            val tvContent = dialog?.findViewById<TextView>(com.selvovel.btgame.R.id.content_tv)
            // The note is rendered as HTML, and LinkMovementMethod makes its links respond to
            // taps.
            tvContent?.text = Html.fromHtml(model!!.note)
            tvContent?.setClickable(true)
            tvContent?.movementMethod = LinkMovementMethod.getInstance()
            updateBut = dialog
                    ?.findViewById(com.selvovel.btgame.R.id.update_tv)
            closeBtn = dialog?.findViewById(com.selvovel.btgame.R.id.close_iv)
            // A forced update hides the close button, so the only way forward is to install.
            if (model?.force == true) {
                closeBtn?.visibility = View.GONE
            }
            updateBut?.setOnClickListener {
                try {
                    //权限
                    rxPermissions.requestEachCombined(
                            //需要的权限
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe { permission ->
                                if (permission.granted) {
                                    //点击更新
                                    if (buttonCheck) { //可点击状态
                                        // A click starts a new download only when there is no info
                                        // yet or the last status is download_error. A finished
                                        // file is installed, and a waiting, running or paused
                                        // download leaves the click without effect.
                                        if (mDownloadInfo != null) {
                                            //判断下载状态
                                            if (mDownloadInfo!!.downloadStatus != "download_error") { //不为下载失败
                                                if (mDownloadInfo?.downloadStatus == "download_over") { //下载完成
                                                    updateBut?.text = "安装"
                                                    //安装
                                                    AndroidUtil.installApk(activity,
                                                            mDownloadInfo!!.file, 291)
                                                }
                                                return@subscribe
                                            }
                                        }
                                        //防止点击
                                        buttonCheck = false
                                        updateBut?.text = "下载中"
                                        // INVISIBLE keeps the button's space in the layout, unlike
                                        // the GONE used for forced updates.
                                        closeBtn?.visibility = View.INVISIBLE
                                        Aria.download(this).register()
                                        download(activity, model!!.url)
                                    }
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    //取消权限
                                    buttonCheck = true //不锁定点击
                                    if (model?.force == false) {
                                        closeBtn?.visibility = View.VISIBLE
                                    }
                                    ShowToast.getInstance(activity).show("文件读写权限被禁用，不能下载更新")
                                } else {
                                    // Denied permission with ask never again
                                    buttonCheck = true //不锁定点击
                                    if (model?.force == false) {
                                        closeBtn?.visibility = View.VISIBLE
                                    }
                                    ShowToast.getInstance(activity).show("文件读写权限被禁用，不能下载更新，请前往设置页面设置权限")
                                    // Permission was permanently denied, so the only remaining
                                    // route is the app settings screen.
                                    AndroidUtil.gotoSetting(activity)
                                }
                            }
                } catch (e: Exception) {
                }
            }
            closeBtn?.setOnClickListener {
                // Unregistering before dismissing means a download still running no longer updates
                // this dialog.
                Aria.download(this).unRegister()
                dialog?.dismiss()
                mCallBack?.callBack()
            }
            val dm = DisplayMetrics()
            val manager = activity
                    .getSystemService(Context.WINDOW_SERVICE) as WindowManager
            manager.defaultDisplay.getMetrics(dm)
            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            // Neither a touch outside nor the back key closes the dialog, so the close button or
            // an install are the only exits.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
        }
        dialog?.show()
    }

    fun download(activity: Activity, url: String) {
        // The file name is everything after the last slash, so a URL ending in /files/game.apk is
        // saved as DownloadManage.path + "/game.apk".
        val startIndex = url.lastIndexOf("/") + 1
        val name = url.substring(startIndex)
        val path = DownloadManage.path + "/" + name
        //如果文件存在就删除之前的
        val f = File(path)
        // Any earlier file at that path is deleted, so a leftover copy can't be taken for the new
        // download.
        if (f.exists()) {
            f.delete()
        }
        //启动一条下载
        Aria.download(this)
                .load(url)
                .setFilePath(path, true)
                .create()
    }

    /**
     * 重新开始下载
     */
    override fun onTaskResume(task: DownloadTask?) {
        //任务恢复下载
        Jlog.v("UpdateUtils", "onTaskResume")
        if (task == null) {
            return
        }
        val url = task.downloadEntity.realUrl
        // The callbacks act only on the task whose URL matches model.url, so other Aria downloads
        // in the app leave this dialog alone.
        if (url == model!!.url) {
            mDownloadInfo?.let {
                it.downloadStatus = "download_ing"
                it.progress = task.currentProgress
            }
        }
    }

    /**
     * 不支持断点下载
     */
    override fun onNoSupportBreakPoint(task: DownloadTask?) {
        //不支持断点下载
        Jlog.v("UpdateUtils", "onNoSupportBreakPoint")
    }

    /**
     * 停止下载
     */
    override fun onTaskStop(task: DownloadTask?) {
        //任务停止下载
        Jlog.v("UpdateUtils", "onTaskStop")
        if (task == null) {
            return
        }
        val url = task.downloadEntity.realUrl
        if (url == model!!.url) {
            mDownloadInfo?.let {
                // Progress is saved at the pause, so the info object keeps the last known
                // position.
                it.downloadStatus = "download_pause"
                it.progress = task.currentProgress
            }
        }
    }

    /**
     * 下载失败
     */
    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        //任务失败回调
        Jlog.v("UpdateUtils", "onTaskFail")
        // The failure is handled only when both the task and the exception are non-null.
        if (e == null || task == null) {
            return
        }
        val url = task.downloadEntity.realUrl
        if (url == model!!.url) {
            if (mDownloadInfo != null) {
                updateBut?.text = "0%"
                updateBut?.text = "重新下载"
                if (model?.force == false) {
                    closeBtn?.visibility = View.VISIBLE
                }
                // The error status makes the next click fall through the status check and start
                // again from scratch.
                mDownloadInfo?.downloadStatus = "download_error"
                buttonCheck = true
            }
        }
    }

    /**
     * 下载完成
     */
    override fun onTaskComplete(task: DownloadTask?) {
        //任务完成回调
        Jlog.v("UpdateUtils", "onTaskComplete")
        if (task == null) {
            return
        }
        val url = task.entity?.realUrl ?: return
        if (url == model!!.url) {
            if (mDownloadInfo != null) {
                try {
                    val file = File(task.filePath)
                    //验证Apk是否完整
                    if (DownloadManage.checkApkInfo(activity, file.absolutePath)) {
                        mDownloadInfo?.downloadStatus = "download_over"
                        if (dialog != null && updateBut != null) {
                            updateBut?.text = "100%"
                        }
                        if (dialog != null && updateBut != null) {
                            updateBut?.text = "安装"
                        }
                        if (model?.force == false) {
                            closeBtn?.visibility = View.VISIBLE
                        }
                        // Storing the file lets a later tap on "安装" install it again through the
                        // click handler, without downloading.
                        mDownloadInfo!!.file = file
                        buttonCheck = true
                        //取消监听
                        Aria.download(this).unRegister()
                        //直接点击
                        AndroidUtil.installApk(activity, file, 291)
                    } else {
                        //文件错误进行删除
                        file.delete()
                        // A bad file is deleted and its task cancelled before a fresh download of
                        // the same URL starts.
                        task.cancel()
                        // Resetting index makes the retried download show its percentages from the
                        // start.
                        index = 0
                        if (downloadNum > 1) {
                            buttonCheck = true
                            // A new info object marked as download_error lets the user restart by
                            // hand after the automatic retries are used up.
                            val info = DownloadInfo(model!!.url)
                            info.downloadStatus = "download_error"
                            mDownloadInfo = info
                            if (model?.force == false) {
                                closeBtn?.visibility = View.VISIBLE
                            }
                            updateBut?.text = "重新下载"
                            downloadNum = 0
                        } else {
                            downloadNum++
                            download(activity, url)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * 取消下载
     */
    override fun onTaskCancel(task: DownloadTask?) {
        Jlog.v("UpdateUtils", "onTaskCancel")
    }

    override fun onPre(task: DownloadTask?) {
        if (task == null) {
            return
        }
        val url = task.entity.realUrl
        if (url == model!!.url) {
            // onPre and onTaskPre both replace mDownloadInfo with a fresh waiting entry that holds
            // the file size and name, so progress from any earlier attempt is discarded.
            val info = DownloadInfo(url)
            info.downloadStatus = "download_wait"
            info.total = task.getFileSize()
            info.setFileName(task.getEntity().getFileName())
            mDownloadInfo = info
        }
    }

    /**
     * 开始下载
     */
    override fun onTaskStart(task: DownloadTask?) {
        Jlog.v("UpdateUtils", "onTaskStart")
    }

    /**
     * 任务预处理完成
     */
    override fun onTaskPre(task: DownloadTask?) {
        Jlog.v("UpdateUtils", "onTaskPre")
        if (task == null) {
            return
        }
        val url = task.entity.realUrl
        // This matches onPre, so whichever of the two callbacks fires, mDownloadInfo ends up as
        // the same waiting entry.
        if (url == model!!.url) {
            val info = DownloadInfo(url)
            info.downloadStatus = "download_wait"
            info.total = task.fileSize
            info.fileName = task.entity.fileName
            mDownloadInfo = info
        }
    }

    /**
     * 正在下载
     */
    override fun onTaskRunning(task: DownloadTask?) {

        Jlog.v("UpdateUtils", "onTaskRunning")
        if (task == null) {
            return
        }
        if (task.entity?.realUrl == model!!.url) {
            if (mDownloadInfo != null) {
                // The lock is set again here because a resumed download can run without passing
                // through the click handler.
                buttonCheck = false
                mDownloadInfo?.progress = task.currentProgress
                mDownloadInfo?.downloadStatus = "download_ing"
                if (dialog != null && updateBut != null) {
                    // The percentage is progress over total times 100, rounded toward zero; for
                    // example 2,500,000 of 10,000,000 bytes gives 25 and the text "25%".
                    val i = (mDownloadInfo!!.progress.toDouble()
                            / mDownloadInfo!!.total * 100).toInt()
                    if (index != i) {
                        // 100% is never written here, because onTaskComplete sets the final text
                        // once the file has been checked.
                        if (i < 100) {
                            updateBut?.text = "$i%"
                        }
                    }
                    index = i
                }
            }
        }
    }

    /**
     * 任务触发停止状态后，还在队列中等待
     */
    override fun onWait(task: DownloadTask?) {
        // A task stopped but still in the queue only writes a log line and leaves the dialog as it
        // is.
        Jlog.v("UpdateUtils", "onWait")
    }

}
