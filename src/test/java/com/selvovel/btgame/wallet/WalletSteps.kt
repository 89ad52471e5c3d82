package com.selvovel.btgame.wallet

import android.app.Activity
import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.ui.main.activity.MainActivity
import org.robolectric.shadows.ShadowDialog
import stubserver.Store

/** The steps a user takes in these tests, and fresh accounts made in the stand-in server's store. */
object WalletSteps {
    val store: Store get() = AppHost.server.store()

    /** A new account (name, password "pw1234"); [identity] gives it a verified ID, [vipDays] a month card. */
    fun newUser(identity: Boolean = false, vipDays: Int = 0): Store.User = synchronized(store) {
        Store.User().apply {
            user_id = store.newId(); user_name = "w$user_id"; password = "pw1234"; nickname = "钱包$user_id"
            time = Store.now()
            if (identity) { realname = "张三"; idcard = idNo(user_id + 500) }
            if (vipDays > 0) { vip_type = 1; vip_expire = Store.now() + vipDays * 86400L }
            store.users.add(this)
        }
    }

    /**
     * Each test's start: the stand-in server, and no SharedUtil cached from the last test's
     * Application (it would carry that test's login along; AppHost.fresh does not drop it).
     */
    fun reset() {
        AppHost.pointAtServer()
        (Class.forName("com.selvovel.base.utils.SharedUtil").getDeclaredField("instances")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    fun signIn(u: Store.User) = AppHost.signIn(u.user_name, u.password)

    fun find(v: View, text: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the view showing [text] (or its nearest clickable parent). */
    fun tap(root: View, text: String) {
        check(AppHost.waitUntil { find(root, text) != null }) { "no \"$text\" in ${AppHost.texts(root)}" }
        var v = find(root, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        pace { (v ?: error("\"$text\" is not clickable")).performClick() }
    }

    /** A finger lifted on [v] (a touch, not a click). */
    fun touch(v: View) = pace { v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0)) }

    /** The app drops a second tap within 500 ms (OnClickTime); a user's taps are further apart. */
    private fun pace(act: () -> Unit) {
        AppHost.waitUntil(600 - (System.currentTimeMillis() - lastTap)) { false }
        act()
        lastTap = System.currentTimeMillis()
        AppHost.waitUntil(300) { false }
    }
    private var lastTap = 0L

    fun tap(a: Activity, text: String) = tap(a.window.decorView, text)

    /** The list row (a RecyclerView child, or a child of the view [listId]) that shows [text]. */
    fun row(a: Activity, text: String, listId: Int = View.NO_ID): View {
        for (i in 0 until 10) if (find(a.window.decorView, text) == null) scroll(a.window.decorView)
        check(sees(a, text)) { "no \"$text\" in ${AppHost.texts(a)}" }
        var v = find(a.window.decorView, text)!!
        while (v.parent !is androidx.recyclerview.widget.RecyclerView && (listId == View.NO_ID || (v.parent as View).id != listId)) v = v.parent as View
        return v
    }

    /** Scrolls each list down by half a screen (or [up] a screen), as a user's swipe. */
    fun scroll(root: View, up: Boolean = false) {
        fun down(v: View) {
            if (v is androidx.recyclerview.widget.RecyclerView) v.scrollBy(0, if (up) -v.height else v.height / 2)
            else if (v is ViewGroup) for (i in 0 until v.childCount) down(v.getChildAt(i))
        }
        down(root)
        AppHost.waitUntil(100) { false }
    }

    /** A valid ID-card number, one per [seed] (mod 1000). */
    fun idNo(seed: Int): String {
        val head = "11010119900101" + (seed % 1000).toString().padStart(3, '0')
        val w = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        return head + "10X98765432"[head.indices.sumOf { (head[it] - '0') * w[it] } % 11]
    }

    /** Waits until the screen shows every one of [texts]. */
    fun sees(root: View, vararg texts: String): Boolean = AppHost.waitUntil { AppHost.texts(root).containsAll(texts.toList()) }
    fun sees(a: Activity, vararg texts: String) = sees(a.window.decorView, *texts)

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Home list -> the game's detail screen. */
    fun openGame(main: MainActivity, name: String): Activity {
        tap(main, name)
        return AppHost.next(main)
    }

    /** The "我的" tab, once it shows the signed-in user. */
    fun openMy(main: MainActivity, u: Store.User) {
        tap(main, "我的")
        check(sees(main, "ID：${u.user_id}")) { AppHost.texts(main).toString() }
    }

    fun order(u: Store.User, kind: String): Store.Order? = synchronized(store) { store.orders.lastOrNull { it.user_id == u.user_id && it.kind == kind } }
}
