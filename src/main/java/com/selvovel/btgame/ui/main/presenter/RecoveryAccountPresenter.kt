/*
 * Builds the four account-recovery requests: listing members, checking whether a member can be
 * recovered, requesting a verification code, and submitting the recovery. Each method reads the
 * access token from UserInfo and puts it in a map of its own, separate from the request fields. It
 * then posts both maps through HttpUtil with an adapter callback. The adapter turns the raw reply
 * into the type the caller expects and passes failure messages on unchanged. The presenter keeps
 * no state between calls and depends only on UserInfo.token being set when a method runs.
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
import com.selvovel.btgame.ui.main.view.IRecoveryAccountView
import org.json.JSONObject

/**
 * 回收账号
 */
class RecoveryAccountPresenter : BasePresenter<IRecoveryAccountView>() {

    fun refreshMemberList(
        page: Int, pageSize: Int, type: Int,
        callBack: HttpCallBack<ArrayList<RecoveryBean>>
    ) {
        // When UserInfo.token is null the whole body is skipped, so no request is made and
        // callBack is never invoked.
        val map = HashMap<String, Any>()
        if (UserInfo.token != null) {
            map["access_token"] = UserInfo.token!!.access_token
            val params = HashMap<String, Any>()
            // os is always sent as 1; type, page and pageSize are passed through without any
            // check.
            params["os"] = 1
            params["member_type"] = type
            params["page"] = page
            params["page_size"] = pageSize
            HttpUtil.post(
                "https://api.games.example/userapi/members?_action=member_list", params, map,
                object : HttpCallBack<Any> {
                    override fun onSuccess(data: Any?) {
                        Jlog.v("refreshMemberList", data)
                        // A null reply yields an empty list rather than a failure.
                        val widgets = ArrayList<RecoveryBean>()
                        if (data != null) {
                            val gson = Gson()
                            // The reply is turned back into text and parsed as a JSON array; for
                            // example, a reply with two objects gives two RecoveryBean entries in
                            // reply order. A reply that is not an array makes asJsonArray throw
                            // IllegalStateException.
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

                    // The caller's onCompleted is not forwarded here, nor by any other adapter in
                    // this class.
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
                        // Only the tips field is passed on. A missing field, or a null reply
                        // (which toString turns into the text null), makes JSONObject throw
                        // JSONException.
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
        // Follows the same null-token rule as the other methods, written with let instead of an
        // explicit check.
        UserInfo.token?.let {
            map["access_token"] = it.access_token
            val params = HashMap<String, Any>()
            params["member_id"] = memberId
            params["game_id"] = gameId
            // This overload takes Boolean::class.java, so onSuccess receives an already typed
            // value and forwards it as is, null included.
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
            // code is sent as verifycode, together with the same game and member ids that the
            // check and code requests use.
            params["verifycode"] = code
            HttpUtil.post(
                "https://api.games.example/userapi/members?_action=recovery_create", params, map,
                object : HttpCallBack<Any> {
                    override fun onSuccess(data: Any?) {
                        Jlog.v("createRecovery", data)
                        // Parsed the same way as in checkRecovery: only the tips text reaches the
                        // caller.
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
