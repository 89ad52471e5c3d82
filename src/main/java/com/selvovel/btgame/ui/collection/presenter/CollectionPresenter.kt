/*
 * Fetches one page of the signed-in user's collection list for a given link type and hands it to a
 * caller-supplied callback as CollectionBean objects. The request is a POST with the access token
 * in a header map and the paging fields in a query map. HttpUtil's untyped response is turned into
 * a typed list, and failures are passed on unchanged.
 */
package com.selvovel.btgame.ui.collection.presenter

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.collection.model.CollectionBean
import com.selvovel.btgame.ui.collection.view.ICollectionView
import java.util.ArrayList
import java.util.HashMap

class CollectionPresenter : BasePresenter<ICollectionView>() {
    fun refreshCollectList(
        page: Int,
        pageSize: Int,
        linkType: Int,
        callBack: HttpCallBack<ArrayList<CollectionBean>>
    ) {
        val header = HashMap<String, Any>()
        // Without a stored token, nothing is sent and callBack is never invoked.
        if (UserInfo.getToken() != null) {
            UserInfo.getToken()?.let {
                header["access_token"] = it.access_token
            }
            val query = HashMap<String, Any>()
            query["page"] = page
            query["page_size"] = pageSize
            query["linktype"] = linkType

            HttpUtil.post("https://api.game.example/userapi/collect?_action=collect_list", query, header, object :
                HttpCallBack<Any> {
                override fun onSuccess(t: Any?) {
                    Jlog.v("refreshCollectList", t)

                    val list = ArrayList<CollectionBean>()
                    // A null body yields an empty list, not a failure. Otherwise the body text is
                    // parsed as a JSON array, and Gson maps each element to one CollectionBean in
                    // server order.
                    if(t != null){
                        val gson = Gson()
                        val jsonArr = JsonParser().parse(t.toString()).asJsonArray
                        for (json in jsonArr.iterator()) {
                            list.add(gson.fromJson<CollectionBean>(json, CollectionBean::class.java))
                        }
                    }

                    callBack.onSuccess(list)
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
