/*
 * Opens the share sheet from a game detail screen and from an account-for-sale screen, and checks
 * each share button's outcome. Whether a share app counts as present comes from packages installed
 * on the shadow PackageManager. Signing in goes through a fresh store user. The sheet is taken as
 * the latest dialog that holds the WeChat button.
 */
package com.selvovel.btgame.web

import android.app.Activity
import android.content.pm.PackageInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The share sheet of a game and of an account for sale, over the share SDK's stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShareDialogTest {
    /** What this test stored stays with it: the next test's app reads its own preferences. */
    @After
    fun dropPreferences() = Web.resetShared()

    /**
     * Registers a bare PackageInfo, so the app's installed-package check finds the named package.
     */
    private fun install(pkg: String) = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        .installPackage(PackageInfo().apply { packageName = pkg })

    /** The home banner's first picture: the game 烈焰传奇. */
    private fun gameDetail(main: MainActivity): Activity {
        // The home banner loads asynchronously, so its view is awaited before its pages are read.
        assertTrue(AppHost.waitUntil { Web.views(main.window.decorView, Banner::class.java).isNotEmpty() })
        val banner = Web.views(main.window.decorView, Banner::class.java).first()
        AppHost.waitUntil(300) { false }
        // The tap goes to the holder of adapter position 1 in ViewPager2's inner RecyclerView.
        Web.tap((banner.viewPager2.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView)
        val detail = AppHost.next(main)
        assertTrue(AppHost.waitUntil { AppHost.texts(detail).contains("烈焰传奇") })
        return detail
    }

    /**
     * Fails at once unless the latest dialog is showing and holds the WeChat button, so each test
     * knows the sheet it got.
     */
    private fun sheet() = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing && it.findViewById<View>(R.id.share_wx) != null) }

    @Test
    fun sharingAGameToWeChatIsReportedDoneAndClosesTheSheet() {
        // The WeChat package is installed before launch, so sharing there is allowed.
        install("com.tencent.mm")
        val main = Web.launch()
        Web.signIn(Web.newUser())
        val detail = gameDetail(main)
        Web.tap(detail, R.id.share_layout)
        val sheet = sheet()
        Web.tap(sheet.findViewById<View>(R.id.share_wx))
        // Waits up to 3000 ms for the sheet to close, which is the sign that the share was
        // reported done.
        assertTrue(AppHost.waitUntil(3000) { !sheet.isShowing })
    }

    @Test
    fun sharingAnAccountForSaleToQQIsReportedDoneAndClosesTheSheet() {
        install("com.tencent.mobileqq")
        val main = Web.launch()
        Web.signIn(Web.newUser())
        Web.tap(main, R.id.third_layout)
        // The account listing is found by its title in the third tab, and its detail screen is
        // ready once "立即购买" shows.
        Web.tapText(main.window.decorView, "仙侠满级号 送坐骑")
        val detail = AppHost.next(main)
        assertTrue(AppHost.waitUntil { AppHost.texts(detail).contains("立即购买") })
        Web.tap(detail, R.id.share_layout)
        val sheet = sheet()
        Web.tap(sheet.findViewById<View>(R.id.share_qq))
        assertTrue(AppHost.waitUntil(3000) { !sheet.isShowing })
    }

    @Test
    fun sharingToWeChatWithoutWeChatSaysSoAndKeepsTheSheet() {
        val main = Web.launch()
        Web.signIn(Web.newUser())
        val detail = gameDetail(main)
        Web.tap(detail, R.id.share_layout)
        val sheet = sheet()
        // No WeChat package is installed in this test, so even the moments button must stop with a
        // toast and leave the sheet open.
        Web.tap(sheet.findViewById<View>(R.id.share_wx_circle))
        assertEquals("请先安装微信", AppHost.toast())
        assertTrue(sheet.isShowing)
    }

    @Test
    fun signedOutUserWhoSharesIsSentToLogin() {
        val main = Web.launch()
        val detail = gameDetail(main)
        Web.tap(detail, R.id.share_layout)
        // A signed-out share must start LoginActivity, and no share sheet may be showing.
        assertEquals(LoginActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        assertFalse(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.share_wx) != null)
    }
}
