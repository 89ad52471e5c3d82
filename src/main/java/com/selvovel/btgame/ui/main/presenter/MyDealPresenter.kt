/*
 * Sends changes to one of the user's exchange listings. updateExchange builds a parameter map from
 * the exchange id and optional action flags and posts it with the access token. It then relays the
 * MyDealBean reply or the error string to the caller's callback.
 */
package com.selvovel.btgame.ui.main.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.model.MyDealBean
import com.selvovel.btgame.ui.main.view.IMyDealView

class MyDealPresenter: BasePresenter<IMyDealView>() {

    fun updateExchange(exchangeId:Int, callBack: HttpCallBack<MyDealBean>, exchangeClose:Int = 0, exchangeCancel:Int = 0, exchangeEdit:Int = 0, exchangePrice:Int = 0) {
        val tokenMap: HashMap<Any, Any> = HashMap()
        // Without a token no request is made and callBack is never called.
        UserInfo.token?.let {
            tokenMap["access_token"] = it.access_token
            val paramMap: HashMap<Any, Any> = HashMap()
            paramMap["os"] = 1
            paramMap["exchange_id"] = exchangeId
            // Each action flag is added only when its argument is exactly 1, so the default 0 or
            // any other value leaves that key out; several flags may be sent together.
            if (exchangeClose == 1){
                paramMap["exchange_close"] = 1
            }

            if (exchangeCancel == 1){
                paramMap["exchange_cancel"] = 1
            }

            if (exchangeEdit == 1){
                paramMap["exchange_edit"] = 1
            }
            // exchange_price is sent only alongside an edit. For example, exchangeEdit=1 with
            // exchangePrice=50 adds both keys, while exchangePrice=50 alone sends neither.
            if (exchangeEdit == 1){
                paramMap["exchange_price"] = exchangePrice
            }


            val httpCallBack = object : HttpCallBack<MyDealBean?> {
                override fun onSuccess(t: MyDealBean?) {
                    Jlog.v("updateExchange", t)
                    callBack.onSuccess(t)
                }

                override fun onFailure(error: String) {
                    callBack.onFailure(error)
                }

                override fun onCompleted() {
                }
            }
            HttpUtil.post("https://api.gamebox.example/userapi/members?_action=exchange_update", paramMap, tokenMap, MyDealBean::class.java ,httpCallBack)
        }
    }

}
