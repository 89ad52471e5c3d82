/*
 * Requests the same plate game list as ClassifyListPresenter, but hands the caller the whole
 * SpecialGameBean, so any other fields in the response reach the view.
 */
package com.selvovel.btgame.ui.main.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.model.SpecialGameBean
import com.selvovel.btgame.ui.main.view.IGameListView

class GameListPresenter : BasePresenter<IGameListView>() {
    fun refreshData(plateType: Int, plateName: String, page: Int, pageNum: Int, callBack: HttpCallBack<SpecialGameBean>) {
        val hashMap = HashMap<String, Any>()
        // Falls back to an empty token when the user is not logged in.
        hashMap["access_token"] = UserInfo.token?.access_token ?: ""
        val params = HashMap<String, Any>()
        params["os"] = 1
        params["plate_name"] = plateName
        params["plate_type"] = plateType
        params["page"] = page
        params["page_size"] = pageNum
        HttpUtil.post("https://api.gamebox.example/userapi/gamebox?_action=plate_game_list", params, hashMap, SpecialGameBean::class.java, object : HttpCallBack<SpecialGameBean> {
            override fun onSuccess(t: SpecialGameBean?) {
                Jlog.v("refreshGameList", t)
                // The response is forwarded as is, including null, so the caller must handle a
                // null bean.
                callBack.onSuccess(t)
            }

            override fun onFailure(error: String) {
                callBack.onFailure(error)
            }

            override fun onCompleted() {
            }
        })
    }
}
