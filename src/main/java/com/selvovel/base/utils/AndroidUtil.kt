/*
 * Stateless helpers for common platform actions: clipboard copy, checking and launching installed
 * apps, dialing, opening links and settings, installing an APK, listing files, and reading the
 * Wi-Fi name, MAC address, metadata and version code. Most helpers build an Intent and start it
 * from the given Context or Activity. Failures show up as a boolean result, a ShowToast message,
 * or a fallback such as copying text to the clipboard. getSsid reads the context held by
 * BaseApplication, so that application must already be set.
 */
package com.selvovel.base.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.fenneto.loglib.Jlog
import com.selvovel.base.application.BaseApplication
import com.selvovel.base.bean.AppBean
import com.selvovel.base.utils.toast.ShowToast
import java.io.File
import java.net.NetworkInterface
import java.util.ArrayList
import java.util.Collections

object AndroidUtil {

    /**
     * 复制到粘贴板中
     */
    fun copy(context: Context, msg: String) {
        // Setting primaryClip replaces whatever the clipboard held with msg as plain text under
        // the fixed label "Label".
        val systemService = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", msg)
        systemService.primaryClip = clipData
    }

    /**
     * 判断是否安装了指定包名的应用
     */
    fun isInstall(mContext: Context, packageName: String?): Boolean {
        // A null or empty name returns false without querying; otherwise the installed list is
        // scanned and the scan stops at the first exact package-name match.
        var bol = false
        if (DataUtil.isEmpty(packageName)) {
            return false
        }
        val pManager = mContext.packageManager
        val paklist = pManager.getInstalledPackages(0)
        if (paklist != null) {
            for (i in paklist.indices) {
                val pak = paklist[i]
                if (pak.packageName == packageName) {
                    bol = true
                    break
                }
            }
        }
        return bol
    }

    /**
     * QQ
     */
    fun openQQ(mContext: Context, qq: String): Boolean {
        // If the app is installed, a chat deep link carrying qq is opened and true is returned;
        // otherwise a fixed string is copied to the clipboard, a toast is shown, and false is
        // returned.
        if (AndroidUtil.isInstall(mContext, "com.tencent.mobileqq")) {
            val url = "mqqwpa://im/chat?chat_type=crm&uin=$qq&version=1&src_type=web&web_src=http://wpa.b.qq.com"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            mContext.startActivity(intent)
            return true
        } else {
            AndroidUtil.copy(mContext, "123456789")
            ShowToast.getInstance(mContext).show("需要先安装QQ，客服QQ已复制剪切板")
            return false
        }
    }

