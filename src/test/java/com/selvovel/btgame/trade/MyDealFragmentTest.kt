/*
 * Tests the trade tab's "my deals" page for each of its tabs: changing the price of a listing
 * under review, taking one down, cancelling or paying an unpaid purchase, viewing a bought
 * account, and adding and removing a favourite. openMyDeal launches as the given user, opens the
 * page and optionally switches tab, keeping the main activity in a field that the helpers and
 * assertions reuse. changePrice builds a ¥50.00 listing under review, opens its price dialog,
 * enters the new price and submits, returning the listing so a test can read it back from the
 * store.
 */
package com.selvovel.btgame.trade

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.trade.Trade.tap
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.ui.orderdetail.activity.OrderDetailActivity
import com.selvovel.btgame.ui.pay.activity.PayActivity
import com.selvovel.btgame.ui.web.activity.H5PayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RobolectricTestRunner
import stubserver.Store

@RunWith(RobolectricTestRunner::class)
class MyDealFragmentTest {
    /**
     * Set by openMyDeal; changePrice and the assertions after it read rows from this activity.
     */
    private lateinit var main: MainActivity

    /** The trade tab's "my deals" page of [u], on its [tab] ("已买到" is the first one shown). */
    private fun openMyDeal(u: Store.User, tab: Int? = null): MainActivity {
        main = Trade.launchAs(u)
        Trade.tab(main, "交易")
        tap(main, R.id.my_deal_layout)
        if (tab != null) tap(main, tab)
        return main
    }

    private fun changePrice(to: String): Store.Exchange {
        val u = Trade.newUser()
        val ex = Trade.listing(u, 1001, "改价的号", 5000, status = 0)
        openMyDeal(u, R.id.sell_tv)
        val row = Trade.row(main.findViewById(R.id.sell_rv), "¥ 50.00")
        // The dialog holding the price field opens from the row's edit button and must show the
        // current ¥ 50.00.
        val d = Trade.dialog(R.id.change_price_et) { tap(row, "修改") }
        assertTrue(Trade.texts(d).contains("¥ 50.00"))
        d.findViewById<EditText>(R.id.change_price_et).setText(to)
        tap(d.findViewById<View>(R.id.submit_cv))
        return ex
    }

    @Test
    fun changeThePriceOfAListingUnderReview() {
        val ex = changePrice("19.99")
        Trade.toasted("修改成功，等待审核")
        // 19.99 yuan is stored as 1999 cents, and the listing goes back to status 0, under review.
        assertEquals(1999 to 0, Trade.db { ex.price to ex.status })
        assertTrue(AppHost.texts(Trade.row(main.findViewById(R.id.sell_rv), "¥ 19.99")).contains("审核中"))
    }

    @Test
    fun priceUnderSixYuanIsRefusedByTheDialog() {
        // 5.5 is below the six-yuan floor, so the dialog refuses it and stays open.
        val ex = changePrice("5.5")
        assertEquals("价格少于6元，请重新填写", AppHost.toast())
        val d = ShadowDialog.getShownDialogs().single { it.isShowing && it.findViewById<View>(R.id.change_price_et) != null }
        // a lone decimal point, which the number field accepts, is asked for again
        d.findViewById<EditText>(R.id.change_price_et).setText(".")
        tap(d.findViewById<View>(R.id.submit_cv))
        assertEquals("请输入后再提交", AppHost.toast())
        assertTrue(d.isShowing)
        // Neither refused entry reached the store: the price is still 5000.
        assertEquals(5000, Trade.db { ex.price })
    }

    @Test
    fun takeDownAListingUnderReview() {
        val u = Trade.newUser()
        val ex = Trade.listing(u, 1002, "下架的号", 7700, status = 0)
        openMyDeal(u, R.id.sell_tv)
        val row = Trade.row(main.findViewById(R.id.sell_rv), "¥ 77.00")
        tap(row, "下架")
        Trade.toasted("已下架")
        // Taking the listing down sets its status to 4.
        assertEquals(4, Trade.db { ex.status })
        val after = AppHost.texts(Trade.row(main.findViewById(R.id.sell_rv), "游戏停服，无法交易"))
        // contains on a list matches whole strings, so "已下架" does not count as the "下架" button;
        // the button must be gone.
        assertTrue(after.toString(), after.contains("已下架") && !after.contains("下架"))
    }

