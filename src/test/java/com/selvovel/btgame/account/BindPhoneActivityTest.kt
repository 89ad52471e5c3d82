/*
 * Drives the phone-rebinding flow from the personal page against the stub server in Account.store,
 * and checks both the screen and the stored user. A change takes two rounds on the same
 * BindPhoneActivity. First the old number's "phone_disbind" code is requested and entered, which
 * clears the code field. Then the new number's "phone_bind" code is requested and entered, which
 * finishes the screen. The code helper requests a code and waits for the success toast, so
 * Account.sms can read that code back from the store afterwards.
 */
package com.selvovel.btgame.account

import android.widget.EditText
import android.widget.TextView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.account.Account.tap
import com.selvovel.btgame.account.Account.type
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.ui.bindphone.activity.BindPhoneActivity
import com.selvovel.btgame.ui.bindphone.presenter.BindPhonePresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BindPhoneActivityTest {
    /**
     * Waits for the success toast before returning, because the code that Account.sms reads only
     * exists in the store once the server has answered.
     */
    private fun code(bind: BindPhoneActivity, phone: String) {
        type(bind, R.id.phone_et, phone)
        tap(bind, R.id.get_code_tv)
        assertTrue(AppHost.waitUntil { AppHost.toast() == "发送验证码成功" })
    }

    @Test
    fun changingTheBoundPhoneUnbindsTheOldWithItsCodeThenBindsTheNew() {
        val user = Account.newUser()
        val old = user.phone
        val personal = Account.personal(user)
        tap(personal, R.id.phone_layout)
        val bind = AppHost.next(personal) as BindPhoneActivity
        code(bind, old)
        type(bind, R.id.message_et, Account.sms("phone_disbind", old))
        tap(bind, R.id.submit_tv)
        // An emptied code field is the sign that the old number was released and the screen has
        // moved on to the new-number step.
        assertTrue(AppHost.waitUntil { bind.findViewById<EditText>(R.id.message_et).text.isEmpty() })
        val new = Account.newPhone()
        code(bind, new)
        type(bind, R.id.message_et, Account.sms("phone_bind", new))
        tap(bind, R.id.submit_tv)
        assertTrue(AppHost.waitUntil { bind.isFinishing })
        assertEquals(new, Account.user(user.user_id).phone)
        // back on the personal page the new number shows once the user info is reloaded
        shadowOf(personal).receiveResult(shadowOf(personal).nextStartedActivityForResult.intent, shadowOf(bind).resultCode, shadowOf(bind).resultIntent)
        // For an 11-digit number such as 13812345678, the page is expected to show 138****5678.
        val masked = new.take(3) + "****" + new.takeLast(4)
        assertTrue(AppHost.waitUntil { personal.findViewById<TextView>(R.id.phone_tv).text == masked })
    }

    @Test
    fun aWrongCodeForTheOldNumberKeepsItBound() {
        val user = Account.newUser()
        val personal = Account.personal(user)
        tap(personal, R.id.phone_layout)
        val bind = AppHost.next(personal) as BindPhoneActivity
        code(bind, user.phone)
        val right = Account.sms("phone_disbind", user.phone)
        // Picks a six-digit code that can never equal the real one: 111111 when the real code is
        // 000000, otherwise 000000.
        type(bind, R.id.message_et, if (right == "000000") "111111" else "000000")
        tap(bind, R.id.submit_tv)
        assertTrue(AppHost.waitUntil { AppHost.toast() == "验证码错误或已失效" })
        assertEquals(user.phone, Account.user(user.user_id).phone)
        // The number field still holds the old number, so the screen did not advance to the
        // new-number step.
        assertTrue(bind.findViewById<EditText>(R.id.phone_et).text.toString() == user.phone)
    }

    @Test
    fun theNewNumberCannotBeOneAnotherAccountHolds() {
        val user = Account.newUser()
        val personal = Account.personal(user)
        tap(personal, R.id.phone_layout)
        val bind = AppHost.next(personal) as BindPhoneActivity
        code(bind, user.phone)
        type(bind, R.id.message_et, Account.sms("phone_disbind", user.phone))
        tap(bind, R.id.submit_tv)
        assertTrue(AppHost.waitUntil { bind.findViewById<EditText>(R.id.message_et).text.isEmpty() })
        // The test expects 13900000000 to belong to another account in the store, so the refusal
        // comes at the code request, before any bind is tried.
        type(bind, R.id.phone_et, "13900000000")
        tap(bind, R.id.get_code_tv)
        assertTrue(AppHost.waitUntil { AppHost.toast() == "该手机号已被其他账号绑定" })
        assertEquals(user.phone, Account.user(user.user_id).phone)
    }

    @Test
    fun bindingANewNumberWithoutTheOldNumbersUnbindCodeIsRefused() {
        val user = Account.newUser()
        Account.launch()
        AppHost.signIn(user.user_name, user.password)
        val new = Account.newPhone()
        // Puts a "phone_bind" code into the store directly, under its lock, so the new-number code
        // is valid and only the old-number code is wrong.
        synchronized(Account.store) { Account.store.sendSms("phone_bind", new) }
        var error: String? = null
        // Calls the presenter without the screen and passes "guessed" where the old number's code
        // goes, so any refusal has to come from the server.
        BindPhonePresenter().bind(user.phone, "guessed", new, Account.sms("phone_bind", new), object : HttpCallBack<Boolean> {
            override fun onSuccess(t: Boolean?) { error = "bound" }
            override fun onFailure(e: String) { error = e }
            override fun onCompleted() {}
        })
        assertTrue(AppHost.waitUntil { error != null })
        assertEquals("请先验证原手机号", error)
        assertEquals(user.phone, Account.user(user.user_id).phone)
    }
}
