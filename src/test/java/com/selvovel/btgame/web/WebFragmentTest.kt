/*
 * Robolectric tests that open a web page inside a MainActivity tab and drive it through the page's
 * bridge methods. Each bridge call takes a JSON request whose "callback" field names the reply.
 * Web.answer returns that reply, and the test parses it and checks its "state", "msg" or "data".
 * Web.store holds the coupons, claims and navbar config; the tests touch it only inside
 * synchronized(Web.store). The third test puts back the navbar entry it replaced in a finally
 * block, and @After clears preferences so one test's sign-in does not reach the next.
 */
package com.selvovel.btgame.web

import com.google.android.material.tabs.TabLayout
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.coupon.activity.CouponActivity
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.ui.main.fragment.RecommendFragment
import com.selvovel.btgame.ui.main.fragment.WebFragment
import com.selvovel.btgame.weight.web.BaseWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen's "福利" tab: a web page in a tab, the stand-in server's coupon page. */
@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {
    /** What this test stored stays with it: the next test's app reads its own preferences. */
    @After
    fun dropPreferences() = Web.resetShared()

    /**
     * Selects the third tab (index 2) of the RecommendFragment's TabLayout. It then waits until a
     * WebFragment with a created view is attached, because requireView below throws while the
     * fragment has no view, and returns that fragment's web view.
     */
    private fun welfareTab(main: MainActivity): BaseWebView {
        val tabs = Web.fragment<RecommendFragment>(main).requireView().findViewById<TabLayout>(R.id.game_tablayout)
        tabs.getTabAt(2)!!.select()
        AppHost.waitUntil { Web.fragments(main.supportFragmentManager).any { it is WebFragment && it.view != null } }
        return Web.fragment<WebFragment>(main).requireView().findViewById(R.id.web_view)
    }

    @Test
    fun welfareTabPageListsCouponsAndClaimsOneForTheUser() {
        val main = Web.launch()
        val u = Web.newUser()
        // Signs in before any bridge call: the second test shows that the same coupon-list request
        // answers state 0 when nobody is signed in.
        Web.signIn(u)
        val web = welfareTab(main)
        // Matches on the path suffix because the host part comes from the server URL; "== true"
        // keeps a null last URL, before any load, counting as not yet.
        assertTrue(AppHost.waitUntil { Web.lastUrl(web)?.endsWith("/files/web/coupon.html") == true })
        Web.bridge(web).couponListWin("""{"status":12,"callback":"onList"}""")
        val list = JSONObject(Web.answer(web, "onList")).getJSONArray("data")
        // The list's text is the failure message, so a missing coupon 50003 shows what the page
        // actually got.
        assertTrue(list.toString(), (0 until list.length()).any { list.getJSONObject(it).getInt("coupon_id") == 50003 })
        Web.bridge(web).getCouponWin("""{"coupon_id":50003,"callback":"onTake"}""")
        val take = JSONObject(Web.answer(web, "onTake"))
        assertEquals(1, take.getInt("state"))
        // The expected tip is built from the coupon's use_days, so if coupon 50003 had use_days 7
        // the reply must read 领取成功，有效期7天.
        val tips = "领取成功，有效期${Web.store.coupon(50003).use_days}天"
        assertEquals(tips, take.getJSONObject("data").getString("tips"))
        assertNotNull(synchronized(Web.store) { Web.store.claim(50003, u.user_id) })
        Web.bridge(web).openWin("""{"url":"","winType":"toast","title":"$tips"}""")
        assertEquals(tips, AppHost.toast())
        // With the user signed in, this "game" request starts CouponActivity; the signed-out test
        // sends the same request and gets LoginActivity.
        Web.bridge(web).openWin("""{"url":"0","winType":"game"}""")
        assertEquals(CouponActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedOutUserOfTheWelfarePageIsToldToSignInAndSentToLogin() {
        val main = Web.launch()
        val web = welfareTab(main)
        // Same request as in the first test; with nobody signed in, the reply carries state 0 and
        // a message instead of a list.
        Web.bridge(web).couponListWin("""{"status":12,"callback":"onList"}""")
        val reply = JSONObject(Web.answer(web, "onList"))
        assertEquals(0, reply.getInt("state"))
        assertEquals("请先登录", reply.getString("msg"))
        Web.bridge(web).openWin("""{"url":"0","winType":"game"}""")
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aMainTabTheServerNamesAsAWebPageShowsThatPage() {
        val navs = Web.store.config.getAsJsonObject("navbar").getAsJsonArray("navs")
        val recovery = navs[3]
        synchronized(Web.store) {
            // The copy is edited and swapped in, so the untouched original in recovery can be
            // restored. The activity is launched only after the swap, so it reads the changed
            // navbar.
            navs[3] = recovery.deepCopy().asJsonObject.apply {
                addProperty("key", "help"); addProperty("normal_title", "帮助"); addProperty("selected_title", "帮助")
                addProperty("target_url", "/files/web/help.html")
            }
        }
        try {
            val main = Web.launch()
            assertTrue(AppHost.texts(main).contains("帮助"))
            // navs[3] is the entry behind fourth_layout here, so this tap opens the help entry set
            // up above.
            Web.tap(main, R.id.fourth_layout)
            // first throws NoSuchElementException if the tap attached no WebFragment.
            val tab = main.supportFragmentManager.fragments.first { it is WebFragment }
            assertTrue(AppHost.waitUntil { tab.view != null })
            val web = tab.requireView().findViewById<BaseWebView>(R.id.web_view)
            // The relative target_url is expected to load against the server's URL: server URL
            // plus /files/web/help.html.
            assertTrue(AppHost.waitUntil { Web.lastUrl(web) == AppHost.server.url() + "/files/web/help.html" })
            Web.bridge(web).getUserInfo("""{"callback":"onUser"}""")
            // Nobody is signed in during this test, so getUserInfo answers state 0.
            assertEquals(0, JSONObject(Web.answer(web, "onUser")).getInt("state"))
        } finally {
            // Runs even when an assertion fails, so later tests see the original navbar.
            synchronized(Web.store) { navs[3] = recovery }
        }
    }
}
