/*
 * Sends two token-authenticated POST requests about a game gift: one to claim a gift by id and one
 * to fetch its details as a GiftDetailBean. Each method reads the access token from UserInfo and
 * keeps it in a separate map from the request parameters. Each relays success and failure to the
 * caller's callback.
 */
package com.selvovel.btgame.ui.giftdetail.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.giftdetail.model.GiftDetailBean
import com.selvovel.btgame.ui.giftdetail.view.IGiftDetailView

class GiftDetailPresenter:BasePresenter<IGiftDetailView>(){
    fun getGift(giftId:Int,callBack: HttpCallBack<Any>){
        val map=HashMap<Any,Any>()
        // With no stored token nothing is sent and the caller's callback is never invoked, so the
        // caller gets no failure either.
        if (UserInfo.token!=null){
            map["access_token"]=UserInfo.token!!.access_token
            val map1=HashMap<Any,Any>()
            map1["gift_id"]=giftId
            // map1 carries the request parameters and map carries the token.
            HttpUtil.post("https://api.giftbox.example/userapi/gamebox?_action=gift_get",map1,map,object : HttpCallBack<Any>{
                override fun onSuccess(t: Any?) {
                    Jlog.v("getGift",t)
                    callBack.onSuccess(t)
                }

                override fun onFailure(error: String) {
                   callBack.onFailure(error)
                }

                // onCompleted is not forwarded, so the caller's own onCompleted is never called
                // from here.
                override fun onCompleted() {
                }
            })
        }
    }

    fun getGiftInfo(gameId:Int,giftId: Int,callBack: HttpCallBack<GiftDetailBean>){
        val map=HashMap<Any,Any>()
        if (UserInfo.token!=null) {
            map["access_token"] = UserInfo.token!!.access_token
            val map1 = HashMap<Any, Any>()
            map1["game_id"] = gameId
            map1["gift_id"] = giftId
            // Passing GiftDetailBean's class makes the response arrive typed rather than as Any.
            HttpUtil.post("https://api.giftbox.example/userapi/gamebox?_action=gift_detail", map1, map, GiftDetailBean::class.java, object : HttpCallBack<GiftDetailBean> {
                override fun onSuccess(t: GiftDetailBean?) {
                    Jlog.v("getGiftInfo", t)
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
}
