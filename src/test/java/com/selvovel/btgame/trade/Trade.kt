package com.selvovel.btgame.trade

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.activity.MainActivity
import org.robolectric.shadows.ShadowDialog
import stubserver.Store

/** What a user does on the trading, rebate and recovery screens, for the tests in this package. */
internal object Trade {
    val store: Store get() = AppHost.server.store()

    fun <T> db(block: Store.() -> T): T = synchronized(store) { store.block() }

    /** A fresh start from the launcher, with no settings left over from the last test's application. */
    fun launch(): MainActivity {
        Class.forName("com.selvovel.base.utils.SharedUtil").getDeclaredField("instances")
            .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        AppHost.pointAtServer()
        return AppHost.launch()
    }

    /** The launcher, a login as [user], then a look at the My tab, which loads the user's profile. */
    fun launchAs(user: Store.User): MainActivity {
        val main = launch()
        AppHost.signIn(user.user_name, user.password)
        tab(main, "我的")
        check(AppHost.waitUntil { UserInfo.user?.user_id == user.user_id }) { "the My tab loaded no profile" }
        return main
    }

    /** A registered user of its own, so that what one test changes no other test sees. */
    fun newUser(identity: Boolean = true): Store.User = db {
        val id = users.maxOf { it.user_id } + 1
        Store.User().apply {
            user_id = id; user_name = "trader$id"; password = "pass1234"; phone = "136" + (10000000 + id)
            nickname = "交易玩家$id"; time = Store.now()
            if (identity) { realname = "张三"; idcard = idcard(id) }
            users.add(this)
        }
    }

    /** A well-formed ID card number of its own for [seq]. */
    fun idcard(seq: Int): String {
        val body = "1101011990" + "%02d".format(seq % 12 + 1) + "%02d".format(seq / 12 % 28 + 1) + "%03d".format(seq % 1000)
        val w = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        return body + "10X98765432"[body.indices.sumOf { (body[it] - '0') * w[it] } % 11]
    }

    fun newMember(user: Store.User, gameId: Int, name: String, recharge: Int = 0): Store.Member = db {
        Store.Member().apply {
            member_id = newId(); user_id = user.user_id; game_id = gameId; member_name = name; recharge_money = recharge
            time = Store.now() - 86400; login_time = Store.now() - 3600
            members.add(this)
        }
    }

    /** An in-game recharge of [member], as the game's own billing would have recorded it. */
    fun recharge(member: Store.Member, fen: Int, minutesAgo: Long = 0, roleName: String = "战士", server: String = "双线1服"): Store.Payment = db {
        Store.Payment().apply {
            order_no = "P" + newId(); user_id = member.user_id; member_id = member.member_id; game_id = member.game_id
            role_id = "r${member.member_id}"; role_name = roleName; server_id = server; pay_money = fen; game_coin = fen / 10
            time = Store.now() - minutesAgo * 60
            payments.add(this)
        }
    }

