/*
 * Sends phone-registration and login requests through HttpUtil.post and passes each result on to a
 * callback from the caller. Registration posts phone, verification code and password, and forwards
 * the decoded Boolean as is. Login posts username and password with a fixed base scope, stores the
 * returned token in UserInfo, calls saveLoginToken, then reports true. Neither method touches the
 * attached view, so results reach the caller only through the callback.
 */
package com.selvovel.btgame.ui.register.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.bean.UserTokenBean
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.register.view.IRegisterView

/**
 * 注册controller
 */
class RegisterPresenter : BasePresenter<IRegisterView>() {

    /**
     * 注册接口
     * 参数 phone
     * verifycode
     * login_password
     */
    fun register(phone: String, code: String, password: String, callBack: HttpCallBack<Boolean>) {
        val map = HashMap<String, String>()
        map["phone"] = phone
        map["verifycode"] = code
        map["login_password"] = password
        val url = "https://api.gamehub.example/userapi/v2/users?_action=user_create_by_phone"
        // Boolean::class.javaPrimitiveType is never null for Boolean, so the !! cannot throw; the
        // call asks for a primitive boolean result type.
        HttpUtil.post(url, null, map, Boolean::class.javaPrimitiveType!!, object : HttpCallBack<Boolean> {
            override fun onCompleted() {
            }

            override fun onSuccess(t: Boolean?) {
                Jlog.v("register", t)
                // A null result is forwarded unchanged, so the caller has to handle t == null.
                callBack.onSuccess(t)
            }

            override fun onFailure(error: String) {
                callBack.onFailure(error)
            }
        })
    }

    /**
     * 登录接口
     * 参数 login_username
     * login_password
     * scope：base
     */
    fun login(phone: String, password: String, callBack: HttpCallBack<Boolean>) {
        val url = "https://api.gamehub.example/userapi/authorize"
        val map = HashMap<String, String>()
        map["login_username"] = phone
        map["login_password"] = password
        map["scope"] = "base"
        HttpUtil.post(url, null, map, UserTokenBean::class.java, object : HttpCallBack<UserTokenBean> {
            override fun onSuccess(t: UserTokenBean?) {
                // the token itself is kept out of the log
                Jlog.v("loginSuccess", t != null)
                // The token is assigned before saveLoginToken runs, and the caller gets true only
                // after both steps, without the token itself being passed on.
                UserInfo.token = t
                UserInfo.saveLoginToken()
                callBack.onSuccess(true)
            }

            override fun onFailure(error: String) {
                callBack.onFailure(error)
            }

            override fun onCompleted() {
            }
        })
    }


}
