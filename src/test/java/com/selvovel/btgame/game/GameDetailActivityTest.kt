/*
 * Opens GameDetailActivity for a game id through an intent, signed in when asked, and waits until
 * gameDetail is set before any check. The tests compare the screen with the stub store: tags,
 * screenshots, server, coupon and gift counts, news and comment paging, likes and favourites. They
 * also check where taps lead: the gift screen, the comment editor, login and the browser. Tests
 * that change store data save it first and restore it in finally. The deep-link test starts from
 * GuideActivity with a btgame URI instead of going through open.
 */
package com.selvovel.btgame.game

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.game.GameScreens.intent
import com.selvovel.btgame.game.GameScreens.store
import com.selvovel.btgame.ui.comment.activity.CommentActivity
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.gift.activity.GiftActivity
import com.selvovel.btgame.ui.guide.activity.GuideActivity
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.weight.BTVideoPlayer
import com.selvovel.btgame.weight.web.BaseWebView
import com.video.player.lib.controller.DefaultCoverController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Store

@RunWith(RobolectricTestRunner::class)
class GameDetailActivityTest {
    private fun open(gameId: Int, signedIn: Boolean = false): GameDetailActivity {
        AppHost.pointAtServer()
        AppHost.launch()
        if (signedIn) AppHost.signIn()
        val detail = AppHost.start(intent(GameDetailActivity::class.java, "game_id" to gameId)) as GameDetailActivity
        // Waiting for gameDetail keeps callers from reading views before the server's answer has
        // filled them.
        AppHost.waitUntil { detail.gameDetail != null }
        return detail
    }

    private fun GameDetailActivity.list(id: Int) = findViewById<RecyclerView>(id)
    /**
     * Drops each list's last row, whose text in the comment test is the no-more footer, so the
     * sizes count only real items.
     */
    private fun rows(rv: RecyclerView) = GameScreens.rowTexts(rv).dropLast(1)

