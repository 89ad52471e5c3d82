/*
 * Tests the pay screen for buying a listed account. openPay goes from the trade tab to the
 * account's detail, agrees to the buyer's notice and submits, storing the pay activity and its
 * payment sheet in fields the tests then use. The tests cover creating the order and opening the
 * web pay page, a buyer who must verify their real name first, a listing taken by another buyer
 * after the screen opened, and a seller trying to buy their own account.
 */
package com.selvovel.btgame.trade

import android.app.Dialog
import android.os.Looper
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.trade.Trade.tap
import com.selvovel.btgame.ui.orderdetail.activity.OrderDetailActivity
import com.selvovel.btgame.ui.pay.activity.PayActivity
import com.selvovel.btgame.ui.realname.activity.RealNameActivity
import com.selvovel.btgame.ui.web.activity.H5PayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.Store
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    /** Buy tab, the account's row, its detail, the buyer's notice agreed: the pay screen. */
    private fun openPay(u: Store.User, title: String): PayActivity {
        val main = Trade.launchAs(u)
        Trade.tab(main, "交易")
        tap(Trade.row(Trade.view(main, R.id.buy_account_rv), title))
        val detail = AppHost.next(main) as OrderDetailActivity
        assertTrue(Trade.shows(detail.window.decorView, "立即购买"))
        val notice = Trade.dialog(R.id.agreement_layout) { tap(detail, R.id.submit_tv) }
        tap(notice.findViewById<View>(R.id.agreement_layout))
        tap(notice.findViewById<View>(R.id.submit_tv))
        // The pay screen starts while the sheet opens, so pay is assigned inside the action passed
        // to Trade.dialog.
        sheet = Trade.dialog(R.id.wx_layout) { pay = AppHost.next(detail) as PayActivity }
        return pay
    }

    /**
     * Both fields are set only by openPay, which each test calls first.
     */
    private lateinit var pay: PayActivity
    private lateinit var sheet: Dialog

    @Test
    fun buyingCreatesTheOrderOpensThePayPageAndTheCheckStaysUnpaid() {
        val u = Trade.newUser()
        val ex = Trade.listing(Trade.newUser(), 1002, "微信购买的号", 15000)
        openPay(u, "微信购买的号")
        assertTrue(Trade.texts(sheet).contains("订单金额：150.00元"))
        tap(sheet.findViewById<View>(R.id.wx_layout))
        val page = AppHost.next(pay) as H5PayActivity
        val order = Trade.db { orders.single { it.user_id == u.user_id } }
        // Choosing a payment creates the order and ties the listing to it: status 2, this buyer,
        // this order number.
        assertEquals(Triple(2, u.user_id, order.order_no), Trade.db { Triple(ex.status, ex.buyer_id, ex.order_no) })
        // WeChat orders carry pay_type "20"; the amount stays in cents, 15000, while the URL shows
        // 150.00.
        assertEquals(listOf("exchange", "20", "15000"), listOf(order.kind, order.pay_type, "${order.amount}"))
        assertTrue(page.intent.getStringExtra("web_url")!!.endsWith("/files/web/pay.html?order_no=${order.order_no}&amount=150.00"))
        // back from the pay page: the order check answers unpaid, again and again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(pay)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(pay)
        // Three rounds of 5 s of looper time, each followed by a wait on a condition that never
        // holds, so several checks can answer unpaid.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); AppHost.waitUntil(300) { false } }
        assertTrue(sheet.isShowing)
        assertFalse(AppHost.texts(pay).contains("交易完成"))
        // The listing is still awaiting payment, status 2.
        assertEquals(2, Trade.db { ex.status })
    }

    @Test
    fun buyerWithoutRealNameVerifiesFirstThenPays() {
        val u = Trade.newUser(identity = false)
        val ex = Trade.listing(Trade.newUser(), 1004, "实名后购买的号", 7000)
        openPay(u, "实名后购买的号")
        // A buyer without real-name verification gets a hint dialog instead of the pay page.
        val hint = Trade.dialog(R.id.submit_tv) { tap(sheet.findViewById<View>(R.id.zfb_layout)) }
        assertTrue(Trade.texts(hint).contains("温馨提示"))
        tap(hint.window!!.decorView, "立即认证")
        val rn = AppHost.next(pay) as RealNameActivity
        Trade.type(rn, R.id.real_name_et, "李四")
        Trade.type(rn, R.id.real_name_id_et, Trade.idcard(u.user_id + 50000))
        tap(rn, R.id.submit_tv)
        assertTrue(AppHost.waitUntil { rn.isFinishing })
        assertEquals("李四", Trade.db { user(u.user_id).realname })
        // The real-name screen's result is delivered to the pay screen by hand, with the code and
        // data it set.
        shadowOf(pay).receiveResult(rn.intent, shadowOf(rn).resultCode, shadowOf(rn).resultIntent)
        assertEquals("绑定成功", AppHost.toast())
        // The signed-in user's identity flag must be updated before paying again.
        assertTrue(AppHost.waitUntil { UserInfo.user?.is_identity == true })
        tap(sheet.findViewById<View>(R.id.zfb_layout))
        assertTrue(AppHost.next(pay) is H5PayActivity)
        assertEquals(u.user_id, Trade.db { ex.buyer_id })
        // Alipay orders carry pay_type "10".
        assertEquals("10", Trade.db { orders.single { it.user_id == u.user_id }.pay_type })
    }

    @Test
    fun accountInSomeoneElsesOrderIsRefused() {
        val u = Trade.newUser()
        val ex = Trade.listing(Trade.newUser(), 1001, "被抢先的号", 5000)
        openPay(u, "被抢先的号")
        val other = Trade.newUser()
        // After the pay screen opens, the store gives the listing to another buyer with payment
        // due in 900 seconds, so the server refuses this buyer.
        Trade.db { ex.status = 2; ex.buyer_id = other.user_id; ex.payend_time = Store.now() + 900 }
        tap(sheet.findViewById<View>(R.id.wx_layout))
        Trade.toasted("该账号已被购买或已下架")
        assertEquals(null, shadowOf(pay).nextStartedActivity)
        // The refused purchase leaves no order for this user.
        assertTrue(Trade.db { orders.none { it.user_id == u.user_id } })
    }

    @Test
    fun sellerCannotBuyTheirOwnAccount() {
        val seller = Trade.newUser()
        Trade.listing(seller, 1002, "自己的号", 5000)
        openPay(seller, "自己的号")
        tap(sheet.findViewById<View>(R.id.wx_layout))
        // Buying your own listing is refused and no pay page opens.
        Trade.toasted("不能购买自己出售的账号")
        assertEquals(null, shadowOf(pay).nextStartedActivity)
    }
}
