/*
 * Fetches one page of games with member totals. refreshGameList sends a token header and paging
 * parameters through HttpUtil. An inner callback turns the JSON array reply into
 * GameManagementBean objects and passes the list, or the failure message, to the caller's
 * callBack.
 */
package com.selvovel.btgame.ui.gamemanagement.presenter

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.gamemanagement.model.GameManagementBean
import com.selvovel.btgame.ui.gamemanagement.view.IGameManagementView

class GameManagementPresenter : BasePresenter<IGameManagementView>() {

    fun refreshGameList(
        page: Int,
        pageSize: Int,
        callBack: HttpCallBack<ArrayList<GameManagementBean>>,
        key: String?
    ) {
        val appHeader: MutableMap<String, Any?> = java.util.HashMap()
        // A missing token sends an empty access_token rather than leaving out the header key.
        val access_token: String = if (UserInfo.token == null) "" else UserInfo.token!!.access_token
        appHeader["access_token"] = access_token

        val params: MutableMap<String, Any?> = java.util.HashMap()
        params["os"] = 1
        params["page"] = page
        params["page_size"] = pageSize
        // keywd is added only when DataUtil.isNotEmpty(key) holds; otherwise the request carries
        // just os, page and page_size.
        if (DataUtil.isNotEmpty(key)) {

            params["keywd"] = key
        }
        HttpUtil.post("https://api.gamehub.example/userapi/members?_action=member_list_group",
            params,
            appHeader,
            object : HttpCallBack<Any?> {
                override fun onSuccess(result: Any?) {
                    Jlog.v("refreshGameList", result)
                    val data: ArrayList<GameManagementBean> = arrayListOf()
                    // A null result skips parsing, and the caller still gets an empty list.
                    if (result != null) {
                        val gson = Gson()
                        // The reply text must be a top-level JSON array; Gson maps each element
                        // onto GameManagementBean in server order.
                        val jsonArray: JsonArray =
                            JsonParser().parse(result.toString()).asJsonArray
                        for (jsonIntoUser in jsonArray) {
                            val bean: GameManagementBean =gson.fromJson(
                                jsonIntoUser,
                                GameManagementBean::class.java
                            )
                            data.add(
                                bean
                            )
                        }

                    }
                    callBack.onSuccess(data)
                }

                // Failures pass the message through unchanged, and no list is delivered.
                override fun onFailure(msg: String) {
                    callBack.onFailure(msg)
                }

                // onCompleted is not forwarded, so callBack.onCompleted is never invoked from this
                // request.
                override fun onCompleted() {}
            })
    }


}
