/*
 * Drives the wallet screen. initData asks the attached view to build itself with an empty payload.
 * rechargeCoin posts a coin recharge with the token header and returns the server reply to the
 * caller as a string. Because getView is called with a safe call, initData does nothing when no
 * view is attached.
 */
package com.selvovel.btgame.ui.wallet.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.wallet.view.IWalletView

class WalletPresenter : BasePresenter<IWalletView>() {

    fun initData() {
        getView()?.initView("")
    }

    fun rechargeCoin(isZfb: Boolean, coin: Int, callBack: HttpCallBack<String>) {
        val h = HashMap<String, Any?>()
        h["access_token"] = UserInfo.getToken()?.access_token ?: ""
        val p = HashMap<String, Any?>()
        // isZfb chooses between the two pay_type codes, 10 when true and 20 otherwise; coin is
        // sent as given in total_charge.
        p["pay_type"] = if (isZfb) 10 else 20
        p["total_charge"] = coin
        // No result class is passed here, so the reply arrives untyped as Any and is turned into
        // text with toString.
        HttpUtil.post("https://api.game-box.example/payapi/recharge_coin",p,h,object : HttpCallBack<Any> {
            override fun onSuccess(t: Any?) {
                Jlog.v("rechargeCoin", t)
                // A null reply is dropped, so the caller gets neither onSuccess nor onFailure for
                // it.
                if (t != null) {
                    callBack.onSuccess(t.toString())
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
