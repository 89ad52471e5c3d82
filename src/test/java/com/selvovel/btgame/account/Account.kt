package com.selvovel.btgame.account

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.ui.main.fragment.MyFragment
import com.selvovel.btgame.ui.personal.activity.PersonalActivity
import stubserver.Store

/** What a user does on the account screens, for the tests in this package. */
internal object Account {
    val store: Store get() = AppHost.server.store()

    /** A fresh start: no SharedUtil left over from the last test's application, then the launcher. */
    fun launch(): MainActivity {
        Class.forName("com.selvovel.base.utils.SharedUtil").getDeclaredField("instances")
            .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        UserInfo.quickLoginIsSuccess = 0
        AppHost.pointAtServer()
        return AppHost.launch()
    }

    /** A tap as a user makes it: never taken for a double click of the last one. */
    fun tap(v: View) {
        OnClickTime::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(OnClickTime, 0L)
        v.performClick()
        AppHost.waitUntil(50) { false }
    }

    fun tap(a: Activity, id: Int) = tap(a.findViewById<View>(id))

    fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /** The "My" tab of the main screen. */
    fun my(main: MainActivity): MyFragment {
        tap(main, R.id.fiveth_layout)
        return main.supportFragmentManager.fragments.first { it is MyFragment } as MyFragment
    }

    /** The SMS the server sent to [phone] for [scene], as the user reads it. */
    fun sms(scene: String, phone: String): String = synchronized(store) { store.sms["$scene|$phone"]!!.code }

    /** A phone number nobody holds yet. */
    fun newPhone(): String = synchronized(store) {
        generateSequence { "137" + (10000000..99999999).random() }.first { p -> store.users.none { it.phone == p || it.user_name == p } }
    }

    /** A registered user of its own (phone, password), so tests that change an account touch no other test's. */
    fun newUser(password: String = "pass1234"): Store.User = synchronized(store) {
        val phone = newPhone()
        Store.User().apply {
            user_id = store.users.maxOf { it.user_id } + 1
            user_name = phone; this.phone = phone; this.password = password
            nickname = "新玩家" + phone.takeLast(4); header_pic = "/files/img/blue.png"; time = Store.now()
            store.users.add(this)
        }
    }

    /** A logged-in [user] opens the personal page from the My tab's header. */
    fun personal(user: Store.User): PersonalActivity {
        val main = launch()
        AppHost.signIn(user.user_name, user.password)
        val my = my(main)
        AppHost.waitUntil { UserInfo.user?.user_id == user.user_id }
        tap(my.requireView().findViewById<View>(R.id.personal_layout))
        return AppHost.next(main) as PersonalActivity
    }

    fun user(id: Int): Store.User = synchronized(store) { store.user(id) }
}
