package com.selvovel.btgame.web

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.weight.web.BaseWebView
import com.selvovel.btgame.weight.web.js.H5JsInterface
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.Store

/** What a user does on the web pages and around them, for the tests in this package. */
internal object Web {
    val store: Store get() = AppHost.server.store()

    /** A fresh start: no SharedUtil left over from the last test's application, then the launcher. */
    fun launch(): MainActivity {
        resetShared()
        AppHost.pointAtServer()
        return AppHost.launch()
    }

    fun resetShared() {
        Class.forName("com.selvovel.base.utils.SharedUtil").getDeclaredField("instances")
            .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** A tap as a user makes it: never taken for a double click of the last one. */
    fun tap(v: View) {
        OnClickTime::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(OnClickTime, 0L)
        v.performClick()
        AppHost.waitUntil(50) { false }
    }

    fun tap(a: Activity, id: Int) = tap(a.findViewById<View>(id))

    /** The visible view showing exactly [text], else the first whose text holds it. */
    fun find(root: View, text: String): View? = find(root) { it == text } ?: find(root) { it.contains(text) }

    private fun find(root: View, match: (String) -> Boolean): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && match(root.text.toString())) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    /** Taps the row or button that shows [text]. */
    fun tapText(root: View, text: String) {
        check(AppHost.waitUntil { find(root, text) != null }) { "no \"$text\" in ${AppHost.texts(root)}" }
        var v: View? = find(root, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        tap(v ?: error("\"$text\" is not tappable"))
    }

    fun <T : View> views(root: View, cls: Class<T>): List<T> {
        val out = ArrayList<T>()
        if (cls.isInstance(root)) out.add(cls.cast(root))
        if (root is ViewGroup) for (i in 0 until root.childCount) out.addAll(views(root.getChildAt(i), cls))
        return out
    }

    /** A registered user of its own, so tests that change an account touch no other test's. */
    fun newUser(): Store.User = synchronized(store) {
        Store.User().apply {
            user_id = store.users.maxOf { it.user_id } + 1
            user_name = "web" + user_id; password = "web12345"; nickname = "网页玩家" + user_id
            header_pic = "/files/img/blue.png"; time = Store.now()
            store.users.add(this)
        }
    }

    fun signIn(u: Store.User) = AppHost.signIn(u.user_name, u.password)

    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
    inline fun <reified T : Fragment> fragment(a: FragmentActivity): T = fragments(a.supportFragmentManager).first { it is T } as T

    /** The system web view the X5 view falls back to, which Robolectric shadows. */
    fun sys(web: BaseWebView): android.webkit.WebView = web.view as android.webkit.WebView
    fun lastUrl(web: BaseWebView): String? = shadowOf(sys(web)).lastLoadedUrl
    fun bridge(web: BaseWebView): H5JsInterface = shadowOf(sys(web)).getJavascriptInterface("JSNATIVE") as H5JsInterface

    /** The reply the app hands to the page's [callback], as the page receives it. */
    fun answer(web: BaseWebView, callback: String, ms: Long = 15000): String {
        check(AppHost.waitUntil(ms) { lastUrl(web)?.startsWith("javascript:$callback(") == true }) { "no $callback: ${lastUrl(web)}" }
        return lastUrl(web)!!.removePrefix("javascript:$callback(").removeSuffix(")")
    }

    /** The next screen [from] opened, started as the system would, with the page its web view loaded on create. */
    fun openWeb(from: Activity): Pair<Activity, String?> {
        var intent: Intent? = null
        AppHost.waitUntil { intent = shadowOf(from).nextStartedActivity; intent != null }
        val cls = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        val ctl = Robolectric.buildActivity(cls, intent).create()
        val page = lastUrl(ctl.get().findViewById(R.id.web_view))
        return ctl.start().postCreate(null).resume().visible().get() to page
    }

    /** The page as the stand-in server serves it. */
    fun fetch(url: String): String = java.net.URL(url).readText()
}
