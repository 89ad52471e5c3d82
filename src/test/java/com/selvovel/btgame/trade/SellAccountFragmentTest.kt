/*
 * Tests the sell page of the trade tab. The user picks a game and an account from dialogs filled
 * by the server, adds a screenshot through the system picker and fills in the form. The
 * seller-notice dialog then confirms with an SMS code, and the tests check the stored exchange and
 * the My deals list. openSell sets main, which addScreenshot and fill use afterwards, so it must
 * run first. Prices are typed in yuan and stored in fen.
 */
package com.selvovel.btgame.trade

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.GridView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.trade.Trade.tap
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.ui.main.fragment.SellAccountFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.Store
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SellAccountFragmentTest {
    /**
     * Set by openSell and read by addScreenshot and fill.
     */
    private lateinit var main: MainActivity

    /** The trade tab's sell page of [u]. */
    private fun openSell(u: Store.User): View {
        main = Trade.launchAs(u)
        Trade.tab(main, "交易")
        tap(main, R.id.sell_account_layout)
        return Trade.fragment<SellAccountFragment>(main).requireView()
    }

    /** Taps [layout] and picks [name] from the list the server offered. */
    private fun choose(layout: View, name: String): List<String> {
        // The latest dialog is noted before the tap, and the wait requires a different, showing
        // dialog, so a picker from an earlier choose call is not taken for this one.
        val last = ShadowAlertDialog.getLatestAlertDialog()
        tap(layout)
        AppHost.waitUntil { ShadowAlertDialog.getLatestAlertDialog().let { it !== last && it?.isShowing == true } }
        val d: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        // All offered labels are returned so tests can assert what the picker offered.
        val items = shadowOf(d).items.map { it.toString() }
        shadowOf(d).clickOnItem(items.indexOf(name))
        return items
    }

    /** Adds a screenshot through the picker: the add cell, the storage grant, the picker's result. */
    private fun addScreenshot(sell: View) {
        val grid = sell.findViewById<GridView>(R.id.game_photo_gv)
        // Waits for the grid to build the cell at position 0, the one that starts the picker.
        AppHost.waitUntil { grid.childCount > 0 }
        grid.performItemClick(grid.getChildAt(0), 0, 0)
        // Idles the main looper for 600 ms so the queued steps before the picker launch have run
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Writes a real 20×20 PNG to the cache dir and returns its file Uri as the picker's
        // result, giving the page an actual image to use.
        val png = File(main.cacheDir, "shot.png")
        png.outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // An adapter count of 2 means the screenshot now sits in the grid beside the add cell.
        assertTrue(AppHost.waitUntil { grid.adapter.count == 2 })
    }

    private fun fill(server: String, price: String, title: String, detail: String) {
        // Types into main's views, so main must already hold the sell page.
        Trade.type(main, R.id.game_regional_et, server)
        Trade.type(main, R.id.game_price_et, price)
        Trade.type(main, R.id.game_title_et, title)
        Trade.type(main, R.id.game_detail_et, detail)
    }

    @Test
    fun publishWithScreenshotAndSmsCodeThenItShowsAmongMyDealsOnSale() {
        val u = Trade.newUser()
        val m = Trade.newMember(u, 1004, "卖号小号甲", 5000)
        val sell = openSell(u)
        // The user's only account is for game 1004, so that is the only game offered.
        assertEquals(listOf("卡牌大师"), choose(sell.findViewById(R.id.game_name_layout), "卡牌大师"))
        assertEquals(listOf("卖号小号甲"), choose(sell.findViewById(R.id.game_account_layout), "卖号小号甲"))
        addScreenshot(sell)
        fill("卡牌1服", "88", "SSR满图鉴", "十二张SSR")
        val d = Trade.dialog(R.id.get_code_tv) { tap(sell.findViewById<View>(R.id.submit_tv)) }
        assertTrue(Trade.texts(d).contains("卖家须知"))
        // The agreement is ticked before the code is requested.
        tap(d.findViewById<View>(R.id.agreement_layout))
        tap(d.findViewById<View>(R.id.get_code_tv))
        Trade.toasted("发送验证码成功")
        d.findViewById<EditText>(R.id.code_et).setText(Trade.sms("exchange_create", u.phone))
        tap(d.findViewById<View>(R.id.submit_tv))
        Trade.toasted("发布成功，等待审核")
        val ex = Trade.db { exchanges.single { it.member_id == m.member_id } }
        // "88" yuan is stored as 8800 fen, with status 0 and one screenshot.
        assertEquals(listOf("8800", "SSR满图鉴", "十二张SSR", "卡牌1服", "0", "1"),
            listOf("${ex.price}", ex.title, ex.content, ex.server_id, "${ex.status}", "${ex.screen_image.size}"))
        // The screenshot path is present in the store's uploads, so the image reached the server.
        assertTrue(Trade.db { uploads.containsKey(ex.screen_image[0]) })
        // After publishing, the form's game field is cleared.
        assertEquals("", sell.findViewById<android.widget.TextView>(R.id.game_name_tv).text.toString())
        tap(main, R.id.my_deal_layout)
        tap(main, R.id.sell_tv)
        // Pulls to refresh so the deals list reloads and includes the new listing, found by its
        // price "¥ 88.00".
        Trade.pull(main.findViewById(R.id.sell_refresh_layout))
        val row = Trade.row(main.findViewById(R.id.sell_rv), "¥ 88.00")
        assertTrue(AppHost.texts(row).containsAll(listOf("卡牌大师", "区服：卡牌1服", "审核中", "修改", "下架")))
    }

    @Test
    fun submitWithoutGameShowsTheFormsMessage() {
        val sell = openSell(Trade.newUser())
        // No game is chosen, so the game check is the refusal that shows.
        fill("双线1服", "10", "标题", "")
        tap(sell.findViewById<View>(R.id.submit_tv))
        assertEquals("请选择游戏", AppHost.toast())
    }

    @Test
    fun wrongSmsCodeIsRefusedAndNothingIsListed() {
        val u = Trade.newUser()
        val m = Trade.newMember(u, 1001, "错码小号", 1000)
        val sell = openSell(u)
        choose(sell.findViewById(R.id.game_name_layout), "烈焰传奇")
        choose(sell.findViewById(R.id.game_account_layout), "错码小号")
        addScreenshot(sell)
        fill("双线2服", "20", "错码测试", "")
        val d = Trade.dialog(R.id.get_code_tv) { tap(sell.findViewById<View>(R.id.submit_tv)) }
        tap(d.findViewById<View>(R.id.agreement_layout))
        tap(d.findViewById<View>(R.id.get_code_tv))
        // No toast is awaited here, so the test waits for the code to reach the store before
        // picking a wrong one.
        assertTrue(AppHost.waitUntil { Trade.sms("exchange_create", u.phone) != null })
        // 111111 if the sent code is 000000, otherwise 000000, so the code never matches.
        d.findViewById<EditText>(R.id.code_et).setText(if (Trade.sms("exchange_create", u.phone) == "000000") "111111" else "000000")
        tap(d.findViewById<View>(R.id.submit_tv))
        Trade.toasted("验证码错误或已失效")
        assertTrue(d.isShowing)
        assertTrue(Trade.db { exchanges.none { it.member_id == m.member_id } })
    }

    @Test
    fun pickersOfferOnlyGamesAndAccountsNotAlreadyOnSale() {
        val u = Trade.newUser()
        Trade.newMember(u, 1001, "空闲小号", 1000)
        // listing puts an account of game 1002 on sale, so neither that game nor that account
        // should be offered.
        Trade.listing(u, 1002, "在售中的号", 5000)
        val sell = openSell(u)
        assertEquals(listOf("烈焰传奇"), choose(sell.findViewById(R.id.game_name_layout), "烈焰传奇"))
        assertEquals(listOf("空闲小号"), choose(sell.findViewById(R.id.game_account_layout), "空闲小号"))
        // The chosen account's name is shown in the account field.
        assertEquals("空闲小号", sell.findViewById<android.widget.TextView>(R.id.game_account_tv).text.toString())
    }
}
