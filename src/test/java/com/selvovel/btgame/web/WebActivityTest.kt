/*
 * Exercises the app's web screens and the JavaScript bridge their pages call. Screens are opened
 * by tapping through the app. Web.openWeb then builds the started activity and returns the url its
 * web view loaded on create. Bridge calls go straight to the H5JsInterface registered as
 * "JSNATIVE". Replies are read by Web.answer from the "javascript:callback(...)" url the app loads
 * back into the page, and parsed as JSON with a state of 1 or 0. Pages and data come from the
 * running stub server at base.
 */
package com.selvovel.btgame.web

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.web.activity.WebActivity
import com.selvovel.btgame.weight.web.BaseWebView
import com.youth.banner.Banner
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import stubserver.Store
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    /** What this test stored stays with it: the next test's app reads its own preferences. */
    @After
    fun dropPreferences() = Web.resetShared()

    /**
     * Read on each use, because the server url is only known once AppHost has a server running.
     */
    private val base get() = AppHost.server.url()

    /**
     * Every web screen here keeps its web view under the id web_view.
     */
    private fun webOf(a: android.app.Activity): BaseWebView = a.findViewById(R.id.web_view)

    @Test
    fun settingsOpenThePrivacyAndAgreementPagesNamedByTheInitReply() {
        val main = Web.launch()
        Web.tap(main, R.id.fiveth_layout)
        Web.tapText(main.window.decorView, "设置")
        val setting = AppHost.next(main)
        Web.tap(setting, R.id.privacy_policy_layout)
        val (privacy, page) = Web.openWeb(setting)
        assertEquals("$base/files/web/privacy.html", page)
        assertEquals("隐私政策", privacy.intent.getStringExtra("title"))
        // The page is fetched from the server as well, to show the url names a page that really
        // exists.
        assertTrue(Web.fetch(page!!).contains("<title>隐私政策</title>"))
        // a link on the page's own site stays in the app; one to another site opens in the browser
        val web = webOf(privacy)
        web.loadUrl(page) // the page on show, as a device reports it (Robolectric's url is the last loadUrl, a script's too)
        val client = shadowOf(Web.sys(web)).webViewClient
        // A link on the same host should load in place, so lastUrl becomes the agreement page.
        client.shouldOverrideUrlLoading(Web.sys(web), "$base/files/web/agreement.html")
        assertEquals("$base/files/web/agreement.html", Web.lastUrl(web))
        // A link to another host must leave lastUrl as it was and start ACTION_VIEW instead.
        client.shouldOverrideUrlLoading(Web.sys(web), "https://elsewhere.example/page.html")
        assertEquals("$base/files/web/agreement.html", Web.lastUrl(web))
        val browser = shadowOf(privacy).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://elsewhere.example/page.html", browser.dataString)
        Web.tap(setting, R.id.user_agreement_layout)
        val (_, page2) = Web.openWeb(setting)
        assertEquals("$base/files/web/agreement.html", page2)
        assertTrue(Web.fetch(page2!!).contains("<title>用户协议</title>"))
    }

    @Test
    fun tradeHelpPageGreetsTheSignedInUserAndOpensTheCouponPage() {
        val main = Web.launch()
        val u = Web.newUser()
        Web.signIn(u)
        Web.tap(main, R.id.fiveth_layout)
        // Waiting for the nickname on the "My" tab makes sure the sign-in has reached the app
        // before any page asks for the user.
        assertTrue(AppHost.waitUntil { AppHost.texts(main).contains(u.nickname) })
        Web.tap(main, R.id.third_layout)
        Web.tap(main, R.id.query_btn)
        val (help, page) = Web.openWeb(main)
        assertEquals("$base/files/web/help.html", page)
        val web = webOf(help)
        // The page's callback name travels in the JSON argument, and the reply comes back as a
        // call to that name.
        Web.bridge(web).getUserInfo("""{"callback":"onUser"}""")
        val user = JSONObject(Web.answer(web, "onUser"))
        assertEquals(1, user.getInt("state"))
        assertEquals(u.nickname, user.getJSONObject("data").getString("nickname"))
        assertEquals(u.user_id, user.getJSONObject("data").getInt("user_id"))
        // openWin with winType "web" should start a new web screen, taking the url and title from
        // the JSON.
        Web.bridge(web).openWin("""{"url":"$base/files/web/coupon.html","winType":"web","full":false,"title":"领券中心"}""")
        val (coupons, page2) = Web.openWeb(help)
        assertEquals("$base/files/web/coupon.html", page2)
        assertEquals("领券中心", coupons.intent.getStringExtra("title"))
    }

    @Test
    fun messageCentrePageListsTheUsersMessagesAndReadingOneMarksItRead() {
        val main = Web.launch()
        val u = Web.newUser()
        // The message is added under the store's lock, since the server thread reads the same
        // list.
        val msg = synchronized(Web.store) {
            Store.Message().apply {
                msg_id = Web.store.newId(); user_id = u.user_id; msg_type = 1; title = "返利已到账"; content = "您申请的返利已发放到游戏内。"
                time = Store.now(); Web.store.messages.add(this)
            }
        }
        Web.signIn(u)
        Web.tap(main, R.id.fiveth_layout)
        Web.tapText(main.window.decorView, "消息中心")
        val (news, page) = Web.openWeb(main)
        assertEquals("$base/files/web/news.html", page)
        val web = webOf(news)
        // The list asks for type 1, page 1 and 20 per page; the new message has to be in it,
        // marked unread.
        Web.bridge(web).newsListWin("""{"type":1,"page":1,"page_size":20,"callback":"onList"}""")
        val list = JSONObject(Web.answer(web, "onList")).getJSONArray("data")
        val mine = (0 until list.length()).map { list.getJSONObject(it) }.first { it.getInt("msg_id") == msg.msg_id }
        assertEquals(false, mine.getBoolean("is_read"))
        // A message already in the store also comes back, so the list is not just the user's own
        // new entry.
        assertTrue(list.toString().contains("欢迎来到游戏盒子"))
        Web.bridge(web).newsDetailWin("""{"news_id":"${msg.msg_id}","type":"news","callback":"onDetail"}""")
        val detail = JSONObject(Web.answer(web, "onDetail"))
        assertEquals("您申请的返利已发放到游戏内。", detail.getJSONObject("data").getString("content"))
        // Reading the detail must record this user in the message's read set on the server.
        assertTrue(synchronized(Web.store) { msg.read.contains(u.user_id) })
    }

    @Test
    fun homeBannerLinkOpensTheNewsDetailPageWhichLoadsThatNews() {
        val main = Web.launch()
        assertTrue(AppHost.waitUntil { Web.views(main.window.decorView, Banner::class.java).isNotEmpty() })
        val banner = Web.views(main.window.decorView, Banner::class.java).first()
        // Moves the banner to adapter position 2 without animation, so that position's holder is
        // laid out and can be tapped.
        banner.setCurrentItem(2, false)
        AppHost.waitUntil(300) { false }
        val pager = banner.viewPager2.getChildAt(0) as RecyclerView
        Web.tap(pager.findViewHolderForAdapterPosition(2)!!.itemView)
        val (detail, page) = Web.openWeb(main)
        // The banner link carries news_id and type in the query, and the detail page receives them
        // from that url.
        assertEquals("$base/files/web/news_detail.html?news_id=60004&type=activity", page)
        val web = webOf(detail)
        Web.bridge(web).newsDetailWin("""{"news_id":"60004","type":"activity","callback":"onDetail"}""")
        val news = JSONObject(Web.answer(web, "onDetail"))
        assertEquals(1, news.getInt("state"))
        assertEquals("平台上线公告", news.getJSONObject("data").getString("title"))
    }

    @Test
    fun pageAskingForANewsWithoutIdGetsTheAppsMessage() {
        val main = Web.launch()
        Web.tap(main, R.id.third_layout)
        Web.tap(main, R.id.query_btn)
        val (help, _) = Web.openWeb(main)
        val web = webOf(help)
        // An empty news_id should be answered by the app itself, with state 0 and its own message,
        // before any request.
        Web.bridge(web).newsDetailWin("""{"news_id":"","type":"activity","callback":"onDetail"}""")
        val reply = JSONObject(Web.answer(web, "onDetail"))
        assertEquals(0, reply.getInt("state"))
        assertEquals("news_id为空", reply.getString("msg"))
    }

    @Test
    fun signedOutPagePostingWhatNeedsLoginSendsTheUserToLoginWithoutARequest() {
        val main = Web.launch()
        Web.tap(main, R.id.third_layout)
        Web.tap(main, R.id.query_btn)
        val (help, _) = Web.openWeb(main)
        val web = webOf(help)
        // need_login is true while no one is signed in, so the app should open login and send no
        // request.
        Web.bridge(web).httpPostWin("""{"need_login":true,"url":"$base/userapi/v2/users?_action=get_info","extra":{},"callback":"onInfo"}""")
        assertEquals(LoginActivity::class.java.name, shadowOf(help).nextStartedActivity.component!!.className)
        // Waits 500 ms, which would give a reply time to arrive, then checks that no onInfo
        // callback was loaded.
        AppHost.waitUntil(500) { false }
        assertFalse(Web.lastUrl(web)!!.startsWith("javascript:onInfo("))
    }

    @Test
    fun pageIsAnsweredWithTheFailureWhenTheServerCannotBeReached() {
        val main = Web.launch()
        Web.tap(main, R.id.third_layout)
        Web.tap(main, R.id.query_btn)
        val (help, _) = Web.openWeb(main)
        val web = webOf(help)
        // The api is switched only after the page is open, so the page loads normally and just
        // this bridge request fails.
        System.setProperty("btgame.api", StubServer.start(0).also { it.stop() }.url())
        try {
            Web.bridge(web).couponListWin("""{"status":0,"callback":"onList"}""")
            val reply = JSONObject(Web.answer(web, "onList"))
            assertEquals(0, reply.getInt("state"))
            assertTrue(reply.getString("msg").isNotEmpty())
            // On failure the reply still has a data object, and it is empty.
            assertEquals(0, reply.getJSONObject("data").length())
        } finally {
            // Restoring the address in finally keeps a failed assertion from leaving later tests
            // pointed at a dead server.
            AppHost.pointAtServer()
        }
    }

    @Test
    fun pageOpensAnInstalledAppAndIsToldWhenTheAppIsMissing() {
        val main = Web.launch()
        Web.tap(main, R.id.third_layout)
        Web.tap(main, R.id.query_btn)
        val (help, _) = Web.openWeb(main)
        val web = webOf(help)
        val game = ComponentName("com.example.partnergame", "com.example.partnergame.MainActivity")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            // A launcher activity is registered for the partner package, so the app can start it
            // by package and class.
            addActivityIfNotPresent(game)
            addIntentFilterForActivity(game, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        // With checkActivities on, starting the absent app throws, which is the path that answers
        // state 0 and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        Web.bridge(web).openAppWin("""{"package":"${game.packageName}","class":"${game.className}","callback":"onApp"}""")
        assertEquals(1, JSONObject(Web.answer(web, "onApp")).getInt("state"))
        assertEquals(game, shadowOf(help).nextStartedActivity.component)
        Web.bridge(web).openAppWin("""{"package":"com.example.absent","class":"com.example.absent.Main","callback":"onMissing"}""")
        assertEquals(0, JSONObject(Web.answer(web, "onMissing")).getInt("state"))
        assertEquals("检查到您手机没有安装该应用，请安装后使用该功能", AppHost.toast())
    }

    @Test
    fun longPressOnAPageImageOffersToSaveItAndSavesIt() {
        val main = Web.launch()
        Web.tap(main, R.id.third_layout)
        Web.tap(main, R.id.query_btn)
        val (help, _) = Web.openWeb(main)
        val web = webOf(help)
        // The hit test is set to an image at a server url, so the long press below is seen as
        // pressing that image.
        shadowOf(Web.sys(web)).setHitTestResult(ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, "$base/files/img/red.png"))
        // the system web view hands long presses to its engine, so the press reaches the app's listener as the engine would pass it
        shadowOf(Web.sys(web)).onLongClickListener.onLongClick(Web.sys(web))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(AppHost.texts(dialog.window!!.decorView).contains("保存图片"))
        Web.tap(dialog.findViewById<View>(R.id.submit_tv))
        // Saving is awaited through its toast; the dialog must be gone and the web screen still in
        // front.
        assertTrue(AppHost.waitUntil { AppHost.toast() == "保存成功" })
        assertTrue(!dialog.isShowing)
        assertTrue(help is WebActivity)
    }
}
