/*
 * Tests phone registration under Robolectric. openRegister walks from the main screen's My tab
 * through the login screen to RegisterActivity. fill types a phone, asks for an SMS code, waits
 * for the sent toast, reads the code back with Account.sms and types a password. Each test then
 * checks the result on screen (toast, next activity) and in Account.store, always reading the
 * store inside synchronized on it because it is shared with the stub server.
 */
package com.selvovel.btgame.account

import android.view.View
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.account.Account.tap
import com.selvovel.btgame.account.Account.type
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.ui.register.activity.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {
    /** My tab, "tap to log in", then "register" on the login screen. */
    private fun openRegister(): RegisterActivity {
        val main = Account.launch()
        tap(Account.my(main).requireView().findViewById<View>(R.id.personal_layout))
        // Each AppHost.next call depends on the tap before it having started a screen; the cast
        // below fails the test if the tap opened some other activity.
        val login = AppHost.next(main)
        tap(login, R.id.register_tv)
        return AppHost.next(login) as RegisterActivity
    }

    private fun fill(reg: RegisterActivity, phone: String, password: String) {
        type(reg, R.id.phone_et, phone)
        tap(reg, R.id.get_code_tv)
        // The code is read back only after the send-success toast, so the store already holds it
        // when Account.sms asks for it.
        assertTrue(AppHost.waitUntil { AppHost.toast() == "发送验证码成功" })
        // Codes are looked up by purpose and phone; the duplicate-number test reads the same entry
        // directly as "user_register|" plus the phone.
        type(reg, R.id.message_et, Account.sms("user_register", phone))
        type(reg, R.id.password_et, password)
    }

    @Test
    fun registeringByPhoneWithTheSmsCodeCreatesTheAccountAndLogsIn() {
        val phone = Account.newPhone()
        val reg = openRegister()
        fill(reg, phone, "newpass1")
        tap(reg, R.id.submit_tv)
        // The token appearing in UserInfo shows that the register call came back and the app
        // logged in with it.
        assertTrue(AppHost.waitUntil { UserInfo.token != null })
        assertEquals("登录成功", AppHost.toast())
        assertTrue(AppHost.next(reg) is MainActivity)
        val user = synchronized(Account.store) { Account.store.userByPhone(phone) }
        assertEquals("newpass1", user.password)
        // The access token the app now holds must map to the new user's id in the store's token
        // table, which ties the login to the account just created.
        assertEquals(user.user_id, synchronized(Account.store) { Account.store.tokens[UserInfo.token!!.access_token] })
    }

    @Test
    fun withTheAgreementUntickedNothingIsSent() {
        val phone = Account.newPhone()
        val reg = openRegister()
        fill(reg, phone, "newpass1")
        // This single tap must leave the agreement unticked, so the test relies on the box
        // starting ticked.
        tap(reg, R.id.radio)
        tap(reg, R.id.submit_tv)
        assertEquals("请同意《用户协议》", AppHost.toast())
        assertNull(synchronized(Account.store) { Account.store.userByPhone(phone) })
    }

    @Test
    fun aNumberAlreadyRegisteredGetsNoCodeAndTheServersMessage() {
        val reg = openRegister()
        // The test relies on the store already holding this number as a registered user.
        type(reg, R.id.phone_et, "13800000000")
        tap(reg, R.id.get_code_tv)
        assertTrue(AppHost.waitUntil { AppHost.toast() == "该手机号已注册，请直接登录" })
        // No code entry may exist for this purpose and number, so the server sent nothing.
        assertNull(synchronized(Account.store) { Account.store.sms["user_register|13800000000"] })
    }

    @Test
    fun aPasswordTheServerRefusesLeavesNoAccount() {
        val phone = Account.newPhone()
        val reg = openRegister()
        // The password contains a space, so the server rejects the submit.
        fill(reg, phone, "has space")
        tap(reg, R.id.submit_tv)
        assertTrue(AppHost.waitUntil { AppHost.toast() == "密码不能包含空格" })
        assertNull(synchronized(Account.store) { Account.store.userByPhone(phone) })
        assertNull(UserInfo.token)
    }
}
