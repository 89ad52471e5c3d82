/*
 * Tests the gift detail page reached from a game's gift list. It covers the sections the page
 * shows, claiming there to get a code, and copying a code the store already holds for the user.
 * Copied text is read back through clip and compared with the code in store.gift(id).claims.
 */
package com.selvovel.btgame.wallet

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.giftdetail.activity.GiftDetailActivity
import com.selvovel.btgame.wallet.WalletSteps.newUser
import com.selvovel.btgame.wallet.WalletSteps.openGame
import com.selvovel.btgame.wallet.WalletSteps.row
import com.selvovel.btgame.wallet.WalletSteps.sees
import com.selvovel.btgame.wallet.WalletSteps.signIn
import com.selvovel.btgame.wallet.WalletSteps.store
import com.selvovel.btgame.wallet.WalletSteps.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GiftDetailActivityTest {
    @Before
    fun setUp() = WalletSteps.reset()

    /** Game detail -> its gifts -> the row of [content]. */
    private fun detailOf(game: String, content: String): GiftDetailActivity {
        val main = AppHost.launch()
        val detail = openGame(main, game)
        assertTrue(sees(detail, "礼包"))
        detail.findViewById<View>(R.id.gift_layout).performClick()
        val gifts = AppHost.next(detail)
        // Tapping the content text itself, not a button in the row, is what opens the detail page.
        tap(row(gifts, content), content)
        return AppHost.next(gifts) as GiftDetailActivity
    }

    /**
     * Returns the first clipboard item's text, or null when the clipboard is empty, so a missed
     * copy fails as an assertEquals mismatch.
     */
    private fun clip() = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .primaryClip?.getItemAt(0)?.text?.toString()

    @Test
    fun detailShowsTheGiftAndClaimingThereGivesTheCode() {
        val u = newUser()
        signIn(u)
        val d = detailOf("仙剑奇缘", "灵石x500，仙丹x10")
        assertTrue(AppHost.texts(d).toString(), sees(d, "仙剑奇缘", "新手礼包", "礼包内容", "灵石x500，仙丹x10", "使用方法", "兑换方式：游戏内福利-兑换码", "领取条件", "无", "领取"))
        tap(d, "领取")
        // The code in the dialog and the code copied later must both be the one the store issued
        // to this user.
        val code = synchronized(store) { store.gift(40003).claims[u.user_id.toString()] }!!
        assertTrue(sees(WalletSteps.dialog()!!.window!!.decorView, "礼包码：$code"))
        assertTrue(sees(d, "复制"))
        tap(d, "复制")
        assertEquals(code, clip())
        assertEquals("复制成功", AppHost.toast())
    }

    @Test
    fun aGiftClaimedBeforeOffersTheServersCodeToCopy() {
        val u = newUser()
        // A code stored under this user before sign-in makes the page treat the gift as claimed.
        // It shows copy instead of claim, and copying yields that stored code.
        synchronized(store) { store.gift(40001).claims[u.user_id.toString()] = "OLD${u.user_id}" }
        signIn(u)
        val d = detailOf("烈焰传奇", "元宝x1000，金币x5000，经验丹x5")
        assertTrue(sees(d, "新手礼包", "复制"))
        tap(d, "复制")
        assertEquals("OLD${u.user_id}", clip())
    }
}
