/*
 * Drives the trade tab of MainActivity under Robolectric, checking the buy list's order and row
 * text, the sort and game-type filters, the completed-deals list and the login gate on selling.
 * Each test first seeds listings through Trade.listing. It then launches the main activity, either
 * as a new user with Trade.launchAs or logged out with Trade.launch. Next it switches to the tab
 * by its label and reads views by id. Prices are passed as integers in hundredths and shown on
 * screen with two decimals.
 */
package com.selvovel.btgame.trade

import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.trade.Trade.tap
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.ui.main.fragment.BuyAccountFragment
import com.selvovel.btgame.ui.orderdetail.activity.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionFragmentTest {
    /**
     * Looks the list up inside the BuyAccountFragment's own view. It works only after the trade
     * tab has been shown, because requireView throws while the fragment has no view.
     */
    private fun buyList(main: MainActivity) = Trade.fragment<BuyAccountFragment>(main).requireView().findViewById<android.view.View>(R.id.buy_account_rv)

    @Test
    fun buyTabListsAccountsForSaleNewestFirstAndOpensOnesDetail() {
        // The price 12300 is in hundredths, so the row must show ￥123.00 and the detail page ¥
        // 123.00. The returned listing's member_id is then expected on the detail page.
        val ex = Trade.listing(Trade.newUser(), 1002, "仙侠满级号出售", 12300)
        val main = Trade.launchAs(Trade.newUser())
        Trade.tab(main, "交易")
        val rv = buyList(main)
        val row = Trade.row(rv, "仙侠满级号出售")
        // The adapter position, not the on-screen child index, is what proves this listing heads
        // the list.
        assertEquals(0, (rv as androidx.recyclerview.widget.RecyclerView).getChildAdapterPosition(row))
        assertTrue(AppHost.texts(row).containsAll(listOf("仙剑奇缘", "区服：双线1服", "￥123.00", "实际充值：200.00元")))
        tap(row)
        val detail = AppHost.next(main) as OrderDetailActivity
        assertTrue(Trade.shows(detail.window.decorView, "立即购买"))
        assertTrue(AppHost.texts(detail).containsAll(listOf("订单详情", "仙剑奇缘", "双线1服", "200.00元", "${ex.member_id}", "¥ 123.00")))
    }

    @Test
    fun sortOptionsFromTheInitReplyReorderTheList() {
        // A price of 1 hundredth makes this the cheapest listing, shown as ￥0.01, so choosing the
        // lowest-price sort must move it to adapter position 0.
        Trade.listing(Trade.newUser(), 1004, "最便宜的号", 1)
        val main = Trade.launchAs(Trade.newUser())
        Trade.tab(main, "交易")
        val buy = Trade.fragment<BuyAccountFragment>(main).requireView()
        tap(buy.findViewById(R.id.account_sort_layout))
        // The expected option names are read from the exchange_sort_select array of the config in
        // Trade.db. The grid below must list exactly these names in the same order.
        val names = Trade.db { config.getAsJsonArray("exchange_sort_select").map { it.asJsonObject["name"].asString } }
        val options = buy.findViewById<android.view.View>(R.id.sort_gv)
        assertTrue(Trade.shows(options, names[1]))
        assertEquals(names, AppHost.texts(options))
        tap(options, "最低价格")
        assertTrue(Trade.shows(buy.findViewById(R.id.account_sort_tv), "最低价格"))
        val rv = buyList(main) as androidx.recyclerview.widget.RecyclerView
        val row = Trade.row(rv, "最便宜的号")
        assertEquals(0, rv.getChildAdapterPosition(row))
        assertTrue(AppHost.texts(row).contains("￥0.01"))
    }

    @Test
    fun aChosenGameTypeListsOnlyThatTypesAccounts() {
        Trade.listing(Trade.newUser(), 1001, "传奇类的号", 5000)
        Trade.listing(Trade.newUser(), 1002, "仙侠类的号", 5000)
        val main = Trade.launchAs(Trade.newUser())
        Trade.tab(main, "交易")
        val buy = Trade.fragment<BuyAccountFragment>(main).requireView()
        val rv = buyList(main)
        // Confirms the 1002 listing is present before filtering, so its later disappearance comes
        // from the filter and not from a list that never had it.
        Trade.row(rv, "仙侠类的号")
        tap(buy.findViewById(R.id.account_classify_layout))
        tap(buy.findViewById(R.id.type_gv), "传奇")
        assertTrue(Trade.shows(buy.findViewById(R.id.account_classify_tv), "传奇"))
        // The filtered list updates asynchronously, so the check polls until no row text contains
        // the other type's title.
        assertTrue(AppHost.waitUntil { AppHost.texts(rv).none { it.contains("仙侠类的号") } })
        Trade.row(rv, "传奇类的号")
    }

    @Test
    fun dealsTabShowsTheLatestCompletedSale() {
        // Status 3 with a buyer gives the completed sale this test expects in the deals list.
        // 432100 hundredths is shown as ¥4321.00, which is the text used to find the row.
        Trade.listing(Trade.newUser(), 1005, "刚成交的号", 432100, status = 3, buyer = Trade.newUser())
        val main = Trade.launchAs(Trade.newUser())
        Trade.tab(main, "交易")
        tap(main, R.id.transaction_dynamics_layout)
        val rv = Trade.view(main, R.id.dynamics_rv) as androidx.recyclerview.widget.RecyclerView
        val row = Trade.row(rv, "¥4321.00")
        assertEquals(0, rv.getChildAdapterPosition(row))
        assertTrue(AppHost.texts(row).containsAll(listOf("星际征途", "所在区服：双线1服", "查看")))
    }

    @Test
    fun loggedOutSellTabAsksForLoginAndStaysOnBuy() {
        val main = Trade.launch()
        Trade.tab(main, "交易")
        tap(main, R.id.sell_account_layout)
        assertTrue(AppHost.next(main) is LoginActivity)
        // Once the login screen has opened, the pager must still be on page 0, so a logged-out tap
        // on sell never leaves the buy page.
        assertEquals(0, Trade.view(main, R.id.transaction_vp).let { (it as androidx.viewpager.widget.ViewPager).currentItem })
    }
}
