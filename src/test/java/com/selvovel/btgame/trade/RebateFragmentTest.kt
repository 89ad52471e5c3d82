/*
 * Tests the rebate container screen reached from the My page, covering its accounts, records and
 * hint tabs and the logged-out path. openRebate is shared with RebateDetailActivityTest, so any
 * change to how that screen is reached affects both classes. Each test seeds its own user, so no
 * test sees another's rows. Amounts are seeded in fen and shown in yuan with two decimals.
 */
package com.selvovel.btgame.trade

import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.trade.Trade.tap
import com.selvovel.btgame.ui.container.activity.ContainerActivity
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.fragment.MyFragment
import com.selvovel.btgame.ui.rebatedetail.activity.RebateDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Store

@RunWith(RobolectricTestRunner::class)
class RebateFragmentTest {
    companion object {
        /** The My page's rebate entry: the rebate tabs in their container screen. */
        fun openRebate(u: Store.User): ContainerActivity {
            val main = Trade.launchAs(u)
            tap(Trade.fragment<MyFragment>(main).requireView(), "返利")
            return AppHost.next(main) as ContainerActivity
        }
    }

    @Test
    fun accountsTabListsTheDaysRechargesThatCanBeClaimed() {
        val u = Trade.newUser()
        val m = Trade.newMember(u, 1001, "返利小号")
        // 6800 + 5000 fen on one day gives the row's total "充值金额: 118.00".
        Trade.recharge(m, 6800); Trade.recharge(m, 5000)
        val c = openRebate(u)
        // The container's first text is its title.
        assertEquals("返利", AppHost.texts(c)[0])
        val row = Trade.row(Trade.view(c, R.id.rebate_rv), "小号: 返利小号")
        val texts = AppHost.texts(row)
        // Passing the texts as the message shows what the row held when the check fails.
        assertTrue(texts.toString(), texts.containsAll(listOf("烈焰传奇", "充值金额: 118.00", "申请返利", "合并申请")))
    }

    @Test
    fun smallDayTotalOffersOnlySingleClaimsAndOldRechargesShowExpired() {
        val u = Trade.newUser()
        // A 3000 fen (30.00) day total gets a single-claim button only.
        Trade.recharge(Trade.newMember(u, 1002, "小额小号"), 3000)
        // 8 * 24 * 60 = 11520 minutes puts this recharge eight days back, and its row shows the
        // expired label with neither claim button.
        Trade.recharge(Trade.newMember(u, 1004, "过期小号"), 20000, minutesAgo = 8 * 24 * 60)
        val rv = Trade.view(openRebate(u), R.id.rebate_rv)
        val small = AppHost.texts(Trade.row(rv, "小号: 小额小号"))
        assertTrue(small.toString(), small.contains("申请返利") && !small.contains("合并申请"))
        val old = AppHost.texts(Trade.row(rv, "小号: 过期小号"))
        assertTrue(old.toString(), old.contains("已过期") && !old.contains("申请返利") && !old.contains("合并申请"))
    }

    @Test
    fun recordsTabListsMyApplicationsAndOpensOnesDetail() {
        val u = Trade.newUser()
        // 12800 fen appears as "128.00". applied derives its pay_total from this payment.
        val p = Trade.recharge(Trade.newMember(u, 1002, "记录小号"), 12800)
        Trade.applied("青云剑仙", "仙缘2区", "周末活动", p)
        val c = openRebate(u)
        tap(c, R.id.rebate_record_tv)
        val row = Trade.row(Trade.view(c, R.id.record_rv), "角色名: 青云剑仙")
        assertTrue(AppHost.texts(row).containsAll(listOf("仙剑奇缘", "充值金额: 128.00", "审核中")))
        // Tapping the record row opens the same RebateDetailActivity in its read-only record form,
        // with no submit button.
        tap(row)
        val detail = AppHost.next(c) as RebateDetailActivity
        assertTrue(Trade.shows(detail.window.decorView, "青云剑仙"))
        val texts = AppHost.texts(detail)
        assertTrue(texts.toString(), texts.containsAll(listOf("返利记录", "仙剑奇缘", "仙缘2区", "记录小号", "128.00", "周末活动", u.user_name)))
        assertFalse(texts.contains("提交申请"))
    }

    @Test
    fun hintTabShowsTheRebateNotesFromTheServer() {
        val c = openRebate(Trade.newUser())
        tap(c, R.id.rebate_hint_tv)
        // Titles are read from the stub server's config under the store lock, so the test follows
        // whatever notes that config holds.
        val titles = Trade.db { config.getAsJsonArray("rebate_note").map { it.asJsonObject["title"].asString } }
        val hint = Trade.view(c, R.id.rebate_hint_layout)
        // Waiting for the first title gives the tab time to render before all the titles are
        // checked.
        assertTrue(Trade.shows(hint, titles[0]))
        assertTrue(AppHost.texts(hint).containsAll(titles))
    }

    @Test
    fun loggedOutRebateEntryAsksForLogin() {
        // launch starts without signing in, so the rebate entry must lead to LoginActivity.
        val main = Trade.launch()
        Trade.tab(main, "我的")
        tap(Trade.fragment<MyFragment>(main).requireView(), "返利")
        assertTrue(AppHost.next(main) is LoginActivity)
    }
}
