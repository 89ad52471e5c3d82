/*
 * Sends an exchange-order request for the pay screen. It builds a header holding the access token
 * and a body holding the pay type and exchange id, then posts both through HttpUtil. Success is
 * passed on to the caller's callback as a string, and failure is passed on as an error message.
 */
package com.selvovel.btgame.ui.pay.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.pay.view.IPayView

class PayPresenter : BasePresenter<IPayView>() {
    fun exchangeOrder(type: Int,exchangeId:Int,callBack:HttpCallBack<String>) {
        val headParm = HashMap<String, Any>()
        // Sends an empty access_token when no user token is set.
        headParm["access_token"] = if (UserInfo.token != null)UserInfo.token!!.access_token!!else ""

        val json = HashMap<String, Any>()
        json["pay_type"] = type
        json["exchange_id"] = exchangeId

        HttpUtil.post("https://api.game-host.example/userapi/members?_action=exchange_order",
            json as Map<String, Any>, headParm, object : HttpCallBack<Any> {
                override fun onSuccess(result: Any?) {
                    Jlog.v("exchangeOrder",result);
                    // Calling toString() on a null result passes the string "null" to the caller.
                    callBack.onSuccess(result.toString())
                }

                override fun onFailure(error: String) {
                    callBack.onFailure(error)
                }

                override fun onCompleted() {
                }
            })
    }
}
