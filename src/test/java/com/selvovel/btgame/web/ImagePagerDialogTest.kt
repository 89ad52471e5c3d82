/*
 * Opens a game's screenshot viewer from its detail screen and checks its paging and closing. The
 * test goes from the home banner to the detail screen, taps the second screenshot, and then reads
 * the viewer dialog's pager and its "n/total" counter.
 */
package com.selvovel.btgame.web

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.weight.BigImgView
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The full-screen viewer of a game's screenshots. */
@RunWith(RobolectricTestRunner::class)
class ImagePagerDialogTest {
    /** What this test stored stays with it: the next test's app reads its own preferences. */
    @After
    fun dropPreferences() = Web.resetShared()

    @Test
    fun tappingAScreenshotOpensTheViewerAtItWhichPagesAndClosesOnTap() {
        val main = Web.launch()
        assertTrue(AppHost.waitUntil { Web.views(main.window.decorView, Banner::class.java).isNotEmpty() })
        val banner = Web.views(main.window.decorView, Banner::class.java).first()
        // The condition is never true, so this only lets the banner settle for 300 ms before its
        // holders are read.
        AppHost.waitUntil(300) { false }
        // A ViewPager2 keeps its pages in a RecyclerView, its first child. Adapter position 1 is
        // the banner's first picture, which leads to the game's detail screen.
        Web.tap((banner.viewPager2.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView)
        val detail = AppHost.next(main)
        val shots = detail.findViewById<RecyclerView>(R.id.game_rv)
        // The wait lasts until both screenshots are bound, so the holder at position 1 exists
        // before it is tapped.
        assertTrue(AppHost.waitUntil { shots.adapter?.itemCount == 2 && shots.findViewHolderForAdapterPosition(1) != null })
        Web.tap(shots.findViewHolderForAdapterPosition(1)!!.itemView)
        val viewer = ShadowDialog.getLatestDialog()
        val pager = viewer.findViewById<ViewPager>(R.id.image_vp)
        val counter = viewer.findViewById<TextView>(R.id.image_tv)
        assertTrue(viewer.isShowing)
        assertEquals(1, pager.currentItem)
        assertEquals("2/2", counter.text.toString())
        // Paging back by hand must update the counter at once, from "2/2" to "1/2".
        pager.currentItem = 0
        assertEquals("1/2", counter.text.toString())
        Web.tap(Web.views(pager, BigImgView::class.java).first())
        assertFalse(viewer.isShowing)
    }
}
