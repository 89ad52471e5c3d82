/*
 * Builds a request map from the phone, verification code and new password, then posts it through
 * HttpUtil.post. An inner callback relays success and failure to the caller's callback.
 */
package com.selvovel.btgame.ui.forgetpassword.presenter

import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.ui.forgetpassword.view.IForgetPasswordView

class ForgetPasswordPresenter : BasePresenter<IForgetPasswordView>() {
    // 忘记密码
    fun forgetPassword(phone: String, code: String, password: String, callBack: HttpCallBack<Boolean>) {
        val map = HashMap<String, Any>()
        map["phone"] = phone
        // The code argument travels under the key verifycode, not code.
        map["verifycode"] = code
        map["password"] = password
        // The response body is decoded as Boolean, and that value, possibly null, reaches the
        // caller.
        HttpUtil.post("https://api.game.example/userapi/users?_action=forgot_password", null, map, Boolean::class.java, object : HttpCallBack<Boolean> {
            override fun onSuccess(t: Boolean?) {
                callBack.onSuccess(t)
            }

            override fun onFailure(error: String) {
                callBack.onFailure(error)
            }

            // Completion is not relayed, so the caller's onCompleted is never invoked from here.
            override fun onCompleted() {
            }

        })
    }
}
