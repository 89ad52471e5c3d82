/*
 * Tests the account retrieval form, reached through AppealActivityTest.openAppeal and three taps
 * on the appeal screen. The tests check the form's refusal toasts, the code button's countdown,
 * and a filled submit that closes the screen.
 */
package com.selvovel.btgame.trade

import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.trade.Trade.tap
import com.selvovel.btgame.ui.retrieve.activity.RetrieveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RetrieveActivityTest {
    private fun openRetrieve(): RetrieveActivity {
        // Submits the appeal, taps its name field and then the forgot-name link, which starts
        // RetrieveActivity.
        val a = AppealActivityTest.openAppeal()
        tap(a, R.id.submit_cv)
        tap(a, R.id.name_tv)
        tap(a, R.id.forget_name_tv)
        return AppHost.next(a) as RetrieveActivity
    }

    @Test
    fun formWithoutOldNameOrOrderIsRefused() {
        val r = openRetrieve()
        // Only the game is filled, so the form refuses and stays open.
        Trade.type(r, R.id.game_et, "烈焰传奇")
        tap(r, R.id.submit_cv)
        assertEquals("解绑手机号码和订单ID为空", AppHost.toast())
        assertFalse(r.isFinishing)
    }

    @Test
    fun codeNeedsAPhoneThenCountsDown() {
        val r = openRetrieve()
        tap(r, R.id.get_code_tv)
        assertEquals("手机号码为空", AppHost.toast())
        Trade.type(r, R.id.phone_et, "13712345678")
        tap(r, R.id.get_code_tv)
        assertEquals("发生验证码成功", AppHost.toast())
        // After a code is sent, the button shows a countdown in seconds.
        assertTrue(Trade.shows(r.findViewById(R.id.get_code_tv), "秒"))
    }

    @Test
    fun filledFormIsSubmittedAndTheScreenCloses() {
        val r = openRetrieve()
        Trade.type(r, R.id.order_et, "P2001001")
        Trade.type(r, R.id.game_et, "烈焰传奇")
        Trade.type(r, R.id.phone_et, "13712345678")
        // The code is typed as a fixed value, not read back from the store.
        Trade.type(r, R.id.code_et, "123456")
        tap(r, R.id.submit_cv)
        assertEquals("提交成功", AppHost.toast())
        assertTrue(r.isFinishing)
    }
}
