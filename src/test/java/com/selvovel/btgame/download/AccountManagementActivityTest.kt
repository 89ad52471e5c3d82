/*
 * Tests the sub-account screen of one game, reached from My games. openAccounts signs a fresh user
 * in through Device.myGames, waits for the game's row and taps it. list, tapIn and deleteDialog
 * find rows and buttons by the text shown inside the RecyclerView. Members are written straight
 * into Device.store before the screen opens, so the screen loads them from the stub server.
 * Results are checked on screen and in the store, and the store is read only under its lock.
 */
package com.selvovel.btgame.download

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.accountmanagement.activity.AccountManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Store

/** A game's sub-accounts (opened from My games): renaming one, deleting one with an SMS code. */
@RunWith(RobolectricTestRunner::class)
class AccountManagementActivityTest {
    private fun openAccounts(user: Store.User, game: String): AccountManagementActivity {
        val games = Device.myGames(user)
        // The row appears only once the list has loaded; this wait's result is not asserted, so a
        // missing row fails at first() instead.
        Device.wait { Device.views(games.window.decorView, game).isNotEmpty() }
        // Device.row climbs from the matched text to the RecyclerView's child, and a tap on that
        // whole row opens the sub-account screen.
        Device.tap(Device.row(Device.views(games.window.decorView, game).first()))
        return AppHost.next(games) as AccountManagementActivity
    }

    private fun list(screen: AccountManagementActivity) = screen.findViewById<RecyclerView>(R.id.account_rv)

    /**
     * Finds the first shown text equal to member, climbs to its row and taps the view with the
     * given id in that row; first() throws if the member is not shown.
     */
    private fun tapIn(screen: AccountManagementActivity, member: String, button: Int) =
        Device.tap(Device.row(Device.views(list(screen), member).first()).findViewById(button))

    private fun deleteDialog(screen: AccountManagementActivity, member: String) {
        tapIn(screen, member, R.id.account_del_tv)
        // The dialog must name the member before a code is requested.
        assertTrue(AppHost.texts(Device.dialogRoot()).any { it.startsWith("即将删除“$member”") })
        Device.tap(Device.dialogRoot().findViewById(R.id.get_code_tv))
        // Waiting for the sent toast makes sure the code is already in store.sms when a test reads
        // it.
        assertTrue(Device.wait { AppHost.toast() == "发送验证码成功" })
    }

    @Test
    fun listsTheGamesSubAccountsAndRenamesOne() {
        val user = Device.newUser()
        // rechargeFen 300 must show as "3.00": fen divided by 100, with two decimals.
        val member = Device.newMember(user, 1004, "卡牌号", 300)
        // This member belongs to game 1001, so it must not be listed on game 1004's screen.
        Device.newMember(user, 1001, "别的游戏号", 0)
        val screen = openAccounts(user, "卡牌大师")
        assertTrue(Device.wait { AppHost.texts(list(screen)).containsAll(listOf("卡牌号", "累计充值: 3.00")) })
        assertFalse(AppHost.texts(list(screen)).contains("别的游戏号"))
        tapIn(screen, "卡牌号", R.id.account_change_tv)
        // The text is set on the field directly instead of being typed.
        Device.dialogRoot().findViewById<EditText>(R.id.content_et).setText("新名字")
        Device.tap(Device.dialogRoot().findViewById(R.id.submit_tv))
        assertTrue(Device.wait { AppHost.texts(list(screen)).contains("新名字") })
        assertEquals("新名字", synchronized(Device.store) { Device.store.member(member.member_id).member_name })
    }

    @Test
    fun deletesASubAccountWithTheSmsCode() {
        val user = Device.newUser()
        val member = Device.newMember(user, 1004, "要删的号", 0)
        Device.newMember(user, 1004, "留下的号", 0)
        val screen = openAccounts(user, "卡牌大师")
        Device.wait { AppHost.texts(list(screen)).contains("要删的号") }
        deleteDialog(screen, "要删的号")
        // The real code is read from the store, keyed by "member_delete|" plus the user's phone.
        val code = synchronized(Device.store) { Device.store.sms["member_delete|" + user.phone]!!.code }
        Device.dialogRoot().findViewById<EditText>(R.id.code_et).setText(code)
        Device.tap(Device.dialogRoot().findViewById(R.id.submit_tv))
        assertTrue(Device.wait { !AppHost.texts(list(screen)).contains("要删的号") })
        assertTrue(AppHost.texts(list(screen)).contains("留下的号"))
        // A deleted member stays in the store with status 2, not removed, while a kept one keeps
        // status 0.
        assertEquals(2, synchronized(Device.store) { Device.store.member(member.member_id).status })
    }

    @Test
    fun wrongSmsCodeKeepsTheSubAccount() {
        val user = Device.newUser()
        val member = Device.newMember(user, 1004, "卡牌号", 0)
        val screen = openAccounts(user, "卡牌大师")
        Device.wait { AppHost.texts(list(screen)).contains("卡牌号") }
        deleteDialog(screen, "卡牌号")
        val code = synchronized(Device.store) { Device.store.sms["member_delete|" + user.phone]!!.code }
        // Picks a six-digit code that surely differs from the real one: 111111 when the real code
        // is 000000, otherwise 000000.
        Device.dialogRoot().findViewById<EditText>(R.id.code_et).setText(if (code == "000000") "111111" else "000000")
        Device.tap(Device.dialogRoot().findViewById(R.id.submit_tv))
        assertTrue(Device.wait { AppHost.toast() == "验证码错误或已失效" })
        assertTrue(AppHost.texts(list(screen)).contains("卡牌号"))
        // A rejected code leaves the member's status at 0.
        assertEquals(0, synchronized(Device.store) { Device.store.member(member.member_id).status })
    }
}
