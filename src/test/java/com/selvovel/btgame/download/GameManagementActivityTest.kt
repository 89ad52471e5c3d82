/*
 * Tests My games for a fresh user with three members in two games. Members are written into
 * Device.store, then Device.myGames signs the user in and opens the screen. Rows are checked by
 * their text, then the search field filters the list.
 */
package com.selvovel.btgame.download

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.gamemanagement.activity.GameManagementActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My games: the user's sub-accounts grouped by game, searchable. */
@RunWith(RobolectricTestRunner::class)
class GameManagementActivityTest {
    @Test
    fun listsGamesWithTheirSubAccountsAndSearches() {
        val user = Device.newUser()
        Device.newMember(user, 1001, "小号甲", 1000)
        Device.newMember(user, 1001, "小号乙", 2050)
        Device.newMember(user, 1002, "仙缘号", 0)
        val screen = Device.myGames(user) as GameManagementActivity
        val list = screen.findViewById<RecyclerView>(R.id.game_rv)
        assertTrue(Device.wait { AppHost.texts(list).containsAll(listOf("烈焰传奇", "仙剑奇缘")) })
        val lieyan = AppHost.texts(Device.row(Device.views(list, "烈焰传奇").first()))
        // Two members in game 1001 give the count "2", and 1000 + 2050 fen gives 3050 fen, shown
        // as "30.50"; the row's texts serve as the failure message.
        assertTrue(lieyan.toString(), lieyan.containsAll(listOf("2", "累计充值: 30.50")))

        // Setting the search text filters the list without any further tap.
        screen.findViewById<EditText>(R.id.search_game_et).setText("仙剑")
        assertTrue(Device.wait { !AppHost.texts(list).contains("烈焰传奇") })
        assertTrue(AppHost.texts(list).contains("仙剑奇缘"))
    }
}
