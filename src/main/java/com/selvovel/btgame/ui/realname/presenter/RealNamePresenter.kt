/*
 * Sends the user's real name and ID card number to the identity-binding endpoint. It reads the
 * stored token and user, builds the URL from the user id and the system version, and posts the
 * token, name and ID as form fields. Only success or failure is passed back to the caller's
 * callback.
 */
package com.selvovel.btgame.ui.realname.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.DeviceInfo
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.realname.view.IRealNameView

class RealNamePresenter : BasePresenter<IRealNameView>() {

    fun submitRealName(name: String, id: String, callBack: HttpCallBack<Boolean>) {
        // If there is no token or no user, the method returns at once and callBack is never
        // called.
        val eToken = UserInfo.getToken() ?: return
        val userBean = UserInfo.getUser() ?: return

        var url =
            "https://api.bt-portal.example/userapi/user/%s?_action=identity_bind&v=%s"
        // The user id fills the first %s and the system version the second.
        url = java.lang.String.format(url, userBean.user_id, DeviceInfo.getSystemVersion())

        val map: HashMap<String?, Any?> = HashMap()
        map["access_token"] = eToken.access_token

        map["realname"] = name
        map["idcard"] = id

        // The expected result type is the primitive boolean class, and the empty onCompleted means
        // only onSuccess and onFailure reach the caller.
        HttpUtil.post(url, null, map, java.lang.Boolean.TYPE, object : HttpCallBack<Boolean> {
            override fun onCompleted() {

            }

            override fun onSuccess(t: Boolean?) {
                Jlog.v("submitRealName", t)
                callBack.onSuccess(t)
            }

            override fun onFailure(t: String) {
                callBack.onFailure(t)
            }

        })
    }
}
