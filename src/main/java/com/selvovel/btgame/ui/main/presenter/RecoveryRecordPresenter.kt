/*
 * Sends the same recovery requests as the account presenter, here for the record screen: member
 * list, recovery check, verification code and recovery creation. Every method first needs a
 * non-null UserInfo.token. Its access token goes in one map and the request fields go in another,
 * and both are handed to HttpUtil.post. An anonymous callback adapts each reply: a JSON array
 * becomes a list of RecoveryBean, a JSON object is reduced to its tips string, and a Boolean is
 * passed through. Failures are relayed as text, and nothing is stored on the presenter.
 */
package com.selvovel.btgame.ui.main.presenter

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.model.RecoveryBean
import com.selvovel.btgame.ui.main.view.IRecoveryRecordView
import org.json.JSONObject

/**
 * 回收记录
 */
class RecoveryRecordPresenter : BasePresenter<IRecoveryRecordView>() {

    fun refreshMemberList(
        page: Int, pageSize: Int, type: Int,
        callBack: HttpCallBack<ArrayList<RecoveryBean>>
    ) {
        // If there is no token, nothing is posted and callBack receives neither success nor
        // failure.
        val map = HashMap<String, Any>()
        if (UserInfo.token != null) {
            map["access_token"] = UserInfo.token!!.access_token
            val params = HashMap<String, Any>()
            // The os field is fixed at 1; the other three fields come straight from the arguments.
            params["os"] = 1
            params["member_type"] = type
            params["page"] = page
            params["page_size"] = pageSize
            HttpUtil.post(
                "https://api.games.example/userapi/members?_action=member_list", params, map,
                object : HttpCallBack<Any> {
                    override fun onSuccess(data: Any?) {
                        Jlog.v("refreshMemberList", data)
                        // Stays empty when data is null, so the caller gets an empty list instead
                        // of an error.
                        val widgets = ArrayList<RecoveryBean>()
                        if (data != null) {
                            val gson = Gson()
                            // data.toString() is parsed as a JSON array and each element is mapped
                            // to a RecoveryBean in order. For example, three objects give a list
                            // of size 3. Any non-array reply throws IllegalStateException from
                            // asJsonArray.
                            val element = JsonParser().parse(data.toString())
                            val array = element.asJsonArray
                            for (jsonElement in array) {
                                val home = gson.fromJson(jsonElement, RecoveryBean::class.java)
                                widgets.add(home)
                            }
                        }
                        callBack.onSuccess(widgets)
                    }

                    override fun onFailure(error: String) {
                        callBack.onFailure(error)
                    }

                    // Nothing is relayed here, so the caller's own onCompleted is not reached
                    // through this class.
                    override fun onCompleted() {
                    }
                })
        }
    }

    fun checkRecovery(gameId: Int, memberId: Int, callBack: HttpCallBack<String>) {
        val map = HashMap<String, Any>()
        if (UserInfo.token != null) {
            map["access_token"] = UserInfo.token!!.access_token
            val params = HashMap<String, Any>()
            params["game_id"] = gameId
            params["member_id"] = memberId
            HttpUtil.post(
                "https://api.games.example/userapi/members?_action=recovery_check", params, map,
                object : HttpCallBack<Any> {
                    override fun onSuccess(data: Any?) {
                        Jlog.v("checkRecovery", data)
                        // Reads only tips. A reply with no tips field, or a null reply (rendered
                        // as the text null), throws JSONException.
                        val home = JSONObject(data.toString())
                        callBack.onSuccess(home.getString("tips"))
                    }

                    override fun onFailure(error: String) {
                        callBack.onFailure(error)
                    }

                    override fun onCompleted() {
                    }
                })
        }
    }

    fun getCode(gameId: Int, memberId: Int, callback: HttpCallBack<Boolean>) {
        val map = HashMap<String, Any>()
        // let runs the body only when the token is non-null, which gives the same no-token
        // behaviour as the other methods.
        UserInfo.token?.let {
            map["access_token"] = it.access_token
            val params = HashMap<String, Any>()
            params["member_id"] = memberId
            params["game_id"] = gameId
            // Passing Boolean::class.java selects the typed overload, so the Boolean arrives ready
            // to forward, including a null.
            HttpUtil.post(
                "https://api.games.example/userapi/members?_action=recovery_create_code", params, map,
                Boolean::class.java,
                object : HttpCallBack<Boolean> {
                    override fun onSuccess(data: Boolean?) {
                        Jlog.v("getRecoveryCode", data)
                        callback.onSuccess(data)
                    }

                    override fun onFailure(error: String) {
                        callback.onFailure(error)
                    }

                    override fun onCompleted() {
                    }
                })
        }
    }

    fun createRecovery(
        gameId: Int, memberId: Int,
        code: String,
        callBack: HttpCallBack<String>
    ) {
        val map = HashMap<String, Any>()
        if (UserInfo.token != null) {
            map["access_token"] = UserInfo.token!!.access_token
            val params = HashMap<String, Any>()
            params["game_id"] = gameId
            params["member_id"] = memberId
            // The user-entered code travels as verifycode, next to game_id and member_id.
            params["verifycode"] = code
            HttpUtil.post(
                "https://api.games.example/userapi/members?_action=recovery_create", params, map,
                object : HttpCallBack<Any> {
                    override fun onSuccess(data: Any?) {
                        Jlog.v("createRecovery", data)
                        // Like checkRecovery, this hands only the tips string to the caller.
                        val home = JSONObject(data.toString())
                        callBack.onSuccess(home.getString("tips"))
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