    /** A rebate application already made for [payments] (all of one account and day). */
    fun applied(roleName: String, serverId: String, note: String, vararg payments: Store.Payment): Store.Rebate = db {
        val p = payments[0]
        Store.Rebate().apply {
            rebate_id = newId(); user_id = p.user_id; game_id = p.game_id; member_id = p.member_id; role_id = p.role_id
            role_name = roleName; server_id = serverId; rebate_note = note; time = Store.now()
            pay_date = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date(p.time * 1000))
            pay_total = "%.2f".format(payments.sumOf { it.pay_money } / 100.0)
            payments.forEach { order_nos.add(it.order_no) }
            rebates.add(this)
        }
    }

    /** An account of [seller]'s on sale, as one that passed review. */
    fun listing(seller: Store.User, gameId: Int, title: String, price: Int, status: Int = 1, buyer: Store.User? = null): Store.Exchange {
        val m = newMember(seller, gameId, title.take(6), 20000)
        return db {
            Store.Exchange().apply {
                exchange_id = newId(); exchange_no = "E$exchange_id"; seller_id = seller.user_id; member_id = m.member_id; game_id = gameId
                server_id = "双线1服"; this.price = price; this.title = title; content = "角色满级"; member_pwd = "pwd$exchange_id"
                // newer than any other listing, so that it comes first among the newest
                screen_image.add("/files/img/red.png"); this.status = status; time = maxOf(Store.now(), (exchanges.maxOfOrNull { it.time } ?: 0) + 1)
                if (buyer != null) { buyer_id = buyer.user_id; exchange_time = time; payend_time = time + 900 }
                exchanges.add(this)
            }
        }
    }

    /** The SMS the server sent to [phone] for [scene], as the user reads it. */
    fun sms(scene: String, phone: String): String? = db { sms["$scene|$phone"]?.code }

    /** A tap as a user makes it: never taken for a double click of the last one. */
    fun tap(v: View) {
        OnClickTime::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(OnClickTime, 0L)
        v.performClick()
        AppHost.waitUntil(50) { false }
    }

    fun tap(a: Activity, id: Int) = tap(view(a, id))

    /** The view [id] of [a], once the screen has built it. */
    fun view(a: Activity, id: Int): View {
        AppHost.waitUntil { a.findViewById<View>(id)?.isShown == true }
        return a.findViewById<View>(id) ?: error("${a.javaClass.simpleName} shows no view ${a.resources.getResourceEntryName(id)}")
    }

    /** Taps the view that shows [text] (or the nearest ancestor that takes clicks). */
    fun tap(root: View, text: String) {
        var v: View? = textView(root, text) ?: error("no \"$text\" among ${AppHost.texts(root)}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        tap(v ?: error("\"$text\" takes no tap"))
    }

    fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /** The visible TextView showing exactly [text], else the first whose text holds it. */
    fun textView(root: View, text: String): TextView? = textView(root) { it == text } ?: textView(root) { it.contains(text) }

    private fun textView(root: View, match: (String) -> Boolean): TextView? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && match(root.text.toString())) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) textView(root.getChildAt(i), match)?.let { return it }
        return null
    }

    /** Waits until [root] shows [text]. */
    fun shows(root: View, text: String, ms: Long = 15000): Boolean = AppHost.waitUntil(ms) { AppHost.texts(root).any { it.contains(text) } }

    /** The row of list [rv] that shows [text]. */
    fun row(rv: View, text: String): View {
        check(shows(rv, text)) { "no row shows \"$text\" among ${AppHost.texts(rv)}" }
        var v: View = textView(rv, text)!!
        while (v.parent !== rv) v = v.parent as View
        return v
    }

    /** Opens the main screen's tab titled [title]. */
    fun tab(main: MainActivity, title: String) {
        val slots = listOf(R.id.first_tv to R.id.first_layout, R.id.second_tv to R.id.second_layout, R.id.third_tv to R.id.third_layout,
            R.id.fourth_tv to R.id.fourth_layout, R.id.fiveth_tv to R.id.fiveth_layout)
        tap(main, slots.first { main.findViewById<TextView>(it.first).text.toString() == title }.second)
    }

    fun all(l: List<Fragment>): List<Fragment> = l + l.flatMap { if (it.isAdded) all(it.childFragmentManager.fragments) else emptyList() }

    /** The shown fragment of class [T] in [a], at any depth. */
    inline fun <reified T : Fragment> fragment(a: FragmentActivity): T {
        AppHost.waitUntil { all(a.supportFragmentManager.fragments).any { it is T && it.view != null } }
        return all(a.supportFragmentManager.fragments).first { it is T && it.view != null } as T
    }

    /** Waits for the toast [text], and tells what showed instead when it never comes. */
    fun toasted(text: String) = check(AppHost.waitUntil { AppHost.toast() == text }) { "toast \"$text\" never showed; last: ${AppHost.toast()}" }

    /** The dialog holding view [id] that [action] brings up (any dialog already up is not it). */
    fun dialog(id: Int, action: () -> Unit): Dialog {
        val before = ShadowDialog.getShownDialogs().toSet()
        action()
        var d: Dialog? = null
        AppHost.waitUntil { d = ShadowDialog.getShownDialogs().lastOrNull { it !in before && it.isShowing && it.findViewById<View>(id) != null }; d != null }
        return d ?: error("no dialog with view ${org.robolectric.RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)} came up")
    }

    fun texts(d: Dialog) = AppHost.texts(d.window!!.decorView)

    /** Pulls [layout] down to refresh it, as a user's swipe does. */
    fun pull(layout: SwipeRefreshLayout) {
        layout.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
