/*
 * Fetches one page of the signed-in user's rebate records and returns them to the caller as a
 * list. refreshRecord uses the same header and paging parameters as the rebate preview request,
 * but asks for the rebate_list action. Each element of the returned JSON array is mapped to a
 * RebateRecordBean. Errors go straight back to the caller, and nothing is cached.
 */
package com.selvovel.btgame.ui.main.presenter

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.model.RebateRecordBean
import com.selvovel.btgame.ui.main.view.IRebateRecordView

class RebateRecordPresenter : BasePresenter<IRebateRecordView>() {

    /**
     * 刷新
     */
    fun refreshRecord(page: Int, pageSize: Int, callBack: HttpCallBack<ArrayList<RebateRecordBean>>) {
        val header = HashMap<String, String>()
        // When no token is set, the method returns silently: no request is sent and the callback
        // never fires.
        if (UserInfo.token != null) {
            header["access_token"] = UserInfo.token!!.access_token
            val params = HashMap<String, Any>()
            params["os"] = 1
            params["page"] = page
            params["page_size"] = pageSize
            HttpUtil.post("https://api.bt-box.example/userapi/rebate?_action=rebate_list", params, header,
                object : HttpCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        Jlog.v("refreshRecord", t)
                        val list = ArrayList<RebateRecordBean>()
                        // If the payload is null, the caller gets an empty list, not an error.
                        if (t != null) {
                            val gson = Gson()
                            val jsonData = JsonParser()
                                    .parse(t.toString())
                            // The response must be a JSON array; any other shape makes asJsonArray
                            // throw here.
                            val jsonArray = jsonData.asJsonArray
                            for (json in jsonArray) {
                                val bean = gson.fromJson<RebateRecordBean>(json, RebateRecordBean::class.java)
                                list.add(bean)
                            }
                        }
                        callBack.onSuccess(list)
                    }

                    override fun onFailure(error: String) {
                        callBack.onFailure(error)
                    }

                    // Completion is not passed on to the caller's callback.
                    override fun onCompleted() {
                    }
                })
        }
    }
}
