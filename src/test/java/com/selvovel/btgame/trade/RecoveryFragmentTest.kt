/*
 * Tests the main screen's recovery tab. It covers listing accounts that can be recovered,
 * recovering one with an SMS code, the recovered-records tab and its redeem dialog, the tips tab,
 * and the jump to the sell page. openRecovery sets main, which later steps read through
 * AppHost.next(main) and shadowOf(main), so every test must launch through it or set main first.
 * Sent codes are read back from the store's sms map through Trade.sms, keyed by scene and phone.
 */
package com.selvovel.btgame.trade

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.trade.Trade.tap
import com.selvovel.btgame.ui.container.activity.ContainerActivity
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.ui.main.fragment.SellAccountFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.Store

@RunWith(RobolectricTestRunner::class)
class RecoveryFragmentTest {
    /**
     * Set by openRecovery, or directly by the tips test.
     */
    private lateinit var main: MainActivity

    /** The recovery tab of [u], on its page [tab]. */
    private fun openRecovery(u: Store.User, tab: Int): View {
        main = Trade.launchAs(u)
        Trade.tab(main, "回收")
        tap(main, tab)
        // The tab tapped decides which list is returned: the account list for the accounts tab,
        // otherwise the records list.
        return Trade.view(main, if (tab == R.id.recovery_account_tv) R.id.recovery_account_rv else R.id.recovery_record_rv)
    }

    /** The recover dialog of [name]'s row, its code sent. */
    private fun recoverDialog(u: Store.User, name: String): android.app.Dialog {
        val rv = openRecovery(u, R.id.recovery_account_tv)
        // Trade.dialog snapshots the dialogs already shown before the tap, so it returns only the
        // new dialog that holds the code button.
        val d = Trade.dialog(R.id.get_code_tv) { tap(Trade.row(rv, "小号：$name"), "回收") }
        tap(d.findViewById<View>(R.id.get_code_tv))
        // Waiting for the send toast ensures the code is in the store before a test reads it.
        Trade.toasted("发送验证码成功")
        return d
    }

    @Test
    fun recoverAnAccountAfterItsCheckAndSmsCode() {
        val u = Trade.newUser()
        val m = Trade.newMember(u, 1001, "回收小号甲", 20000)
        val d = recoverDialog(u, "回收小号甲")
        // 20000 fen of recharge shows as 200.00 yuan, and the dialog offers 10.00 platform coins
        // for it.
        assertTrue(Trade.texts(d).toString(), Trade.texts(d).contains("小号“回收小号甲”累计充值200.00元，回收可获得10.00平台币，回收后该小号将无法登录。"))
        d.findViewById<EditText>(R.id.code_et).setText(Trade.sms("recovery_create", u.phone))
        tap(d.findViewById<View>(R.id.submit_tv))
        Trade.toasted("回收成功，10.00平台币已到账")
        assertFalse(d.isShowing)
        // After the recovery, status is 1 and pay_coin is 1000, the 10.00 coins in hundredths.
        assertEquals(1 to 1000, Trade.db { m.status to user(u.user_id).pay_coin })
    }

    @Test
    fun wrongCodeIsRefusedAndTheAccountStays() {
        val u = Trade.newUser()
        val m = Trade.newMember(u, 1002, "回收小号乙", 10000)
        val d = recoverDialog(u, "回收小号乙")
        tap(d.findViewById<View>(R.id.submit_tv))
        // An empty code is refused before anything is sent.
        assertEquals("请输入验证码～", AppHost.toast())
        // Picks a code that cannot match the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        d.findViewById<EditText>(R.id.code_et).setText(if (Trade.sms("recovery_create", u.phone) == "000000") "111111" else "000000")
        tap(d.findViewById<View>(R.id.submit_tv))
        Trade.toasted("验证码错误或已失效")
        assertTrue(d.isShowing)
        // The account keeps status 0 and the user gains no coins.
        assertEquals(0 to 0, Trade.db { m.status to user(u.user_id).pay_coin })
    }

