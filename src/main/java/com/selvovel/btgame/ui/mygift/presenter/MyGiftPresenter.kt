/*
 * Fetches one page of the signed-in user's gifts, optionally filtered by game name, and hands the
 * parsed list to the caller's callback. refreshMyGiftList takes the access token from UserInfo and
 * sends it as a header. It posts the paging and filter values, then turns each element of the JSON
 * array reply into a MyGiftBean with Gson.
 */
package com.selvovel.btgame.ui.mygift.presenter

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.mygift.model.MyGiftBean
import com.selvovel.btgame.ui.mygift.view.IMyGiftView

class MyGiftPresenter:BasePresenter<IMyGiftView>() {

    fun refreshMyGiftList(page: Int, pageSize: Int, callBack:HttpCallBack<ArrayList<MyGiftBean>>, key :String) {

        val mHeaderMaps: java.util.HashMap<Any?, Any?> = java.util.HashMap()
        // With no token nothing is posted, and the caller's callback is never called.
        UserInfo.getToken()?.let {
            mHeaderMaps["access_token"] = it.access_token
            val mParamsMap: java.util.HashMap<Any?, Any?> = java.util.HashMap()
            mParamsMap["page"] = page
            mParamsMap["page_size"] = pageSize
            // An empty key leaves game_name out, so the whole list is fetched.
            if (DataUtil.isNotEmpty(key)){
                mParamsMap["game_name"] = key

            }
            HttpUtil.post(
                "https://api.gamebox.example/userapi/gamebox?_action=my_gift",
                mParamsMap,
                mHeaderMaps,
                object : HttpCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        Jlog.v("refreshMyGiftList",t)
                        val userOrders= arrayListOf<MyGiftBean>()
                        // A null body gives an empty list, not a failure; a body that is not a
                        // JSON array makes asJsonArray throw.
                        if (t!=null){
                            val gson= Gson()
                            val jsonElement = JsonParser().parse(t.toString())
                            val array= jsonElement.asJsonArray
                            array.forEach {
                                userOrders.add(gson.fromJson(it,MyGiftBean::class.java))
                            }
                        }
                        callBack.onSuccess(userOrders)
                    }
                    override fun onFailure(error: String) {
                        callBack.onFailure(error)
                    }
                    // Completion is not forwarded to callBack.
                    override fun onCompleted() { }
                }
            )
        }
    }
}
