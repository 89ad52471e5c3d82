/*
 * Loads one page of games for a given plate type and returns them as RecommendGameBean objects.
 * init sends the paging fields, the plate type and the first device identifier from DeviceInfo as
 * parameters, with the access token as a header. The success payload is read as a JSON array, and
 * errors are forwarded to the caller. Unlike the rebate requests, this request is sent even when
 * no user is signed in.
 */
package com.selvovel.btgame.ui.main.presenter

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.DeviceInfo
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.model.RecommendGameBean
import com.selvovel.btgame.ui.main.view.IRecommendGameView

class RecommendGamePresenter : BasePresenter<IRecommendGameView>() {

    fun init(
        plateType: Int, page: Int, pageSize: Int,
        callback: HttpCallBack<ArrayList<RecommendGameBean>>
    ) {
        val header = HashMap<String, String>()
        // Guests send an empty access_token, so the request still goes out instead of being
        // skipped.
        header["access_token"] = if (UserInfo.token != null)
            UserInfo.token!!.access_token else ""
        val parmes = HashMap<String, Any>()
        parmes["os"] = 1
        parmes["page"] = page
        parmes["page_size"] = pageSize
        parmes["clientid"] = DeviceInfo.imeis[0]
        parmes["plate_type"] = plateType
        HttpUtil.post("https://api.bt-box.example/userapi/gamebox?_action=plate_list", parmes, header,
            object : HttpCallBack<Any> {
                override fun onSuccess(t: Any?) {
                    Jlog.v("initView", t)
                    var list = ArrayList<RecommendGameBean>()
                    // A null payload gives the caller an empty list.
                    if (t != null) {
                        val gson = Gson()
                        val jsonData = JsonParser().parse(t.toString())
                        // A response that is not a JSON array makes asJsonArray throw here.
                        val jsonArray = jsonData.asJsonArray
                        for (json in jsonArray) {
                            val bean = gson.fromJson<RecommendGameBean>(
                                json,
                                RecommendGameBean::class.java
                            )
                            list.add(bean)
                        }
                    }
                    callback.onSuccess(list)
                }

                override fun onFailure(error: String) {
                    callback.onFailure(error)
                }

                // Completion is not passed on.
                override fun onCompleted() {
                }
            })
    }
}
