/*
 * Abstract Application base that keeps the running instance in a static slot for app-wide access,
 * then sets the logging file type and installs the crash handler at startup.
 */
package com.selvovel.base.application

import android.app.Application

import com.fenneto.loglib.FileType
import com.fenneto.loglib.Jlog
import com.selvovel.base.handler.CrashHandler

abstract class BaseApplication : Application() {
    companion object {
        private lateinit var mApplication: Application

        /**
         * Reading this before onCreate has run throws, because the lateinit field is still unset.
         */
        val application: Application @JvmName("application") get() = mApplication

        fun getApplication(): Application {
            return mApplication
        }
    }

    override fun onCreate() {
        super.onCreate()
        mApplication = this
        Jlog.fileType(FileType.KOTLIN)
        CrashHandler.getInstance().init(this)
    }
}
