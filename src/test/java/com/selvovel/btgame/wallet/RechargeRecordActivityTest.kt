/*
 * Starts the recharge-record screen directly with an explicit intent after AppHost.fresh. It
 * checks the income and expense tabs and the toast from the delete button. The amounts come from
 * whatever the screen's presenter supplies. The test only requires the income tab to show them
 * with + and the expense tab with -.
 */
package com.selvovel.btgame.wallet

import android.content.Intent
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.ui.rechargerecord.activity.RechargeRecordActivity
import com.selvovel.btgame.wallet.WalletSteps.sees
import com.selvovel.btgame.wallet.WalletSteps.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The recharge-record screen, which nothing in this version opens: started as the system would. */
@RunWith(RobolectricTestRunner::class)
class RechargeRecordActivityTest {
    @Test
    fun bothTabsShowThePresentersRecordsAndDeletingIsNotOpenYet() {
        AppHost.fresh()
        val a = AppHost.start(Intent(RuntimeEnvironment.getApplication(), RechargeRecordActivity::class.java))
        // Before the tab switch no expense entry may be visible, which proves the tap really
        // changes the content.
        assertFalse(AppHost.texts(a).contains("- 810"))
        assertTrue(sees(a, "充值记录", "收入", "支出", "平台账户充值", "+ 810", "+ 811"))
        tap(a, "支出")
        assertTrue(sees(a, "- 810", "- 811"))
        assertFalse(AppHost.texts(a).contains("+ 810"))
        tap(a, "删除记录")
        assertEquals("暂未开放删除记录", AppHost.toast())
    }
}
