/*
 * Sends the signed-in user's logout, nickname and avatar requests to the user API through HttpUtil
 * and reports back through the caller's callback. Each method reads the token from UserInfo.token
 * and puts its access_token value in a request header. Both update methods post to the same
 * update_info action with the same fixed os and clientid fields, differ only in the field they
 * change, and pass back the response's tips text.
 */
package com.selvovel.btgame.ui.personal.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.DeviceInfo
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.personal.view.IPersonalView
import org.json.JSONObject

/**
 * 个人中心的数据处理类
 */
class PersonalPresenter : BasePresenter<IPersonalView>() {

    fun logout(callBack: HttpCallBack<Any>?) {
        // With no stored token the caller is told of success at once with an empty string, and the
        // block below is skipped, so no request goes out.
        if (UserInfo.token == null && callBack != null) {
            callBack.onSuccess("")
        }

        UserInfo.token?.let {

            val header: MutableMap<String, Any?> = HashMap()
            // The token travels in a header, and the logout body is null.
            header["access_token"] = it.access_token

            HttpUtil.post(
                "https://api.gameplay.example/userapi/v2/users?_action=logout",
                null,
                header,
                object : HttpCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        // The raw response is passed on unparsed; onCompleted is not forwarded to
                        // the caller.
                        callBack?.onSuccess(t)
                    }

                    override fun onFailure(error: String) {
                        callBack?.onFailure(error)
                    }

                    override fun onCompleted() {}
                })
        }
    }

    //修改昵称
    fun updateNickName(name: String, callBack: HttpCallBack<String>){
        // Without a token nothing is sent and callBack is never called, so the caller gets no
        // reply at all.
        UserInfo.token?.let {

            val header: MutableMap<String, Any?> = HashMap()
            header["access_token"] = it.access_token

            val params: MutableMap<String, Any?> = HashMap()
            params["os"] = 1
            // os is fixed at 1 and clientid is the first entry of DeviceInfo.imeis; updateIcon
            // sends the same pair.
            params["clientid"] = DeviceInfo.imeis[0]
            params["nickname"] = name

            HttpUtil.post(
                "https://api.gameplay.example/userapi/v2/users?_action=update_info",
                params,
                header,
                object : HttpCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        Jlog.v("updateNickName",t)
                        t.let {
                            // The response is taken as a String, and only text longer than two
                            // characters is parsed, so a reply of "{}" (length 2) produces no
                            // callback. Otherwise the tips field of the JSON object is handed back
                            // as the result.
                            val str = t as String
                            if (str.length > 2){
                                val jsonObj = JSONObject(str)
                                callBack.onSuccess(jsonObj.getString("tips"))
                            }
                        }
                    }

                    override fun onFailure(error: String) {
                        callBack.onFailure(error)
                    }

                    override fun onCompleted() {}
                })
        }
    }
    //更换头像
    fun updateIcon(image:String, callBack: HttpCallBack<String>){
        UserInfo.token?.let {

            val header: MutableMap<String, Any?> = HashMap()
            header["access_token"] = it.access_token

            val params: MutableMap<String, Any?> = HashMap()
            params["os"] = 1
            params["clientid"] = DeviceInfo.imeis[0]
            // Same request as updateNickName, with header_pic in place of nickname; the image
            // string is sent as given.
            params["header_pic"] = image

            HttpUtil.post(
                "https://api.gameplay.example/userapi/v2/users?_action=update_info",
                params,
                header,
                object : HttpCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        Jlog.v("updateIcon",t)
                        t.let {
                            val str = t as String
                            if (str.length > 2){
                                val jsonObj = JSONObject(str)
                                callBack.onSuccess(jsonObj.getString("tips"))
                            }
                        }
                    }

                    override fun onFailure(error: String) {
                        callBack.onFailure(error)
                    }

                    override fun onCompleted() {}
                })
        }
    }

}
