/*
 * Signs in the default user and reaches CollectionActivity through the main screen's fifth tab.
 * The first two tests work through the UI and check both the screen and the stub store: one
 * favourites an account from its order detail and removes it under the account tab, and one
 * removes a game favourite that was added straight into the store. Each of these two clears its
 * store record in finally, so later tests see the collects list as before. The last test parses a
 * CollectionBean from JSON that lacks size and category fields and checks the defaults.
 */
package com.selvovel.btgame.game

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.game.GameScreens.fragment
import com.selvovel.btgame.game.GameScreens.intent
import com.selvovel.btgame.game.GameScreens.store
import com.selvovel.btgame.ui.collection.activity.CollectionActivity
import com.selvovel.btgame.ui.collection.model.CollectionBean
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.ui.main.fragment.MyFragment
import com.selvovel.btgame.ui.orderdetail.activity.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.Store

@RunWith(RobolectricTestRunner::class)
class CollectionActivityTest {
    /**
     * Set by signedIn and read by openFavourites, so signedIn must run before openFavourites in
     * each test.
     */
    private lateinit var main: MainActivity

    private fun signedIn() {
        AppHost.pointAtServer()
        main = AppHost.launch()
        AppHost.signIn()
    }

    /** My tab, then its "收藏" entry. */
    private fun openFavourites(): CollectionActivity {
        GameScreens.click(main.findViewById(R.id.fiveth_layout))
        val my = fragment<MyFragment>(main).requireView()
        // The tap needs the entry to exist, and it may appear only after the fragment's view has
        // been filled.
        AppHost.waitUntil { GameScreens.find(my, "收藏") != null }
        GameScreens.tap(my, "收藏")
        return AppHost.next(main) as CollectionActivity
    }

    @Test
    fun favouritingAnAccountFromItsDetailListsItUnderMyFavouriteAccountsWhereItCanBeRemoved() {
        signedIn()
        try {
            val order = AppHost.start(intent(OrderDetailActivity::class.java, "exchange_id" to 30002))
            val label = order.findViewById<TextView>(R.id.collection_tv)
            assertTrue(AppHost.waitUntil { label.text.toString() == "收藏" })
            GameScreens.click(order.findViewById(R.id.collection_iv))
            assertTrue(AppHost.waitUntil { label.text.toString() == "已收藏" })
            // An account favourite is looked up with linktype 2 and the exchange id as a string,
            // while the game test below uses linktype 1 with a game id.
            assertTrue(store.collect(10001, 2, "30002") != null)

            val favourites = openFavourites()
            GameScreens.click(favourites.findViewById(R.id.account_tv))
            val accounts = favourites.findViewById<RecyclerView>(R.id.account_rv)
            assertTrue(AppHost.waitUntil { AppHost.texts(accounts).containsAll(listOf("仙剑奇缘", "区服：仙缘1区", "移除")) })

            // removing it from the list unfavourites it
            GameScreens.tap(accounts, "移除")
            GameScreens.tap(ShadowDialog.getLatestDialog().window!!.decorView, "确定移除")
            assertTrue(AppHost.waitUntil { store.collect(10001, 2, "30002") == null })
            assertTrue(AppHost.waitUntil { !AppHost.texts(accounts).contains("区服：仙缘1区") })
        } finally {
            // The record is removed by user, type and id even when an assertion failed before the
            // in-app removal ran.
            store.collects.removeIf { it.user_id == 10001 && it.linktype == 2 && it.linkid == "30002" }
        }
    }

    @Test
    fun myFavouriteGamesListThemAndRemovingOneUnfavouritesIt() {
        signedIn()
        // The time is an hour past Store.now(), and the test expects this game at position 0 of
        // the list.
        val fav = Store.Collect().apply { collect_id = store.newId(); user_id = 10001; linktype = 1; linkid = "1005"; time = Store.now() + 3600 }
        store.collects.add(fav)
        try {
            val favourites = openFavourites()
            val games = favourites.findViewById<RecyclerView>(R.id.game_rv)
            assertTrue(AppHost.waitUntil { games.findViewHolderForAdapterPosition(0)?.itemView?.let { AppHost.texts(it).contains("星际征途") } == true })
            GameScreens.click(games.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.cancel_tv))
            GameScreens.tap(ShadowDialog.getLatestDialog().window!!.decorView, "确定移除")
            assertTrue(AppHost.waitUntil { GameScreens.rowTexts(games).none { it.contains("星际征途") } })
            assertEquals(null, store.collect(10001, 1, "1005"))
        } finally {
            store.collects.remove(fav)
        }
    }

    @Test
    fun aFavouriteGameSentWithoutItsSizeKeepsTheDefaultSize() {
        val json = """[{"collect_id":1,"linkdata":{"game_icon":"/files/img/red.png","game_name":"烈焰传奇","game_id":1001},"linkid":"1001","linktype":1}]"""
        val bean = JsonParser().parse(json).asJsonArray.map { Gson().fromJson(it, CollectionBean::class.java) }.single()
        // Neither android_package_size nor game_categories_name appears in the JSON, so these are
        // the values the bean keeps when Gson leaves those fields unset.
        assertEquals("未知", bean.linkdata.android_package_size)
        assertEquals("", bean.linkdata.game_categories_name)
    }
}
