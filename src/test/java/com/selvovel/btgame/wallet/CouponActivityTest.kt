/*
 * Exercises the coupon screens against the stub Store: the tabbed coupon list reached from My, the
 * coupon count on My, a game's coupon list and the home pop-up. WalletSteps.reset runs before
 * every test. Each test creates a user, may insert rows into store.coupon_claims, signs in and
 * launches, then taps by label and asserts on screen texts and toasts. Every read or write of
 * store in this file first locks it with synchronized(store).
 */
package com.selvovel.btgame.wallet

import android.view.View
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.coupon.activity.CouponActivity
import com.selvovel.btgame.wallet.WalletSteps.newUser
import com.selvovel.btgame.wallet.WalletSteps.openGame
import com.selvovel.btgame.wallet.WalletSteps.openMy
import com.selvovel.btgame.wallet.WalletSteps.row
import com.selvovel.btgame.wallet.WalletSteps.sees
import com.selvovel.btgame.wallet.WalletSteps.signIn
import com.selvovel.btgame.wallet.WalletSteps.store
import com.selvovel.btgame.wallet.WalletSteps.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Store

@RunWith(RobolectricTestRunner::class)
class CouponActivityTest {
    @Before
    fun setUp() = WalletSteps.reset()

    /** My -> "代金券" in the menu. */
    private fun coupons(u: Store.User): CouponActivity {
        signIn(u)
        val main = AppHost.launch()
        openMy(main, u)
        tap(main.findViewById<View>(R.id.tab_layout), "代金券")
        return AppHost.next(main) as CouponActivity
    }

    /**
     * Returns the store's record of this user's claim of couponId, read under the store lock.
     * Tests treat a non-null result as proof that the claim was stored, not just toasted.
     */
    private fun claim(u: Store.User, couponId: Int) = synchronized(store) { store.claim(couponId, u.user_id) }

    @Test
    fun tabsShowClaimableClaimedAndExpiredCoupons() {
        val u = newUser()
        synchronized(store) {
            // Backdates a claim of coupon 50004 to nine days ago (9 * 86400 seconds), with
            // use_end_time an hour in the past. It must therefore be missing from the first tab,
            // listed under the expired tab, and absent from the claimed tab, which shows the empty
            // text.
            store.coupon_claims.add(Store.CouponClaim().apply {
                coupon_id = 50004; user_id = u.user_id; time = Store.now() - 9 * 86400; use_start_time = time; use_end_time = Store.now() - 3600
            })
        }
        val c = coupons(u)
        // The first argument prints every text on screen if the assertion fails.
        assertTrue(AppHost.texts(c).toString(), sees(c, "使用范围：全部游戏", "使用范围：烈焰传奇", "￥10", "满50可用", "领取"))
        assertFalse(AppHost.texts(c).contains("使用范围：三国霸业"))
        tap(c, "已过期")
        assertTrue(sees(c, "使用范围：三国霸业", "过期"))
        tap(c, "已领取")
        assertTrue(sees(c, "暂无代金券"))
    }

    @Test
    fun myCouponCountOpensTheClaimedTab() {
        val u = newUser()
        synchronized(store) {
            store.coupon_claims.add(Store.CouponClaim().apply {
                // This claim of 50002 runs from now to seven days ahead (7 * 86400 seconds), so
                // My's coupon count is expected to read 1.
                coupon_id = 50002; user_id = u.user_id; time = Store.now(); use_start_time = time; use_end_time = time + 7 * 86400
            })
        }
        signIn(u)
        val main = AppHost.launch()
        openMy(main, u)
        // The count is filled in after My loads, so it is polled rather than read once.
        assertTrue(AppHost.waitUntil { main.findViewById<android.widget.TextView>(R.id.coupon_tv).text.toString() == "1" })
        main.findViewById<View>(R.id.coupon_layout).performClick()
        val c = AppHost.next(main)
        assertTrue(sees(row(c, "使用范围：烈焰传奇"), "已领"))
        assertFalse(AppHost.texts(c).contains("使用范围：全部游戏"))
    }