    /**
     * 打电话
     */
    fun callPhone(mActivity: Activity, permissionCode: Int, phone: String, phoneListener: CallPhoneListener) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; if nothing can handle it, the number is copied to the clipboard instead.
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$phone")
            intent.data = data
            mActivity.startActivity(intent)
        } catch (e: Exception) {
            copy(mActivity, phone)
            ShowToast.getInstance(mActivity).show("已复制至剪切板")
        }
    }

    interface CallPhoneListener {
        fun onCallBack()
    }

    /**
     * 打开微信
     */
    fun openWX(mContext: Context): Boolean {
        // The launcher activity is targeted by explicit component, and NEW_TASK lets a
        // non-Activity context start it; a missing package gives a toast and false.
        if (AndroidUtil.isInstall(mContext, "com.tencent.mm")) {
            val intent = Intent(Intent.ACTION_MAIN)
            val comp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = comp
            mContext.startActivity(intent)
            return true
        } else {
            ShowToast.getInstance(mContext).show("需要先安装微信")
            return false
        }
    }

    /**
     * Builds one AppBean per entry, and GET_UNINSTALLED_PACKAGES also includes removed apps whose
     * data was kept. A failed version lookup is only printed, so that bean is still added with its
     * version unset.
     */
    fun getAppInfos(context: Context): List<AppBean> {
        val pm = context.packageManager
        val appBeans = mutableListOf<AppBean>()
        for (packageInfo in pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)) {
            val bean = AppBean()
            bean.setAppIcon(packageInfo.loadIcon(pm))
            bean.setAppName(packageInfo.loadLabel(pm).toString())
            val packageName = packageInfo.packageName
            bean.setPackageName(packageName)
            try {
                bean.setAppVersion(pm.getPackageInfo(packageName, 0).versionName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            bean.setUserApp(filterApp(packageInfo))
            appBeans.add(bean)
        }
        return appBeans
    }

    /**
     * 是否为用户应用（含已更新的系统应用）
     */
    private fun filterApp(info: ApplicationInfo): Boolean {
        // An updated system app has FLAG_UPDATED_SYSTEM_APP and counts as a user app; a
        // never-updated preinstalled app has only FLAG_SYSTEM and gives false; an app with neither
        // flag gives true.
        if (info.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) {
            return true
        } else if (info.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
            return true
        }
        return false
    }

    fun startApp(context: Context, packageName: String?): Boolean {
        // Only an empty name shows a toast; a missing launch intent or a start failure below
        // returns false silently.
        if (DataUtil.isEmpty(packageName)) {
            ShowToast.getInstance(context).show("启动失败，没有找到该应用")
            return false
        }
        try {
            val pm = context.packageManager
            // getLaunchIntentForPackage gives null for packages without a launcher activity. That
            // or any failure to start returns false.
            val intent = pm.getLaunchIntentForPackage(packageName?:"") ?: return false
            context.startActivity(intent)
        } catch (e: Exception) {
            return false
        }
        return true
    }

    /**
     * 获取ApplicationMetaData中的值
     */
    fun getMetaData(mContext: Context, key: String): String {
        val info = mContext.applicationContext.packageManager.getApplicationInfo(
            mContext.applicationContext.packageName,
            PackageManager.GET_META_DATA
        )
        // A NameNotFoundException from the lookup above reaches the caller. A missing bundle or
        // key gives "", and non-string values are stringified, so an integer 5 becomes "5".
        val o = info.metaData?.get(key)
        return if (o != null) {
            o.toString()
        } else ""
    }

    /**
     * 安装apk
     */
    fun installApk(activity: Activity, file: File?, requestCode: Int,fragment:Fragment?=null) {
        if (file == null) return
        if (Build.VERSION.SDK_INT >= 24) {
            val apkUri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            val install = Intent(Intent.ACTION_VIEW)
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)  //添加这一句表示对目标应用临时授权该Uri所代表的文件
            install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)//允许修改
            install.setDataAndType(apkUri, "application/vnd.android.package-archive")

            // When a fragment is given, its onActivityResult receives requestCode; otherwise the
            // activity does.
            if (fragment==null) {
                activity.startActivityForResult(install, requestCode)
            }else{
                fragment.startActivityForResult(install, requestCode)
            }
        } else {
            val install = Intent(Intent.ACTION_VIEW)
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            if (fragment==null) {
                activity.startActivityForResult(install, requestCode)
            }else{
                fragment.startActivityForResult(install, requestCode)
            }
        }
    }

    fun getFile(fileAbsolutePath: String): MutableList<File> {
        val vecFile: MutableList<File> = ArrayList()
        // listFiles gives null when the path is not a readable directory, which yields an empty
        // list. Only direct children that are not directories are kept, with no recursion.
        val subFile = File(fileAbsolutePath).listFiles()
        if (subFile.isNullOrEmpty())
            return vecFile
        for (iFileLength in subFile.indices) {
            // 判断是否为文件夹
            if (!subFile[iFileLength].isDirectory) {
                vecFile.add(subFile[iFileLength])
            }
        }
        return vecFile
    }

    /**
     * 获取当前 wifi名称
     */
    fun getSsid(): String {
        // "unknown" stays when there is no connection info or the SSID is empty; otherwise the
        // SSID is returned as WifiManager reports it.
        var ssid = "unknown"
        val mWifiManager = BaseApplication.application.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = mWifiManager.connectionInfo
        if (null != info) {
            if (DataUtil.isNotEmpty(info.ssid))
                ssid = info.ssid
        }

        return ssid
    }

    /**
     * 获取mac地址
     */
    fun getMac(): String {
        try {
            // Only the first interface named wlan0, in any case, is used. A null hardware address
            // returns "" at once, and any exception is logged and also gives "".
            val all = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                if (nif.name.lowercase() != "wlan0") continue

                val macBytes = nif.hardwareAddress ?: return ""

                val res1 = StringBuilder()
                for (b in macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, with negative bytes
                    // shown unsigned: 0x0A and -1 give "0A:FF:", and the trailing colon is then
                    // dropped to "0A:FF".
                    res1.append(String.format("%02X:", b))
                }

                if (res1.isNotEmpty()) {
                    res1.deleteCharAt(res1.length - 1)
                }
                return res1.toString()
            }
        } catch (ex: Exception) {
            Jlog.e(ex.message.toString())
        }
        return ""
    }

    /**
     * Calls are serialized on the AndroidUtil object; any failure is printed and returns 1.
     */
    @Synchronized
    fun getVersionCode(context: Context): Int {
        try {
            return context.packageManager.getPackageInfo(context.getPackageName(), 0).versionCode
        } catch (e: Exception) {
            e.printStackTrace()
            return 1
        }

    }

    /**
     * 使用第三方应用打开链接
     */
    fun openBrowser(context: Context, url: String?) {
        // Any failure to start the view intent, such as no app for the URL, ends in a toast rather
        // than an exception.
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val contentUrl = Uri.parse(url)
            intent.data = contentUrl
            context.startActivity(intent)
        } catch (e: Exception) {
            ShowToast.getInstance(context).show("没有查找到浏览器")
        }
    }

    /**
     * 加入QQ群 跳转到QQ
     */
    fun joinQQGroup(context: Context, uri: String): Boolean {
        // The intent carries data but no action, so the URI alone decides the handler; a start
        // failure returns false.
        val intent = Intent()
        intent.data = Uri.parse(uri)
        return try {
            context.startActivity(intent)
            true
        } catch (e: java.lang.Exception) {
            false
        }
    }
    /**
     * 打开 设置-应用详情
     */
    fun gotoSetting(activity:Activity) {
        val localIntent = Intent()
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // API 8 and below use the old explicit settings activity with the package name as an
        // extra; newer versions use the app-details action with a package: URI.
        if (Build.VERSION.SDK_INT <= 8) {
            localIntent.action = Intent.ACTION_VIEW
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails")
            localIntent.putExtra("com.android.settings.ApplicationPkgName", activity.packageName)
        } else {
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            localIntent.data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(localIntent)
    }

}
