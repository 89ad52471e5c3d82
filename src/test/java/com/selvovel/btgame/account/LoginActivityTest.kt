/*
 * Covers each way into the app from the login screen: password, SMS code and the one-click SIM
 * entry, all against the stub server in Account.store. openLogin reaches the screen the way a
 * logged-out user does. loggedIn counts a login as done only when the screen is finishing and
 * UserInfo holds a token. Some tests call LoginPresenter directly, without the screen, and capture
 * the server's answer through an HttpCallBack. Who owns a token is checked by looking it up in the
 * store's token-to-user map.
 */
package com.selvovel.btgame.account

import android.app.Activity
import android.os.Environment
import android.view.View
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.account.Account.tap
import com.selvovel.btgame.account.Account.type
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.login.presenter.LoginPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /** The login screen as a logged-out user reaches it: My tab, then the "tap to log in" header. */
    private fun openLogin(): LoginActivity {
        val main = Account.launch()
        tap(Account.my(main).requireView().findViewById<View>(R.id.personal_layout))
        return AppHost.next(main) as LoginActivity
    }

    /**
     * Both conditions must hold, because a finishing screen alone would also pass when the screen
     * closes for some other reason.
     */
    private fun loggedIn(login: Activity) = AppHost.waitUntil { login.isFinishing } && UserInfo.token != null

    @Test
    fun passwordLoginStoresTheServersTokenAndClosesTheScreen() {
        val login = openLogin()
        // The screen opens in the code form, as the code tests show, and this tap switches it to
        // the password form.
        tap(login, R.id.login_by_type_tv)
        type(login, R.id.phone_et, "13800000000")
        type(login, R.id.password_et, "test123")
        tap(login, R.id.submit_tv)
        assertTrue(loggedIn(login))
        assertEquals("登录成功", AppHost.toast())
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // 10001 is the user id the test expects the store to give the account with number
        // 13800000000.
        assertEquals(10001, synchronized(Account.store) { Account.store.tokens[UserInfo.token!!.access_token] })
        // the token file is kept in the app's own storage, where other apps can't read it
        assertEquals(UserInfo.token!!.access_token, File(login.filesDir, ".btgame/com.selvovel.btgame/btgame").readText())
        // Nothing may be written at the same relative path on external storage.
        assertFalse(File(Environment.getExternalStorageDirectory(), ".btgame/com.selvovel.btgame/btgame").exists())
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStaysLoggedOut() {
        val login = openLogin()
        tap(login, R.id.login_by_type_tv)
        type(login, R.id.phone_et, "13800000000")
        type(login, R.id.password_et, "wrong-one")
        tap(login, R.id.submit_tv)
        assertTrue(AppHost.waitUntil { AppHost.toast() == "账号或密码错误" })
        assertNull(UserInfo.token)
        assertTrue(!login.isFinishing)
    }

    @Test
    fun phoneAndSmsCodeLogInANewNumberAsANewUser() {
        val phone = Account.newPhone()
        val login = openLogin()
        type(login, R.id.phone_et, phone)
        tap(login, R.id.get_code_tv)
        assertTrue(AppHost.waitUntil { AppHost.toast() == "发送验证码成功" })
        type(login, R.id.message_et, Account.sms("user_login", phone))
        tap(login, R.id.submit_tv)
        assertTrue(loggedIn(login))
        // userByPhone finds the account the server created for the new number, and that account
        // must own the new token.
        val user = synchronized(Account.store) { Account.store.userByPhone(phone) }
        assertEquals(user.user_id, synchronized(Account.store) { Account.store.tokens[UserInfo.token!!.access_token] })
    }

    @Test
    fun codeLoginBeforeAnyCodeWasSentAsksForOne() {
        val login = openLogin()
        type(login, R.id.phone_et, "13800000000")
        type(login, R.id.message_et, "123456")
        tap(login, R.id.submit_tv)
        // No wait is needed: with no code requested, the screen refuses before sending anything.
        assertEquals("请先获取验证码～", AppHost.toast())
        assertNull(UserInfo.token)
    }

    @Test
    fun aWrongSmsCodeShowsTheServersMessage() {
        val login = openLogin()
        type(login, R.id.phone_et, "13800000000")
        tap(login, R.id.get_code_tv)
        assertTrue(AppHost.waitUntil { AppHost.toast() == "发送验证码成功" })
        val right = Account.sms("user_login", "13800000000")
        // Chooses a code sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(login, R.id.message_et, if (right == "000000") "111111" else "000000")
        tap(login, R.id.submit_tv)
        assertTrue(AppHost.waitUntil { AppHost.toast() == "验证码错误或已失效" })
        assertNull(UserInfo.token)
    }

    @Test
    fun oneClickEntryWithTheSdkUnavailableFallsBackToTheOtherForms() {
        val login = openLogin()
        tap(login, R.id.login_by_sim_tv)
        // Under Robolectric the one-click SDK cannot start, so the tap falls back with this toast
        // and leaves the submit button showing.
        assertEquals("一键登录调起失败，请选择其他方式登录", AppHost.toast())
        assertTrue(login.findViewById<View>(R.id.submit_tv).isShown)
    }

    @Test
    fun oneClickSetUpOnTheServerHidesTheEntryWhenTheSdkReportsItUnavailable() {
        // Turns one-click login on in the store's config for this test only, and finally sets it
        // back so later tests find it off.
        val sim = Account.store.config.getAsJsonObject("sim_login")
        sim.addProperty("open", true)
        try {
            val login = openLogin()
            assertTrue(AppHost.waitUntil { login.findViewById<View>(R.id.login_by_sim_tv).visibility == View.GONE })
            // The test expects UserInfo.quickLoginIsSuccess to hold 2 once the SDK has reported.
            assertEquals(2, UserInfo.quickLoginIsSuccess)
            assertTrue(login.findViewById<View>(R.id.submit_tv).isShown)
        } finally {
            sim.addProperty("open", false)
        }
    }

    @Test
    fun simLoginWithAGivenTokenLogsInTheHolderOfTheMaskedNumber() {
        Account.launch()
        var ok: Boolean? = null
        // Passes a masked number and a carrier token directly, and the server must resolve the
        // masked number to the account it fits, here user 10001.
        LoginPresenter().loginBySim("138****0000", "carrier-token", object : HttpCallBack<Boolean> {
            override fun onSuccess(t: Boolean?) { ok = t }
            override fun onFailure(e: String) { ok = false }
            override fun onCompleted() {}
        })
        assertTrue(AppHost.waitUntil { ok != null } && ok == true)
        assertEquals(10001, synchronized(Account.store) { Account.store.tokens[UserInfo.token!!.access_token] })
    }

    @Test
    fun anSmsCodeLogsInOnceOnly() {
        Account.launch()
        val phone = Account.newUser().phone
        // Sends the code straight through the store under its lock, skipping the screen.
        synchronized(Account.store) { Account.store.sendSms("user_login", phone) }
        val code = Account.sms("user_login", phone)
        val results = ArrayList<String>()
        // Two logins with the same code: the first must succeed and the second must be refused.
        repeat(2) {
            LoginPresenter().loginByPhone(phone, code, object : HttpCallBack<Boolean> {
                override fun onSuccess(t: Boolean?) { results.add("ok") }
                override fun onFailure(e: String) { results.add(e) }
                override fun onCompleted() {}
            })
            // In pass it, this waits for result number it+1, so the second login is sent only
            // after the first was answered. The wait's own result is not asserted; a timeout shows
            // up in the final list check.
            AppHost.waitUntil { results.size > it }
        }
        assertEquals(listOf("ok", "验证码错误或已失效"), results)
    }
}