    @Test
    fun cancelAnUnpaidPurchaseAndTheAccountIsForSaleAgain() {
        val u = Trade.newUser()
        // The seller is a second new user; status 2 with u as buyer is an unpaid purchase.
        val ex = Trade.listing(Trade.newUser(), 1004, "待支付的号", 3300, status = 2, buyer = u)
        openMyDeal(u)
        val row = Trade.row(main.findViewById(R.id.purchased_rv), "¥ 33.00")
        assertTrue(AppHost.texts(row).containsAll(listOf("待支付", "支付", "取消")))
        tap(row, "取消")
        Trade.toasted("订单已取消")
        // Cancelling puts the listing back for sale, status 1, and clears the buyer id to 0.
        assertEquals(1 to 0, Trade.db { ex.status to ex.buyer_id })
        val after = AppHost.texts(Trade.row(main.findViewById(R.id.purchased_rv), "已取消"))
        // "待支付" is a different string from "支付", so this checks that only the pay button has gone.
        assertTrue(after.toString(), after.contains("¥ 33.00") && !after.contains("支付"))
    }

    @Test
    fun payButtonOfAnUnpaidPurchaseReopensItsOrdersPayPage() {
        val u = Trade.newUser()
        val ex = Trade.listing(Trade.newUser(), 1002, "接着付款的号", 2200, status = 2, buyer = u)
        // An order for the purchase already exists and is linked to the listing, so paying again
        // should reuse it.
        val order = Trade.db {
            Store.Order().apply { order_no = "X" + newId(); kind = "exchange"; pay_type = "10"; user_id = u.user_id; amount = 2200; ref = ex.exchange_id; time = Store.now() }
                .also { orders.add(it); ex.order_no = it.order_no }
        }
        openMyDeal(u)
        tap(Trade.row(main.findViewById(R.id.purchased_rv), "¥ 22.00"), "支付")
        lateinit var pay: PayActivity
        // The pay screen is started by the tap and its payment sheet is captured as it shows.
        val sheet = Trade.dialog(R.id.wx_layout) { pay = AppHost.next(main) as PayActivity }
        assertTrue(Trade.texts(sheet).contains("订单金额：22.00元"))
        tap(sheet.findViewById<View>(R.id.zfb_layout))
        val page = AppHost.next(pay) as H5PayActivity
        // The pay page URL names the existing order, and the store still holds one order for the
        // user, so no new one was made.
        assertTrue(page.intent.getStringExtra("web_url")!!.contains("order_no=${order.order_no}"))
        assertEquals(1, Trade.db { orders.count { it.user_id == u.user_id } })
    }

    @Test
    fun boughtTabListsMyPurchaseAndOpensItsDetail() {
        val u = Trade.newUser()
        // Status 3 marks the account as bought by u.
        val ex = Trade.listing(Trade.newUser(), 1005, "买到手的号", 9900, status = 3, buyer = u)
        openMyDeal(u)
        val row = Trade.row(main.findViewById(R.id.purchased_rv), "¥ 99.00")
        assertTrue(AppHost.texts(row).containsAll(listOf("星际征途", "已购买", "查看")))
        tap(row, "查看")
        val detail = AppHost.next(main) as OrderDetailActivity
        assertTrue(Trade.shows(detail.window.decorView, ex.member_pwd))
    }

    @Test
    fun favouriteFromTheDetailShowsInMyFavouritesAndRemoveTakesItOut() {
        val u = Trade.newUser()
        val ex = Trade.listing(Trade.newUser(), 1003, "收藏的号", 4400)
        val main = openMyDeal(u, R.id.collection_tv)
        val detail = AppHost.start(Intent(main, OrderDetailActivity::class.java).putExtra("exchange_id", ex.exchange_id))
        assertTrue(Trade.shows(detail.window.decorView, "收藏"))
        tap(detail, R.id.collection_iv)
        assertTrue(Trade.shows(detail.findViewById(R.id.collection_tv), "已收藏"))
        // The favourites list is pulled to refresh, so it shows the favourite added on the detail
        // screen.
        Trade.pull(main.findViewById(R.id.collection_refresh_layout))
        val rv = main.findViewById<View>(R.id.collection_rv)
        val d = Trade.dialog(R.id.submit_tv) { tap(Trade.row(rv, "¥ 44.00"), "移除") }
        tap(d.window!!.decorView, "确定移除")
        // The store's favourite record for this user and listing must be gone.
        assertTrue(AppHost.waitUntil { Trade.db { collect(u.user_id, 2, "${ex.exchange_id}") == null } })
        assertTrue(AppHost.waitUntil { AppHost.texts(rv).contains("暂无数据") })
    }
}
