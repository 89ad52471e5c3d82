/*
 * Sends phone unbind and rebind requests for the logged-in user and relays the outcome to the
 * caller's callback. Both methods read the access token from UserInfo and post a form map to the
 * user endpoint with a different _action value. If no token is available, they do nothing and
 * never invoke the callback. unBind parses the raw response text itself, while bind asks HttpUtil
 * for a Boolean result directly.
 */
package com.selvovel.btgame.ui.bindphone.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.bindphone.view.IBindPhoneView
import org.json.JSONObject

class BindPhonePresenter : BasePresenter<IBindPhoneView>() {

    /**
     * On success, callBack receives the phone_disbind_code string taken from the JSON response
     * body.
     */
    fun unBind(phone: String, code: String, callBack: HttpCallBack<String>) {
        UserInfo.getToken()?.let {
            val map: MutableMap<String, String?> = HashMap()
            map["access_token"] = it.access_token
            map["phone"] = phone
            map["verifycode"] = code
            HttpUtil.post("https://api.example/userapi/v2/users?_action=phone_disbind", null, map, object : HttpCallBack<Any> {
                override fun onSuccess(t: Any?) {
                    Jlog.v("unbind",t)
                    val s = t as String
                    // Bodies of two characters or fewer, such as "{}", are passed to
                    // callBack.onFailure.
                    if(s.length>2){
                        // JSONObject and getString throw JSONException for malformed text or a
                        // missing phone_disbind_code key.
                        val json= JSONObject(s)
                        callBack.onSuccess(json.getString("phone_disbind_code"))
                    } else {
                        callBack.onFailure("网络请求错误")
                    }
                }

                override fun onFailure(error: String) {
                    callBack.onFailure(error)
                }

                // Completion is not forwarded, so callBack.onCompleted is never called by either
                // method.
                override fun onCompleted() {

                }

            })
        }
    }

    /**
     * ophone and ocode are sent under the keys ophone and code, while phone and code are sent as
     * phone and verifycode.
     */
    fun bind(
        ophone: String, ocode: String, phone: String, code: String,
        callBack: HttpCallBack<Boolean>
    ) {
        UserInfo.getToken()?.let {
            val map: MutableMap<String, String?> = HashMap()
            map["access_token"] = it.access_token
            map["ophone"] = ophone
            map["code"] = ocode
            map["phone"] = phone
            map["verifycode"] = code
            // Passing Boolean::class.java makes HttpUtil hand back a typed result, so the Boolean,
            // which may be null, goes to callBack unchanged.
            HttpUtil.post("https://api.example/userapi/v2/users?_action=phone_exbind", null, map, Boolean::class.java,
                object : HttpCallBack<Boolean> {
                    override fun onSuccess(t: Boolean?) {
                        Jlog.v("bind",t)
                        callBack.onSuccess(t)
                    }

                    override fun onFailure(error: String) {
                        callBack.onFailure(error)
                    }

                    override fun onCompleted() {

                    }

                })
        }
    }

}
