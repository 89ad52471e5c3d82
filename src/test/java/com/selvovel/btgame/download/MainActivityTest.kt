/*
 * Tests the home screen's game rows and the app update offer. Downloads run against the stub file
 * host, which slowNetwork throttles so a pause can be caught midway. Tests that change server
 * config or a game record in the store restore it in finally, so later tests see the usual data.
 * The last test checks that a destroyed MainActivity unregisters its package receiver.
 */
package com.selvovel.btgame.download

import android.view.View
import android.widget.TextView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.main.activity.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The home screen: a game row's download, pause, resume, failure and install, and the app update offer. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun gameRowDownloadsOnMobileDataPausesResumesAndInstalls() {
        val main = Device.launch(wifi = false)
        Device.wait { AppHost.texts(main).contains("星际征途") }
        val root = main.window.decorView
        // The button is found again on each use, because the row's views may be replaced as the
        // list rebinds.
        val button = { Device.rowButton(root, "星际征途") }
        assertEquals("下载", button().text)
        // 20,000 bytes a second is slow enough to pause partway; the limit is lifted when the
        // block ends.
        Device.slowNetwork(20_000) {
            Device.tap(button())
            assertTrue(AppHost.texts(Device.dialogRoot()).contains("当前使用移动数据网络，将消耗97KB数据流量。"))
            Device.tapInDialog("继续下载")
            // Matches a progress label from 1% to 99%, so the download has started but not
            // finished.
            assertTrue(Device.wait { button().text.matches(Regex("[1-9][0-9]?%")) })
            Device.tap(button())
            assertEquals("继续", button().text)
            // The partial file is the APK's path with ".0.part" added.
            val part = Device.file(Device.game(1005).apk).path + ".0.part"
            Device.wait(600)
            val stoppedAt = File(part).length()
            Device.wait(600)
            // Equal sizes 600 ms apart show that nothing is written while paused.
            assertEquals(stoppedAt, File(part).length())
            Device.tap(button())
            assertTrue(Device.wait { button().text == "安装" })
        }
        val apk = Device.file(Device.game(1005).apk)
        // The finished file must be byte-for-byte the server's APK.
        assertArrayEquals(Device.apk(1005).readBytes(), apk.readBytes())
        assertEquals("com.example.game.xingji", Device.install(Device.installRequest(main)))
        assertTrue(Device.wait(3000) { button().text == "启动" })
    }

    @Test
    fun failedDownloadShowsFailureAndATapDownloadsAgain() {
        val game = Device.game(1004)
        val apk = game.apk
        // nanoTime makes the path unique, so nothing is served from it yet.
        val missing = "/files/apk/gone-" + System.nanoTime() + ".apk"
        // The store's game record is changed in place, and finally puts the real path back.
        game.apk = missing
        try {
            val main = Device.launch()
            Device.wait { AppHost.texts(main).contains("卡牌大师") }
            val button = { Device.rowButton(main.window.decorView, "卡牌大师") }
            Device.tap(button())
            // Aria retries on its handler's clock before it reports the failure; a busy machine is slow to run it down
            assertTrue(Device.wait(60000) { button().text == "下载失败" })
            // The APK bytes are now served at the missing path, so the retry succeeds.
            synchronized(Device.store) { Device.store.uploads[missing] = File("stubs/server", apk).readBytes() }
            Device.tap(button())
            assertTrue(Device.wait { button().text == "安装" })
        } finally {
            game.apk = apk
            synchronized(Device.store) { Device.store.uploads.remove(missing) }
        }
    }

    @Test
    fun newerVersionInInitReplyOffersUpdateAndDownloadsIt() {
        val check = Device.store.config.getAsJsonObject("version_check")
        val version = check.get("version").asInt
        // A version one higher than the current one makes the init reply offer an update; it is
        // set back in finally.
        check.addProperty("version", version + 1)
        try {
            val main = Device.launch()
            assertTrue(Device.wait { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.update_tv) != null })
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(AppHost.texts(dialog.window!!.decorView).contains("修复了一些问题，提升了稳定性"))
            val update = dialog.findViewById<TextView>(R.id.update_tv)
            Device.tap(update)
            assertTrue(Device.wait { update.text == "安装" })
            val request = Device.installRequest(main)
            assertEquals("com.selvovel.btgame.apk", request!!.data!!.lastPathSegment)
        } finally {
            check.addProperty("version", version)
        }
    }

    @Test
    fun currentVersionShowsNoUpdateOffer() {
        Device.launch()
        Device.wait(1500)
        // Only a dialog still showing with an update button would count as an offer.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.update_tv) != null })
    }

    @Test
    fun aClosedMainScreenLeavesNoPackageReceiverRegistered() {
        val main = Device.launch()
        fun receivers() = shadowOf(main.application).registeredReceivers.count { it.broadcastReceiver is MainActivity.InitApkBroadCastReceiver }
        assertEquals(1, receivers())
        // A second MainActivity is built and destroyed; the count stays 1, so its receiver was
        // unregistered and the first screen's was kept.
        Robolectric.buildActivity(MainActivity::class.java, main.intent).setup().pause().stop().destroy()
        assertEquals(1, receivers())
    }
}
