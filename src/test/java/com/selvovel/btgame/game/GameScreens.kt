package com.selvovel.btgame.game

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selvovel.btgame.AppHost
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the game-screen tests do as a user: find a page, scroll a list to its end, pull it, pass time. */
internal object GameScreens {
    val store get() = AppHost.server.store()

    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    inline fun <reified T : Fragment> fragment(activity: FragmentActivity, noinline where: (T) -> Boolean = { true }): T {
        var found: T? = null
        AppHost.waitUntil { found = all(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull(where); found?.view != null }
        return found ?: error("no ${T::class.java.simpleName} on ${activity.javaClass.simpleName}")
    }

    fun intent(cls: Class<out Activity>, vararg extras: Pair<String, Int>): Intent {
        val i = Intent().setClassName("com.selvovel.btgame", cls.name)
        for ((k, v) in extras) i.putExtra(k, v)
        return i
    }

    /** Lets [ms] of app time pass (delayed posts, animations). */
    fun pass(ms: Long) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            left -= 16
        }
    }

    /** The user swipes up across the list until its last row shows, letting each swipe settle. */
    fun scrollToEnd(rv: RecyclerView) {
        val lm = rv.layoutManager as LinearLayoutManager
        for (n in 0 until 40) {
            swipeUp(rv)
            if (lm.findLastCompletelyVisibleItemPosition() == rv.adapter!!.itemCount - 1) return
        }
    }

    private fun swipeUp(rv: RecyclerView) {
        val t = SystemClock.uptimeMillis()
        val x = rv.width / 2f
        val y0 = minOf(rv.height, 400) - 10f
        fun ev(action: Int, dt: Long, y: Float) =
            MotionEvent.obtain(t, t + dt, action, x, y, 0).also { rv.dispatchTouchEvent(it); it.recycle() }
        ev(MotionEvent.ACTION_DOWN, 0, y0)
        for (i in 1..5) ev(MotionEvent.ACTION_MOVE, i * 10L, y0 - i * (y0 - 10) / 5)
        ev(MotionEvent.ACTION_UP, 60, 10f)
        AppHost.waitUntil(5000) { pass(50); rv.scrollState == RecyclerView.SCROLL_STATE_IDLE }
    }

    /** The user pulls the list down: the layout shows its spinner and calls its refresh listener. */
    fun pull(layout: SwipeRefreshLayout) {
        layout.isRefreshing = true
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (f.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Texts of the rows the list's adapter holds, bound one by one (not only those on screen). */
    fun rowTexts(rv: RecyclerView): List<List<String>> {
        val adapter = rv.adapter!!
        @Suppress("UNCHECKED_CAST")
        val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until a.itemCount).map { i ->
            val h = a.createViewHolder(rv, a.getItemViewType(i))
            a.bindViewHolder(h, i)
            AppHost.texts(h.itemView)
        }
    }

    private var lastClick = 0L

    /** A tap; the app drops taps less than 500 ms apart, so a user's taps are spaced further. */
    fun click(v: View) {
        val wait = lastClick + 550 - System.currentTimeMillis()
        if (wait > 0) Thread.sleep(wait)
        lastClick = System.currentTimeMillis()
        check(v.performClick()) { "nothing listens to $v" }
    }

    /** Taps the row or button showing [text]. */
    fun tap(root: View, text: String) {
        var v: View? = find(root, text) ?: error("no \"$text\" on screen: ${AppHost.texts(root)}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        click(v ?: error("\"$text\" is not tappable"))
    }

    fun find(v: View, text: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
