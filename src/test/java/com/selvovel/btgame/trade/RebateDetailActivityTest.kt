/*
 * Tests the rebate claim form against the stub server's Store under Robolectric. Each test seeds a
 * fresh user, one game account and its recharges, then opens the form from the rebate list. It
 * checks both what the screen shows and the rebate rows the server stored. mergedForm depends on
 * RebateFragmentTest.openRebate and on the list offering that account's merged-claim button.
 * Recharges are given in fen and shown in yuan.
 */
package com.selvovel.btgame.trade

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
import stubserver.Store

@RunWith(RobolectricTestRunner::class)
class RebateDetailActivityTest {
    /** The merged claim form of [u]'s only account with recharges. */
    private fun mergedForm(u: Store.User, name: String): RebateDetailActivity {
        // The row is found by its account label, and tapping its merged-claim button starts the
        // form as the next activity.
        val c = RebateFragmentTest.openRebate(u)
        tap(Trade.row(Trade.view(c, R.id.rebate_rv), "小号: $name"), "合并申请")
        val form = AppHost.next(c) as RebateDetailActivity
        // Waiting for the account name means the form has loaded before any test types into it.
        assertTrue(Trade.shows(form.window.decorView, name))
        return form
    }

    @Test
    fun mergedClaimCoversEveryOrderOfTheDay() {
        val u = Trade.newUser()
        val m = Trade.newMember(u, 1001, "合并小号")
        // Both recharges are stamped now, so they fall on the same day: 6800 + 5000 = 11800 fen,
        // which the form shows as "118.00".
        val a = Trade.recharge(m, 6800); val b = Trade.recharge(m, 5000)
        val form = mergedForm(u, "合并小号")
        assertTrue(AppHost.texts(form).contains("118.00"))
        // Only the role name is typed. The stored server "双线1服" is the default of Trade.recharge,
        // which the form filled in, and the stored note is "无" with none typed.
        Trade.type(form, R.id.name_et, "合并角色")
        tap(form, R.id.submit_tv)
        // The form finishing is the sign the submit went through, so the store is read only after
        // it.
        assertTrue(AppHost.waitUntil { form.isFinishing })
        // single fails when there are none or more than one, so this also proves exactly one
        // rebate was stored.
        val r = Trade.db { rebates.single { it.user_id == u.user_id } }
        assertEquals(setOf(a.order_no, b.order_no), r.order_nos.toSet())
        assertEquals(listOf("合并角色", "双线1服", "118.00", "无"), listOf(r.role_name, r.server_id, r.pay_total, r.rebate_note))
    }

    @Test
    fun emptyServerFieldIsRefusedWithTheFormsMessage() {
        val u = Trade.newUser()
        val m = Trade.newMember(u, 1001, "空区服小号")
        Trade.recharge(m, 12000)
        val form = mergedForm(u, "空区服小号")
        // Clears the server field that the form filled in from the recharge.
        Trade.type(form, R.id.game_regional_et, "")
        tap(form, R.id.submit_tv)
        assertEquals("请输入游戏区服", AppHost.toast())
        // The condition is never true, so this just waits 500 ms, giving a late request time to
        // land before the store is checked.
        AppHost.waitUntil(500) { false }
        assertTrue(Trade.db { rebates.none { it.user_id == u.user_id } })
    }

    @Test
    fun orderAlreadyClaimedGetsTheServersRefusalAndTheFormCloses() {
        val u = Trade.newUser()
        val m = Trade.newMember(u, 1001, "重复小号")
        val p = Trade.recharge(m, 6800)
        // Records an existing claim on p, so the apply list marks p's row as already applied.
        Trade.applied("老角色", "双线1服", "", p)
        Trade.recharge(m, 100, minutesAgo = 1)
        val c = RebateFragmentTest.openRebate(u)
        tap(Trade.row(Trade.view(c, R.id.rebate_rv), "小号: 重复小号"), "申请返利")
        val apply = AppHost.next(c) as ApplyRebateActivity
        tap(Trade.row(Trade.view(apply, R.id.record_rv), "￥68.00"), "已申请")
        val form = AppHost.next(apply) as RebateDetailActivity
        // The form closes by itself after the server refuses it. The count stays at 1, the seeded
        // claim only.
        assertTrue(AppHost.waitUntil { form.isFinishing })
        assertEquals("该订单已申请过返利", AppHost.toast())
        assertEquals(1, Trade.db { rebates.count { it.user_id == u.user_id } })
    }
}
