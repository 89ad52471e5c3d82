/*
 * Checks the My tab's header for a logged-in user and a logged-out one. Logged in, it shows the
 * server's nickname, ID and balance. Logged out, it shows the login prompt and a dash for the
 * balance, and tapping the balance area opens the login screen.
 */
package com.selvovel.btgame.account

import android.widget.TextView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.account.Account.tap
import com.selvovel.btgame.ui.login.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyFragmentTest {
    @Test
    fun myShowsTheLoggedInUserFromTheServer() {
        // The test relies on these changes to the returned user reaching the server's answer at
        // sign-in.
        val user = Account.newUser().apply { pay_coin = 1250; nickname = "我的页" + phone.takeLast(4) }
        val main = Account.launch()
        AppHost.signIn(user.user_name, user.password)
        val view = Account.my(main).requireView()
        assertTrue(AppHost.waitUntil { view.findViewById<TextView>(R.id.name_tv).text == user.nickname })
        assertEquals("ID：${user.user_id}", view.findViewById<TextView>(R.id.id_tv).text.toString())
        // pay_coin 1250 is expected to show as 12.50, that is, the stored amount divided by 100
        // with two decimals.
        assertEquals("12.50", view.findViewById<TextView>(R.id.money_tv).text.toString())
        assertTrue(AppHost.texts(view).contains("代金券"))
    }

    @Test
    fun loggedOutMyOffersLoginAndItsHeaderOpensTheLoginScreen() {
        val main = Account.launch()
        val view = Account.my(main).requireView()
        assertTrue(AppHost.waitUntil { view.findViewById<TextView>(R.id.name_tv).text == "点击登录" })
        assertEquals("-", view.findViewById<TextView>(R.id.money_tv).text.toString())
        // While logged out, even the balance area of the header leads to the login screen.
        tap(view.findViewById(R.id.money_layout))
        assertTrue(AppHost.next(main) is LoginActivity)
    }
}
