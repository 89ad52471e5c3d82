/*
 * Fetches one page of rebate preview entries for the signed-in user and returns them to the caller
 * as a list. refreshRebate sends the access token as a header and the os, page and page_size
 * fields as parameters through HttpUtil. It then reads the success payload as a JSON array of
 * RebateBean objects. Failures are passed on unchanged, and no state is kept between calls.
 */
package com.selvovel.btgame.ui.main.presenter

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.model.RebateBean
import com.selvovel.btgame.ui.main.view.IRebateAccountView

class RebateAccountPresenter : BasePresenter<IRebateAccountView>() {

    /**
     * 刷新
     */
    fun refreshRebate(page: Int, pageSize: Int, callBack: HttpCallBack<ArrayList<RebateBean>>) {
        val header = HashMap<String, String>()
        // With no token, no request is made and neither callback method is ever called, so a
        // caller waiting for a result gets nothing.
        if (UserInfo.token != null) {
            header["access_token"] = UserInfo.token!!.access_token
            val params = HashMap<String, Any>()
            params["os"] = 1
            params["page"] = page
            params["page_size"] = pageSize
            HttpUtil.post("https://api.bt-box.example/userapi/rebate?_action=rebate_preview", params, header,
                object : HttpCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        Jlog.v("refreshRebate", t)
                        val list = ArrayList<RebateBean>()
                        // A null payload produces an empty list rather than a failure.
                        if (t != null) {
                            val gson = Gson()
                            val jsonData = JsonParser()
                                    .parse(t.toString())
                            // The payload must be a JSON array; any other shape makes asJsonArray
                            // throw inside this success handler.
                            val jsonArray = jsonData.asJsonArray
                            for (json in jsonArray) {
                                val bean = gson.fromJson<RebateBean>(json, RebateBean::class.java)
                                list.add(bean)
                            }
                        }
                        callBack.onSuccess(list)
                    }

                    override fun onFailure(error: String) {
                        callBack.onFailure(error)
                    }

                    // Completion is not passed on, so the caller only ever sees onSuccess or
                    // onFailure.
                    override fun onCompleted() {
                    }
                })
        }
    }
}
