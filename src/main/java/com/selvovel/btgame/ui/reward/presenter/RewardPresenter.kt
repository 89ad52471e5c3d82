/*
 * Fetches one page of games for a named plate by POSTing form fields with an access_token header,
 * then hands the response's game_list to the caller's callback. refreshReward keeps no presenter
 * state and reads only UserInfo.token.
 */
package com.selvovel.btgame.ui.reward.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.ui.main.model.SpecialGameBean
import com.selvovel.btgame.ui.reward.view.IRewardView

class RewardPresenter : BasePresenter<IRewardView>() {


    fun refreshReward(plateName: String, page: Int, pageNum: Int, callBack: HttpCallBack<ArrayList<PlateBean>>) {
        val header = HashMap<String, String>()
        // Without a stored token the header is still sent, carrying an empty string.
        val access_token = if (UserInfo.token != null) UserInfo.token!!.access_token else ""
        header["access_token"] = access_token

        val map = HashMap<String, Any>()
        map["os"] = 1
        map["plate_type"] = 1
        map["plate_name"] = plateName
        // page and page_size come straight from the caller and are not range-checked here.
        map["page"] = page
        map["page_size"] = pageNum

        // The body is parsed as SpecialGameBean and only its game_list is forwarded, so the
        // caller's callback type differs from the parsed type.
        HttpUtil.post("https://api.gamebox.example/userapi/gamebox?_action=plate_game_list", map, header, SpecialGameBean::class.java, object : HttpCallBack<SpecialGameBean> {
            override fun onSuccess(t: SpecialGameBean?) {
                Jlog.v("refreshReward", t)
                // A null parsed body is logged but reaches neither onSuccess nor onFailure of the
                // caller's callback.
                if (t != null)
                    callBack.onSuccess(t.game_list)
            }

            override fun onFailure(error: String) {
                callBack.onFailure(error)
            }

            override fun onCompleted() {

            }
        })
    }
}
