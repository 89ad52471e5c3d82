/*
 * Tests claiming a rebate for one recharge order of the day. A new user's member account is given
 * two recharges, ¥68.00 and then ¥50.00 one minute ago. The user applies from the rebate list,
 * picks the ¥68.00 order and submits the detail form with a note. The store must then hold one
 * rebate covering only that order, and once the form's result reaches the order list, only that
 * row shows as applied.
 */
package com.selvovel.btgame.trade

import android.app.Activity
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.trade.Trade.tap
import com.selvovel.btgame.ui.applyrebate.activity.ApplyRebateActivity
import com.selvovel.btgame.ui.rebatedetail.activity.RebateDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApplyRebateActivityTest {
    @Test
    fun claimOneOrderOfTheDayThenTheListMarksItApplied() {
        val u = Trade.newUser()
        val m = Trade.newMember(u, 1001, "单笔小号")
        // Amounts are in cents: 6800 shows as ￥68.00; only this order carries a role name, which
        // the form is expected to show.
        val first = Trade.recharge(m, 6800, roleName = "烈焰法师")
        Trade.recharge(m, 5000, minutesAgo = 1)
        val c = RebateFragmentTest.openRebate(u)
        tap(Trade.row(Trade.view(c, R.id.rebate_rv), "小号: 单笔小号"), "申请返利")
        val apply = AppHost.next(c) as ApplyRebateActivity
        val orders = Trade.view(apply, R.id.record_rv)
        tap(Trade.row(orders, "￥68.00"), "申请返利")
        val form = AppHost.next(apply) as RebateDetailActivity
        assertTrue(Trade.shows(form.window.decorView, "烈焰法师"))
        assertTrue(AppHost.texts(form).containsAll(listOf("申请返利", "烈焰传奇", "双线1服", "单笔小号", "68.00")))
        Trade.type(form, R.id.remarks_et, "请尽快发放")
        tap(form, R.id.submit_tv)
        assertTrue(AppHost.waitUntil { form.isFinishing })
        assertEquals("申请已提交，请等待审核", AppHost.toast())
        val r = Trade.db { rebates.single { it.user_id == u.user_id } }
        assertEquals(listOf(first.order_no), r.order_nos)
        assertEquals("烈焰法师" to "请尽快发放", r.role_name to r.rebate_note)
        // The result is handed back to the apply screen by hand, and the applied mark is checked
        // only after it arrives.
        shadowOf(apply).receiveResult(form.intent, Activity.RESULT_OK, null)
        assertTrue(Trade.shows(Trade.row(orders, "￥68.00"), "已申请"))
        // The other order of the day can still be claimed.
        assertTrue(AppHost.texts(Trade.row(orders, "￥50.00")).contains("申请返利"))
    }
}
