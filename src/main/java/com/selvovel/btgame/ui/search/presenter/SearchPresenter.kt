/*
 * Serves the search screen by keeping per-type search history and fetching search data. History is
 * saved in the "record" shared store as a JSON string array keyed by the type number. addRecord
 * writes that array and getRecordList reads it back for the attached view. Two POST requests, a
 * paged keyword search and a hot-search list, hand their results to a callback supplied by the
 * caller.
 */
package com.selvovel.btgame.ui.search.presenter

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.SharedUtil
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.ui.main.model.SpecialGameBean
import com.selvovel.btgame.ui.search.model.SearchBean
import com.selvovel.btgame.ui.search.view.ISearchView
import org.json.JSONArray

class SearchPresenter : BasePresenter<ISearchView>() {

    //获取搜索记录缓存
    fun getRecordList(type: Int) {
        val list = arrayListOf<String>()
        val shaString = SharedUtil.getInstance("record").getShaString(type.toString())
        if (DataUtil.isNotEmpty(shaString)) {
            // This expects the JSON string array written by addRecord; any other stored text makes
            // JSONArray throw.
            val array = JSONArray(shaString)
            for (i in 0 until array.length()) {
                list.add(array.getString(i))
            }
        }
        // When no view is attached, getView() is null and nothing is refreshed.
        getView()?.refreshRecord(list)
    }

    //添加记录缓存
    fun addRecord(type: Int, recordList: ArrayList<String>) {
        val msg = Gson().toJson(recordList)
        SharedUtil.getInstance("record").saveShaString(type.toString(), msg)
    }

    fun refreshData(keywb: String, page: Int, pageNum: Int, callBack: HttpCallBack<java.util.ArrayList<PlateBean>>) {
        val headerMap: MutableMap<String, String> = HashMap()
        // With no saved token, the access_token header is still sent, but empty.
        val accessToken: String = UserInfo.getToken()?.access_token ?: ""
        headerMap["access_token"] = accessToken
        val parames: MutableMap<String, Any> = HashMap()
        parames["os"] = 1
        parames["keywd"] = keywb
        parames["page"] = page
        // page and pageNum go out as page and page_size.
        parames["page_size"] = pageNum
        HttpUtil.post("https://api.gamebox.example/userapi/gamebox?_action=plate_game_list", parames, headerMap, SpecialGameBean::class.java, object : HttpCallBack<SpecialGameBean?> {
            // In both requests, onCompleted is not passed on to the caller's callback.
            override fun onCompleted() {}
            override fun onSuccess(o: SpecialGameBean?) {
                Jlog.v("refreshGameList", o)
                // A null body triggers neither onSuccess nor onFailure on callBack, so the caller
                // hears nothing.
                if (o != null) {
                    val games: java.util.ArrayList<PlateBean> = o.game_list
                    callBack.onSuccess(games)
                }
            }

            override fun onFailure(err_msg: String) {
                callBack.onFailure(err_msg)
            }

        })
    }

    fun refreshHotData(callback: HttpCallBack<SearchBean?>) {
        val headerMap: MutableMap<String, String> = HashMap()
        val accessToken: String = UserInfo.getToken()?.access_token ?: ""
        headerMap["access_token"] = accessToken
        val parames: MutableMap<String, Any> = HashMap()
        parames["os"] = 1
        HttpUtil.post("https://api.gamebox.example/userapi/gamebox?_action=plate_search_list", parames, headerMap, SearchBean::class.java, object : HttpCallBack<SearchBean?> {
            override fun onCompleted() {}
            // Unlike refreshData, a null body reaches callback as null.
            override fun onSuccess(o: SearchBean?) {
                Jlog.v("refreshHotData", o)
                callback.onSuccess(o)
            }

            override fun onFailure(err_msg: String) {
                callback.onFailure(err_msg)
            }
        })
    }
}
