/*
 * Tests the account appeal screen, reached from My page's login header through forgot password. A
 * single button, submit_cv, first moves from the notice to the form and then submits the form. A
 * phone number the store does not know brings up the not-found card and hides the representation
 * card. Choosing the user-name tab changes the field's hint and offers the forgot-name link, which
 * opens the retrieve form.
 */
package com.selvovel.btgame.trade

import android.view.View
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.trade.Trade.tap
import com.selvovel.btgame.ui.appeal.activity.AppealActivity
import com.selvovel.btgame.ui.main.fragment.MyFragment
import com.selvovel.btgame.ui.retrieve.activity.RetrieveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppealActivityTest {
    companion object {
        /** My page's login header, "forgot password", then "account appeal". */
        fun openAppeal(): AppealActivity {
            val main = Trade.launch()
            Trade.tab(main, "我的")
            // Tapping the header opens the login screen, taken as the next started activity.
            tap(Trade.fragment<MyFragment>(main).requireView().findViewById<View>(R.id.personal_layout))
            val login = AppHost.next(main)
            tap(login, R.id.forget_password_tv)
            val forget = AppHost.next(login)
            tap(forget, R.id.account_appeal_tv)
            return AppHost.next(forget) as AppealActivity
        }
    }

    @Test
    fun appealGoesFromTheNoticeToThePhoneFormToTheNotFoundCard() {
        val a = openAppeal()
        assertTrue(AppHost.texts(a).containsAll(listOf("申诉前请仔细阅读以下说明", "开始申诉")))
        // On the notice card this button opens the form; on the form the same id submits.
        tap(a, R.id.submit_cv)
        assertTrue(AppHost.texts(a).containsAll(listOf("请选择需要申诉的账号", "手机号码", "确  定")))
        assertEquals("请输入手机号码", a.findViewById<android.widget.EditText>(R.id.submit_et).hint.toString())
        Trade.type(a, R.id.submit_et, "13712345678")
        // No account has this number, so the submission ends at the error card.
        tap(a, R.id.submit_cv)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.error_cv).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.representation_cv).visibility)
        assertTrue(AppHost.texts(a).contains("未查询到该账号，请联系客服处理"))
    }

    @Test
    fun userNameTabOffersForgotNameWhichOpensTheRetrieveForm() {
        val a = openAppeal()
        tap(a, R.id.submit_cv)
        // The name tab switches the field to user names, which the changed hint confirms.
        tap(a, R.id.name_tv)
        assertEquals("请输入用户名", a.findViewById<android.widget.EditText>(R.id.submit_et).hint.toString())
        tap(a, R.id.forget_name_tv)
        assertTrue(AppHost.next(a) is RetrieveActivity)
    }
}
