/*
 * Starts the app from its launcher intent in Robolectric against the stub server. One test checks
 * that the main screen shows the five tabs and home data from the server. The other uses a stopped
 * server and checks that the start screen shows a failure toast, does not move on by itself, and
 * that its skip button still opens the main screen.
 */
package com.selvovel.btgame

import android.content.Intent
import android.view.View
import com.selvovel.btgame.ui.guide.activity.GuideActivity
import com.selvovel.btgame.ui.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherReachesMainScreenWithTabsAndHomePlatesFromServer() {
        AppHost.pointAtServer()
        val main = AppHost.launch()
        // Waits for a text from the server's home data, since the plates arrive after the screen
        // is built.
        assertTrue(AppHost.waitUntil { AppHost.texts(main).contains("烈焰传奇") })
        val texts = AppHost.texts(main)
        // Labels of the five bottom tabs.
        assertTrue(texts.toString(), texts.containsAll(listOf("推荐", "分类", "交易", "回收", "我的")))
    }

    @Test
    fun withServerStoppedStartScreenShowsFailureAndSkipStillOpensMain() {
        AppHost.fresh()
        // Starting and then stopping a server yields a URL with nothing listening on it.
        val stopped = StubServer.start(0).also { it.stop() }
        System.setProperty("btgame.api", stopped.url())
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.selvovel.btgame", GuideActivity::class.java.name)
        val guide = AppHost.start(launcher)
        assertTrue(AppHost.waitUntil { AppHost.toast() != null })
        // After the failure, the start screen has not opened another screen.
        assertEquals(null, shadowOf(guide).nextStartedActivity)
        // Skip does not depend on the server's reply.
        guide.findViewById<View>(R.id.skip_tv).performClick()
        val main = AppHost.next(guide)
        assertTrue(main is MainActivity)
        assertTrue(AppHost.texts(main).contains("我的"))
    }
}
