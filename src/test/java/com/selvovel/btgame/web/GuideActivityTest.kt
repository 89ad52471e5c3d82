/*
 * Drives the launcher screen from a first start. Each test clears the cached SharedUtil instances,
 * starts GuideActivity as the launcher would with three permissions granted, and finds dialogs
 * through Robolectric's ShadowDialog. protocolDialog accepts the latest dialog only while it
 * shows, holds the content view and shows "同意", so no other dialog is taken for it. Network state
 * is set on the shadow ConnectivityManager. The API address comes from the btgame.api system
 * property, which the offline test points at a stopped server and later sets back through
 * AppHost.pointAtServer.
 */
package com.selvovel.btgame.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.selvovel.base.utils.SharedUtil
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.config.Code
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.guide.activity.GuideActivity
import com.selvovel.btgame.ui.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import stubserver.StubServer
import java.io.File

/** The start screen's dialogs: the first-start protocol dialog and the no-network dialog. */
@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    /** What this test stored stays with it: the next test's app reads its own preferences. */
    @After
    fun dropPreferences() = Web.resetShared()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The launcher icon tapped on a phone where the app never ran. */
    private fun firstStart(): Activity {
        // Preferences are dropped first, so the protocol flag reads as never set and the protocol
        // dialog is due again.
        Web.resetShared()
        AppHost.fresh()
        // These permissions are granted up front, so no permission request comes in ahead of the
        // dialogs the tests look for.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE)
        return AppHost.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app.packageName, GuideActivity::class.java.name))
    }

    /**
     * Null while no dialog shows, or while the latest one lacks the content view or the agree
     * text; callers poll this inside waitUntil.
     */
    private fun protocolDialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.content_tv) != null
            && AppHost.texts(it.window!!.decorView).contains("同意") }

    /**
     * Passing null leaves no active network at all, which the app should treat as offline; true
     * sets a connected Wi-Fi network.
     */
    private fun online(on: Boolean) = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
        if (!on) null else ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))

    @Test
    fun protocolDialogLinksThePrivacyPageAndAgreeingOpensTheMainScreenOnce() {
        AppHost.pointAtServer()
        val guide = firstStart()
        assertTrue(AppHost.waitUntil { protocolDialog() != null })
        val dialog = protocolDialog()!!
        val content = dialog.findViewById<TextView>(R.id.content_tv)
        // Each ClickableSpan in the dialog text is paired with the exact text it covers, so the
        // assertion checks both the link labels and their order.
        val links = (content.text as Spanned).let { t -> t.getSpans(0, t.length, ClickableSpan::class.java).map { t.subSequence(t.getSpanStart(it), t.getSpanEnd(it)).toString() to it } }
        assertEquals(listOf("《隐私政策》", "《用户协议》"), links.map { it.first })
        // Clicking the first span, the privacy link, should start the web screen, which openWeb
        // then builds to read the page it loaded.
        links[0].second.onClick(content)
        val (_, page) = Web.openWeb(guide)
        assertEquals(AppHost.server.url() + "/files/web/privacy.html", page)
        Web.tap(dialog.findViewById<View>(R.id.submit_tv))
        assertTrue(AppHost.next(guide) is MainActivity)
        // The default passed is true, so a false can only come from a value the agree button
        // stored.
        assertFalse(SharedUtil.getInstance().getShaBoolean(Code.ShaKey.PROTOCOL_START_DIALOG, true))
        assertTrue(SharedUtil.getInstance().getShaBoolean("auto_del"))
        // A second launch on the same preferences must go straight on to MainActivity, since the
        // agreement is remembered.
        val second = AppHost.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app.packageName, GuideActivity::class.java.name))
        assertTrue(AppHost.next(second) is MainActivity)
    }

    @Test
    fun aTokenLeftInSharedStorageSignsNoOneIn() {
        AppHost.pointAtServer()
        // The store is locked because the running server reads it at the same time.
        val token = synchronized(Web.store) { Web.store.newToken(10001) }
        // A token left in shared external storage, in the place a previous install could have left
        // it; the test expects the app to ignore it.
        File(Environment.getExternalStorageDirectory(), ".btgame/com.selvovel.btgame").apply { mkdirs() }.resolve("btgame").writeText(token)
        val guide = firstStart()
        assertTrue(AppHost.waitUntil { protocolDialog() != null })
        Web.tap(protocolDialog()!!.findViewById<View>(R.id.submit_tv))
        assertTrue(AppHost.next(guide) is MainActivity)
        assertFalse(UserInfo.isLogin())
    }

    @Test
    fun refusingTheProtocolLeavesForTheHomeScreenAndKeepsAsking() {
        AppHost.pointAtServer()
        val guide = firstStart()
        assertTrue(AppHost.waitUntil { protocolDialog() != null })
        val dialog = protocolDialog()!!
        Web.tap(dialog.findViewById<View>(R.id.cancel_tv))
        // Refusing should send the user to the launcher home screen, which shows up as the next
        // started intent carrying CATEGORY_HOME.
        val home = shadowOf(guide).nextStartedActivity
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        assertTrue(dialog.isShowing)
        // The flag still reads its default of true, so the dialog comes back at the next start.
        assertTrue(SharedUtil.getInstance().getShaBoolean(Code.ShaKey.PROTOCOL_START_DIALOG, true))
    }

    @Test
    fun offlineStartShowsTheNoNetworkDialogAndCarriesOnWhenTheNetworkReturns() {
        // The stub server is stopped as soon as it starts, so its url names an address with
        // nothing serving and every request fails.
        System.setProperty("btgame.api", StubServer.start(0).also { it.stop() }.url())
        online(false)
        val guide = firstStart()
        assertTrue(AppHost.waitUntil { AppHost.toast() != null })
        // A connectivity broadcast while still offline is what brings up the no-network dialog,
        // the one holding the refresh button.
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        assertTrue(AppHost.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.refresh_tv) != null })
        val noNet = ShadowDialog.getLatestDialog()
        assertTrue(noNet.isShowing)
        assertTrue(AppHost.texts(noNet.window!!.decorView).contains("网络连接失败，请检查网络设置"))
        AppHost.pointAtServer()
        online(true)
        // With the server back and Wi-Fi connected, the same broadcast should close the no-network
        // dialog and let the protocol dialog appear.
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        assertTrue(AppHost.waitUntil { protocolDialog() != null })
        assertFalse(noNet.isShowing)
        assertTrue(guide is GuideActivity)
    }
}
