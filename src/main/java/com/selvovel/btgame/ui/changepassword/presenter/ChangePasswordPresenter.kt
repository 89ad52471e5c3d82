/*
 * Sends a change-password request for the current user: the presenter reads the stored token from
 * UserInfo, posts it with the old, new and repeated passwords to the reset-password endpoint
 * through HttpUtil, and passes the Boolean result or error message on to the caller's
 * HttpCallBack.
 */
package com.selvovel.btgame.ui.changepassword.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.changepassword.view.IChangePasswordView

/**
 *
 * 修改密码的presenter
 * */
class ChangePasswordPresenter : BasePresenter<IChangePasswordView>() {
    /*
    access_token, raw_password, new_password, repeat_password
     */
    fun changePassword(
        oldPassword: String, newPassword: String,
        againPassword: String,
        callBack: HttpCallBack<Boolean>
    ) {
        // Without a stored token nothing is sent and the caller's callback is never called.
        UserInfo.getToken()?.apply {
            val map = HashMap<String, Any?>()
            map["access_token"] = access_token
            map["raw_password"] = oldPassword
            map["new_password"] = newPassword
            map["repeat_password"] = againPassword

            HttpUtil.post(
                "https://api.gamebox.example/userapi/users?_action=reset_password",
                null,
                map,
                Boolean::class.java,
                object : HttpCallBack<Boolean> {
                    // Logs the result before handing it, possibly null, to the caller.
                    override fun onSuccess(t: Boolean?) {
                        Jlog.v("changePassword", t)
                        callBack.onSuccess(t)
                    }

                    override fun onFailure(error: String) {
                        callBack.onFailure(error)
                    }

                    // Completion is not passed on to the caller's callback.
                    override fun onCompleted() {

                    }
                })

        }

    }

}
