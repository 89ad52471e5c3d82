/*
 * Signs in, opens GameDetailActivity for a game and taps its comment button to reach
 * CommentActivity, keeping the detail screen in the detail field for the later list checks. The
 * first test writes text, adds a photo through a simulated picker result, submits, and follows the
 * comment into the stub store. It then checks the detail's comment list both before and after the
 * comment's review time passes. The second test submits nothing and checks that the store gains no
 * suggestion.
 */
package com.selvovel.btgame.game

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.GridView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.game.GameScreens.intent
import com.selvovel.btgame.game.GameScreens.store
import com.selvovel.btgame.ui.comment.activity.CommentActivity
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.Store
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CommentActivityTest {
    private lateinit var detail: GameDetailActivity

    private fun openEditor(gameId: Int): CommentActivity {
        AppHost.pointAtServer()
        AppHost.launch()
        AppHost.signIn()
        detail = AppHost.start(intent(GameDetailActivity::class.java, "game_id" to gameId)) as GameDetailActivity
        // The comment button is tapped only once the detail has been filled from the server.
        AppHost.waitUntil { detail.gameDetail != null }
        GameScreens.click(detail.findViewById(R.id.comment_tv))
        return AppHost.next(detail) as CommentActivity
    }

    /** The user taps the add-photo cell and picks one picture in the picker that opens. */
    private fun addPhoto(editor: CommentActivity) {
        val grid = editor.findViewById<GridView>(R.id.comment_gv)
        // The passes give the grid time to lay out before the click, and the picker time to start
        // after it, so nextStartedActivityForResult has something to return.
        GameScreens.pass(100)
        grid.performItemClick(grid.getChildAt(0), 0, 0)
        GameScreens.pass(600)
        val pick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The image bytes are copied into the cache directory so that a file Uri can be handed
        // back as the picker's result.
        val photo = File(editor.cacheDir, "shot.png").apply { writeBytes(File("stubs/server/files/img/red.png").readBytes()) }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    }

    @Test
    fun aCommentWithAPhotoIsSentAndShowsInTheGamesCommentsOnceReviewed() {
        val editor = openEditor(1004)
        // nanoTime makes the text unique, so the store lookup below matches only this run's
        // comment.
        val text = "卡牌对战很有策略性 " + System.nanoTime()
        editor.findViewById<EditText>(R.id.comment_et).setText(text)
        addPhoto(editor)
        // urlList holds two entries after one photo, while the saved comment is expected to carry
        // just one image.
        assertEquals(2, editor.urlList.size)
        GameScreens.click(editor.findViewById(R.id.submit_tv))

        assertTrue(AppHost.waitUntil { editor.isFinishing })
        assertEquals("评论发布成功，审核通过后玩家可见~", AppHost.toast())
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val saved = store.suggests.first { it.content == text }
        // A new comment is stored with status 0, unlike the status 1 given to the listed comments
        // seeded in the detail tests.
        assertEquals(listOf(10001, 1004, 0), listOf(saved.user_id, saved.game_id, saved.status))
        assertEquals(1, saved.screen_image.size)
        assertTrue(store.uploads.containsKey(saved.screen_image[0]))

        // under review it is not listed; once the review passes, pulling the list shows it
        GameScreens.click(detail.findViewById(R.id.comment_tip_tv))
        val comments = detail.findViewById<RecyclerView>(R.id.comment_rv)
        val refresh = detail.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        GameScreens.pull(refresh)
        assertTrue(AppHost.waitUntil { !refresh.isRefreshing })
        assertTrue(GameScreens.rowTexts(comments).none { it.contains(text) })
        // Moving review_until into the past is what lets the next pull list the comment.
        saved.review_until = Store.now() - 1
        GameScreens.pull(refresh)
        assertTrue(AppHost.waitUntil { GameScreens.rowTexts(comments).any { it.contains(text) } })
    }

    @Test
    fun submittingAnEmptyCommentShowsTheScreensMessageAndSendsNothing() {
        val editor = openEditor(1001)
        val before = store.suggests.size
        GameScreens.click(editor.findViewById(R.id.submit_tv))
        assertEquals("请添加评论后提交", AppHost.toast())
        assertFalse(editor.isFinishing)
        assertEquals(before, store.suggests.size)
    }
}