    @Test
    fun deepLinkOpensTheGamesDetailWithInfoTagsScreensServerAndEntries() {
        AppHost.pointAtServer()
        AppHost.fresh()
        // The three permissions are granted before the guide starts, so no permission prompt is
        // part of the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE
        )
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("btgame://open?appId=200013&game_id=1001"))
            .setClassName("com.selvovel.btgame", GuideActivity::class.java.name)
        val guide = AppHost.start(link)
        var first: Intent? = null
        // Each poll clicks submit_tv on any showing dialog, which clears a dialog the guide puts
        // up, and repeats until the guide has started an activity.
        AppHost.waitUntil {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.submit_tv)?.performClick()
            first = shadowOf(guide).nextStartedActivity
            first != null
        }
        // the link opens the main screen with the game's detail over it
        val started = listOf(first!!, shadowOf(guide).nextStartedActivity)
        assertEquals(setOf(MainActivity::class.java.name, GameDetailActivity::class.java.name), started.map { it.component!!.className }.toSet())
        val detail = AppHost.start(started.first { it.component!!.className == GameDetailActivity::class.java.name }) as GameDetailActivity

        assertTrue(AppHost.waitUntil { AppHost.texts(detail).containsAll(listOf("烈焰传奇", "BT版", "满V", "高爆", "新手礼包、VIP礼包可领", "单日充值满100元可申请返利")) })
        assertEquals(store.game(1001).screen_imgs.size, detail.list(R.id.game_rv).adapter!!.itemCount)
        assertTrue(detail.findViewById<TextView>(R.id.service_type_tv).text.endsWith("双线3服"))
        // The expected coupon badge counts only 1001's coupons whose gain_end_time has not passed,
        // while the gift badge counts every gift for 1001.
        val coupons = store.coupons.count { it.game_id == 1001 && it.gain_end_time >= Store.now() }
        assertEquals("$coupons", detail.findViewById<TextView>(R.id.coupon_point_tv).text.toString())
        assertEquals("${store.gifts.count { it.game_id == 1001 }}", detail.findViewById<TextView>(R.id.gift_point_tv).text.toString())
        assertTrue(detail.findViewById<TextView>(R.id.size_tv).text.matches(Regex("[0-9.]+M")))

        GameScreens.click(detail.findViewById(R.id.gift_layout))
        assertEquals(1001, AppHost.next(detail).also { assertTrue(it is GiftActivity) }.intent.getIntExtra("game_id", 0))
    }

    @Test
    fun aLinkInTheVipNotesToAnotherSiteOpensInTheBrowser() {
        val detail = open(1001)
        val web = (detail.findViewById<BaseWebView>(R.id.vip_hint_webview)).view as android.webkit.WebView
        // Calling the client directly stands in for the page following a link; an outside URL must
        // start an activity with that data and must not become the WebView's loaded URL.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://elsewhere.example/vip.html")
        assertEquals("https://elsewhere.example/vip.html", shadowOf(detail).nextStartedActivity.dataString)
        assertFalse(shadowOf(web).lastLoadedUrl == "https://elsewhere.example/vip.html")
    }

    @Test
    fun aGameWithAVideoShowsItsCoverBeforeTheScreenshots() {
        val game = store.game(1002)
        // The video fields are saved before the test sets paths on the shared game, so finally can
        // put them back.
        val (url, cover) = game.video_url to game.video_banner_url
        try {
            game.video_url = "/files/video/1002.mp4"; game.video_banner_url = "/files/img/banner.png"
            val detail = open(1002)
            val banner = detail.list(R.id.game_rv)
            // With a video, the banner has one more item than there are screenshots, and position
            // 0 holds the player.
            assertEquals(game.screen_imgs.size + 1, banner.adapter!!.itemCount)
            AppHost.waitUntil { banner.findViewHolderForAdapterPosition(0) != null }
            val player = banner.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<BTVideoPlayer>(R.id.player)
            val coverView = (player.coverController as DefaultCoverController).mVideoCover
            assertTrue(AppHost.waitUntil { coverView.drawable != null })
        } finally {
            game.video_url = url; game.video_banner_url = cover
        }
    }

    @Test
    fun newsListShowsTheGamesNewsAndPagesOnScroll() {
        // 21 news items, so a first page of 20 is followed by one more on scroll. time is now
        // minus i minutes, so item 1 is the newest and listed first; category cycles 2, 3, 1 as i
        // goes 1, 2, 3.
        val added = (1..21).map { i ->
            Store.News().apply { news_id = 61000 + i; game_id = 1005; category = 1 + i % 3; title = "星际资讯$i"; content = ""; time = Store.now() - i * 60 }
        }
        store.news.addAll(added)
        try {
            val detail = open(1005)
            GameScreens.click(detail.findViewById(R.id.activity_tip_tv))
            val news = detail.list(R.id.activity_rv)
            assertTrue(AppHost.waitUntil { rows(news).size == 20 })
            assertTrue(rows(news)[0].contains("星际资讯1"))
            GameScreens.scrollToEnd(news)
            assertTrue(AppHost.waitUntil { rows(news).size == 21 })
            assertTrue(rows(news)[20].contains("星际资讯21"))
        } finally {
            store.news.removeAll(added)
        }
    }

    @Test
    fun commentsPageTenAtATimeOnScroll() {
        // Twelve approved comments (status 1) for 1004 are added to any seeded ones. The first
        // page shows 10, and after scrolling the list should hold every approved comment counted
        // in the store.
        val added = (1..12).map { i ->
            Store.Suggest().apply { suggest_id = 81000 + i; game_id = 1004; user_id = 10002; status = 1; content = "卡牌评论第${i}条"; time = Store.now() - i * 60 }
        }
        store.suggests.addAll(added)
        try {
            val detail = open(1004)
            GameScreens.click(detail.findViewById(R.id.comment_tip_tv))
            val comments = detail.list(R.id.comment_rv)
            assertTrue(AppHost.waitUntil { rows(comments).size == 10 })
            val total = store.suggests.count { it.game_id == 1004 && it.status == 1 }
            GameScreens.scrollToEnd(comments)
            assertTrue(AppHost.waitUntil { rows(comments).size == total })
            // The footer's last text is expected to mark that no pages remain.
            assertEquals("没有更多了", GameScreens.rowTexts(comments).last().last())
        } finally {
            store.suggests.removeAll(added)
        }
    }

    @Test
    fun writingACommentOpensTheEditorOnlyWhereCommentsAreOpen() {
        // 1003 is expected to be closed to comments and 1001 open, so the same tap gives a toast
        // and no start for one, and the editor for the other.
        val closed = open(1003, signedIn = true)
        GameScreens.click(closed.findViewById(R.id.comment_tv))
        assertTrue(AppHost.waitUntil { AppHost.toast() == "该游戏暂未开放评论" })
        assertEquals(null, shadowOf(closed).nextStartedActivity)

        val open = AppHost.start(intent(GameDetailActivity::class.java, "game_id" to 1001))
        GameScreens.click(open.findViewById(R.id.comment_tv))
        val editor = AppHost.next(open)
        assertTrue(editor is CommentActivity)
        assertEquals(1001, editor.intent.getIntExtra("game_id", 0))
    }

    @Test
    fun likingACommentCountsItAndLikingAgainTakesItBack() {
        val detail = open(1001, signedIn = true)
        val suggest = store.suggest(80002)
        // The baseline is read from the store, so the expected counts hold whatever likes 80002
        // was seeded with.
        val before = suggest.likes.size
        val comments = detail.list(R.id.comment_rv)
        AppHost.waitUntil { rows(comments).any { it.contains("开服活动福利不错。") } }
        // The row is chosen by its text, so the test finds the comment wherever it sits among the
        // bound children.
        val row = (0 until comments.childCount).map { comments.getChildAt(it) }.first { AppHost.texts(it).contains("开服活动福利不错。") }
        val likeTv = row.findViewById<TextView>(R.id.like_tv)

        // The first tap should add user 10001 to the likes and raise the count by one; the second
        // should remove it and bring the count back to before.
        GameScreens.click(row.findViewById(R.id.like_layout))
        assertTrue(AppHost.waitUntil { likeTv.text.toString() == "${before + 1}" })
        assertTrue(suggest.likes.contains(10001))
        GameScreens.click(row.findViewById(R.id.like_layout))
        assertTrue(AppHost.waitUntil { likeTv.text.toString() == "$before" })
        assertFalse(suggest.likes.contains(10001))
    }

    @Test
    fun favouritingAGameMarksItAndTappingAgainUnfavourites() {
        val detail = open(1002, signedIn = true)
        val label = detail.findViewById<TextView>(R.id.collection_tv)
        assertEquals("收藏", label.text.toString())
        GameScreens.click(detail.findViewById(R.id.collection_layout))
        assertTrue(AppHost.waitUntil { label.text.toString() == "已收藏" })
        assertEquals("收藏成功，个人中心可查看", AppHost.toast())
        // A game favourite is looked up with linktype 1 and the game id as a string.
        assertTrue(store.collect(10001, 1, "1002") != null)

        GameScreens.click(detail.findViewById(R.id.collection_layout))
        assertTrue(AppHost.waitUntil { label.text.toString() == "收藏" })
        assertEquals(null, store.collect(10001, 1, "1002"))
    }

    @Test
    fun aGuestTappingLikeIsSentToLogInAndNothingIsCounted() {
        val detail = open(1001)
        // toSet takes a separate copy, so the check after the tap compares against the likes as
        // they were before it.
        val before = store.suggest(80001).likes.toSet()
        val comments = detail.list(R.id.comment_rv)
        // Waiting for text in the first row ensures its views are bound before its like button is
        // clicked.
        AppHost.waitUntil { comments.findViewHolderForAdapterPosition(0)?.itemView?.let { AppHost.texts(it).isNotEmpty() } == true }
        GameScreens.click(comments.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.like_layout))
        assertEquals("LoginActivity", AppHost.next(detail).javaClass.simpleName)
        assertEquals(before, store.suggest(80001).likes.toSet())
    }

    @Test
    fun aGameTheServerDoesNotKnowShowsItsMessage() {
        AppHost.pointAtServer()
        AppHost.launch()
        // 999999 is used as an id the store is expected not to hold.
        AppHost.start(intent(GameDetailActivity::class.java, "game_id" to 999999))
        assertTrue(AppHost.waitUntil { AppHost.toast() == "游戏不存在" })
    }

    @Test
    fun theCouponEntryAsksAGuestToLogInFirst() {
        val detail = open(1001)
        GameScreens.click(detail.findViewById(R.id.coupon_layout))
        assertTrue(AppHost.next(detail).javaClass.simpleName == "LoginActivity")
    }
}
