/*
 * Opens the home tab through RecommendFragment's tab layout and finds its GameListFragment by the
 * plate_name argument. The plate property reads the same plate from the stub store on each access,
 * so a test can swap its games list and restore it in finally. One test checks paging and
 * pull-to-refresh by item counts; the other checks that tapping a row opens that game's detail.
 */
package com.selvovel.btgame.game

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.game.GameScreens.fragment
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.main.fragment.GameListFragment
import com.selvovel.btgame.ui.main.fragment.RecommendFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameListFragmentTest {
    /**
     * A getter, so each read finds the plate in the store again instead of keeping an old
     * reference.
     */
    private val plate get() = GameScreens.store.plates.first { it.plate_name == "新游" }

    /** The home tab "新游": its plate list, the plate's banner first. */
    private fun openNewGamesTab(): RecyclerView {
        AppHost.pointAtServer()
        val main = AppHost.launch()
        val rec = fragment<RecommendFragment>(main)
        val tabs = rec.requireView().findViewById<TabLayout>(R.id.game_tablayout)
        GameScreens.click(tabs.getTabAt(1)!!.view)
        val list = fragment<GameListFragment>(main) { it.arguments?.getString("plate_name") == "新游" }
        return list.requireView().findViewById(R.id.game_rv)
    }

    @Test
    fun plateListPagesOnScrollAndPullReloadsFirstPage() {
        val old = ArrayList(plate.games)
        try {
            // Twenty-five games cycling through ids 1001 to 1005: a first page of 20 gives 22
            // items, and the remaining five bring the count to 27.
            plate.games = MutableList(25) { 1001 + it % 5 }
            val rv = openNewGamesTab()
            // banner row + 20 games + footer
            assertTrue(AppHost.waitUntil { rv.adapter!!.itemCount == 22 })
            GameScreens.scrollToEnd(rv)
            assertTrue(AppHost.waitUntil { rv.adapter!!.itemCount == 27 })
            assertEquals(listOf("没有更多了"), GameScreens.rowTexts(rv).last())

            // After the pull only one game is left, so the 3 items are banner, game and footer,
            // and row 1 must show that game.
            plate.games = mutableListOf(1003)
            GameScreens.pull(rv.parent as SwipeRefreshLayout)
            assertTrue(AppHost.waitUntil { rv.adapter!!.itemCount == 3 })
            assertTrue(GameScreens.rowTexts(rv)[1].contains("三国霸业"))
            assertTrue(!(rv.parent as SwipeRefreshLayout).isRefreshing)
        } finally {
            plate.games = old
        }
    }

    @Test
    fun tappingARowOpensThatGamesDetail() {
        val rv = openNewGamesTab()
        // Position 1 is the first game row, since position 0 holds the banner.
        AppHost.waitUntil { rv.adapter!!.itemCount > 2 && rv.findViewHolderForAdapterPosition(1) != null }
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        val name = AppHost.texts(row).first()
        GameScreens.click(row)
        val detail = AppHost.next(rv.context as android.app.Activity) as GameDetailActivity
        assertTrue(AppHost.waitUntil { AppHost.texts(detail).contains(name) })
    }
}
