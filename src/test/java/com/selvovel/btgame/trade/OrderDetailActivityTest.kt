/*
 * Tests the account detail screen: opening it from a deep link through the guide screen, the
 * buyer's view of an account they have bought, and the buy dialog's requirement that the buyer's
 * notice be ticked. Each test creates a listing in the store and opens the detail either from a
 * view intent or directly by exchange_id.
 */
package com.selvovel.btgame.trade

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.trade.Trade.tap
import com.selvovel.btgame.ui.guide.activity.GuideActivity
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.ui.orderdetail.activity.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OrderDetailActivityTest {
    @Test
    fun deepLinkOpensTheAccountsDetailOverTheMainScreen() {
        val ex = Trade.listing(Trade.newUser(), 1001, "链接打开的号", 66600)
        Trade.launch()
        AppHost.fresh()
        // Permissions are granted before the guide screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE)
        // The link carries the listing's exchange_id as a query parameter and targets the guide
        // screen explicitly.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("btgame://open?appId=200018&exchange_id=${ex.exchange_id}"))
            .setClassName("com.selvovel.btgame", GuideActivity::class.java.name)
        val guide = AppHost.start(link)
        val started = ArrayList<Intent>()
        // Each round taps the submit button of any dialog showing and collects activities the
        // guide started, stopping at two; their order is not fixed, so they are compared as a set.
        AppHost.waitUntil {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.submit_tv)?.performClick()
            shadowOf(guide).nextStartedActivity?.let { started.add(it) }
            started.size == 2
        }
        assertEquals(setOf(MainActivity::class.java.name, OrderDetailActivity::class.java.name), started.map { it.component!!.className }.toSet())
        // The detail is started from the collected intent, so it gets the exchange_id from the
        // link.
        val detail = AppHost.start(started.single { it.component!!.className == OrderDetailActivity::class.java.name })
        assertTrue(Trade.shows(detail.window.decorView, "链接打开的号"))
        assertTrue(AppHost.texts(detail).containsAll(listOf("烈焰传奇", "¥ 666.00", "立即购买")))
    }

    @Test
    fun buyerSeesTheSoldAccountsPasswordAndNoBuyButton() {
        val buyer = Trade.newUser()
        val ex = Trade.listing(Trade.newUser(), 1005, "已买到的号", 9900, status = 3, buyer = buyer)
        val main = Trade.launchAs(buyer)
        val detail = AppHost.start(Intent(main, OrderDetailActivity::class.java).putExtra("exchange_id", ex.exchange_id))
        assertTrue(Trade.shows(detail.window.decorView, ex.member_pwd))
        val submit = Trade.view(detail, R.id.submit_tv) as android.widget.TextView
        assertEquals("已购买", submit.text.toString())
        val before = ShadowDialog.getLatestDialog()
        tap(submit)
        // The latest dialog is unchanged, so tapping the bought label opened nothing.
        assertTrue(ShadowDialog.getLatestDialog() === before)
    }

    @Test
    fun buyDialogWantsTheBuyersNoticeTickedFirst() {
        val ex = Trade.listing(Trade.newUser(), 1002, "须知测试号", 8800)
        val main = Trade.launchAs(Trade.newUser())
        val detail = AppHost.start(Intent(main, OrderDetailActivity::class.java).putExtra("exchange_id", ex.exchange_id))
        assertTrue(Trade.shows(detail.window.decorView, "立即购买"))
        val d = Trade.dialog(R.id.agreement_layout) { tap(detail, R.id.submit_tv) }
        // The notice is not ticked, so submit is refused, the dialog stays, and no activity
        // starts.
        tap(d.findViewById<View>(R.id.submit_tv))
        assertEquals("请勾选 我已阅读买家须知 后点击", AppHost.toast())
        assertTrue(d.isShowing)
        assertEquals(null, shadowOf(detail).nextStartedActivity)
    }
}
