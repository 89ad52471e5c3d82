/*
 * Opens the customer-service dialog from the fifth bottom tab and checks each of its buttons. The
 * contact texts the dialog shows come from the server's init reply. The results are read from the
 * platform clipboard, the last toast, and the intents or web screens that Robolectric records.
 */
package com.selvovel.btgame.web

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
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

/** The customer-service dialog the "My" page's 联系客服 opens, filled from the init reply's service block. */
@RunWith(RobolectricTestRunner::class)
class ServiceDialogTest {
    /** What this test stored stays with it: the next test's app reads its own preferences. */
    @After
    fun dropPreferences() = Web.resetShared()

    @Test
    fun serviceDialogShowsTheServersContactsAndEachButtonDoesItsPart() {
        val main = Web.launch()
        Web.tap(main, R.id.fiveth_layout)
        Web.tapText(main.window.decorView, "联系客服")
        val dialog = ShadowDialog.getLatestDialog()
        val texts = AppHost.texts(dialog.window!!.decorView)
        // The texts are passed as the failure message, so a missing contact shows what the dialog
        // did show.
        assertTrue(texts.toString(), texts.containsAll(listOf("服务时间：每天09:00-22:00", "400-000-0000", "800000000", "游戏盒子服务号", "玩家交流群：", "100000000")))
        Web.tap(dialog.findViewById<View>(R.id.feedback_copy_wx))
        val clip = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("游戏盒子服务号", clip.getItemAt(0).text.toString())
        assertEquals("已复制到剪切板", AppHost.toast())
        // The phone button is expected to open the dialer with the number, not to place a call.
        Web.tap(dialog.findViewById<View>(R.id.feedback_call_tel))
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:400-000-0000", dial.dataString)
        Web.tap(dialog.findViewById<View>(R.id.feedback_call_qq))
        // The QQ button, with no QQ app present, opens the help page in the app's web screen
        // titled "QQ咨询".
        val (qq, page) = Web.openWeb(main)
        assertEquals(AppHost.server.url() + "/files/web/help.html", page)
        assertEquals("QQ咨询", qq.intent.getStringExtra("title"))
        Web.tap(dialog.findViewById<View>(R.id.close_iv))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun groupButtonWithoutQQCopiesTheGroupNumberInstead() {
        val main = Web.launch()
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents no
        // activity resolves. The group button's attempt to open QQ therefore fails, and the test
        // expects the group number to be copied instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        Web.tap(main, R.id.fiveth_layout)
        Web.tapText(main.window.decorView, "联系客服")
        Web.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.feedback_copy_qqs))
        val clip = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("100000000", clip.getItemAt(0).text.toString())
        assertEquals("已复制到剪切板", AppHost.toast())
    }
}
