package com.selvovel.btgame

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.guide.activity.GuideActivity
import com.selvovel.btgame.ui.login.presenter.LoginPresenter
import com.selvovel.btgame.ui.main.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Robolectric as the app's host: the stand-in server, the launcher's start and the screens a user moves through. */
object AppHost {
    val server: StubServer by lazy { StubServer.start(0) }

    fun pointAtServer() {
        System.setProperty("btgame.api", server.url())
    }

    /**
     * Each test gets a new Application, but singletons live on in the test JVM: they are dropped
     * here so that no test sees the last one's context, user or downloads.
     */
    fun fresh() {
        for ((cls, field) in listOf(
            "com.selvovel.base.utils.toast.ShowToast" to "instance",
            "com.selvovel.base.grobal.AppManager" to "instance",
            "com.selvovel.btgame.manage.DownloadManage" to "instance",
            "com.selvovel.btgame.manage.DBHelper" to "mInstance",
            "com.selvovel.btgame.info.UserInfo" to "token",
            "com.selvovel.btgame.info.UserInfo" to "user",
        )) Class.forName(cls).getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        Class.forName("com.selvovel.base.utils.SharedUtil").getDeclaredField("instances")
            .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        UserInfo.quickLoginIsSuccess = 0
        Class.forName("com.selvovel.base.utils.OnClickTime").getDeclaredField("lastClickTime")
            .apply { isAccessible = true }.setLong(null, 0L)
    }

    /** The text of the last toast, plain or with the app's own view. */
    fun toast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast() ?: toast.view?.let { texts(it).joinToString(" ") }
    }

    /** Runs the main looper until cond() holds or ms pass. */
    fun waitUntil(ms: Long = 15000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return true
            Thread.sleep(20)
        }
        return cond()
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Starts the screen that [from] asked for, as the system would. */
    fun next(from: Activity, ms: Long = 15000): Activity {
        var intent: Intent? = null
        waitUntil(ms) { intent = shadowOf(from).nextStartedActivity; intent != null }
        return start(intent ?: error("${from.javaClass.simpleName} started no screen"))
    }

    /** Taps the launcher icon: GuideActivity, the first-start protocol dialog accepted, then the main screen. */
    fun launch(): MainActivity {
        fresh()
        // the user allows what the protocol dialog asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE
        )
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.selvovel.btgame", GuideActivity::class.java.name)
        val guide = start(launcher)
        var intent: Intent? = null
        waitUntil {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                ?.findViewById<View>(R.id.submit_tv)?.performClick()
            intent = shadowOf(guide).nextStartedActivity
            intent != null
        }
        return start(intent ?: error("the app stayed on its start screen: ${texts(guide)}")) as MainActivity
    }

    /** Logs a registered user in through the app's own login call, as the login screen does. */
    fun signIn(account: String = "testuser", password: String = "test123") {
        var error: String? = null
        LoginPresenter().login(account, password, object : HttpCallBack<Boolean> {
            override fun onSuccess(t: Boolean?) {}
            override fun onFailure(e: String) { error = e }
            override fun onCompleted() {}
        })
        check(waitUntil { UserInfo.token != null || error != null } && UserInfo.token != null) { "login failed: $error" }
    }

    /** The texts of the visible views of a screen, in layout order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val out = ArrayList<String>()
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i)))
        return out
    }
}
