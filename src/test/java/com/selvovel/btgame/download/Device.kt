package com.selvovel.btgame.download

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import com.arialyy.aria.core.scheduler.TaskSchedulers
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.AppHost
import com.selvovel.btgame.R
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.manage.DownloadManage
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.main.activity.MainActivity
import org.greenrobot.eventbus.EventBus
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import stubserver.Store
import java.io.File

/** The phone the tests in this package run on, and what its user does there. */
internal object Device {
    val store: Store get() = AppHost.server.store()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Starts the app from the launcher on a phone with free storage, the install-time permissions
     * granted, the storage permission allowed, and on Wi-Fi unless [wifi] is false (mobile data).
     */
    fun launch(wifi: Boolean = true): MainActivity {
        Class.forName("com.selvovel.base.utils.SharedUtil").getDeclaredField("instances")
            .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        for (name in listOf("downloadMap", "downloadingMap", "installMap"))
            (MyDownloadInfo::class.java.getDeclaredField(name).apply { isAccessible = true }.get(MyDownloadInfo) as MutableMap<*, *>).clear()
        // a new process: no download listener, event subscriber, install-tap time or file-sharing root left from the last test's app
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        MyDownloadInfo::class.java.getDeclaredField("clickInstall").apply { isAccessible = true }.setLong(MyDownloadInfo, 0L)
        MyDownloadInfo.haveInstall = false
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        (TaskSchedulers::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
            .get(TaskSchedulers.getInstance()) as MutableMap<*, *>).clear()
        ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000)
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE)
        val type = if (wifi) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
        AppHost.pointAtServer()
        return AppHost.launch()
    }

    /** Lets [ms] of the phone's time pass (the main looper's clock with it) or less, until [cond] holds. */
    fun wait(ms: Long = 15000, cond: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (cond()) return true
            Thread.sleep(20)
        }
        return cond()
    }

    /** A tap as a user makes it: never taken for a double click of the last one. */
    fun tap(v: View) {
        OnClickTime::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(OnClickTime, 0L)
        v.performClick()
        wait(50)
    }

    /** The shown text views of [root] whose text is [text]. */
    fun views(root: View, text: String): List<TextView> {
        if (!root.isShown) return emptyList()
        val out = ArrayList<TextView>()
        if (root is TextView && root.text.toString() == text) out.add(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) out.addAll(views(root.getChildAt(i), text))
        return out
    }

    /** The row (a child of a list) that holds [v]. */
    fun row(v: View): View {
        var r = v
        while (r.parent !is androidx.recyclerview.widget.RecyclerView) r = r.parent as View
        return r
    }

    /** Taps the item that shows [text] (the nearest view holding it that takes taps). */
    fun tapItem(root: View, text: String) {
        var v: View = views(root, text).first()
        while (!v.hasOnClickListeners()) v = v.parent as View
        tap(v)
    }

    /** The download/start button of the first list row that shows game [name]. */
    fun rowButton(root: View, name: String): TextView =
        views(root, name).firstNotNullOf { row(it).findViewById<TextView>(R.id.download_tv) }

    fun dialogRoot(): View = ShadowDialog.getLatestDialog()!!.window!!.decorView

    /** Taps the button labelled [label] in the dialog on top. */
    fun tapInDialog(label: String) = tap(views(dialogRoot(), label).first())

    /** The app's file for a download from [url]. */
    fun file(url: String): File = File(DownloadManage.getPath(), url.substring(url.lastIndexOf('/') + 1))

    /** The install the app asks the system for (waited for). */
    fun installRequest(from: Activity): Intent {
        var found: Intent? = null
        wait(5000) {
            generateSequence { shadowOf(from).nextStartedActivity }
                .lastOrNull { it.action == Intent.ACTION_VIEW && it.type == "application/vnd.android.package-archive" }
                ?.let { found = it }
            found != null
        }
        return found ?: throw AssertionError("the app asked for no install")
    }

    /** The system installer: installs the APK the request points at and tells the apps so. */
    fun install(request: Intent): String =
        install(File(android.os.Environment.getExternalStorageDirectory(), request.data!!.pathSegments.drop(1).joinToString("/")))

    /** Installs [apk] on the phone, as the system installer does. */
    fun install(apk: File): String {
        val info = app.packageManager.getPackageArchiveInfo(apk.path, PackageManager.GET_ACTIVITIES)!!
        shadowOf(app.packageManager).installPackage(info)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName)))
        wait(200)
        return info.packageName
    }

    /** The server's APK file of game [id]. */
    fun apk(id: Int): File = File("stubs/server", game(id).apk)

    /** Taps the home row of game [name] and returns the detail screen it opens. */
    fun openDetail(main: Activity, name: String): GameDetailActivity {
        wait { views(main.window.decorView, name).isNotEmpty() }
        tap(row(views(main.window.decorView, name).first()))
        return AppHost.next(main) as GameDetailActivity
    }

    /** Sets the file host's speed (bytes a second, 0 for no limit) for the duration of [block]. */
    fun <T> slowNetwork(bytesPerSecond: Int, block: () -> T): T {
        synchronized(store) { store.config.addProperty("download_bytes_per_second", bytesPerSecond) }
        try {
            return block()
        } finally {
            synchronized(store) { store.config.remove("download_bytes_per_second") }
        }
    }

    /** A registered user of its own, so tests that change an account touch no other test's. */
    fun newUser(): Store.User = synchronized(store) {
        val phone = generateSequence { "136" + (10000000..99999999).random() }.first { p -> store.users.none { it.phone == p || it.user_name == p } }
        Store.User().apply {
            user_id = store.newId(); user_name = "dl$phone"; this.phone = phone; password = "pass1234"
            nickname = "玩家" + phone.takeLast(4); time = Store.now()
            store.users.add(this)
        }
    }

    /** A sub-account of [user] in game [gameId]. */
    fun newMember(user: Store.User, gameId: Int, name: String, rechargeFen: Int): Store.Member = synchronized(store) {
        Store.Member().apply {
            member_id = store.newId(); user_id = user.user_id; game_id = gameId; member_name = name
            recharge_money = rechargeFen; time = Store.now(); login_time = time
            store.members.add(this)
        }
    }

    /** [user] signed in, on the "My games" screen the My tab's "小号管理" opens. */
    fun myGames(user: Store.User): Activity {
        val main = launch()
        AppHost.signIn(user.user_name, user.password)
        tap(main.findViewById(R.id.fiveth_layout))
        wait { views(main.window.decorView, "小号管理").isNotEmpty() }
        tapItem(main.window.decorView, "小号管理")
        return AppHost.next(main)
    }

    fun game(id: Int): Store.Game = synchronized(store) { store.game(id) }
}
