/*
 * Loads one page of games for a plate, named by type and name, and hands the caller only the game
 * list from the response. The access token goes in the header map, while the query values go in
 * the body map. A null response body produces neither success nor failure, so the caller's
 * callback is then never invoked.
 */
package com.selvovel.btgame.ui.main.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.ui.main.model.SpecialGameBean
import com.selvovel.btgame.ui.main.view.IClassifyListView

class ClassifyListPresenter : BasePresenter<IClassifyListView>() {

    /**
     * page and pageNum are sent as page and page_size without checks, so any range handling is the
     * server's.
     */
    fun refreshData(
            plateType: Int,
            plateName: String,
            page: Int,
            pageNum: Int,
            callBack: HttpCallBack<ArrayList<PlateBean>>
    ) {
        val hashMap = HashMap<String, Any>()
        // An empty token is sent when nobody is logged in.
        val token = UserInfo.token?.access_token ?: ""
        hashMap["access_token"] = token
        val params = HashMap<String, Any>()
        params["os"] = 1
        params["plate_name"] = plateName
        params["plate_type"] = plateType
        params["page"] = page
        params["page_size"] = pageNum
        HttpUtil.post("https://api.gamebox.example/userapi/gamebox?_action=plate_game_list", params, hashMap, SpecialGameBean::class.java, object : HttpCallBack<SpecialGameBean> {
            override fun onSuccess(t: SpecialGameBean?) {
                Jlog.v("refreshData", t)
                // Only a non-null body is unwrapped to game_list, which may itself be null.
                if ( t != null) {
                    callBack.onSuccess(t.game_list)
                }
            }

            override fun onFailure(error: String) {
                callBack.onFailure(error)
            }

            override fun onCompleted() {

            }
        })
    }
}
