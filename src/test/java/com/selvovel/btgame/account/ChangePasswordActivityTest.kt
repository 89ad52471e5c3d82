/*
 * Exercises the password change reached from the personal page through an intermediate page. open
 * builds the stack of three activities, and back relays each finished screen's result to the one
 * below it. Robolectric does not deliver these results by itself, so the success test calls back
 * twice in order. The first call goes from the change screen to the intermediate page, and the
 * second from that page to the personal page, where logout and the login screen follow. The other
 * tests check that mismatched or wrong passwords leave the stored password as it was.
 */
package com.selvovel.btgame.account

import android.app.Activity
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.account.Account.tap
import com.selvovel.btgame.account.Account.type
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.changepassword.activity.ChangePasswordActivity
import com.selvovel.btgame.ui.login.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChangePasswordActivityTest {
    /** Personal page, "password", then "change password" on the page that opens. */
    private fun open(user: stubserver.Store.User): Triple<Activity, Activity, ChangePasswordActivity> {
        val personal = Account.personal(user)
        tap(personal, R.id.password_layout)
        val forget = AppHost.next(personal)
        tap(forget, R.id.change_password_tv)
        // Each screen is taken from the intent the previous one started, so the taps must happen
        // in this order.
        return Triple(personal, forget, AppHost.next(forget) as ChangePasswordActivity)
    }

    /** Hands [from]'s result back to [to], as the system does when [from] finishes. */
    private fun back(from: Activity, to: Activity) =
        shadowOf(to).receiveResult(shadowOf(to).nextStartedActivityForResult.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)

    @Test
    fun changingThePasswordLogsOutAndTheNewOneLogsIn() {
        val user = Account.newUser("oldpass1")
        val (personal, forget, change) = open(user)
        type(change, R.id.old_password_et, "oldpass1")
        type(change, R.id.new_password_et, "newpass9")
        type(change, R.id.again_password_et, "newpass9")
        tap(change, R.id.submit_tv)
        assertTrue(AppHost.waitUntil { change.isFinishing })
        assertEquals("newpass9", Account.user(user.user_id).password)
        back(change, forget)
        // Receiving the change screen's result makes the intermediate page finish as well, passing
        // the result further down.
        assertTrue(forget.isFinishing)
        back(forget, personal)
        // Only after the personal page receives the result does it show this toast, clear the
        // token and start the login screen.
        assertEquals("修改成功，请重新登录", AppHost.toast())
        assertNull(UserInfo.token)
        val login = AppHost.next(personal) as LoginActivity
        type(login, R.id.phone_et, user.phone)
        type(login, R.id.password_et, "newpass9")
        tap(login, R.id.submit_tv)
        assertTrue(AppHost.waitUntil { UserInfo.token != null })
    }

    @Test
    fun twoDifferentNewPasswordsAreStoppedOnTheScreen() {
        val user = Account.newUser("oldpass1")
        val change = open(user).third
        type(change, R.id.old_password_et, "oldpass1")
        type(change, R.id.new_password_et, "newpass9")
        type(change, R.id.again_password_et, "newpass8")
        tap(change, R.id.submit_tv)
        // Checked right after the tap with no wait, since the mismatch is caught on the screen
        // before any request is sent.
        assertEquals("两次密码不相同哦～", AppHost.toast())
        assertEquals("oldpass1", Account.user(user.user_id).password)
    }

    @Test
    fun aWrongOldPasswordShowsTheServersMessage() {
        val user = Account.newUser("oldpass1")
        val change = open(user).third
        type(change, R.id.old_password_et, "notmine1")
        type(change, R.id.new_password_et, "newpass9")
        type(change, R.id.again_password_et, "newpass9")
        tap(change, R.id.submit_tv)
        assertTrue(AppHost.waitUntil { AppHost.toast() == "原密码错误" })
        assertEquals("oldpass1", Account.user(user.user_id).password)
    }
}
