/*
 * Tests the search screen in its two modes: game search opened from the recommend page and account
 * search opened from the buy-account tab. The shared main activity is set either by openGameSearch
 * or by the account tests themselves, and openAccountSearch relies on it already being set. Typing
 * goes through type, which sets the field and lets time pass so the screen's delayed search runs.
 * The saved history is read back through records, stored per search mode.
 */
package com.selvovel.btgame.game

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.selvovel.base.utils.SharedUtil
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.game.GameScreens.fragment
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.ui.main.fragment.BuyAccountFragment
import com.selvovel.btgame.ui.main.fragment.ClassifyListFragment
import com.selvovel.btgame.ui.main.fragment.RecommendFragment
import com.selvovel.btgame.ui.search.activity.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    /**
     * Set by openGameSearch or by the account tests before openAccountSearch, which reads it
     * without launching anything itself.
     */
    private lateinit var main: MainActivity

    private fun openGameSearch(): SearchActivity {
        AppHost.pointAtServer()
        main = AppHost.launch()
        GameScreens.click(fragment<RecommendFragment>(main).requireView().findViewById(R.id.recommend_search_layout))
        return AppHost.next(main) as SearchActivity
    }

    /**
     * The third bottom tab shows BuyAccountFragment, whose search bar opens the account search.
     */
    private fun openAccountSearch(): SearchActivity {
        GameScreens.click(main.findViewById(R.id.third_big_layout))
        GameScreens.click(fragment<BuyAccountFragment>(main).requireView().findViewById(R.id.account_search_layout))
        return AppHost.next(main) as SearchActivity
    }

    /** The user types [word]; the screen searches once typing has paused. */
    private fun type(search: SearchActivity, word: String) {
        search.findViewById<EditText>(R.id.search_et).setText(word)
        // 800 ms of main-looper time covers the pause the screen waits for before it searches.
        GameScreens.pass(800)
    }

    private fun results(search: SearchActivity) = search.findViewById<RecyclerView>(R.id.search_rv)

    /**
     * The history is saved as a JSON array string under the key "0" for game searches and "1" for
     * account searches, as the tests use them; "[\"仙\"]" is one saved keyword.
     */
    private fun records(type: Int) = SharedUtil.getInstance("record").getShaString("$type")

    @Test
    fun searchingGamesByKeywordListsMatchesAndKeepsTheKeyword() {
        val search = openGameSearch()
        type(search, "仙")
        // Only the first text of each row is compared; a single matching game is followed by the
        // list's closing row.
        assertTrue(AppHost.waitUntil { GameScreens.rowTexts(results(search)).map { it.first() } == listOf("仙剑奇缘", "没有更多了") })
        // Tapping the search button is what saves the keyword to history.
        GameScreens.click(search.findViewById(R.id.search_tv))
        assertEquals("[\"仙\"]", records(0))

        // The first result is game 1002, whose id the detail screen receives as the game_id extra.
        GameScreens.click(results(search).findViewHolderForAdapterPosition(0)!!.itemView)
        val detail = AppHost.next(search) as GameDetailActivity
        assertEquals(1002, detail.intent.getIntExtra("game_id", 0))
    }

    @Test
    fun searchPageShowsHotListsAndTheServersHintWhichAnEmptySearchUses() {
        val search = openGameSearch()
        // The expected hint is the name of the game with the highest search count if that count is
        // above zero, otherwise "烈焰传奇"; maxByOrNull with !! requires the store to hold at least
        // one game.
        val hint = GameScreens.store.games.maxByOrNull { it.search_count }!!.let { if (it.search_count > 0) it.game_name else "烈焰传奇" }
        assertTrue(AppHost.waitUntil { AppHost.texts(search).containsAll(listOf("热门搜索", "热门分类", "仙侠")) })
        assertEquals(hint, search.findViewById<EditText>(R.id.search_et).hint.toString())

        // With the field left empty, tapping search uses the hint as the keyword.
        GameScreens.click(search.findViewById(R.id.search_tv))
        GameScreens.pass(800)
        assertTrue(AppHost.waitUntil { GameScreens.rowTexts(results(search)).any { it.firstOrNull() == hint } })
    }

    @Test
    fun tappingAHotCategoryClosesSearchAndShowsThatCategory() {
        val search = openGameSearch()
        AppHost.waitUntil { AppHost.texts(search).contains("仙侠") }
        GameScreens.tap(search.window.decorView, "仙侠")
        assertTrue(search.isFinishing)
        // Several ClassifyListFragment instances can exist, so the one with plate_type 2 is picked
        // out by its arguments.
        val list = fragment<ClassifyListFragment>(main) { it.arguments?.getInt("plate_type") == 2 }
        val games = list.requireView().findViewById<RecyclerView>(R.id.classify_rv)
        assertTrue(AppHost.waitUntil { GameScreens.rowTexts(games).any { it.contains("仙剑奇缘") } })
    }

    @Test
    fun accountSearchListsAccountsForSaleAndKeepsThenClearsItsHistory() {
        AppHost.pointAtServer()
        main = AppHost.launch()
        val search = openAccountSearch()
        type(search, "仙")
        assertTrue(AppHost.waitUntil { AppHost.texts(results(search)).any { it.startsWith("仙侠满级号 送坐骑") } })
        GameScreens.click(search.findViewById(R.id.search_tv))
        // The first search screen is finished before the second opens, and the history is then
        // read from the new screen.
        search.finish()

        val again = openAccountSearch()
        assertTrue(AppHost.texts(again.findViewById(R.id.search_record_layout)) == listOf("仙"))
        GameScreens.click(again.findViewById(R.id.search_clear_layout))
        assertEquals(emptyList<String>(), AppHost.texts(again.findViewById(R.id.search_record_layout)))
        // Clearing also rewrites the stored account history as an empty array.
        assertEquals("[]", records(1))
    }

    @Test
    fun accountSearchFindsOnlyAccountsStillForSale() {
        AppHost.pointAtServer()
        main = AppHost.launch()
        val search = openAccountSearch()
        // the one account of 星际征途 has been sold
        type(search, "星际")
        // The store's only 星际征途 account is sold, so an otherwise matching keyword yields the
        // no-result toast.
        assertTrue(AppHost.waitUntil { AppHost.toast() == "没有该关键字相关账号" })
    }

    @Test
    fun aKeywordNothingMatchesShowsTheScreensMessage() {
        val search = openGameSearch()
        type(search, "不存在的游戏")
        assertTrue(AppHost.waitUntil { AppHost.toast() == "没有该关键字相关游戏" })
    }
}
