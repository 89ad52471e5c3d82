/*
 * Builds and sends the game-detail screen's requests. Each method puts the stored access token
 * into a header map, adds its own body parameters, posts to one endpoint and relays the outcome to
 * the caller's HttpCallBack. Two methods let HttpUtil convert the response into a given class. The
 * two list methods take the raw response, re-parse its string form as a JSON array and map each
 * element with Gson. The sort labels are built locally and returned synchronously, and the token
 * is read from UserInfo at each call rather than kept between calls.
 */
package com.selvovel.btgame.ui.gamedetail.presenter

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.comment.model.CommentBean
import com.selvovel.btgame.ui.gamedetail.model.ActivityBean
import com.selvovel.btgame.ui.gamedetail.model.GameDetailBean
import com.selvovel.btgame.ui.gamedetail.model.SuggestCheck
import com.selvovel.btgame.ui.gamedetail.view.IGameDetailView

class GameDetailPresenter : BasePresenter<IGameDetailView>() {

    fun initData(gameId: Int, callBack: HttpCallBack<GameDetailBean>) {
        val header = hashMapOf<String, Any>()
        // With no stored token the header still carries the access_token key, set to an empty
        // string, so every request sends the key.
        header["access_token"] = UserInfo.token?.access_token ?: ""

        val params = hashMapOf<String, Any>()
        params["game_id"] = gameId
        HttpUtil.post("https://api.gamebox.example/userapi/gamebox?_action=game_detail", params, header, GameDetailBean::class.java, object : HttpCallBack<GameDetailBean> {
            override fun onSuccess(data: GameDetailBean?) {
                Jlog.v("initGameDetail", data)
                // The data may be null and is passed on unchanged. The onCompleted below is not
                // forwarded, so callers of these methods only ever receive onSuccess or onFailure.
                callBack.onSuccess(data)
            }

            override fun onFailure(errorMsg: String) {
                callBack.onFailure(errorMsg)
            }

            override fun onCompleted() {
            }
        })
    }

    /**
     * @describe 刷新评论信息
     */
    fun refreshCommentList(gameId: Int, page: Int, pageSize: Int, callBack: HttpCallBack<ArrayList<CommentBean>>, sort: String) {
        val header = hashMapOf<String, Any>()
        header["access_token"] = UserInfo.token?.access_token ?: ""

        val params = hashMapOf<String, Any>()
        params["os"] = 1
        params["game_id"] = gameId
        params["page"] = page
        params["page_size"] = pageSize
        // The sort value is passed through exactly as given, and nothing here checks it against
        // the labels from classifyList.
        params["sort"] = sort
        HttpUtil.post("https://api.gamebox.example/userapi/suggest?_action=suggest_list", params, header, object : HttpCallBack<Any> {
            override fun onSuccess(data: Any?) {
                Jlog.v("refreshCommentList", data)
                val list = arrayListOf<CommentBean>()
                if (data != null) {
                    val gson = Gson()
                    // The response's string form must parse as a JSON array, because asJsonArray
                    // throws IllegalStateException otherwise. Nothing here catches that exception,
                    // so callBack then gets neither onSuccess nor onFailure.
                    val obj = JsonParser().parse(data.toString())
                    val array = obj.asJsonArray
                    for (o in array) {
                        list.add(gson.fromJson(o, CommentBean::class.java))
                    }
                }
                // A null response yields an empty list rather than null, so the caller sees the
                // same result as for a page with no comments.
                callBack.onSuccess(list)
            }

            override fun onFailure(errorMsg: String) {
                callBack.onFailure(errorMsg)
            }

            override fun onCompleted() {
            }
        })
    }

    /**
     * @describe 返回评论排序方式
     */
    fun classifyList(callBack: HttpCallBack<ArrayList<String>>) {
        val list = arrayListOf<String>()
        list.add("按时间")
        list.add("按点赞数")
        // Delivered synchronously before the method returns, with no request made. Index 0 is the
        // label for ordering by time and index 1 the label for ordering by like count.
        callBack.onSuccess(list)
    }

    /**
     * @describe 获取列表信息
     * @param category 新闻分类
     */
    fun refreshActivityList(gameId: Int, page: Int, pageSize: Int, category: ArrayList<Int>, callBack: HttpCallBack<ArrayList<ActivityBean>>) {
        val header = hashMapOf<String, Any>()
        val accessToken = UserInfo.token?.access_token
        header["access_token"] = accessToken ?: ""

        val params = hashMapOf<String, Any>()
        // The whole category list goes in as a single parameter value rather than as one entry per
        // id.
        params["news_category"] = category
        params["game_id"] = gameId
        params["page"] = page
        params["page_size"] = pageSize
        HttpUtil.post("https://api.gamebox.example/userapi/gamebox?_action=news_list", params, header, object : HttpCallBack<Any> {
            override fun onSuccess(data: Any?) {
                Jlog.v("refreshActivityList", data)
                val list = arrayListOf<ActivityBean>()
                if (data != null) {
                    val gson = Gson()
                    val obj = JsonParser().parse(data.toString())
                    val array = obj.asJsonArray
                    for (o in array) {
                        list.add(gson.fromJson(o, ActivityBean::class.java))
                    }
                }
                callBack.onSuccess(list)
            }

            override fun onFailure(errorMsg: String) {
                callBack.onFailure(errorMsg)
            }

            override fun onCompleted() {
            }
        })

    }

    /**
     * 评论开放状态校验接口
     */
    fun suggestCheck(gameId: Int, callBack: HttpCallBack<SuggestCheck>) {
        val header = hashMapOf<String, Any>()
        val accessToken = UserInfo.token?.access_token
        header["access_token"] = accessToken ?: ""

        val params = hashMapOf<String, Any>()
        params["game_id"] = gameId
        HttpUtil.post("https://api.gamebox.example/userapi/suggest?_action=suggest_open_check", params, header, SuggestCheck::class.java, object : HttpCallBack<SuggestCheck> {
            override fun onSuccess(data: SuggestCheck?) {
                // Unlike initData, the result is passed on without being logged.
                callBack.onSuccess(data)
            }

            override fun onFailure(errorMsg: String) {
                callBack.onFailure(errorMsg)
            }

            override fun onCompleted() {
            }
        })
    }

}
