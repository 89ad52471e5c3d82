/*
 * Exchanges a one-key login token for a user token over HTTP and reports the outcome to the caller
 * as a Boolean. loginByToken sends the login token as a form parameter and the current access
 * token, if any, as a header. A non-null reply becomes the stored user token.
 */
package com.selvovel.btgame.ui.awaken.presenter

import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.bean.UserTokenBean
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.awaken.view.IAwakenView

class AwakenPresenter  : BasePresenter<IAwakenView>(){

    fun  loginByToken(token : String, callback: HttpCallBack<Boolean>){
        val header = hashMapOf<String ,String>()
        // With no current user token, the header is sent as an empty string rather than left out.
        header["access_token"] = UserInfo.token?.access_token?:""
        val params = hashMapOf<String ,String>()
        params["login_token"] = token
        HttpUtil.post("https://api.app.example/userapi/token?_action=onekey_login", params , header,
                UserTokenBean::class.java, object : HttpCallBack<UserTokenBean> {
            override fun onSuccess(t: UserTokenBean?) {
                // The token is stored and saved before the caller is told, so the caller already
                // sees the new login. A null token is a failure.
                if (t == null) {
                    callback.onFailure("网络请求错误")
                    return
                }
                UserInfo.token = t
                UserInfo.saveLoginToken()
                callback.onSuccess(true)
            }

            override fun onFailure(error: String) {
                callback.onFailure(error)
            }

            // Nothing is forwarded here, so the caller's onCompleted is never invoked; it only
            // receives onSuccess or onFailure.
            override fun onCompleted() {

            }

        })
    }
}
