/*
 * Covers real-name verification from the personal page. idNumber builds an unused, well-formed ID
 * number with a correct check character. typeKeys enters text one character at a time, so the ID
 * field's input filter sees each key as it would during typing. The tests check the stored idcard,
 * the masked name on the personal page, the field's input rules, and the read-only screen shown to
 * a user who is already verified.
 */
package com.selvovel.btgame.account

import android.widget.EditText
import android.widget.TextView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.account.Account.tap
import com.selvovel.btgame.account.Account.type
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.realname.activity.RealNameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RealNameActivityTest {
    /** An ID number nobody used yet, with a right check character. */
    private fun idNumber(): String {
        // Builds 17 characters: a fixed 6-digit prefix, a year from 1970 to 2000, a month from 1
        // to 12, a day from 1 to 28 so that it is valid in every month, and a 3-digit sequence.
        val body = "110101" + (1970..2000).random() + "%02d%02d".format((1..12).random(), (1..28).random()) + "%03d".format((0..999).random())
        val w = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        // Weights each digit, sums the products and uses the sum mod 11 as an index into the check
        // characters. For 11010119900307123 the sum is 174, 174 mod 11 is 9, and index 9 gives the
        // check character 3.
        val id = body + "10X98765432"[body.indices.sumOf { (body[it] - '0') * w[it] } % 11]
        // Draws again whenever a stored user already has this number, reading the store under its
        // lock.
        return if (synchronized(Account.store) { Account.store.users.any { it.idcard == id } }) idNumber() else id
    }

    /** Types as a keyboard does, one character at a time. */
    private fun typeKeys(et: EditText, keys: String) = keys.forEach { et.text.append(it) }

    @Test
    fun verifyingFromThePersonalPageStoresTheIdentityAndShowsTheMaskedName() {
        val user = Account.newUser()
        val personal = Account.personal(user)
        tap(personal, R.id.real_name_layout)
        val real = AppHost.next(personal) as RealNameActivity
        val id = idNumber()
        type(real, R.id.real_name_et, "张小明")
        typeKeys(real.findViewById(R.id.real_name_id_et), id)
        tap(real, R.id.submit_tv)
        assertTrue(AppHost.waitUntil { real.isFinishing })
        assertEquals("实名认证成功", AppHost.toast())
        assertEquals(id, Account.user(user.user_id).idcard)
        shadowOf(personal).receiveResult(shadowOf(personal).nextStartedActivityForResult.intent, shadowOf(real).resultCode, shadowOf(real).resultIntent)
        // The personal page masks every character of the name but the first.
        assertTrue(AppHost.waitUntil { personal.findViewById<TextView>(R.id.real_name_tv).text == "张**" })
        assertTrue(UserInfo.user!!.is_identity)
    }

    @Test
    fun theIdFieldTakesDigitsOnlyAndXOnlyAsTheLastOfEighteen() {
        val personal = Account.personal(Account.newUser())
        tap(personal, R.id.real_name_layout)
        val et = AppHost.next(personal).findViewById<EditText>(R.id.real_name_id_et)
        typeKeys(et, "11a0X1")
        // The letter a is dropped, and X is refused because it would not be the 18th character,
        // which leaves 1101.
        assertEquals("1101", et.text.toString())
        typeKeys(et, "0119900307123X9")
        // The next 14 keys bring the field to 18 characters with X last, and the trailing 9 is
        // refused because the field is full.
        assertEquals("11010119900307123X", et.text.toString())
    }

    @Test
    fun anEmptyNameIsStoppedOnTheScreen() {
        val user = Account.newUser()
        val personal = Account.personal(user)
        tap(personal, R.id.real_name_layout)
        val real = AppHost.next(personal)
        typeKeys(real.findViewById(R.id.real_name_id_et), idNumber())
        tap(real, R.id.submit_tv)
        // Stopped on the screen without waiting, since the name field is empty.
        assertEquals("请检查后提交", AppHost.toast())
        // An empty idcard in the store means the user is still unverified.
        assertEquals("", Account.user(user.user_id).idcard)
    }

    @Test
    fun anIdWithAWrongCheckCharacterShowsTheServersMessage() {
        val user = Account.newUser()
        val personal = Account.personal(user)
        tap(personal, R.id.real_name_layout)
        val real = AppHost.next(personal)
        val id = idNumber()
        type(real, R.id.real_name_et, "张小明")
        // Replaces only the last character with one that is sure to differ, 1 if it was 0 and 0
        // otherwise, so the digits still pass the field's filter and only the check fails.
        typeKeys(real.findViewById(R.id.real_name_id_et), id.dropLast(1) + if (id.last() == '0') '1' else '0')
        tap(real, R.id.submit_tv)
        assertTrue(AppHost.waitUntil { AppHost.toast() == "身份证号码格式不正确" })
        assertEquals("", Account.user(user.user_id).idcard)
    }

    @Test
    fun aVerifiedUserSeesTheStoredIdentityWithNoSubmit() {
        // Giving the user a realname and an idcard before the page opens makes this an already
        // verified user.
        val user = Account.newUser().apply { realname = "李四"; idcard = idNumber() }
        val personal = Account.personal(user)
        tap(personal, R.id.real_name_layout)
        val real = AppHost.next(personal)
        // Only the first character of the stored name is shown, and the rest is masked.
        assertEquals("李*", real.findViewById<EditText>(R.id.real_name_et).text.toString())
        // A verified user gets no submit button.
        assertTrue(!real.findViewById<TextView>(R.id.submit_tv).isShown)
    }
}
