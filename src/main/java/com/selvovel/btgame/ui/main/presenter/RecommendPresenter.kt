/*
 * Fetches the game name to show as the search hint, stores it in TipsInfo.searchTip, and hands the
 * same value to the caller. The request carries only os and the access token. Because the result
 * is written to shared state before the callback runs, other readers of TipsInfo see the new hint
 * even if the caller ignores it.
 */
package com.selvovel.btgame.ui.main.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.TipsInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.view.IRecommendView
import org.json.JSONObject

class RecommendPresenter : BasePresenter<IRecommendView>() {

    fun plateSearchGame(callBack: HttpCallBack<String>) {
        val header = HashMap<String, String>()
        // With no user signed in, an empty token is sent and the request still runs.
        header["access_token"] = if (UserInfo.token != null)
            UserInfo.token!!.access_token else ""
        val params = HashMap<String, Any>()
        params["os"] = 1
        HttpUtil.post("https://api.bt-box.example/userapi/gamebox?_action=plate_search_game", params, header,
            object : HttpCallBack<Any> {
                override fun onSuccess(t: Any?) {
                    Jlog.v("plateSearchGame", t)
                    // The payload is read as a JSON object.
                    val json = JSONObject(t.toString())
                    // If the search_game_name key is missing, the previous hint is kept; for
                    // example, a response of {} with the hint already set to "X" leaves it as "X"
                    // and passes "X" to the caller.
                    TipsInfo.searchTip = json.optString("search_game_name",
                            TipsInfo.searchTip)
                    callBack.onSuccess(
                            TipsInfo.searchTip
                    )
                }

                override fun onFailure(error: String) {
                    callBack.onFailure(error)
                }

                // Completion is not passed on to the caller.
                override fun onCompleted() {

                }
            })
    }
}
