/*
 * Sends an update-check request and passes the result to the caller's callback, without touching
 * the attached view. The stored access token goes in as a header. The parsed UIBean or the error
 * string is relayed unchanged. A successful reply is logged before it is passed on.
 */
package com.selvovel.btgame.ui.setting.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.bean.UIBean
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.setting.view.ISettingView

class SettingPresenter : BasePresenter<ISettingView>() {

    fun checkUpdate(callBack: HttpCallBack<UIBean>) {
        val heard = HashMap<String, Any?>()
        // With no saved token the header is sent as an empty string rather than left out, so
        // access_token is always present.
        heard["access_token"] = UserInfo.getToken()?.access_token ?: ""
        val map = HashMap<String, Any?>()
        map["os"] = 1
        map["version_check"] = 1
        HttpUtil.post("https://api.game-box.example/userapi/ui/gamebox", map, heard, UIBean::class.java, object : HttpCallBack<UIBean> {
            override fun onSuccess(t: UIBean?) {
                Jlog.v("checkUpdate", t)
                callBack.onSuccess(t)
            }

            override fun onFailure(error: String) {
                callBack.onFailure(error)
            }

            // Completion is not forwarded, so this method never calls the caller's onCompleted.
            override fun onCompleted() {
            }
        })
    }
}
