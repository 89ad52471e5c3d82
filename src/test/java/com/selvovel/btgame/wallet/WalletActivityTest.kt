/*
 * Tests recharging platform coins from the wallet reached via My. It covers a preset amount with a
 * chosen payment, a custom amount, empty input, and the real-name gate followed by a recharge. The
 * wallet helper checks the default 5元 option before returning the screen. The back helper
 * reproduces returning from the pay page by pausing and resuming the wallet. Orders are read with
 * order(u, "coin"), and their amounts are in hundredths.
 */
package com.selvovel.btgame.wallet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.platform.app.InstrumentationRegistry
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.realname.activity.RealNameActivity
import com.selvovel.btgame.ui.wallet.activity.WalletActivity
import com.selvovel.btgame.ui.web.activity.H5PayActivity
import com.selvovel.btgame.wallet.WalletSteps.newUser
import com.selvovel.btgame.wallet.WalletSteps.openMy
import com.selvovel.btgame.wallet.WalletSteps.order
import com.selvovel.btgame.wallet.WalletSteps.sees
import com.selvovel.btgame.wallet.WalletSteps.signIn
import com.selvovel.btgame.wallet.WalletSteps.store
import com.selvovel.btgame.wallet.WalletSteps.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.Store
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WalletActivityTest {
    @Before
    fun setUp() = WalletSteps.reset()

    /** My -> the platform-coin balance. */
    private fun wallet(u: Store.User): WalletActivity {
        signIn(u)
        val main = AppHost.launch()
        openMy(main, u)
        main.findViewById<View>(R.id.money_layout).performClick()
        // Checking the default 5元 option here fixes every test's starting amount; the real-name
        // test's order of 500 relies on it.
        return (AppHost.next(main) as WalletActivity).also { assertTrue(sees(it, "5元", "1000个", "立即充值")) }
    }

    /** Back from [page] to [screen], which resumes. */
    private fun back(page: Activity, screen: Activity) {
        page.onBackPressed()
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen)
    }

    @Test
    fun rechargeOpensThePayPageAndWaitsWhileTheOrderIsUnpaid() {
        val u = newUser(identity = true)
        val w = wallet(u)
        tap(w, "20元")
        tap(w, "微信支付")
        tap(w, "立即充值")
        val page = AppHost.next(w) as H5PayActivity
        val o = order(u, "coin")!!
        // 20元 paid by WeChat is stored as amount 2000 with pay_type "20".
        assertEquals(listOf(2000, "20"), listOf(o.amount, o.pay_type))
        assertTrue(page.intent.getStringExtra("web_url")!!.endsWith("/files/web/pay.html?order_no=${o.order_no}&amount=20.00"))
        back(page, w)
        // Waits the full 1500 ms with a predicate that is never true, so the unpaid check can
        // finish before asserting that no success toast appeared.
        AppHost.waitUntil(1500) { false }
        assertNotEquals("充值成功", AppHost.toast())
        synchronized(store) { o.paid = true }
        // Runs the next five seconds of delayed tasks so the following poll sees the paid order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(AppHost.waitUntil { AppHost.toast() == "充值成功" })
    }

    @Test
    fun aCustomAmountIsSentInFen() {
        val u = newUser(identity = true)
        val w = wallet(u)
        // The field is touched before typing, as a user would. 19.99 is then sent as 1999, and
        // pay_type is "10" because no payment option was tapped.
        WalletSteps.touch(w.findViewById(R.id.money_et))
        w.findViewById<EditText>(R.id.money_et).setText("19.99")
        tap(w, "立即充值")
        assertTrue(AppHost.next(w) is H5PayActivity)
        assertEquals(listOf(1999, "10"), order(u, "coin")!!.let { listOf(it.amount, it.pay_type) })
    }

    @Test
    fun anEmptyCustomAmountIsAskedFor() {
        val u = newUser(identity = true)
        val w = wallet(u)
        WalletSteps.touch(w.findViewById(R.id.money_et))
        tap(w, "立即充值")
        assertEquals("请选择金额后充值", AppHost.toast())
        // a lone decimal point, which the number field accepts, is no amount either
        w.findViewById<EditText>(R.id.money_et).setText(".")
        tap(w, "立即充值")
        assertEquals("请选择金额后充值", AppHost.toast())
        // Neither empty input nor "." may create an order.
        assertNull(order(u, "coin"))
    }

    @Test
    fun realNameIsAskedFirstAndThenTheRechargeGoesThrough() {
        val u = newUser()
        val w = wallet(u)
        tap(w, "立即充值")
        tap(WalletSteps.dialog()!!.window!!.decorView, "立即认证")
        val real = AppHost.next(w) as RealNameActivity
        assertNull(order(u, "coin"))
        real.findViewById<EditText>(R.id.real_name_et).setText("李四")
        // WalletSteps.idNo supplies the ID field value, derived from the user id.
        real.findViewById<EditText>(R.id.real_name_id_et).setText(WalletSteps.idNo(u.user_id))
        tap(real, "提交认证")
        assertTrue(AppHost.waitUntil { real.isFinishing })
        assertEquals("李四", synchronized(store) { u.realname })
        // Robolectric does not deliver activity results by itself, so the real-name screen's
        // result intent is handed to the wallet as RESULT_OK.
        shadowOf(w).receiveResult(Intent(w, RealNameActivity::class.java), Activity.RESULT_OK, shadowOf(real).resultIntent)
        // The wallet must show its success toast, and the cached UserInfo.user must be marked
        // identified before the retry.
        assertTrue(AppHost.waitUntil { AppHost.toast() == "成功" && UserInfo.user?.is_identity == true })
        tap(w, "立即充值")
        assertTrue(AppHost.next(w) is H5PayActivity)
        // No amount was picked, so the default 5元 produces an order amount of 500.
        assertEquals(500, order(u, "coin")!!.amount)
    }
}
