/*
 * Builds a request for the plate game list from optional filters and paging values, then posts it
 * through HttpUtil along with a second map that holds the user's access token. The reply is parsed
 * as SpecialGameBean, and only its game_list is handed on to the caller's callback. Failures are
 * passed straight through. Completion is not forwarded.
 */
package com.selvovel.btgame.ui.gamelist.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.gamelist.view.IGameListView
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.ui.main.model.SpecialGameBean

class GameListPresenter : BasePresenter<IGameListView>() {

    /**
     * 刷新板块游戏列表
     */
    fun refreshData(plate_type: Int, plate_name: String, category: String, page: Int, pageNum: Int, callback: HttpCallBack<ArrayList<PlateBean>>) {
        val userInfoMap = HashMap<String, Any>()
        // If no token is stored, an empty string is sent, so the access_token key is always
        // present.
        val token: String = UserInfo.token?.access_token ?: ""
        userInfoMap["access_token"] = token
        val params = HashMap<String, Any>()
        params["os"] = 1
        // Each filter is added only when it has a value, so an empty category or plate_name, or a
        // plate_type of zero or less, is left out of the request entirely.
        if (DataUtil.isNotEmpty(category)) {
            params["category"] = category
        }
        if (plate_type > 0) {
            params["plate_type"] = plate_type
        }
        if (DataUtil.isNotEmpty(plate_name)) {
            params["plate_name"] = plate_name
        }
        params["page"] = page
        params["page_size"] = pageNum
        HttpUtil.post(
            "https://api.gamebox.example/userapi/gamebox?_action=plate_game_list",
            params,
            userInfoMap,
            SpecialGameBean::class.java,
            object : HttpCallBack<SpecialGameBean> {
                override fun onSuccess(t: SpecialGameBean?) {
                    Jlog.v("refreshGameList", t)
                    // If the reply body is null, neither onSuccess nor onFailure reaches the
                    // caller.
                    t?.let {
                        callback.onSuccess(it.game_list)
                    }
                }

                override fun onFailure(error: String) {
                    callback.onFailure(error)
                }

                // The caller's onCompleted is never invoked from this request.
                override fun onCompleted() { }
            }
        )
    }
}
