/*
 * Hooks into the Ox auth login activity callbacks to show and dismiss the shared ProgressDialog
 * and to wire an alternative-login button. onLayoutCompleted looks up that button and the phone
 * number view in the inflated layout. It keeps the phone view so getPhone can read the displayed
 * number later. The login click and loading start show the dialog, and layout errors, activity
 * start, destroy and loading stop dismiss it.
 */
package com.selvovel.btgame.ui.login.activity

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.TextView
import com.fenneto.loglib.Jlog
import com.selvovel.btgame.R
import com.selvovel.btgame.utils.dialog.ProgressDialog
import org.ox.base.OxAuthLoginActivityCallbacks
import org.ox.face.OxClientEntry

class AuthActivityDelegate(private val mActivity: Activity) : OxAuthLoginActivityCallbacks() {

    /**
     * Both views stay null until onLayoutCompleted runs.
     */
    private var otherLoginBtn: View? = null
    private var phone: TextView? = null//手机号码

    override fun onLayoutCompleted(activity: Activity, view: View) {
        otherLoginBtn = view.findViewById(R.id.other_login_btn)
        phone = view.findViewById(R.id.umcsdk_mobile_number)//默认获取的手机号码

        otherLoginBtn?.setOnClickListener {
            // Closes the auth activity through the SDK entry point; mActivity is left open.
            OxClientEntry.finishAuthActivity()
        }
    }

    override fun onLayoutError(msg: String, e: Exception) {
        Jlog.e("onLayoutError: ", e)
        ProgressDialog.dismiss()
    }

    override fun onActivityStarted(activity: Activity) {
        // Any dialog still showing closes once the auth activity has started.
        ProgressDialog.dismiss()
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        ProgressDialog.dismiss()
    }

    override fun onClickLoginListener() {
        // The dialog is attached to the constructor's activity, not to the auth activity passed to
        // the other callbacks.
        ProgressDialog.show(mActivity, "登录中...")
    }

    override fun onStartLoginLoading(context: Activity): Boolean {
        Log.e("oneKeyDelegate", "onStartLoginLoading....")
        ProgressDialog.show(mActivity, "加载中...")
        return true
    }

    override fun onStopLoginLoading(): Boolean {
        Log.e("oneKeyDelegate", "onStopLoginLoading....")
        ProgressDialog.dismiss()
        return true
    }


    fun getPhone(): String {
        // Returns an empty string if the layout has not completed or the view was not found.
        return phone?.text?.toString() ?: ""
    }
}
