/*
 * Tests downloading a game from one of its gifts while on mobile data. The test goes from the home
 * row to the game detail, then to its gift list, then to the gift's detail. It confirms the
 * data-use dialog, installs the APK the app asks for, and waits for the start label.
 */
package com.selvovel.btgame.download

import android.view.View
import android.widget.TextView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.giftdetail.activity.GiftDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A gift's detail screen: its game downloads from there. */
@RunWith(RobolectricTestRunner::class)
class GiftDetailActivityTest {
    @Test
    fun giftDetailDownloadsItsGameOnMobileData() {
        // On mobile data the app asks before it downloads.
        val main = Device.launch(wifi = false)
        AppHost.signIn()
        val detail = Device.openDetail(main, "烈焰传奇")
        // The gift area is tapped only once it is shown.
        Device.wait { detail.findViewById<View>(R.id.gift_layout).isShown }
        Device.tap(detail.findViewById(R.id.gift_layout))
        val gifts = AppHost.next(detail)
        assertTrue(Device.wait { Device.views(gifts.window.decorView, "新手礼包").isNotEmpty() })
        Device.tap(Device.row(Device.views(gifts.window.decorView, "新手礼包").first()))
        val gift = AppHost.next(gifts) as GiftDetailActivity
        val button = gift.findViewById<TextView>(R.id.download_tv)
        assertTrue(Device.wait { button.text == "下载游戏" })
        Device.tap(gift.findViewById(R.id.download_layout))
        // The dialog must quote how much data the download will use.
        assertTrue(AppHost.texts(Device.dialogRoot()).contains("当前使用移动数据网络，将消耗97KB数据流量。"))
        Device.tapInDialog("继续下载")
        assertTrue(Device.wait { button.text == "安  装" })
        assertEquals("com.example.game.lieyan", Device.install(Device.installRequest(gift)))
        assertTrue(Device.wait(3000) { button.text == "启  动" })
    }
}
