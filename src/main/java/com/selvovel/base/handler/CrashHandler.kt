/*
 * Process-wide uncaught-exception hook. init() records the previous default handler and installs
 * this one. On a crash the full stack trace is logged through Jlog, then control passes to the
 * saved handler. It is reached through the same double-checked getInstance() as AppManager.
 */
package com.selvovel.base.handler

import android.content.Context
import com.fenneto.loglib.Jlog
import java.io.PrintWriter
import java.io.StringWriter

/**
 * 未捕获异常处理：记录日志后交给系统默认处理器
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    private var mContext: Context? = null
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null

    fun init(context: Context) {
        // Holding the application context, not an Activity, avoids keeping a screen alive in this
        // singleton.
        mContext = context.applicationContext
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // On a second init() the current default is already this object; saving it would make
        // uncaughtException call itself forever.
        if (current !== this) {
            mDefaultHandler = current
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        val writer = StringWriter()
        ex.printStackTrace(PrintWriter(writer))
        // The full trace, including causes, is written as one log entry.
        Jlog.e("CrashHandler", writer.toString())
        // With no previous handler, nothing follows the log, so the crash is not passed on.
        mDefaultHandler?.uncaughtException(thread, ex)
    }

    companion object {
        private var instance: CrashHandler? = null

        @JvmStatic
        fun getInstance(): CrashHandler {
            if (instance == null) {
                synchronized(CrashHandler::class.java) {
                    if (instance == null) {
                        instance = CrashHandler()
                    }
                }
            }
            return instance!!
        }
    }
}
