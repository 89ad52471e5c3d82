/*
 * Sets up the application process: onCreate configures statistics, crash handling, the X5 web
 * engine, the Aria downloader and social sharing, in a fixed order. The companion holds the
 * running instance in appContext. onCreate assigns it right after super.onCreate, so checkCrash
 * and initDownloader can pass it on. attachBaseContext installs MultiDex before any of this runs.
 * initChannel is a separate call that registers a notification channel on Android 8.0 and later.
 */
package com.selvovel.btgame.application

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.multidex.MultiDex

import com.arialyy.aria.core.Aria
import com.baidu.mobstat.StatService
import com.fenneto.loglib.Jlog
import com.fenneto.okhttp.util.OkHttpLog
import com.bun.miitmdid.core.JLibrary
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.umcrash.UMCrash
import com.wanjian.cockroach.Cockroach
import com.wanjian.cockroach.ExceptionHandler
import com.selvovel.base.application.BaseApplication
import com.selvovel.btgame.bean.IndexBean
import com.selvovel.btgame.info.AppInfo
import com.selvovel.btgame.service.PreLoadX5Service

class AppContext : BaseApplication() {

    companion object {
        /**
         * Renames the JVM getter, because the default getAppContext() would clash with the
         * explicit getAppContext() below. Java callers see both appContext() and getAppContext()
         * on the companion.
         */
        @get:JvmName("appContext")
        var appContext: AppContext? = null
        fun getAppContext() = appContext

        /**
         * One instance shared across the app; its id is var, so it starts at -1 and can be changed
         * in place.
         */
        val playerBean = IndexBean(-1)

        val CHANNEL_ID_LOCATION = "com.selvovel.btgame"

        /**
         * Does nothing below API 26, which has no channels. Creating a channel that already exists
         * with the same values has no effect, so repeat calls are harmless.
         */
        fun initChannel() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = BaseApplication.application.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager

                val channelLocation = NotificationChannel(
                    CHANNEL_ID_LOCATION,
                    "Location",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channelLocation)
            }
        }
    }

    override fun onCreate() {
        // Statistics settings are made before super.onCreate runs.
        StatService.setDebugOn(false)//初始化
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY")
        StatService.setStartType(true)
        StatService.autoTrace(this)
        StatService.setDebugOn(false)//初始化
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY")
        StatService.setStartType(true)
        StatService.autoTrace(this)
        super.onCreate()
        // Must come before checkCrash and initDownloader, since both pass appContext to libraries.
        appContext = this
        checkCrash()
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false);
        JLibrary.InitEntry(this)
        OkHttpLog.init(true)
        val map = HashMap<String, Any?>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        // These web engine settings are applied before initX5 starts the preload service.
        QbSdk.initTbsSettings(map)
        initX5()
        initDownloader()

        // The channel label is AppInfo.channel plus a suffix, e.g. "abc" becomes "abc_CHANNEL";
        // StatService gets the same label below.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", AppInfo.channel + "_CHANNEL")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        
        UMConfigure.setLogEnabled(true)

        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        PlatformConfig.setQQFileProvider("com.selvovel.btgame.fileprovider")
        
        StatService.setAppChannel(
            appContext,
            AppInfo.channel + "_CHANNEL",
            true
        )
    }

    private fun initDownloader() {
        Aria.init(this);
        // One thread per download and at most 20 tasks.
        Aria.get(this).downloadConfig.setThreadNum(1);
        Aria.get(this).downloadConfig.setMaxTaskNum(20);
        Aria.get(this).downloadConfig.setUpdateInterval(218);
        Aria.download(appContext)
            .register();
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        try {
            // Runs before onCreate, so secondary dex files load before any library above is used;
            // an exception here is swallowed.
            MultiDex.install(base)
        } catch (e: Exception) {
        }
    }

    private fun checkCrash() {
        Cockroach.install(appContext, object : ExceptionHandler() {
            // Logs the thread and throwable and records a custom log with UMCrash. It then posts
            // the toast to the main looper, because this may run off the main thread.
            override fun onUncaughtExceptionHappened(thread: Thread?, throwable: Throwable?) {
                Jlog.e("AndroidRuntime", "--->onUncaughtExceptionHappened:$thread<---", throwable)
                UMCrash.generateCustomLog(throwable, throwable?.message)
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(appContext, "当前页面存在异常，请勿重复点击", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onBandageExceptionHappened(throwable: Throwable?) {
                throwable?.printStackTrace()
            }

            override fun onEnterSafeMode() {
            }
        })
    }

    private fun initX5() {
        val intent = Intent(this, PreLoadX5Service::class.java)
        // From API 26 a background app must use startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForegroundService(intent)
        else
            startService(intent)
    }
}
