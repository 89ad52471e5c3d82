/*
 * Starts X5 web engine setup in a background service as soon as the service is created, so that
 * later web views can find the core already loaded. On API 26 and up, it first enters and leaves
 * the foreground. It then initializes the X5 environment and preloads the core when the core is
 * not yet initialized, while a callback logs the progress.
 */
package com.selvovel.btgame.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.fenneto.loglib.Jlog
import com.tencent.smtt.sdk.QbSdk
import com.selvovel.btgame.application.AppContext

class PreLoadX5Service : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= 26) {
            AppContext.initChannel()
            val builder = NotificationCompat.Builder(this, AppContext.CHANNEL_ID_LOCATION)
            val notification = builder.build()
            startForeground(1, notification)
            // Passing true removes the notification that startForeground just posted.
            stopForeground(true)
        }
        initX5()
        preinitX5WebCore()
    }

    private fun initX5() {
        QbSdk.initX5Environment(applicationContext, cb)
        Jlog.e("x5webview", "预加载中...")
    }

    //   需要预先初始化，调用QbSdk.preInit()，预加载x5内核：
    private fun preinitX5WebCore() {
        if (!QbSdk.isTbsCoreInited()) {
            Jlog.e("x5webview", "预加载中...preinitX5WebCore")
            QbSdk.preInit(applicationContext, null)
        }

    }



    /**
     * Passed to initX5Environment, this callback only logs when view and core initialization
     * finish.
     */
    var cb: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {

        override fun onViewInitFinished(arg0: Boolean) {
            Jlog.e("x5webview", " onViewInitFinished is $arg0")
        }

        override fun onCoreInitFinished() {
            Jlog.e("x5webview", "预加载中...onCoreInitFinished")

        }
    }
}
