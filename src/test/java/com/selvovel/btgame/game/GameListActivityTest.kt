/*
 * Launches the main screen, waits for RecommendGameFragment's plate list, scrolls to its third row
 * and taps that row's see-more link. The GameListActivity that opens is expected to show the
 * plate's title and its five games in a fixed order.
 */
package com.selvovel.btgame.game

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.game.GameScreens.fragment
import com.selvovel.btgame.ui.gamelist.activity.GameListActivity
import com.selvovel.btgame.ui.main.fragment.RecommendGameFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameListActivityTest {
    @Test
    fun seeMoreOfAPlateOpensItsFullGameList() {
        AppHost.pointAtServer()
        val main = AppHost.launch()
        val rv = fragment<RecommendGameFragment>(main).requireView().findViewById<RecyclerView>(R.id.game_rv)
        // the third plate is "热门推荐", a horizontal list with "see more"
        AppHost.waitUntil { rv.adapter!!.itemCount > 3 }
        rv.scrollToPosition(2)
        AppHost.waitUntil { rv.findViewHolderForAdapterPosition(2) != null }
        val row = rv.findViewHolderForAdapterPosition(2)!!.itemView
        assertTrue(AppHost.texts(row).contains("热门推荐"))
        GameScreens.click(row.findViewById<View>(R.id.see_more_tv))

        val list = AppHost.next(main) as GameListActivity
        val games = list.findViewById<RecyclerView>(R.id.game_rv)
        assertTrue(AppHost.texts(list).contains("热门推荐"))
        // Six items: the five games plus one final row, which the name check drops.
        assertTrue(AppHost.waitUntil { games.adapter!!.itemCount == 6 })
        val names = GameScreens.rowTexts(games).dropLast(1).map { it.first() }
        assertEquals(listOf("烈焰传奇", "仙剑奇缘", "三国霸业", "卡牌大师", "星际征途"), names)
    }
}
