/*
 * Reads the running app's name, version code, version name and package name through the
 * application held by BaseApplication, with fixed fallbacks when the package lookup fails.
 */
package com.selvovel.base.utils

import android.content.pm.PackageManager
import com.fenneto.loglib.Jlog
import com.selvovel.base.R
import com.selvovel.base.application.BaseApplication

object AppUtils {

     fun getAppName(): String {
        // The resource string is only a fallback: the installed package's label replaces it, and a
        // NameNotFoundException keeps the resource value.
        var appName = BaseApplication.application.resources.getString(R.string.app_name)

        try {
            val packageInfo = BaseApplication.application.packageManager
                .getPackageInfo(BaseApplication.application.packageName, 0)
            appName = packageInfo.applicationInfo.loadLabel(BaseApplication.application
                .packageManager).toString()
        } catch (e: PackageManager.NameNotFoundException ) {
        }


        return appName
    }

    fun getVersionCode(): Int {
        // On NameNotFoundException the error is printed and logged, and 1 is returned.
        return try {
            BaseApplication.application.packageManager
                .getPackageInfo(BaseApplication.application.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            Jlog.w("getApkVersion exception, return 0.0.0. error= " + e.message)
            1
        }
    }

     fun getVersionName(): String {
        // On NameNotFoundException, "v1.0.0" is returned after logging.
        return try {
            BaseApplication.application.packageManager
                .getPackageInfo(BaseApplication.application.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            Jlog.w("getApkVersion exception, return 0.0.0. error= " + e.message)
            "v1.0.0"
        }
    }

     fun getPackageName(): String {
        return BaseApplication.application.packageName
    }
}
