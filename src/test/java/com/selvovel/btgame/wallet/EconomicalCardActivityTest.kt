/*
 * Covers the savings-card flow: the card list reached from the strip on My, buying through a pay
 * dialog and an H5 pay page whose order is polled, the real-name gate, and collecting daily coins
 * from the strip. Users come from newUser, with identity for real-name status and vipDays for an
 * active card. Orders and coin balances are read back from store under its lock. The buy test
 * needs a fixed order of steps. The pay page is left, the card screen is paused and resumed, and
 * only then is the stored order marked paid. Finally the main looper is advanced so the screen's
 * polling sees the paid order.
 */
package com.selvovel.btgame.wallet

import android.os.Looper
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.economicalcard.activity.EconomicalCardActivity
import com.selvovel.btgame.ui.realname.activity.RealNameActivity
import com.selvovel.btgame.ui.web.activity.H5PayActivity
import com.selvovel.btgame.wallet.WalletSteps.newUser
import com.selvovel.btgame.wallet.WalletSteps.openMy
import com.selvovel.btgame.wallet.WalletSteps.order
import com.selvovel.btgame.wallet.WalletSteps.row
import com.selvovel.btgame.wallet.WalletSteps.sees
import com.selvovel.btgame.wallet.WalletSteps.signIn
import com.selvovel.btgame.wallet.WalletSteps.store
import com.selvovel.btgame.wallet.WalletSteps.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Store
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EconomicalCardActivityTest {
    @Before
    fun setUp() = WalletSteps.reset()

    /** My -> the savings-card strip. */
    private fun card(u: Store.User): EconomicalCardActivity {
        signIn(u)
        val main = AppHost.launch()
        openMy(main, u)
        assertTrue(sees(main, "立即办卡"))
        main.findViewById<View>(R.id.card_content_layout).performClick()
        return AppHost.next(main) as EconomicalCardActivity
    }

    @Test
    fun myOpensTheCardsWithTheirPricesAndRules() {
        val c = card(newUser())
        assertTrue(AppHost.texts(c).toString(), sees(c, "月卡", "¥ 30", "每日领3元平台币", "30天共领90平台币（价值90元）", "季卡", "¥ 88",
            "Q：省钱卡有什么用？", "A：开通后每天可领取平台币，累计领取远超购卡价格。", "Q：如何领取？"))
    }

    @Test
    fun buyingOpensThePayPageAndTheOrderIsPolledUntilPaid() {
        val u = newUser(identity = true)
        val c = card(u)
        tap(row(c, "月卡", R.id.economical_layout), "立即开通")
        val pay = WalletSteps.dialog()!!.window!!.decorView
        assertTrue(sees(pay, "开通服务：省钱卡月卡", "订单金额：30元"))
        tap(pay, "支付宝支付")
        val page = AppHost.next(c) as H5PayActivity
        // Fetches the card order just created. A 30 yuan card is stored as amount 3000 in
        // hundredths, with ref 1 and pay_type "10" after choosing Alipay.
        val o = order(u, "vip")!!
        assertEquals(listOf(3000, 1, "10"), listOf(o.amount, o.ref, o.pay_type))
        // The pay page URL carries the order number and the amount back in yuan with two decimals,
        // so 3000 becomes 30.00.
        assertTrue(page.intent.getStringExtra("web_url")!!.endsWith("/files/web/pay.html?order_no=${o.order_no}&amount=30.00"))
        // back from the pay page: the card screen asks for the order, which is unpaid
        page.onBackPressed()
        // Pausing and resuming the card screen by hand reproduces returning to it, which is when
        // it checks the order.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(c)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(c)
        // A predicate that is never true just waits the full 1500 ms. This gives the unpaid check
        // time to answer before asserting that no success text appeared.
        AppHost.waitUntil(1500) { false }
        assertFalse(AppHost.texts(c).contains("购买成功!"))
        assertFalse(ShadowDialog.getShownDialogs().any { AppHost.texts(it.window!!.decorView).contains("购买成功!") })
        // Marking the order paid only after the negative checks means any success dialog must come
        // from a later poll.
        synchronized(store) { o.paid = true }
        // Runs the next five seconds of delayed main-looper tasks so the polling reaches the paid
        // order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(AppHost.waitUntil { WalletSteps.dialog()?.let { AppHost.texts(it.window!!.decorView) }?.containsAll(listOf("购买成功!", "支付成功")) == true })
    }

    @Test
    fun buyingWithoutRealNameAsksForItFirst() {
        val u = newUser()
        val c = card(u)
        tap(row(c, "季卡", R.id.economical_layout), "立即开通")
        val hint = WalletSteps.dialog()!!.window!!.decorView
        assertTrue(sees(hint, "温馨提示", "根据国家相关法律，进行网络游戏、网络交易等行为时需要进行实名认证。"))
        tap(hint, "立即认证")
        assertTrue(AppHost.next(c) is RealNameActivity)
        // No vip order may exist, because the real-name prompt comes before any order is made.
        assertNull(order(u, "vip"))
    }

    @Test
    fun myCollectsTheDailyCoinsOncePerDay() {
        // vipDays = 10 gives an active card with ten days left, so the strip offers collecting
        // coins instead of buying.
        val u = newUser(vipDays = 10)
        signIn(u)
        val main = AppHost.launch()
        openMy(main, u)
        assertTrue(sees(main, "月卡", "剩余10天，每日可领3平台币", "领平台币", "0.00"))
        main.findViewById<View>(R.id.card_content_layout).performClick()
        assertTrue(AppHost.waitUntil { AppHost.toast() == "成功领取3平台币" })
        // pay_coin is kept in hundredths: 3 coins are stored as 300 and displayed as 3.00.
        assertEquals(300, synchronized(store) { u.pay_coin })
        assertTrue(sees(main, "明天再来", "3.00"))
        main.findViewById<View>(R.id.card_content_layout).performClick()
        // The second click comes after the strip has switched to come back tomorrow. It is given a
        // second and must leave pay_coin at 300.
        AppHost.waitUntil(1000) { false }
        assertEquals(300, synchronized(store) { u.pay_coin })
    }

    @Test
    fun anExpiredCardOffersRenewalAndCollectsNothing() {
        val u = newUser(vipDays = 10)
        // Setting vip_expire a minute in the past expires the card but keeps the rest of the user.
        // The strip then offers renewal, and a click opens the card screen instead of paying out
        // coins.
        synchronized(store) { u.vip_expire = Store.now() - 60 }
        signIn(u)
        val main = AppHost.launch()
        openMy(main, u)
        assertTrue(sees(main, "省钱卡已过期，续费继续领取", "立即续费"))
        main.findViewById<View>(R.id.card_content_layout).performClick()
        assertTrue(AppHost.next(main) is EconomicalCardActivity)
        assertEquals(0, synchronized(store) { u.pay_coin })
    }
}
