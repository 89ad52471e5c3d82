/*
 * Keeps the app's game-package download state in three concurrent maps keyed by download URL and
 * mirrors it into DBHelper records. initData or refreshData rebuilds the maps from the database,
 * sorting each record by whether its package is installed, its user_ratio and whether a local file
 * path is saved. Start, pause, remove and finish calls then update the maps, the DownloadManage
 * task and the database together. saveApk records the finished file and hands off to installApp
 * and checkInstallApp. checkDownload turns all this into one Int for the UI, and starts only run
 * on Wi-Fi or when auto_download is set, otherwise after a dialog.
 */
package com.selvovel.btgame.info

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import com.fenneto.okhttp.download.DownloadInfo
import com.tbruyelle.rxpermissions3.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.InternetUtil
import com.selvovel.base.utils.SharedUtil
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.manage.DBHelper
import com.selvovel.btgame.manage.DownloadManage
import com.selvovel.btgame.ui.main.model.GameListBean
import com.selvovel.btgame.ui.setting.activity.SettingActivity
import com.selvovel.btgame.utils.dialog.DownloadHintDialog
import com.selvovel.btgame.utils.dialog.HintDialog
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object MyDownloadInfo {

    /**
     * Holds every known record that is not installed; it keeps paused and finished entries, so
     * haveApk and checkInstallApp look up file paths here.
     */
    private val downloadMap = ConcurrentHashMap<String, GameListBean>()   //记录用户点击游戏的下载列表
    /**
     * Time in milliseconds of the last install attempt made without install permission;
     * checkInstallApp compares it against a 5000 ms window.
     */
    private var clickInstall = 0L
    /**
     * Not read or written anywhere in this object.
     */
    var haveInstall = false
    /**
     * Only URLs counted as active; haveDownload, startDownloadAll and netChange use this map
     * alone.
     */
    private val downloadingMap = ConcurrentHashMap<String, GameListBean>()   //记录用户点击的下载列表
    private val installMap = ConcurrentHashMap<String, GameListBean>()    //记录已安装列表
    /**
     * Request code passed to AndroidUtil.installApk.
     */
    private val INSTALL = 291
    /**
     * The status constants are negative so they cannot be mistaken for the 0–100 progress values
     * that checkDownload also returns.
     */
    val NORMAL = -1
    val PAUSE = -2//暂停下载
    val ERROR = -3//下载出错
    val OVER = -4//下载完成
    val REFRESH_DOWNLOAD = 218L//刷新下载事件

    /***********************      拉取数据    begin *********************************************/
    fun initData(
        permissions: RxPermissions,
        mActivity: Activity,
    ) {
        // Rebuilds the maps from stored records at startup and does not clear them first, so it is
        // meant to run once on empty maps.
        val mContext = mActivity as Context
        val dbHelper = DBHelper.getInstance(mContext)
        val downList = dbHelper.getAllDate()
        for (gameListBean in downList) {
            if (AndroidUtil.isInstall(
                    mContext, gameListBean.android_package_name
                )) {
                // An installed package goes only into installMap, not into downloadMap, so
                // getDownList leaves it out.
                installMap[(gameListBean.game_android_url)] = gameListBean
                if (gameListBean.user_ratio >= 0) {

                    // With auto_del on, the installer file is deleted once its package is
                    // installed; a failed delete is ignored and the record is still rewritten
                    // below.
                    try {
                        if (SharedUtil.getInstance().getShaBoolean("auto_del")) {
                            var file_url = gameListBean.file_url
                            if (DataUtil.isNotEmpty(file_url)) {
                                File(file_url).delete()
                            }
                        }
                    } catch (e: Exception) {
                    }
                    // The rewritten copy passes -1.0 and keeps only the listed fields and the file
                    // path; every other field takes its constructor default.
                    val downInfo = GameListBean(
                        gameListBean.game_id,
                        gameListBean.game_icon,
                        gameListBean.game_name,
                        -1.0,
                        gameListBean.player_nums,
                        gameListBean.server_name,
                        gameListBean.game_android_url,
                        gameListBean.android_package_name,
                        file_url = gameListBean.file_url
                    )
                    dbHelper.update(downInfo)
                }
            } else {
                // A record that is not installed and has a negative user_ratio is dropped from the
                // database and left out of every map.
                if (gameListBean.user_ratio < 0) {
                    dbHelper.deleteData(gameListBean.game_id)
                } else {
                    // A record counts as active only with user_ratio below 1000 and no saved file;
                    // a record with a file path is finished and only goes into downloadMap.
                    if (gameListBean.user_ratio < 1000 && DataUtil.isEmpty(
                            gameListBean.file_url)) {
                        downloadingMap[(gameListBean.game_android_url)] = gameListBean
                    }
                    downloadMap[(gameListBean.game_android_url)] = gameListBean
                }
            }
        }

        //后台自行下载
        if (SharedUtil.getInstance().getShaBoolean("auto_download")) {
            // Both branches call the same method, so stored downloads resume when auto_download is
            // on or the current connection is Wi-Fi.
            startDownloadAll(permissions, mActivity)
        } else if (InternetUtil.getConnectedType(
                mContext) == ConnectivityManager.TYPE_WIFI) {
            startDownloadAll(permissions, mActivity)
        }
    }

    fun haveDownload(): Boolean {
        // Only downloadingMap is checked, so paused or finished entries that remain in downloadMap
        // do not count.
        return !downloadingMap.isEmpty()
    }

    /**
     * Re-sorts every stored record like initData, but also removes entries from the maps they no
     * longer belong to; any exception ends the pass with the maps only partly updated.
     */
    fun refreshData(mContext: Context) {
        try {
            val dbHelper = DBHelper.getInstance(mContext)
            val downList = dbHelper.getAllDate()
            for (gameListBean in downList) {
                if (AndroidUtil.isInstall(mContext, gameListBean.android_package_name)) {
                    installMap[gameListBean.game_android_url] = gameListBean
                    downloadMap.remove(gameListBean.game_android_url)
                    downloadingMap.remove(gameListBean.game_android_url)
                    if (gameListBean.user_ratio >= 0) {
                        if (SharedUtil.getInstance().getShaBoolean("auto_del")) {
                            var file_url = gameListBean.file_url
                            if (DataUtil.isNotEmpty(file_url)) {
                                File(file_url).delete()
                            }
                        }
                        // Posts a "download_over" DownloadInfo on EventBus so that listeners
                        // showing this URL can update it once the package is installed.
                        val downloadInfo: DownloadInfo =
                            DownloadInfo(gameListBean.game_android_url)
                        downloadInfo.downloadStatus = "download_over"
                        EventBus.getDefault().post(downloadInfo)
                        val downInfo = GameListBean(
                            gameListBean.game_id,
                            gameListBean.game_icon,
                            gameListBean.game_name,
                            -1.0,
                            gameListBean.player_nums,
                            gameListBean.server_name,
                            gameListBean.game_android_url,
                            gameListBean.android_package_name,
                            file_url = gameListBean.file_url
                        )
                        dbHelper.update(downInfo)
                    }
                } else {
                    if (gameListBean.user_ratio < 0) {
                        installMap.remove(gameListBean.game_android_url)
                        downloadMap.remove(gameListBean.game_android_url)
                        downloadingMap.remove(gameListBean.game_android_url)
                        // Posts a DownloadInfo with no status set, then cancels the task and
                        // deletes the record, so both the task and the stored row are gone.
                        val downloadInfo: DownloadInfo =
                            DownloadInfo(gameListBean.game_android_url)
                        EventBus.getDefault().post(downloadInfo)
                        DownloadManage.getInstance(mContext).cancel(gameListBean.game_android_url)
                        dbHelper.deleteData(gameListBean.game_id)
                    } else {
                        installMap.remove(gameListBean.game_android_url)
                        if (gameListBean.user_ratio < 1000 && DataUtil.isEmpty(
                                gameListBean.file_url)) {
                            downloadingMap[(gameListBean.game_android_url)] = gameListBean
                        } else {
                            // A paused or finished record is taken out of the active set but stays
                            // in downloadMap, which makes checkDownload report it as PAUSE or
                            // OVER.
                            downloadingMap.remove(gameListBean.game_android_url)
                        }
                        downloadMap[(gameListBean.game_android_url)] = gameListBean
                    }
                }
            }
        } catch (e: Exception) { }
    }

    /***********************      拉取数据    end *********************************************/

    /***********************      添加下载   begin *********************************************/
    fun addDownload(permissions: RxPermissions, mActivity: Activity, game: GameListBean) {
        // Logs the analytics event and then takes the same path as a resume or retry.
        val mContext = mActivity as Context
        MobclickAgent.onEvent(mContext, "download", game.game_name)
        recoveryDownload(permissions, mActivity, game)
    }

    /***********************      添加下载   end *********************************************/

    /***********************      下载奇招   begin *********************************************/
    //下载，恢复下载，重试
    fun recoveryDownload(
        permissions: RxPermissions,
        mActivity: Activity,
        game: GameListBean,
    ) {
        val mContext = mActivity as Context
        // Starts at once on Wi-Fi or when auto_download is set; on any other connection it either
        // opens SettingActivity or asks first.
        if (SharedUtil.getInstance().getShaBoolean("auto_download")
            || InternetUtil.getConnectedType(mContext) == ConnectivityManager.TYPE_WIFI) {
            startDownload(permissions, mActivity, game)
        } else {
            //判断是否需要弹窗
            if (SharedUtil.getInstance().getShaBoolean("4g_download_hint")) {
                // When 4g_download_hint is set, the user is sent to SettingActivity and no
                // download starts.
                mActivity.startActivity(Intent(mContext, SettingActivity::class.java))
            } else {
                val hintDialog = HintDialog(mContext, "", SpannableString(
                    "当前使用移动数据网络，将消耗${game.android_package_size}B数据流量。"),
                    "继续下载", "取消",
                    object : HintDialog.HintDialogListener {
                        // Accepting stores auto_download as true, so later starts on mobile data
                        // skip this dialog.
                        override fun click(callback: HintDialog.CallBack) {
                            SharedUtil.getInstance().saveShaBoolean("auto_download", true)
                            startDownload(permissions, mActivity, game)
                            callback.callback()
                        }

                        override fun finish(callback: HintDialog.CallBack) {
                            // Cancelling posts a DownloadInfo with no status set, so listeners can
                            // reset this URL's display.
                            val info = DownloadInfo(game.game_android_url)
                            EventBus.getDefault().post(info)
                            callback.callback()
                        }

                    }, false, false, "4g_download_hint")
                hintDialog.show()
            }
        }
    }

    private fun startDownload(
        permissions: RxPermissions,
        mActivity: Activity,
        game: GameListBean,
    ) {
        // Clearing the path makes haveApk false until saveApk stores the new file, so
        // checkDownload shows progress instead of OVER meanwhile.
        game.file_url = ""   //防止之前下载过本地记录从新下载
        // The maps are filled before DownloadManage.start so that checkDownload already finds the
        // URL in the active set while the task begins.
        downloadingMap[game.game_android_url] = game
        downloadMap[game.game_android_url] = game
        val mContext = mActivity as Context
        MobclickAgent.onEvent(mContext, "downloadstatus",
            "start/continue")
        DownloadManage.getInstance(mContext).start(
            mActivity, game.game_android_url, permissions)
        val dbHelper = DBHelper.getInstance(mContext)
        dbHelper.insertCost(game)
    }

    //暂停下载
    fun pauseDownload(mContext: Context, url: String) {
        MobclickAgent.onEvent(mContext, "downloadstatus", "pause")
        DownloadManage.getInstance(mContext).pause(url)
        // The record is rewritten only if the URL was active; in either case DownloadManage is
        // paused and the URL leaves the active set while staying in downloadMap.
        val mGame = downloadingMap[url]
        if (mGame != null) {
            val dbHelper = DBHelper.getInstance(mContext)
            // Stores the paused copy with 1111.0 in place of its ratio value.
            val downInfo = GameListBean(
                mGame.game_id,
                mGame.game_icon,
                mGame.game_name,
                1111.0,
                mGame.player_nums,
                mGame.server_name,
                mGame.game_android_url,
                mGame.android_package_name,
                file_url = mGame.file_url
            )
            dbHelper.update(downInfo)
        }
        downloadingMap.remove(url)
    }

    fun pauseDownloadAll(mContext: Context) {
        // Pauses tasks without removing them from downloadingMap, so haveDownload stays true and
        // startDownloadAll later restarts the same URLs.
        for ((key, _) in downloadingMap) {
            DownloadManage.getInstance(mContext).pause(key)
        }
    }

    fun startDownloadAll(rxPermissions: RxPermissions, mActivity: Activity) {
        try {
            // Restarts every active URL through DownloadManage without touching the maps or the
            // database; any exception stops the loop.
            for ((key, _) in downloadingMap) {
                DownloadManage.getInstance(mActivity as Context)
                    .start(mActivity, key, rxPermissions)
            }
        } catch (e: Exception) { }
    }

    /**
     * Cancels the task before deleting its file, and the file is found only through downloadMap,
     * so the entry is removed from the maps only after that lookup.
     */
    fun removeDownload(mContext: Context, url: String, gameId: Int) {
        MobclickAgent.onEvent(mContext, "downloadstatus", "remove")
        DownloadManage.getInstance(mContext).cancel(url)
        try {
            val bean = downloadMap[url]
            if (bean != null) {
                val file_url = bean.file_url
                if (DataUtil.isNotEmpty(file_url)) {
                    File(file_url).delete()
                }
            }
        } catch (e: java.lang.Exception) {
        }
        downloadingMap.remove(url)
        downloadMap.remove(url)
        DBHelper.getInstance(mContext).deleteData(gameId)
    }

    /**
     * Drops only the installed entry and its row; no file or download task is touched.
     */
    fun removeInstall(mContext: Context, url: String, gameId: Int) {
        installMap.remove(url)
        DBHelper.getInstance(mContext).deleteData(gameId)
    }

    fun saveApk(mActivity: Activity, downloadInfo: DownloadInfo) {
        val mContext = mActivity as Context
        MobclickAgent.onEvent(mContext, "downloadstatus",
            "finish")
        val url = downloadInfo.url
        // Only a URL still in downloadMap gets its path saved and an install started, but the URL
        // always leaves the active set.
        val mGame = downloadMap[url]
        if (mGame != null) {
            val downFile = downloadInfo.file
            val filePath = downFile.absolutePath
            mGame.file_url = filePath
            DBHelper.getInstance(mContext).update(mGame)
            // isGo true skips the confirmation dialog and starts the install check at once.
            installApp(mActivity, url, true)
        }
        downloadingMap.remove(url)
    }

    /**
     * True only when url is non-empty and downloadMap holds a record with a saved file path; the
     * file itself is not checked here.
     */
    fun haveApk(url: String?): Boolean {
        //判断最终本地是否已经存在安装包
        if (DataUtil.isNotEmpty(url)) {
            val mGame = downloadMap[url]
            if (mGame != null && DataUtil.isNotEmpty(mGame.file_url)) {
                return true
            }
        }
        return false
    }

    fun installApp(mActivity: Activity, url: String?, isGo: Boolean = false) {
        // A failed install check takes the URL out of the active set, whether it runs now or after
        // the dialog is clicked.
        if (isGo) {
            if (!checkInstallApp(mActivity, url))
                downloadingMap.remove(url)
        } else {
            val downloadDialog = DownloadHintDialog(mActivity as Context,
                object : DownloadHintDialog.DownloadDialogListener {
                    override fun click() {
                        if (!checkInstallApp(mActivity, url))
                            downloadingMap.remove(url)
                    }
                })
            downloadDialog.show()
        }
    }

    //检查文件是否完整，并开始安装
    fun checkInstallApp(mActivity: Activity, url: String?): Boolean {
        // Returns false without side effects when url is empty, unknown to downloadMap or has no
        // saved path; true means an install was started or the settings page was opened.
        if (DataUtil.isNotEmpty(url)) {
            val mGame = downloadMap[url]
            if (mGame != null) {
                if (DataUtil.isNotEmpty(mGame.file_url)) {
                    val mContext = mActivity as Context
                    // A package that fails DownloadManage.checkApkInfo is removed through
                    // removeDownload, which deletes its file, map entries and database row.
                    if (DownloadManage.checkApkInfo(mContext, mGame.file_url)) {
                        val apkFile = File(mGame.file_url)
                        MobclickAgent.onEvent(mContext, "Install", mGame.game_name)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            //8.0
                            //获取包管理器
                            val packageManager = mActivity.packageManager
                            // From Android 8.0, installing needs the unknown-sources permission,
                            // which canRequestPackageInstalls reports.
                            if (packageManager != null && packageManager.canRequestPackageInstalls()) {
                                AndroidUtil.installApk(mActivity, apkFile, INSTALL)
                            } else {
                                val curTime = System.currentTimeMillis()
                                // Without permission, the first tap still tries installApk; a
                                // second tap within 5 s opens the permission screen. Example: taps
                                // at 10,000 ms and 13,000 ms give 3,000 < 5,000, so the second one
                                // opens settings.
                                if (curTime - clickInstall < 5000) {
                                    val packageURI = Uri.parse("package:${mActivity.packageName}")
                                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                                    mActivity.startActivity(intent)
                                    ShowToast.getInstance(mContext)
                                        .show("没有安装权限，请给予安装权限后重新安装")
                                } else {
                                    AndroidUtil.installApk(mActivity, apkFile, INSTALL)
                                }
                                // The time is saved on both branches, so each tap without
                                // permission restarts the 5 s window.
                                clickInstall = curTime
                            }
                        } else {
                            AndroidUtil.installApk(mActivity, apkFile, INSTALL)
                        }
                        return true
                    } else {
                        ShowToast.getInstance(mContext).show("当前文件受损，请重新下载")
                        removeDownload(mContext, url!!, mGame.game_id)
                        return false
                    }
                }
            }
        }
        return false
    }


    /***********************      下载奇招   end *********************************************/
    fun getDownList(): ArrayList<Int> {
        // Game ids come out in ConcurrentHashMap iteration order, which is not the order the
        // downloads were added.
        val downList = ArrayList<Int>()
        for ((_, value) in downloadMap) {
            downList.add(value.game_id)
        }
        return downList
    }

    fun getInstallList(): ArrayList<Int> {
        val installList = ArrayList<Int>()
        for ((_, value) in installMap) {
            installList.add(value.game_id)
        }
        return installList
    }

    /**
     * Order of checks: a saved file means OVER, then the live task status if active, then PAUSE
     * for any other known entry, else NORMAL.
     */
    fun checkDownload(mContext: Context, url: String): Int {
        var taskStatus = NORMAL
        if (haveApk(url)) {
            taskStatus = OVER
        } else if (downloadingMap[url] != null) {
            val downloadManger = DownloadManage.getInstance(mContext)
            val downloadInfo = downloadManger.getDownloadInfo(url)
            val downStatus = downloadInfo?.downloadStatus
            when (downStatus) {
                "download_over" -> {
                    taskStatus = MyDownloadInfo.OVER
                }
                "download_error" -> {
                    taskStatus = MyDownloadInfo.ERROR
                }
                "download_wait" -> {
                    // Waiting reports 0, the same value as 0% progress.
                    taskStatus = 0
                }
                "download_pause" -> {
                    taskStatus = MyDownloadInfo.PAUSE
                }
                else -> {
                    // progress in percent, capped at 100
                    taskStatus = downloadInfo?.run {
                        // Example: progress 512 of total 1024 gives 0.5 × 100 = 50. With total 0
                        // and progress above 0, the result is Infinity, which toInt turns into
                        // Int.MAX_VALUE and the cap makes 100.
                        var count = ((progress * 1.0 / total) * 100).toInt()
                        if (count > 100) {
                            count = 100
                        }
                        // Since run is inline, this return leaves checkDownload at once with the
                        // capped percentage; 0 is used only when downloadInfo is null.
                        return count
                    } ?: 0
                }
            }
        } else if (downloadMap[url] != null) {
            // Known but not active, for example after pauseDownload, so it is reported as paused.
            taskStatus = MyDownloadInfo.PAUSE
        }
        return taskStatus
    }

    /**
     * Only acts when downloads are active, the device is connected, the connection is not Wi-Fi
     * and auto_download is off.
     */
    fun netChange(permissions: RxPermissions, mActivity: Activity) {
        if (haveDownload()) {
            if (InternetUtil.isNetWorkConnected(mActivity)) {
                if (InternetUtil.getConnectedType(mActivity) != ConnectivityManager.TYPE_WIFI) {
                    if (!SharedUtil.getInstance().getShaBoolean("auto_download")) {
                        // Tasks are paused before the dialog, so cancelling leaves them paused;
                        // they stay in downloadingMap for a later startDownloadAll.
                        pauseDownloadAll(mActivity)
                        val hintDialog = HintDialog(mActivity, "", SpannableString(
                            "当前处于非wifi网络，继续下载将消耗流量，是否继续下载？"),
                            "继续下载", "取消",
                            object : HintDialog.HintDialogListener {
                                override fun click(callback: HintDialog.CallBack) {
                                    // Accepting turns on auto_download for good and resumes every
                                    // active URL.
                                    SharedUtil.getInstance().saveShaBoolean(
                                        "auto_download", true)
                                    startDownloadAll(permissions, mActivity)
                                    callback.callback()
                                }

                                override fun finish(callback: HintDialog.CallBack) {
                                    callback.callback()
                                }

                            })
                        hintDialog.show()
                    }
                }
            }
        }
    }
}
