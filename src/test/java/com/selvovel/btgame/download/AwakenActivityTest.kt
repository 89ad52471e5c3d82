/*
 * Tests how a game hands control back to the box app. handBack starts AwakenActivity with an
 * "open" bundle shaped like the one a game sends. loginToken plants a random 32-character hex
 * token for the user in the store's loginTokens, which the app then trades for a login. Tests
 * check UserInfo, the activity that opens next, that AwakenActivity finishes, and that a used
 * token leaves the store. The last test binds AwakenService the way another process would.
 */
package com.selvovel.btgame.download

import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.IAwakenAidl
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.service.AwakenService
import com.selvovel.btgame.ui.awaken.activity.AwakenActivity
import com.selvovel.btgame.ui.download.activity.DownloadActivity
import com.selvovel.btgame.ui.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.Store

/** A game hands back to the box: it logs in with the game's token, and reports game status through the AIDL service. */
@RunWith(RobolectricTestRunner::class)
class AwakenActivityTest {
    /** What a game sends the box: the "open" bundle with its user's login token. */
    private fun handBack(user: Store.User, token: String): AwakenActivity {
        val open = Bundle().apply {
            // game_id is fixed at 1001 and goto at "home"; the user id goes in as a string.
            putString("user_id", user.user_id.toString()); putString("token", token); putString("goto", "home")
            putString("game_id", "1001"); putString("account", user.phone)
        }
        // Everything travels in one Bundle under "open", and the activity is started by class name
        // in the app's package, as an outside game would start it.
        return AppHost.start(Intent().setClassName("com.selvovel.btgame", AwakenActivity::class.java.name).putExtra("open", open)) as AwakenActivity
    }

    private fun loginToken(user: Store.User): String = synchronized(Device.store) {
        // 32 characters drawn from 16 hex digits, registered while the store's lock is held.
        Store.random("0123456789abcdef", 32).also { Device.store.loginTokens[it] = user.user_id }
    }

    @Test
    fun gameTokenLogsTheBoxInAndOpensTheMainScreen() {
        val user = Device.newUser()
        val token = loginToken(user)
        Device.launch()
        val awaken = handBack(user, token)
        assertTrue(Device.wait { UserInfo.token != null })
        assertEquals(user.user_id.toString(), UserInfo.token!!.user_id)
        assertTrue(AppHost.next(awaken) is MainActivity)
        assertTrue(awaken.isFinishing)
        // The token works once: after the login the store no longer holds it.
        assertNull(synchronized(Device.store) { Device.store.loginTokens[token] })
    }

    @Test
    fun aLinkWithAnEmptyNumberStillOpensItsScreen() {
        Device.launch()
        // game_id and type are both empty, and the app must still route the link to
        // DownloadActivity.
        val link = android.net.Uri.parse("btgame://open?appId=200011&game_id=&type=")
        val awaken = AppHost.start(Intent().setClassName("com.selvovel.btgame", AwakenActivity::class.java.name).setData(link))
        val opened = AppHost.next(awaken)
        assertTrue(opened is DownloadActivity)
        // The default of -1 separates a missing extra from the 0 the app must pass on.
        assertEquals(0, opened.intent.getIntExtra("game_id", -1))
        assertTrue(awaken.isFinishing)
    }

    @Test
    fun anotherUserLoggedInIsAskedBeforeSwitching() {
        val user = Device.newUser()
        val token = loginToken(user)
        Device.launch()
        // The test relies on AppHost.signIn's default account being a different user from the one
        // handing back.
        AppHost.signIn()
        Device.wait { UserInfo.user != null }
        val awaken = handBack(user, token)
        assertTrue(Device.wait { AppHost.texts(Device.dialogRoot()).contains("账号不一致") })
        // Confirming in the mismatch dialog switches the login to the handed-back user.
        Device.tapInDialog("确定登录")
        assertTrue(Device.wait { UserInfo.token?.user_id == user.user_id.toString() })
        assertTrue(AppHost.next(awaken) is MainActivity)
    }

    @Test
    fun usedTokenSaysSoAndStillOpensTheBoxLoggedOut() {
        val user = Device.newUser()
        Device.launch()
        // This token was never put in loginTokens, so the server refuses it.
        val awaken = handBack(user, "0123456789abcdef0123456789abcdef")
        assertTrue(Device.wait { AppHost.toast() == "登录凭证已失效，请重新登录" })
        assertNull(UserInfo.token)
        assertTrue(AppHost.next(awaken) is MainActivity)
    }

    @Test
    fun gameReportsItsStatusThroughTheAwakenServiceAndTheHandBack() {
        Device.launch()
        val bind = Intent("com.selvovel.btgame.IAwakenAidl").setPackage("com.selvovel.btgame")
        // The manifest must resolve this action to AwakenService.
        val found = RuntimeEnvironment.getApplication().packageManager.resolveService(bind, 0)!!
        assertEquals(AwakenService::class.java.name, found.serviceInfo.name)
        val binder = Robolectric.buildService(AwakenService::class.java, bind).create().get().onBind(bind)!!
        // the game is another process: its calls arrive as parcels, not as a local object
        val remote = object : IBinder by binder { override fun queryLocalInterface(descriptor: String) = null }
        // With queryLocalInterface returning null, asInterface wraps the binder in the AIDL proxy,
        // so each call goes through transact and the Stub's onTransact.
        val service = IAwakenAidl.Stub.asInterface(remote)
        // The service must return true for a pay report.
        assertTrue(service.sdkUpData("com.example.game.lieyan", "token", 20001, "pay", 600, "P1"))

        // A bundle under "sdkup" rather than "open" is only a status report, and the activity
        // finishes at once.
        val sdkUp = Bundle().apply { putString("type", "login"); putInt("price", 0) }
        val awaken = AppHost.start(Intent().setClassName("com.selvovel.btgame", AwakenActivity::class.java.name).putExtra("sdkup", sdkUp))
        assertTrue(awaken.isFinishing)
    }
}