    @Test
    fun claimingMovesTheCouponToTheClaimedTab() {
        val u = newUser()
        val c = coupons(u)
        tap(row(c, "使用范围：烈焰传奇"), "领取")
        assertTrue(AppHost.waitUntil { AppHost.toast() == "领取成功，有效期7天" })
        assertNotNull(claim(u, 50002))
        // After a claim the coupon leaves the claimable tab, which updates asynchronously, so the
        // check polls.
        assertTrue(AppHost.waitUntil { !AppHost.texts(c).contains("使用范围：烈焰传奇") })
        tap(c, "已领取")
        assertTrue(sees(row(c, "使用范围：烈焰传奇"), "已领"))
    }

    @Test
    fun gameDetailShowsThatGamesCouponsAndClaimsInPlace() {
        val u = newUser()
        signIn(u)
        val detail = openGame(AppHost.launch(), "烈焰传奇")
        assertTrue(sees(detail, "代金券"))
        detail.findViewById<View>(R.id.coupon_layout).performClick()
        val c = AppHost.next(detail)
        assertTrue(sees(c, "使用范围：全部游戏", "使用范围：烈焰传奇"))
        // From a game's detail page, only that game's coupons and the all-games coupon are listed,
        // and no expired tab label appears.
        assertFalse(AppHost.texts(c).any { it == "使用范围：仙剑奇缘" || it == "已过期" })
        tap(row(c, "使用范围：烈焰传奇"), "领取")
        assertTrue(sees(row(c, "使用范围：烈焰传奇"), "已领"))
        assertNotNull(claim(u, 50002))
        // Tapping the already-claimed label only shows a usage hint as a toast.
        tap(row(c, "使用范围：烈焰传奇"), "已领")
        assertEquals("游戏充值时使用", AppHost.toast())
    }

    @Test
    fun homePopUpClaimsACouponAndOpensTheCouponList() {
        val u = newUser()
        signIn(u)
        val main = AppHost.launch()
        // The pop-up is a dialog that appears some time after launch, so the test polls for its
        // coupon_rv before touching it.
        assertTrue(AppHost.waitUntil { WalletSteps.dialog()?.findViewById<View>(R.id.coupon_rv) != null })
        val pop = WalletSteps.dialog()!!.window!!.decorView
        assertTrue(sees(pop, "代金券", "全部游戏", "星际征途", "无门槛"))
        tap(pop, "全部游戏")
        assertTrue(AppHost.waitUntil { AppHost.toast() == "领取成功，有效期7天" })
        assertNotNull(claim(u, 50001))
        assertTrue(AppHost.next(main) is CouponActivity)
    }

    @Test
    fun popUpCouponTappedAgainIsRefusedAsClaimed() {
        signIn(newUser())
        AppHost.launch()
        assertTrue(AppHost.waitUntil { WalletSteps.dialog()?.findViewById<View>(R.id.coupon_rv) != null })
        val pop = WalletSteps.dialog()!!.window!!.decorView
        tap(pop, "星际征途")
        assertTrue(AppHost.waitUntil { AppHost.toast() == "领取成功，有效期3天" })
        // A second tap on the same coupon must be refused with the already-claimed toast. The
        // first toast also shows this coupon's validity is three days, not seven.
        tap(pop, "星际征途")
        assertTrue(AppHost.waitUntil { AppHost.toast() == "您已领取过该代金券" })
    }

    @Test
    fun popUpWhileLoggedOutAsksForLoginAndClaimsNothing() {
        val main = AppHost.launch()
        assertTrue(AppHost.waitUntil { WalletSteps.dialog()?.findViewById<View>(R.id.coupon_rv) != null })
        // Counting claims before and after the tap proves the logged-out tap stored nothing.
        val before = synchronized(store) { store.coupon_claims.size }
        tap(WalletSteps.dialog()!!.window!!.decorView, "全部游戏")
        assertEquals("LoginActivity", AppHost.next(main).javaClass.simpleName)
        assertEquals(before, synchronized(store) { store.coupon_claims.size })
    }
}
