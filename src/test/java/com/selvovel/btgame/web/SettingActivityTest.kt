/*
 * Checks the settings screen reached from the fifth bottom tab: cache size and clearing, the two
 * switches and how they survive a restart, and the dialog asked on mobile data. Preferences and
 * the three download maps held in MyDownloadInfo are cleared by reflection before and after each
 * test, so no test sees another's downloads or choices. Past downloads are planted through
 * DBHelper.insertCost. A new launch through AppHost.launch stands for the next start of the app,
 * and network type is set on the shadow ConnectivityManager.
 */
package com.selvovel.btgame.web

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.selvovel.base.utils.SharedUtil
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.manage.DBHelper
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.ui.main.model.GameListBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * This runs both before and after each test: the maps outlive a single Application, so the
     * previous test's entries would otherwise still be there.
     */
    @Before
    @After
    fun noDownloadsOfOtherTests() {
        Web.resetShared()
        for (name in listOf("downloadMap", "downloadingMap", "installMap"))
            (MyDownloadInfo::class.java.getDeclaredField(name).apply { isAccessible = true }.get(MyDownloadInfo) as MutableMap<*, *>).clear()
    }

    private fun settings(main: MainActivity): Activity {
        Web.tap(main, R.id.fiveth_layout)
        Web.tapText(main.window.decorView, "设置")
        return AppHost.next(main)
    }

    /**
     * The switches are looked up by id as CompoundButton, so isChecked can be read whatever widget
     * class backs them.
     */
    private fun switch(a: Activity, id: Int): CompoundButton = a.findViewById(id)

    /**
     * Always reports a connected network of the given type, for example TYPE_MOBILE or TYPE_WIFI.
     */
    private fun network(type: Int) = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))

    /** A game the app downloaded in an earlier run, as its download list keeps it. */
    private fun downloaded(pkg: String, file: String, ratio: Double) = DBHelper.getInstance(app).insertCost(
        GameListBean(1001, "", "烈焰传奇", ratio, 0, "", AppHost.server.url() + Web.store.game(1001).apk, pkg, file_url = file))

    @Test
    fun cacheSizeIsShownAndClearingItEmptiesTheCache() {
        val main = Web.launch()
        File(app.cacheDir, "pages").mkdirs()
        // 300 × 1024 bytes is 307200 bytes, so the screen must report at least 300 KB.
        File(app.cacheDir, "pages/page.bin").writeBytes(ByteArray(300 * 1024))
        val setting = settings(main)
        val size = setting.findViewById<TextView>(R.id.cache_tv).text.toString()
        assertTrue(size, size.endsWith("KB") && size.removeSuffix("KB").toDouble() >= 300)
        Web.tap(setting, R.id.cache_layout)
        assertEquals("清除缓存成功", AppHost.toast())
        assertFalse(File(app.cacheDir, "pages/page.bin").exists())
        // After clearing, the label must read exactly "0K".
        assertEquals("0K", setting.findViewById<TextView>(R.id.cache_tv).text.toString())
    }

    @Test
    fun switchChoicesAreReadBackAtTheNextStart() {
        val main = Web.launch()
        val setting = settings(main)
        // The expected defaults are auto-delete on and auto-download off.
        assertTrue(switch(setting, R.id.auto_del_sb).isChecked)
        assertFalse(switch(setting, R.id.auto_download_sb).isChecked)
        Web.tap(switch(setting, R.id.auto_del_sb))
        Web.tap(switch(setting, R.id.auto_download_sb))
        setting.finish()
        // A fresh main screen and a fresh settings screen must read the switched values back from
        // stored preferences, not from the old screen.
        val again = settings(AppHost.launch())
        assertFalse(switch(again, R.id.auto_del_sb).isChecked)
        assertTrue(switch(again, R.id.auto_download_sb).isChecked)
    }

    @Test
    fun autoDeleteDecidesWhetherAnInstalledGamesApkIsDeletedAtTheNextStart() {
        val main = Web.launch()
        // The package counts as installed, so the game's apk is a candidate for deletion at start.
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.example.flamegame" })
        val apk = File(app.filesDir, "flame.apk").apply { writeBytes(ByteArray(1024)) }
        val setting = settings(main)
        // The first tap turns auto-delete off, from its default of on.
        Web.tap(switch(setting, R.id.auto_del_sb))
        downloaded("com.example.flamegame", apk.absolutePath, 1000.0)
        AppHost.launch()
        // With auto-delete off, the start keeps the apk.
        assertTrue(apk.exists())
        // The second tap turns auto-delete back on, and the download is recorded again before the
        // next start.
        Web.tap(switch(settings(AppHost.launch()), R.id.auto_del_sb))
        downloaded("com.example.flamegame", apk.absolutePath, 1000.0)
        AppHost.launch()
        assertFalse(apk.exists())
    }

    @Test
    fun turningAutoDownloadOffOnMobileDataWhileDownloadingAsksFirst() {
        Web.launch()
        downloaded("com.example.notyet", "", 300.0)
        network(ConnectivityManager.TYPE_MOBILE)
        val setting = settings(AppHost.launch())
        val auto = switch(setting, R.id.auto_download_sb)
        // Two taps turn auto-download on and then off again, while a download is recorded and the
        // network is mobile data.
        Web.tap(auto)
        Web.tap(auto)
        val hint = ShadowDialog.getLatestDialog()
        assertTrue(hint.isShowing)
        assertTrue(AppHost.texts(hint.window!!.decorView).contains("当前处于非wifi网络，继续下载将消耗流量，是否继续下载？"))
        Web.tap(hint.findViewById<View>(R.id.submit_tv))
        assertFalse(hint.isShowing)
        assertTrue(SharedUtil.getInstance().getShaBoolean("auto_download"))
        // After confirming, the stored value stays true while the switch shows off; the test
        // asserts both.
        assertFalse(auto.isChecked)
    }

    @Test
    fun turningAutoDownloadOffOnWifiAsksNothing() {
        Web.launch()
        downloaded("com.example.notyet", "", 300.0)
        network(ConnectivityManager.TYPE_WIFI)
        val setting = settings(AppHost.launch())
        val auto = switch(setting, R.id.auto_download_sb)
        Web.tap(auto)
        Web.tap(auto)
        // No dialog asking to continue the download may show on Wi-Fi, and the stored value
        // follows the switch to false.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && AppHost.texts(it.window!!.decorView).contains("继续下载") })
        assertFalse(SharedUtil.getInstance().getShaBoolean("auto_download"))
    }
}
