/*
 * Drives the reward zone from the launched main screen: openRewardZone taps the zone's entry on
 * the main window and casts the next started activity to RewardActivity, and couponButton waits
 * for a game's name and returns the coupon button in that name's row. The signed-in test claims a
 * coupon and checks the button label, the toast and the store's claim record. The signed-out test
 * expects the tap to start LoginActivity and leave the label unchanged.
 */
package com.selvovel.btgame.download

import android.widget.TextView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.reward.activity.RewardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reward zone: games with their coupons, and claiming one. */
@RunWith(RobolectricTestRunner::class)
class RewardActivityTest {
    private fun openRewardZone(): RewardActivity {
        val main = Device.launch()
        Device.wait { Device.views(main.window.decorView, "领券中心").isNotEmpty() }
        Device.tapItem(main.window.decorView, "领券中心")
        // AppHost.next is read after the tap, so it yields the activity that tap started; if
        // another screen opened, the cast fails the test.
        return AppHost.next(main) as RewardActivity
    }

    private fun couponButton(zone: RewardActivity, game: String): TextView {
        Device.wait { Device.views(zone.window.decorView, game).isNotEmpty() }
        return Device.row(Device.views(zone.window.decorView, game).first()).findViewById(R.id.btn_coupon)
    }

    @Test
    fun listsGamesWithCouponsAndClaimsOne() {
        val user = Device.newUser()
        val zone = openRewardZone()
        // The sign-in happens after the zone is already open, so the claim depends on the login
        // state at tap time, not at launch.
        AppHost.signIn(user.user_name, user.password)
        val button = couponButton(zone, "烈焰传奇")
        assertTrue(AppHost.texts(zone).containsAll(listOf("0元福利", "烈焰传奇", "￥10", "满50可用", "领取")))
        Device.tap(button)
        assertTrue(Device.wait { button.text == "已领" })
        assertEquals("领取成功，有效期7天", AppHost.toast())
        // The store is read while holding its own lock, since the synchronized block shows other
        // code also works on it.
        assertNotNull(synchronized(Device.store) { Device.store.claim(50002, user.user_id) })
    }

    @Test
    fun claimingLoggedOutOpensLogin() {
        val zone = openRewardZone()
        Device.tap(couponButton(zone, "烈焰传奇"))
        assertEquals(LoginActivity::class.java.name, shadowOf(zone).nextStartedActivity.component!!.className)
        assertEquals("领取", couponButton(zone, "烈焰传奇").text)
    }
}
