/*
 * Fetches one page of game servers: refreshRegional posts paging, game and keyword filters with
 * the user's token, parses the JSON array reply into RegionalBean objects and hands the list to
 * the caller's callback.
 */
package com.selvovel.btgame.ui.regional.presenter

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.regional.model.RegionalBean
import com.selvovel.btgame.ui.regional.view.IRegionalView

class RegionalPresenter : BasePresenter<IRegionalView>() {

    fun refreshRegional(page: Int, pageSize: Int, gameId: Int, type: String, callBack: HttpCallBack<ArrayList<RegionalBean>>) {
        var header: MutableMap<String, String> = HashMap()
        // With no logged-in token the header is sent as an empty string rather than omitted.
        header["access_token"] = if (UserInfo.getToken() != null) UserInfo.getToken()!!.access_token else ""
        var params: MutableMap<String, Any> = HashMap()
        params["os"] = 1
        params["page"] = page
        params["page_size"] = pageSize
        params["game_id"] = gameId
        params["keywd"] = type


        HttpUtil.post("https://api.gamebox.example/userapi/gamebox?_action=server_list", params, header,
                object : HttpCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        Jlog.v("refreshRegional", t)
                        var list = ArrayList<RegionalBean>()
                        // A null body yields an empty list, so callers still get onSuccess rather
                        // than a failure.
                        if (t != null) {
                            var gson = Gson()
                            // Expects the body text to be a JSON array; an object or malformed
                            // text throws here.
                            var g = JsonParser().parse(t.toString())
                            var jArray = g.getAsJsonArray()
                            for (json in jArray) {
                                list.add(gson.fromJson(json, RegionalBean::class.java))
                            }
                        }
                        callBack.onSuccess(list)
                    }

                    override fun onFailure(error: String) {
                        callBack.onFailure(error)
                    }

                    // Completion is not forwarded to the caller's callback; only success and
                    // failure are.
                    override fun onCompleted() {
                    }
                })
    }
}
