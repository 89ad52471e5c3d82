/*
 * Wraps two authenticated POST calls for the card feature: one fetches card info parsed into
 * EconomicalCardBean, the other requests a recharge for a card type and payment type. Both read
 * the current token from UserInfo, send it in an access_token header and relay success and failure
 * to the caller's callback. If no token is present, no request is sent and the callback is never
 * invoked.
 */
package com.selvovel.btgame.ui.economicalcard.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.economicalcard.model.EconomicalCardBean
import com.selvovel.btgame.ui.economicalcard.view.IEconomicalCardView

class EconomicalCardPresenter : BasePresenter<IEconomicalCardView>() {

    /**
     * Sends no body parameters, and the parsed response is logged before being forwarded.
     */
    fun getEconomicalCard(callBack: HttpCallBack<EconomicalCardBean>) {
        val headers = HashMap<String, Any?>()
        var params: HashMap<String, Any?>? = null
        UserInfo.getToken()?.let {
            headers["access_token"] = it.access_token
            HttpUtil.post("https://api.gamebox.example/userapi/gamebox?_action=vip_card_info", params, headers
                    , EconomicalCardBean::class.java
                    , object : HttpCallBack<EconomicalCardBean> {
                override fun onSuccess(t: EconomicalCardBean?) {
                    Jlog.v("getEconomicalCard", t)
                    callBack.onSuccess(t)
                }

                override fun onFailure(error: String) {
                    callBack.onFailure(error)
                }

                // onCompleted is not passed on, so callers only receive onSuccess or onFailure.
                override fun onCompleted() {
                }

            })
        }

    }

    fun cardRecharge(type: Int, payType: Int, callBack: HttpCallBack<String>) {
        val headers = HashMap<String, Any?>()
        var params: HashMap<String, Any?>? = null
        UserInfo.getToken()?.let {
            headers["access_token"] = it.access_token
            // params is built only once a token is found, carrying card_type and pay_type as body
            // fields.
            params = hashMapOf()
            params?.set("card_type", type)
            params?.set("pay_type", payType)
            HttpUtil.post("https://api.gamebox.example/userapi/gamebox?_action=vip_card_recharge", params, headers
                    , object : HttpCallBack<Any> {
                override fun onSuccess(t: Any?) {
                    Jlog.v("cardRecharge", t)
                    // The raw response is forwarded as its toString(), so a null response arrives
                    // as the text "null".
                    callBack.onSuccess(t.toString())
                }

                override fun onFailure(error: String) {
                    callBack.onFailure(error)
                }

                override fun onCompleted() {
                }

            })
        }

    }

}
