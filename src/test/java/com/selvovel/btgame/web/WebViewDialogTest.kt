/*
 * A Robolectric test for the web page that MainActivity shows in a dialog. It gives a user 1250
 * pay coins and claims on coupons 50001 and 50005 in Web.store, signs in, starts MainActivity and
 * waits for a showing dialog that holds a web view. Through the page's bridge it posts to the
 * user-info endpoint and expects the seeded pay_coin back, then asks the bridge to dismiss the
 * dialog and checks that the dialog has closed. @After clears preferences so the sign-in does not
 * reach the next test.
 */
package com.selvovel.btgame.web

import android.content.Intent
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.weight.web.BaseWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubserver.Store

/** The home pop-up: a web page in a dialog, shown when the server answers the home action check with a URL. */
@RunWith(RobolectricTestRunner::class)
class WebViewDialogTest {
    /** What this test stored stays with it: the next test's app reads its own preferences. */
    @After
    fun dropPreferences() = Web.resetShared()

    @Test
    fun homePopUpPageShowsTheUsersCoinsThroughThePostBridgeAndClosesItself() {
        Web.launch()
        val u = Web.newUser()
        // Seeds the data under the store's lock, before sign-in and start, so the page's request
        // below reads the 1250 coins. Each claim runs from the current Store.now() to that plus
        // 86400.
        synchronized(Web.store) {
            u.pay_coin = 1250
            for (id in listOf(50001, 50005)) Web.store.coupon_claims.add(Store.CouponClaim().apply {
                coupon_id = id; user_id = u.user_id; time = Store.now(); use_start_time = time; use_end_time = time + 86400
            })
        }
        Web.signIn(u)
        // Started after sign-in, so this MainActivity opens with the user already signed in.
        AppHost.start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        var web: BaseWebView? = null
        assertTrue(AppHost.waitUntil {
            // takeIf skips a dialog that exists but is not showing; the web view is captured in
            // the outer var so the lambda can return whether it was found.
            web = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(R.id.web_view); web != null
        })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(AppHost.server.url() + "/files/web/action.html", Web.lastUrl(web!!))
        // need_login is true and the URL is absolute, built from the server URL; the reply is read
        // below under the onInfo callback.
        Web.bridge(web!!).httpPostWin("""{"need_login":true,"url":"${AppHost.server.url()}/userapi/v2/users?_action=get_info","extra":{"usermenu":0},"callback":"onInfo"}""")
        val info = JSONObject(Web.answer(web!!, "onInfo"))
        assertEquals(1, info.getInt("state"))
        assertEquals(1250, info.getJSONObject("data").getInt("pay_coin"))
        Web.bridge(web!!).dismissDialog("")
        // The condition never holds, so this only lets the full 200 wait pass, giving the
        // dismissal time to take effect before the check.
        AppHost.waitUntil(200) { false }
        assertFalse(dialog.isShowing)
    }
}
