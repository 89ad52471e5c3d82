/*
 * Tests the game detail screen. One test downloads and installs a game from its button and waits
 * for the start label. The other installs game 1002 first, signs in and taps start. It then checks
 * the Intent sent to the game's AwakenActivity and the login token the store issued for it.
 */
package com.selvovel.btgame.download

import android.content.ComponentName
import android.widget.TextView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.info.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A game's detail screen: download and install the game, then start it with a one-key login. */
@RunWith(RobolectricTestRunner::class)
class GameDetailActivityTest {
    @Test
    fun detailDownloadsAndInstallsTheGame() {
        val main = Device.launch()
        val detail = Device.openDetail(main, "星际征途")
        val button = detail.findViewById<TextView>(R.id.download_tv)
        assertTrue(Device.wait { button.text == "下载" })
        // The tap goes to the button's parent view, not to the label itself.
        Device.tap(button.parent as android.view.View)
        // The detail screen's labels have two spaces in them, unlike the home row's "安装".
        assertTrue(Device.wait { button.text == "安  装" })
        assertEquals("com.example.game.xingji", Device.install(Device.installRequest(detail)))
        assertTrue(Device.wait(3000) { button.text == "启  动" })
    }

    @Test
    fun installedGameStartsWithALoginTokenForTheUser() {
        // Installing before launch means the detail screen opens already showing start.
        Device.install(Device.apk(1002))
        val main = Device.launch()
        AppHost.signIn()
        val detail = Device.openDetail(main, "仙剑奇缘")
        val button = detail.findViewById<TextView>(R.id.download_tv)
        assertTrue(Device.wait { button.text == "启  动" })
        Device.tap(button.parent as android.view.View)
        var game: android.content.Intent? = null
        // nextStartedActivity returns each started Intent only once, so it is kept in game as soon
        // as it is seen.
        assertTrue(Device.wait { shadowOf(detail).nextStartedActivity?.also { game = it } != null })
        assertEquals(ComponentName("com.example.game.xianjian", "com.cnidl.btboxsdk.ui.activity.AwakenActivity"), game!!.component)
        val open = game!!.getBundleExtra("open")!!
        val token = open.getString("token")!!
        assertEquals(UserInfo.token!!.user_id, open.getString("user_id"))
        val phone = synchronized(Device.store) { Device.store.user(UserInfo.token!!.user_id.toInt()).phone }
        // The phone is masked as its first three digits, four asterisks and its last four, e.g.
        // 13612345678 becomes 136****5678.
        assertEquals(phone.take(3) + "****" + phone.takeLast(4), open.getString("account"))
        // The token in the bundle must be registered in the store to the signed-in user.
        assertEquals(UserInfo.token!!.user_id.toInt(), synchronized(Device.store) { Device.store.loginTokens[token] })
    }
}
