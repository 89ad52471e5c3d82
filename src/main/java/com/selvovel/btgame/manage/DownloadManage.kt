/*
 * Wraps the Aria download engine for APK downloads. start asks for storage permissions, then
 * download either resumes the task already recorded for a URL or creates a new one that saves into
 * a package-named folder under external storage. Aria calls back into the listener methods, which
 * keep one DownloadInfo per real URL in downloadMap, set its status string and progress, and post
 * it on the default EventBus. urlSet and downTaskMap let pause, cancel and cancelAll find Aria
 * tasks by URL. On completion the file is checked with the package manager, and a file that does
 * not parse is deleted and downloaded again, up to a retry limit.
 */
package com.selvovel.btgame.manage

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment

import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.fenneto.loglib.Jlog
import com.fenneto.okhttp.download.DownloadInfo
import com.tbruyelle.rxpermissions3.RxPermissions
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.AppUtils
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.info.MyDownloadInfo

import java.io.File
import java.util.HashMap
import java.util.HashSet

import org.greenrobot.eventbus.EventBus

/**
 * Registers itself as the Aria listener in init, so callbacks can arrive as soon as an instance
 * exists.
 */
class DownloadManage(private var context: Context) :
        DownloadTaskListener {
    /**
     * Keyed by the real URL that Aria reports, and filled in onPre or onTaskPre rather than in
     * start, so an entry exists only once Aria has reported the task.
     */
    private val downloadMap = HashMap<String?, DownloadInfo?>() //正在下载的列表
    private var urlSet = HashSet<String?>() //下载链接集合
    /**
     * Counts failed package checks per URL in onTaskComplete, and is reset to 0 once an error is
     * posted; cancel does not clear it, so the count survives the restarts.
     */
    private val downloadNum = HashMap<String, Int>()
    /**
     * Holds the Aria task id from create(); an entry here makes download resume that task instead
     * of creating a new one.
     */
    private var downTaskMap = HashMap<String?, Long?>() //正在下载任务
    /**
     * Last activity given to download; onTaskComplete does nothing while this is null.
     */
    private var downActivity: Activity? = null
    /**
     * Kept so onTaskComplete can call start again when it retries a download.
     */
    private var rxPermissions: RxPermissions? = null

    private fun registerDownload() {
        Aria.download(this).register()
    }

    fun unRegisterDownload() {
        Aria.download(this).unRegister()
    }

    /**
     * An empty URL only shows a toast. Otherwise both storage permissions are requested as one
     * combined result, and download runs only when both are granted; exceptions thrown while
     * subscribing are swallowed.
     */
    fun start(activity: Activity, url: String?, rxPermissions: RxPermissions) {
        if (DataUtil.isEmpty(url)) {
            ShowToast.getInstance(activity).show("未获取到下载地址")
            return
        }
        this.rxPermissions = rxPermissions
        try {
            rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe { permission ->
                        if (permission.granted) {
                            download(activity, url!!)
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ShowToast.getInstance(activity).show("下载需要存储权限，请开启后重试")
                        } else {
                            ShowToast.getInstance(activity).show("下载需要存储权限，请开启后重试")
                            AndroidUtil.gotoSetting(activity)
                        }
                    }
        } catch (e: Exception) {
        }
    }

    /**
     * Stops the Aria task if an id is known, and posts download_pause whenever an info exists,
     * even when no task was stopped.
     */
    fun pause(url: String) {
        registerDownload()
        val taskId = downTaskMap[url]
        if (taskId != null) {
            Aria.download(this).load(taskId).stop()
        }
        val downloadInfo = downloadMap[url]
        if (downloadInfo != null) {
            downloadInfo.downloadStatus = "download_pause"
            EventBus.getDefault().post(downloadInfo)
        }
    }

    /**
     * Cancels the task and forgets the URL in all three collections without posting an event, so
     * the next start for the URL creates a new task.
     */
    fun cancel(url: String) {
        registerDownload()
        val taskId = downTaskMap[url]
        if (taskId != null) {
            Aria.download(this).load(taskId).cancel()
        }
        downloadMap.remove(url)
        urlSet.remove(url)
        downTaskMap.remove(url)
    }

    /**
     * Returns null for a URL that Aria has not yet reported through onPre or onTaskPre.
     */
    fun getDownloadInfo(url: String?): DownloadInfo? {
        return if (downloadMap.containsKey(url)) {
            downloadMap[url]
        } else null
    }

    /**
     * 停止所有下载
     */
    fun cancelAll() {
        // Each URL gets a new DownloadInfo with status download_cancel, not its stored one. urlSet
        // is cleared only after the loop, because it is being iterated.
        registerDownload()
        if (urlSet.size > 0) {
            for (url in urlSet) {
                val taskId = downTaskMap[url]
                if (taskId != null) {
                    Aria.download(this).load(taskId).cancel()
                }
                downTaskMap.remove(url)
                downloadMap.remove(url)
                val downloadInfo = DownloadInfo(url)
                downloadInfo.downloadStatus = "download_cancel"
                EventBus.getDefault().post(downloadInfo)
            }
            urlSet.clear()
        }
    }

    /**
     * 开启下载任务
     */
    private fun download(mActivity: Activity, url: String) {
        registerDownload()
        urlSet.add(url)
        downActivity = mActivity
        // A recorded task id means the task was created before, so it is resumed and no new file
        // path is set.
        val stopped = downTaskMap[url]
        if (stopped != null) {
            Aria.download(this).load(stopped).resume()
            return
        }
        // Takes the text after the last slash, e.g. "a/b/game.apk" gives "game.apk"; with no slash
        // lastIndexOf gives -1, so the whole URL is used.
        val fileName = url.substring(url.lastIndexOf("/") + 1)
        val taskId = Aria.download(this) // 这个接收下载状态
                .load(url) // 下载地址
                .setFilePath(getPath() + "/" + fileName, true) //完整路径，
                .create()
        downTaskMap[url] = taskId
    }

    /**
     * The info must already be in downloadMap; otherwise the resume is not reported.
     */
    override fun onTaskResume(task: DownloadTask?) {
        Jlog.v("DownloadManage", "onTaskResume")
        if (task != null) {
            val downloadInfo = downloadMap[task.entity?.realUrl]
            if (downloadInfo != null) {
                downloadInfo.downloadStatus = "download_ing"
                downloadInfo.progress = task.currentProgress
                EventBus.getDefault().post(downloadInfo)
            }
        }
    }

    override fun onNoSupportBreakPoint(task: DownloadTask?) {
        Jlog.v("DownloadManage", "onNoSupportBreakPoint")
    }

    /**
     * Reports the pause with Aria's current progress, which also covers stops not started through
     * pause.
     */
    override fun onTaskStop(task: DownloadTask?) {
        Jlog.v("DownloadManage", "onTaskStop")
        if (task != null) {
            val up_url = task.entity.realUrl
            val downloadInfo = downloadMap[up_url]
            if (downloadInfo != null) {
                downloadInfo.downloadStatus = "download_pause"
                downloadInfo.progress = task.currentProgress
                EventBus.getDefault().post(downloadInfo)
            }
        }
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        Jlog.v("DownloadManage", "onTaskFail")
        // cancel removes the info from downloadMap, so it is put back afterwards with
        // download_error, and getDownloadInfo still returns the error state while the task id is
        // gone.
        if (e != null && task != null) {
            val up_url = task.entity.realUrl
            val downloadInfo = downloadMap[up_url] ?: DownloadInfo(up_url)
            cancel(up_url)
            downloadInfo.downloadStatus = "download_error"
            downloadMap[up_url] = downloadInfo
            EventBus.getDefault().post(downloadInfo)
        }
    }

    override fun onTaskComplete(task: DownloadTask?) {
        Jlog.v("DownloadManage", "onTaskComplete")
        if (task != null) {
            val entity = task.entity
            if (entity != null) {
                val up_url = entity.realUrl
                if (up_url != null) {
                    val downloadInfo = downloadMap[up_url]
                    if (downloadInfo != null) {
                        if (downActivity != null) {
                            try {
                                val file = File(task.filePath)
                                // A file the package manager can parse is marked download_over,
                                // attached, saved through MyDownloadInfo and posted.
                                if (checkApkInfo(downActivity!!, task.filePath)) {
                                    downloadInfo.downloadStatus = "download_over"
                                    downloadInfo.file = file
                                    MyDownloadInfo.saveApk(downActivity!!, downloadInfo)
                                    MyDownloadInfo.haveInstall = true
                                    EventBus.getDefault().post(downloadInfo)
                                } else {
                                    // The file is deleted and cancel drops the task id, so the
                                    // restart through start creates a fresh task. Trace: failing
                                    // checks raise the count 0→1, 1→2 and 2→3 with a restart each
                                    // time; the fourth failure sees 3 > 2, posts download_error
                                    // and resets the count.
                                    file.delete()
                                    cancel(up_url)
                                    val num = downloadNum[up_url] ?: 0
                                    if (num > 2) {
                                        downloadInfo.downloadStatus = "download_error"
                                        EventBus.getDefault().post(downloadInfo)
                                        downloadNum[up_url] = 0
                                    } else {
                                        downloadNum[up_url] = num + 1
                                        if (rxPermissions != null) start(downActivity!!, up_url, rxPermissions!!)
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onTaskCancel(task: DownloadTask?) {
        Jlog.v("DownloadManage", "onTaskCancel")
    }

    /**
     * Does the same as onTaskPre: a fresh info with download_wait replaces any earlier entry for
     * the URL, so its progress starts over.
     */
    override fun onPre(task: DownloadTask?) {
        if (task != null) {
            val realUrl: String = task.entity.realUrl
            val downloadInfo = DownloadInfo(realUrl)
            downloadInfo.downloadStatus = "download_wait"
            downloadInfo.total = task.fileSize
            downloadInfo.fileName = task.entity.fileName
            downloadMap[realUrl] = downloadInfo
        }
    }

    override fun onTaskStart(task: DownloadTask?) {
        Jlog.v("DownloadManage", "onTaskStart")
    }

    override fun onTaskPre(task: DownloadTask?) {
        Jlog.v("DownloadManage", "onTaskPre")
        if (task != null) {
            val realUrl: String = task.entity.realUrl
            val downloadInfo = DownloadInfo(realUrl)
            downloadInfo.downloadStatus = "download_wait"
            downloadInfo.total = task.fileSize
            downloadInfo.fileName = task.entity.fileName
            downloadMap[realUrl] = downloadInfo
        }
    }

    /**
     * Each progress callback posts the same DownloadInfo object, updated in place.
     */
    override fun onTaskRunning(task: DownloadTask?) {
        Jlog.v("DownloadManage", "onTaskRunning")
        if (task != null) {
            val downloadInfo = downloadMap[task.entity?.realUrl]
            if (downloadInfo != null) {
                downloadInfo.downloadStatus = "download_ing"
                downloadInfo.progress = task.currentProgress
                EventBus.getDefault().post(downloadInfo)
            }
        }
    }

    override fun onWait(task: DownloadTask?) {
        Jlog.v("DownloadManage", "onWait")
    }

    companion object {
        private var instance: DownloadManage? = null
        /**
         * Creates the instance on the first call only; any later context argument is ignored.
         */
        fun getInstance(context: Context): DownloadManage {
            if (instance == null) {
                instance = DownloadManage(context)
            }
            return instance!!
        }

        /**
         * True only when getPackageArchiveInfo can parse the file; an empty path or any exception
         * gives false.
         */
        fun checkApkInfo(mContext: Context, filePath: String?): Boolean {
            if (DataUtil.isEmpty(filePath)) return false
            try {
                val manager = mContext.packageManager
                Jlog.e("archiveFilePath", filePath)
                val info = manager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES)
                if (info != null) {
                    return true
                }
            } catch (e: Exception) {
            }
            return false
        }

        /**
         * Calls getPath on every read, so the folder check runs each time; JvmName sets the getter
         * name seen from Java.
         */
        @get:JvmName("path") val path get() = getPath()

        // 获取存储根目录
        fun getPath(): String {
            // Only the last folder level is created, and the mkdir result is ignored, so the
            // returned path may not exist.
            val apk = Environment.getExternalStorageDirectory().absolutePath + File.separator + AppUtils.getPackageName()
            val apkFile = File(apk)
            if (!apkFile.exists()) {
                apkFile.mkdir()
            }
            return apk
        }
    }

    /**
     * Other methods call registerDownload again before each Aria operation.
     */
    init {
        Aria.download(this).register() //注册下载监听
    }
}
