/*
 * Checks automatic re-login at app start from a saved token. Each test signs in, wipes the app's
 * "config" and "user" preferences with clearAppData, and launches again, so the next launch finds
 * only the token file kept outside those preferences. If the server still knows the token,
 * UserInfo gets it back and My shows the nickname. If the store dropped the token, the launch ends
 * logged out.
 */
package com.selvovel.btgame.account

import android.content.Context
import android.widget.TextView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.info.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    /** The app's own data is cleared; the token file on the shared storage stays, as it does on a phone. */
    private fun clearAppData() {
        // commit writes synchronously, so the cleared preferences are in place before the next
        // launch reads them.
        for (name in listOf("config", "user")) RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit()
    }

    @Test
    fun theSavedTokenLogsInAgainAtTheNextStart() {
        val user = Account.newUser()
        Account.launch()
        AppHost.signIn(user.user_name, user.password)
        val token = UserInfo.token!!.access_token
        clearAppData()
        val main = Account.launch()
        assertEquals(token, UserInfo.token?.access_token)
        val view = Account.my(main).requireView()
        assertTrue(AppHost.waitUntil { view.findViewById<TextView>(R.id.name_tv).text == user.nickname })
    }

    @Test
    fun aSavedTokenTheServerEndedStartsLoggedOut() {
        val user = Account.newUser()
        Account.launch()
        AppHost.signIn(user.user_name, user.password)
        // Removing the token from the store's map, under its lock, makes the server treat that
        // login as ended.
        synchronized(Account.store) { Account.store.tokens.remove(UserInfo.token!!.access_token) }
        clearAppData()
        val main = Account.launch()
        assertNull(UserInfo.token)
        val view = Account.my(main).requireView()
        assertTrue(AppHost.waitUntil { view.findViewById<TextView>(R.id.name_tv).text == "点击登录" })
    }
}
