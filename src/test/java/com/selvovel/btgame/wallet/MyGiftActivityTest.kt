/*
 * Tests the My gifts screen: the games whose gifts a user holds, the search box, a game's own gift
 * list with its counts, claiming there, and the empty state. holder stores codes for a new user
 * before signing in, so the screens find them when they load. myGifts then opens the screen from
 * the My tab menu.
 */
package com.selvovel.btgame.wallet

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.gift.activity.MyGiftListActivity
import com.selvovel.btgame.ui.mygift.activity.MyGiftActivity
import com.selvovel.btgame.wallet.WalletSteps.newUser
import com.selvovel.btgame.wallet.WalletSteps.openMy
import com.selvovel.btgame.wallet.WalletSteps.row
import com.selvovel.btgame.wallet.WalletSteps.sees
import com.selvovel.btgame.wallet.WalletSteps.signIn
import com.selvovel.btgame.wallet.WalletSteps.store
import com.selvovel.btgame.wallet.WalletSteps.tap
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.Store
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyGiftActivityTest {
    @Before
    fun setUp() = WalletSteps.reset()

    /** A new user holding the codes of gifts [giftIds]. */
    private fun holder(vararg giftIds: Int): Store.User {
        val u = newUser()
        // Codes follow C<gift id>-<user id>; for example, gift 40003 for user 7 gives C40003-7,
        // which the game list test expects verbatim.
        synchronized(store) { giftIds.forEach { store.gift(it).claims[u.user_id.toString()] = "C$it-${u.user_id}" } }
        signIn(u)
        return u
    }

    /** My -> "我的礼包". */
    private fun myGifts(u: Store.User): MyGiftActivity {
        val main = AppHost.launch()
        openMy(main, u)
        tap(main.findViewById<View>(R.id.tab_layout), "我的礼包")
        return AppHost.next(main) as MyGiftActivity
    }

    @Test
    fun myMenuListsTheGamesIHoldGiftsForAndTheSearchNarrowsThem() {
        val u = holder(40001, 40003)
        val mine = myGifts(u)
        assertTrue(AppHost.texts(mine).toString(), sees(mine, "烈焰传奇", "仙剑奇缘", "待领礼包：", "已领礼包数: 1"))
        assertFalse(AppHost.texts(mine).contains("卡牌大师"))
        // Setting the text starts the search. The looper is advanced a second so any delayed
        // search runs before the test polls for the narrowed list.
        mine.findViewById<EditText>(R.id.search_game_et).setText("仙剑")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(AppHost.waitUntil { AppHost.texts(mine).contains("仙剑奇缘") && !AppHost.texts(mine).contains("烈焰传奇") })
    }

    @Test
    fun aGameRowOpensItsGiftsWithMyCodes() {
        val u = holder(40003)
        val mine = myGifts(u)
        tap(row(mine, "仙剑奇缘"), "仙剑奇缘")
        val list = AppHost.next(mine) as MyGiftListActivity
        assertTrue(AppHost.texts(list).toString(),
            sees(list, "我的礼包", "仙剑奇缘", "待领礼包数: 0   已领礼包数: 1", "礼包码：C40003-${u.user_id}", "复制"))
    }

    @Test
    fun claimingInAGamesListCountsTheGiftAsTaken() {
        val u = holder(40001)
        synchronized(store) {
            // A member of game 1001 with recharge_money 10000 (100.00 in hundredths) meets the
            // recharge gift's condition, so its claim button works.
            store.members.add(Store.Member().apply { member_id = store.newId(); user_id = u.user_id; game_id = 1001; member_name = "充值号"; recharge_money = 10000 })
        }
        val mine = myGifts(u)
        tap(row(mine, "烈焰传奇"), "烈焰传奇")
        val list = AppHost.next(mine)
        // One gift already held (40001) and one still claimable give counts of 1 and 1.
        assertTrue(sees(list, "待领礼包数: 1   已领礼包数: 1"))
        tap(row(list, "坐骑x1，翅膀x1"), "领取")
        val code = synchronized(store) { store.gift(40002).claims[u.user_id.toString()] }!!
        assertTrue(sees(row(list, "坐骑x1，翅膀x1"), "礼包码：$code"))
        // The counts sit above the list, so three upward scrolls bring them back into view. After
        // the claim they must read 0 and 2.
        repeat(3) { WalletSteps.scroll(list.window.decorView, up = true) }
        assertTrue(AppHost.texts(list).toString(), sees(list, "待领礼包数: 0   已领礼包数: 2"))
    }

    @Test
    fun noGiftsYetShowsTheEmptyList() {
        // With no gift ids the user holds nothing, so the empty-data text shows and no game row
        // appears.
        val u = holder()
        val mine = myGifts(u)
        assertTrue(sees(mine, "暂无数据"))
        assertFalse(AppHost.texts(mine).contains("烈焰传奇"))
    }
}
