/*
 * Opens the main screen's second tab and checks ClassifyFragment's two tab labels. Each tab's page
 * is a ClassifyListFragment, found by its plate_type argument: 2 for the category page and 3 for
 * the ranking. On the category page, the first title lists one game and tapping the second title
 * swaps in another. The ranking tab lists five games in a fixed order.
 */
package com.selvovel.btgame.game

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.game.GameScreens.fragment
import com.selvovel.btgame.ui.main.fragment.ClassifyFragment
import com.selvovel.btgame.ui.main.fragment.ClassifyListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClassifyFragmentTest {
    // rows start with their rank number, then the game's name
    private fun names(rv: RecyclerView) = GameScreens.rowTexts(rv).dropLast(1).map { it[1] }

    @Test
    fun categoryTabsFromAppInitEachListTheirPlatesGames() {
        AppHost.pointAtServer()
        val main = AppHost.launch()
        GameScreens.click(main.findViewById(R.id.second_layout))
        val classify = fragment<ClassifyFragment>(main)
        val tabs = classify.requireView().findViewById<TabLayout>(R.id.classify_tab_layout)
        assertEquals(listOf("分类", "排行"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv).text.toString() })

        val byCategory = fragment<ClassifyListFragment>(main) { it.arguments?.getInt("plate_type") == 2 }.requireView()
        val titles = byCategory.findViewById<RecyclerView>(R.id.classify_title_rv)
        val games = byCategory.findViewById<RecyclerView>(R.id.classify_rv)
        assertTrue(AppHost.waitUntil { names(games) == listOf("烈焰传奇") })
        // The title list may not have bound position 1 yet, and waiting for its holder keeps the
        // !! on the next line from failing.
        AppHost.waitUntil { titles.findViewHolderForAdapterPosition(1) != null }
        GameScreens.click(titles.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.classify_title_tv))
        assertTrue(AppHost.waitUntil { names(games) == listOf("仙剑奇缘") })

        // The ranking page's fragment is looked up only after this tab click brings it up.
        GameScreens.click(tabs.getTabAt(1)!!.view)
        val ranking = fragment<ClassifyListFragment>(main) { it.arguments?.getInt("plate_type") == 3 }.requireView()
        val hot = ranking.findViewById<RecyclerView>(R.id.classify_rv)
        assertTrue(AppHost.waitUntil { names(hot) == listOf("烈焰传奇", "仙剑奇缘", "三国霸业", "卡牌大师", "星际征途") })
    }
}
