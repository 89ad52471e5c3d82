/*
 * Tests the game gift list opened from a game's detail page: its sections, claiming and copying a
 * code, the login gate, the recharge condition, a run-out pack and the link to my gifts. Each test
 * resets WalletSteps, may sign in, then reaches the list through giftsOf. Claims are checked in
 * store.gift(id).claims, a map from the user id as a string to the issued code.
 */
package com.selvovel.btgame.wallet

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.gift.activity.GiftActivity
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.mygift.activity.MyGiftActivity
import com.selvovel.btgame.wallet.WalletSteps.newUser
import com.selvovel.btgame.wallet.WalletSteps.openGame
import com.selvovel.btgame.wallet.WalletSteps.row
import com.selvovel.btgame.wallet.WalletSteps.sees
import com.selvovel.btgame.wallet.WalletSteps.signIn
import com.selvovel.btgame.wallet.WalletSteps.store
import com.selvovel.btgame.wallet.WalletSteps.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GiftActivityTest {
    @Before
    fun setUp() = WalletSteps.reset()

    /**
     * Launches without signing in, so callers that need a user sign in first. In the claim test,
     * signing in after the list is open still lets the claim go through.
     */
    private fun giftsOf(game: String): GiftActivity {
        val main = AppHost.launch()
        val detail = openGame(main, game)
        assertTrue(sees(detail, "礼包"))
        detail.findViewById<View>(R.id.gift_layout).performClick()
        return AppHost.next(detail) as GiftActivity
    }

    @Test
    fun gameDetailOpensTheGamesGiftPacksBySection() {
        val gifts = giftsOf("烈焰传奇")
        assertTrue(AppHost.texts(gifts).toString(),
            sees(gifts, "普通礼包", "新手礼包", "元宝x1000，金币x5000，经验丹x5", "充值礼包", "VIP礼包", "累计充值满100元可领"))
        // The SSR pack belongs to another game and must not appear in this game's list.
        assertTrue(AppHost.texts(gifts).none { it.contains("SSR") })
    }

    @Test
    fun claimingShowsTheCodeWhichCopiesAndTheRowTurnsToCopy() {
        val u = newUser()
        val gifts = giftsOf("仙剑奇缘")
        signIn(u)
        tap(row(gifts, "灵石x500，仙丹x10"), "领取")
        // Reads the code the store issued to this user. The !! fails the test if no claim was
        // stored.
        val code = synchronized(store) { store.gift(40003).claims[u.user_id.toString()] }!!
        val dialog = WalletSteps.dialog()!!
        assertTrue(sees(dialog.window!!.decorView, "礼包码：$code"))
        dialog.findViewById<View>(R.id.copy_tv).performClick()
        val clip = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button must put exactly that code on the system clipboard.
        assertEquals(code, clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", AppHost.toast())
        // After the claim, the row itself shows the code and a copy button in place of the claim
        // button.
        assertTrue(sees(row(gifts, "灵石x500，仙丹x10"), "礼包码：$code", "复制"))
    }

    @Test
    fun claimingWhileLoggedOutOpensLoginAndClaimsNothing() {
        val gifts = giftsOf("仙剑奇缘")
        // Counting claims before and after the tap proves the logged-out tap stored nothing.
        val before = synchronized(store) { store.gift(40003).claims.size }
        tap(row(gifts, "灵石x500，仙丹x10"), "领取")
        assertTrue(AppHost.next(gifts) is LoginActivity)
        assertEquals(before, synchronized(store) { store.gift(40003).claims.size })
    }

    @Test
    fun rechargeGiftIsRefusedUntilTheGameWasRechargedEnough() {
        signIn(newUser())
        val gifts = giftsOf("烈焰传奇")
        tap(row(gifts, "坐骑x1，翅膀x1"), "领取")
        // A new user has recharged nothing in this game, so the recharge pack is refused with a
        // toast and no code dialog with copy_tv appears.
        assertTrue(AppHost.waitUntil { AppHost.toast() == "在该游戏累计充值满100元后可领取" })
        assertNull(WalletSteps.dialog()?.findViewById<View>(R.id.copy_tv))
    }

    @Test
    fun giftPackRunOutShowsClaimedOut() {
        signIn(newUser())
        val gifts = giftsOf("卡牌大师")
        // A run-out pack shows the run-out label, and tapping it only repeats that label as a
        // toast.
        assertTrue(sees(row(gifts, "SSR卡x1"), "已领完"))
        tap(row(gifts, "SSR卡x1"), "已领完")
        assertEquals("已领完", AppHost.toast())
    }

    @Test
    fun titleButtonOpensMyGifts() {
        signIn(newUser())
        val gifts = giftsOf("烈焰传奇")
        tap(gifts, "我的礼包")
        assertTrue(AppHost.next(gifts) is MyGiftActivity)
    }
}
