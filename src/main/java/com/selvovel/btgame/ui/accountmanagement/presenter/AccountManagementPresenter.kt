/*
 * Sends the signed-in user's member-management requests: a paged member list for a game, a request
 * for a deletion code, a deletion that carries a code, and a rename. Each method puts the UserInfo
 * access token into a header map and the request fields into a parameter map. It posts both maps
 * with HttpUtil and passes the outcome to the caller's callback. The list call rebuilds typed
 * beans from the raw response, while the other three pass the received value on as it is.
 */
package com.selvovel.btgame.ui.accountmanagement.presenter

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.accountmanagement.model.AccountManagementBean
import com.selvovel.btgame.ui.accountmanagement.view.IAccountManagementView

class AccountManagementPresenter : BasePresenter<IAccountManagementView>() {

    fun refreshAccountList(
        gameId: Int,
        page: Int,
        pageSize: Int,
        callBack: HttpCallBack<ArrayList<AccountManagementBean>>,
        key: String
    ) {
        // With no stored token the header still carries an empty access_token, so the list request
        // is sent anyway, unlike the three calls below.
        val headers: HashMap<Any, Any> = hashMapOf(
            "access_token" to if (UserInfo.token != null) UserInfo.token!!.access_token else ""
        )
        // os and member_type are fixed at 1 and 0 on every call; key is sent unchanged as keywd.
        val params: HashMap<Any, Any> = hashMapOf(
            "game_id" to gameId,
            "os" to 1,
            "member_type" to 0,
            "page" to page,
            "page_size" to pageSize,
            "keywd" to key
        )

        HttpUtil.post(
            url = "https://api.gameplatform.example/userapi/members?_action=member_list",
            map = params,
            oMap = headers,
            httpCallBack = object : HttpCallBack<Any> {
                override fun onSuccess(t: Any?) {
                    Jlog.v("refreshAccountList", t)
                    // The list starts empty, so a null response reaches the caller as an empty
                    // list rather than null.
                    val list = ArrayList<AccountManagementBean>()
                    if (t != null) {
                        val gson = Gson()
                        // The response is turned back into text and reparsed; its root must be a
                        // JSON array, and each element becomes one AccountManagementBean in the
                        // same order.
                        val root: JsonElement = JsonParser().parse(t.toString())
                        root.asJsonArray.forEach {
                            list.add(gson.fromJson(it, AccountManagementBean::class.java))
                        }
                    }
                    callBack.onSuccess(list)
                }

                override fun onFailure(error: String) {
                    callBack.onFailure(error)
                }

                // Completion is not passed on to the caller; only success or failure reaches
                // callBack.
                override fun onCompleted() {

                }
            }
        )
    }

    fun getDelCode(memberId: Int, callBack: HttpCallBack<Boolean>) {
        val map: HashMap<Any, Any> = hashMapOf()
        // Without a token nothing is posted and callBack is never invoked, so the caller gets
        // neither success nor failure.
        UserInfo.token?.let {
            map["access_token"] = it.access_token
            val params: HashMap<Any, Any> = hashMapOf(
                "member_id" to memberId
            )
            // Boolean::class.java is passed as tClass and the inner callback is typed Boolean,
            // unlike the list and rename calls, which receive Any.
            HttpUtil.post(
                url = "https://api.gameplatform.example/userapi/members?_action=member_delete_code",
                map = params,
                oMap = map,
                tClass = Boolean::class.java,
                httpCallBack = object : HttpCallBack<Boolean> {
                    override fun onSuccess(t: Boolean?) {
                        Jlog.v("getDelCode", t)
                        callBack.onSuccess(t)
                    }

                    override fun onFailure(error: String) {
                        callBack.onFailure(error)
                    }

                    override fun onCompleted() {
                    }
                }
            )
        }
    }

    fun delMember(memberId: Int, code: String, callBack: HttpCallBack<Boolean>) {
        val map: HashMap<Any, Any> = hashMapOf()
        // As in getDelCode, a missing token means no request and no callback.
        UserInfo.token?.let {
            map["access_token"] = it.access_token
            // The caller's code goes out under the verifycode field together with the member id.
            val params: HashMap<Any, Any> = hashMapOf(
                "member_id" to memberId,
                "verifycode" to code
            )
            HttpUtil.post(
                url = "https://api.gameplatform.example/userapi/members?_action=member_delete",
                map = params,
                oMap = map,
                tClass = Boolean::class.java,
                httpCallBack = object : HttpCallBack<Boolean> {
                    override fun onSuccess(t: Boolean?) {
                        Jlog.v("delMember", t)
                        callBack.onSuccess(t)
                    }

                    override fun onFailure(error: String) {
                        callBack.onFailure(error)
                    }

                    override fun onCompleted() {

                    }
                }
            )
        }
    }

    fun changeName(gameId: Int, memberId: Int, name: String, callBack: HttpCallBack<String>) {
        val map: HashMap<Any, Any> = hashMapOf()
        // A missing token skips the request, and callBack is not called.
        UserInfo.token?.let {
            map["access_token"] = it.access_token
            val params: HashMap<Any, Any> = hashMapOf(
                "game_id" to gameId,
                "member_id" to memberId,
                "member_name" to name
            )
            HttpUtil.post(
                url = "https://api.gameplatform.example/userapi/members?_action=member_edit",
                map = params,
                oMap = map,
                httpCallBack = object : HttpCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        Jlog.v("changeName", t)
                        // The reply is handed on as a String, so this cast needs a non-null string
                        // result.
                        callBack.onSuccess(t as String)
                    }

                    override fun onFailure(error: String) {
                        callBack.onFailure(error)
                    }

                    override fun onCompleted() {
                    }
                }
            )
        }
    }
}