    @Test
    fun onlyAccountsWithRechargesAndNotOnSaleCanBeRecovered() {
        val u = Trade.newUser()
        // Only this account qualifies. The next has no recharge, and the listing's account has
        // 20000 fen of recharge but is on sale.
        Trade.newMember(u, 1001, "有充值的号", 3000)
        Trade.newMember(u, 1002, "没充值的号", 0)
        Trade.listing(u, 1004, "出售中的号", 5000)
        val rv = openRecovery(u, R.id.recovery_account_tv)
        // The end-of-list footer means every row has loaded before the rows are filtered.
        assertTrue(Trade.shows(rv, "没有更多了"))
        val texts = AppHost.texts(rv)
        assertEquals(texts.toString(), listOf("小号：有充值的号"), texts.filter { it.startsWith("小号：") })
        assertTrue(texts.contains("累计充值: 30.00元"))
    }

    @Test
    fun recordsTabListsRecoveredAccountsAndTheRedeemDialogTakesACode() {
        val u = Trade.newUser()
        val m = Trade.newMember(u, 1004, "已回收的号", 8000)
        // Marks the account as recovered directly in the store, so it appears on the records tab.
        Trade.db { m.status = 1; m.recovery_time = Store.now() }
        val rv = openRecovery(u, R.id.recovery_record_tv)
        val row = Trade.row(rv, "小号：已回收的号")
        assertTrue(AppHost.texts(row).containsAll(listOf("卡牌大师", "累计充值: 80.00元", "赎回")))
        val d = Trade.dialog(R.id.code_et) { tap(row, "赎回") }
        assertTrue(Trade.texts(d).containsAll(listOf("赎回小号", "3张(剩余5张)", "11元")))
        tap(d.findViewById<View>(R.id.submit_tv))
        assertEquals("请输入验证码～", AppHost.toast())
        d.findViewById<EditText>(R.id.code_et).setText("123456")
        // The success dialog is told apart by its success_tv view. The toast that follows is
        // asserted exactly as the redeem request produces it for code 123456.
        val done = Trade.dialog(R.id.success_tv) { tap(d.findViewById<View>(R.id.submit_tv)) }
        assertEquals("123456 ;type=20", AppHost.toast())
        assertTrue(Trade.texts(done).contains("赎回成功!"))
        // "进入游戏" opens the redeemed account's game when it is installed
        val pkg = Trade.db { game(1004).package_name }
        // Registering the game's package with the shadow package manager lets the app find it
        // installed, so "进入游戏" launches it.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = pkg })
        tap(done.window!!.decorView, "进入游戏")
        var game: Intent? = null
        // nextStartedActivity is polled until the launch appears. The intent's component must name
        // the game's package.
        assertTrue(AppHost.waitUntil { game = shadowOf(main).nextStartedActivity; game != null })
        assertEquals(pkg, game!!.component!!.packageName)
    }

    @Test
    fun hintTabShowsTheRecoveryTipsFromTheServer() {
        main = Trade.launchAs(Trade.newUser())
        Trade.tab(main, "回收")
        // The three tips are read from the config keys recovery_tips1 to recovery_tips3. No tab is
        // tapped before the hint layout is checked.
        val tips = Trade.db { config.getAsJsonObject("tips").let { t -> (1..3).map { t["recovery_tips$it"].asString } } }
        val hint = Trade.view(main, R.id.recovery_hint_layout)
        assertTrue(Trade.shows(hint, tips[0]))
        assertTrue(AppHost.texts(hint).containsAll(tips))
    }

    @Test
    fun sellButtonOpensTheSellPageWithGameAndAccountFilledIn() {
        val u = Trade.newUser()
        Trade.newMember(u, 1002, "转卖的号", 6000)
        val rv = openRecovery(u, R.id.recovery_account_tv)
        // The row's trade button opens a ContainerActivity hosting SellAccountFragment, with the
        // account and its game already filled in.
        tap(Trade.row(rv, "小号：转卖的号"), "交易")
        val c = AppHost.next(main) as ContainerActivity
        val sell = Trade.fragment<SellAccountFragment>(c).requireView()
        assertTrue(Trade.shows(sell, "转卖的号"))
        assertEquals("仙剑奇缘", sell.findViewById<android.widget.TextView>(R.id.game_name_tv).text.toString())
        assertTrue(AppHost.texts(c).contains("交易"))
    }
}
