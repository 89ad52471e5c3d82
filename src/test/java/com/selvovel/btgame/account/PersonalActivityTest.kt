/*
 * Covers edits on the personal page: the nickname through a dialog, the avatar through a
 * pick-then-crop pair of activity results, and logout. nicknameDialog taps the name row and takes
 * the newest dialog Robolectric recorded. The avatar test plays both system screens itself. It
 * answers the pick intent with a file it wrote, then writes the cropped image to the output URI
 * the crop intent names and answers that intent too. After each change the test checks the store's
 * user and the lock flags in UserInfo.user.
 */
package com.selvovel.btgame.account

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.EditText
import android.widget.TextView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.account.Account.tap
import com.selvovel.btgame.info.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PersonalActivityTest {
    private fun nicknameDialog(personal: Activity) = run {
        tap(personal, R.id.name_layout)
        // getLatestDialog returns null if the tap opened no dialog, and the !! then fails the
        // test.
        ShadowDialog.getLatestDialog()!!
    }

    @Test
    fun changingTheNicknameStoresItAndLocksFurtherChanges() {
        val user = Account.newUser()
        val personal = Account.personal(user)
        val dialog = nicknameDialog(personal)
        // A random four-digit suffix keeps this name from matching one that another test stored.
        val name = "昵称" + (1000..9999).random()
        dialog.findViewById<EditText>(R.id.content_et).setText(name)
        tap(dialog.findViewById(R.id.submit_tv))
        assertTrue(AppHost.waitUntil { AppHost.toast() == "昵称修改成功，30天内不可再次修改" })
        assertEquals(name, Account.user(user.user_id).nickname)
        tap(personal, R.id.name_layout)
        // A second tap is refused at once with the same message, showing the 30-day lock is
        // enforced on the page.
        assertEquals("昵称修改成功，30天内不可再次修改", AppHost.toast())
    }

    @Test
    fun theSameNicknameAgainIsStoppedByTheDialog() {
        val user = Account.newUser()
        val personal = Account.personal(user)
        val dialog = nicknameDialog(personal)
        dialog.findViewById<EditText>(R.id.content_et).setText(user.nickname)
        tap(dialog.findViewById(R.id.submit_tv))
        assertEquals("请勿重复提交相同的昵称", AppHost.toast())
        // nickname_time still at 0 shows the server recorded no change.
        assertEquals(0L, Account.user(user.user_id).nickname_time)
    }

    @Test
    fun aNicknameAnotherUserHasShowsTheServersMessage() {
        val user = Account.newUser()
        val personal = Account.personal(user)
        val dialog = nicknameDialog(personal)
        // The nickname of the store's user 10002 is already taken, so the server must refuse it.
        dialog.findViewById<EditText>(R.id.content_et).setText(Account.user(10002).nickname)
        tap(dialog.findViewById(R.id.submit_tv))
        assertTrue(AppHost.waitUntil { AppHost.toast() == "该昵称已被使用" })
        assertEquals(user.nickname, Account.user(user.user_id).nickname)
        // After a refused change the nickname can still be edited.
        assertTrue(UserInfo.user!!.nickname_enable)
    }

    @Test
    fun anImagePickedAndCroppedBecomesTheAvatar() {
        val user = Account.newUser()
        val personal = Account.personal(user)
        tap(personal, R.id.portrait_layout)
        // Advances the main looper by one second, so work the tap posted with a delay runs and
        // starts the picker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the picker hands back an image file of the user's
        val picked = File(personal.cacheDir, "me.png")
        // Writes a 300 by 300 red PNG at full quality as the picked image.
        picked.outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val pick = shadowOf(personal).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(personal).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // the crop screen writes its result where it was asked to
        val crop = shadowOf(personal).nextStartedActivityForResult
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        // The crop intent carries, under EXTRA_OUTPUT, the file URI it expects to be written, and
        // the empty result intent below shows the page reads the image from there.
        val out = crop.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Creates the parent folders first, since the output path may not exist yet.
        File(out.path!!).apply { parentFile?.mkdirs() }.outputStream().use { o -> picked.inputStream().use { it.copyTo(o) } }
        shadowOf(personal).receiveResult(crop.intent, Activity.RESULT_OK, Intent())
        assertTrue(AppHost.waitUntil { AppHost.toast() == "头像修改成功，7天内不可再次修改" })
        val pic = Account.user(user.user_id).header_pic
        // The assertion message is the stored path, shown if that upload is missing from the
        // store.
        assertTrue(pic, synchronized(Account.store) { Account.store.uploads.containsKey(pic) })
        // After a change, the avatar is locked against further edits.
        assertTrue(!UserInfo.user!!.header_pic_enable)
    }

    @Test
    fun loggingOutDropsTheTokenHereAndOnTheServerAndMyShowsLoggedOut() {
        val user = Account.newUser()
        val main = Account.launch()
        AppHost.signIn(user.user_name, user.password)
        val token = UserInfo.token!!.access_token
        val my = Account.my(main)
        // Waits until the user info has loaded, so the personal page opens with this user's data.
        assertTrue(AppHost.waitUntil { UserInfo.user?.user_id == user.user_id })
        tap(my.requireView().findViewById(R.id.personal_layout))
        val personal = AppHost.next(main)
        tap(personal, R.id.logout_tv)
        assertTrue(AppHost.waitUntil { personal.isFinishing })
        assertEquals("退出登录", AppHost.toast())
        assertNull(UserInfo.token)
        // The server must have dropped the token as well, not only the app.
        assertTrue(synchronized(Account.store) { !Account.store.tokens.containsKey(token) })
        // back on main, the user looks at another tab and then at My again
        tap(main, R.id.first_layout)
        Account.my(main)
        // Checks the view of the My fragment fetched before logout, which has to refresh when it
        // is shown again.
        assertTrue(AppHost.waitUntil { my.requireView().findViewById<TextView>(R.id.name_tv).text == "点击登录" })
    }
}
