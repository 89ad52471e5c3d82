/*
 * Covers the SMS password reset, reached from the login screen, which is itself opened from the My
 * tab while logged out. The success path sends a "forgot_password" code and submits a new
 * password. It then hands the reset screen's result intent back to the login screen with RESULT_OK
 * and logs in with the new password. The other test checks that an unregistered number gets no
 * code, so a later submit is stopped on the screen.
 */
package com.selvovel.btgame.account

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.account.Account.tap
import com.selvovel.btgame.account.Account.type
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.forgetpassword.activity.ForgetPasswordActivity
import com.selvovel.btgame.ui.login.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForgetPasswordActivityTest {
    private fun openLogin(): LoginActivity {
        val main = Account.launch()
        // While nobody is logged in, the My tab's header is the way into the login screen.
        tap(Account.my(main).requireView().findViewById<View>(R.id.personal_layout))
        return AppHost.next(main) as LoginActivity
    }

    @Test
    fun resettingWithTheSmsCodeLetsTheUserLogInWithTheNewPassword() {
        val user = Account.newUser("oldpass1")
        val login = openLogin()
        tap(login, R.id.forget_password_tv)
        val forget = AppHost.next(login) as ForgetPasswordActivity
        type(forget, R.id.phone_et, user.phone)
        tap(forget, R.id.get_code_tv)
        assertTrue(AppHost.waitUntil { AppHost.toast() == "发送验证码成功" })
        type(forget, R.id.message_et, Account.sms("forgot_password", user.phone))
        type(forget, R.id.password_et, "newpass2")
        tap(forget, R.id.submit_tv)
        assertTrue(AppHost.waitUntil { forget.isFinishing })
        assertEquals("newpass2", Account.user(user.user_id).password)
        // the login screen gets the number back and turns to password login
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(forget).resultIntent)
        assertEquals(user.phone, login.findViewById<EditText>(R.id.phone_et).text.toString())
        assertTrue(login.findViewById<View>(R.id.password_layout).isShown)
        type(login, R.id.password_et, "newpass2")
        tap(login, R.id.submit_tv)
        assertTrue(AppHost.waitUntil { UserInfo.token != null })
        // The store maps each access token to a user id, so this lookup proves the new token
        // belongs to the user who reset the password.
        assertEquals(user.user_id, synchronized(Account.store) { Account.store.tokens[UserInfo.token!!.access_token] })
    }

    @Test
    fun aNumberNobodyRegisteredGetsNoCode() {
        val phone = Account.newPhone()
        val login = openLogin()
        tap(login, R.id.forget_password_tv)
        val forget = AppHost.next(login)
        type(forget, R.id.phone_et, phone)
        tap(forget, R.id.get_code_tv)
        assertTrue(AppHost.waitUntil { AppHost.toast() == "该手机号未注册" })
        // The code request failed, so no code exists and the screen refuses to submit without
        // asking the server.
        tap(forget, R.id.submit_tv)
        assertEquals("请先获取验证码～", AppHost.toast())
    }
}
