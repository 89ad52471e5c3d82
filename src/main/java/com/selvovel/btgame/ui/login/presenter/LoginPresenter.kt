/*
 * Sends three kinds of login request as form posts to the authorize endpoint and turns each reply
 * into a stored login: phone and password, phone and verification code, or phone and SIM token.
 * Each method builds a string map of fields and posts it through HttpUtil, which parses the reply
 * into a UserTokenBean. On success the token goes to UserInfo and is persisted, then the caller's
 * callback gets true. Errors reach the caller's onFailure unchanged, and no method here uses the
 * bound ILoginView.
 */
package com.selvovel.btgame.ui.login.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.bean.UserTokenBean
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.login.view.ILoginView

class LoginPresenter : BasePresenter<ILoginView>() {

    /**
     * 密码登录
     * @param phone 手机号
     * @param password 密码
     * @param callBack 回调
     */
    fun login(phone: String, password: String, callBack: HttpCallBack<Boolean>) {
        // The keys below are the form field names sent to the server, and scope is fixed to base.
        val param = HashMap<String, String>()
        param["login_username"] =  phone
        param["login_password"] =  password
        param["scope"] =  "base"
        // The reply is parsed into UserTokenBean before onSuccess receives it, and t may be null
        // by its declared type.
        HttpUtil.post("https://api.gamehub.example/userapi/authorize",null,param,UserTokenBean::class.java, object : HttpCallBack<UserTokenBean> {
            override fun onSuccess(t: UserTokenBean?) {
                Jlog.v("loginSuccess")
                // setToken runs before saveLoginToken, which takes no argument of its own, and the
                // caller hears true only after both have run.
                UserInfo.setToken(t)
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

    /**
     * 验证码登录
     * @param phone 手机号
     * @param code 验证码
     * @param callBack 回调
     */
    fun loginByPhone(phone: String, code: String, callBack: HttpCallBack<Boolean>) {

        val param = HashMap<String, String>()
        param["phone"] =  phone
        param["verifycode"] =  code
        param["scope"] =  "base"
        // This is the same endpoint as password login, with the action chosen by the query string
        // and the code sent as verifycode.
        HttpUtil.post("https://api.gamehub.example/userapi/authorize?_action=login_by_phone",null,param,UserTokenBean::class.java, object : HttpCallBack<UserTokenBean> {
            override fun onSuccess(t: UserTokenBean?) {
                Jlog.v("loginSuccess")
                UserInfo.setToken(t)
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

    /**
     * sim登录
     * @param phone 手机号
     * @param token simtoken
     * @param callBack 回调
     */
    fun loginBySim(phone: String, token: String, callBack: HttpCallBack<Boolean>) {

        val param = HashMap<String, String>()
        // Unlike the other two logins, no scope field is sent here.
        param["phone"] =  phone
        param["sim_access_token"] =  token
        HttpUtil.post("https://api.gamehub.example/userapi/authorize?_action=sim_login",null,param,UserTokenBean::class.java, object : HttpCallBack<UserTokenBean> {
            override fun onSuccess(t: UserTokenBean?) {
                Jlog.v("loginSuccess")
                UserInfo.setToken(t)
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
