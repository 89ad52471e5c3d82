/*
 * Sends two HTTP POST requests: one fetches a game's gift list and the other claims a gift. The
 * user's access token goes in a separate parameter map and the request fields go in the body. Each
 * method wraps the caller's callback, logging a success before passing it on and forwarding a
 * failure message unchanged. Neither method parses the response or calls the attached view.
 */
package com.selvovel.btgame.ui.gift.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.gift.view.IGiftView

class GiftPresenter : BasePresenter<IGiftView>() {
        /**
         * The page and pageSize arguments are accepted but not sent; the body holds only os_type 1
         * and gameId.
         */
        fun refreshGiftList(gameId: Int, page: Int, pageSize: Int, callBack: HttpCallBack<Any>) {
                val map = HashMap<String, Any>()
                //用户token
                map.put("access_token", UserInfo.getToken()?.access_token ?: "")

                val body = HashMap<String, Any>()
                body.put("os_type", 1)
                body.put("game_id", gameId)
                HttpUtil.post("https://api.giftbox.example/userapi/gamebox?_action=gift_list",
                        body, map, object : HttpCallBack<Any> {
                        override fun onSuccess(t: Any?) {
                                Jlog.v("refreshGiftList", t)
                                callBack.onSuccess(t)
                        }

                        override fun onFailure(error: String) {
                                callBack.onFailure(error)
                        }

                        override fun onCompleted() {

                        }

                })

        }

        fun getGift(giftId: Int, callBack: HttpCallBack<Any>) {
                // Without a stored token this returns before any request, so the callback is never
                // invoked.
                val token = UserInfo.getToken() ?: return
                val map = HashMap<String, Any>()
                //用户token
                map.put("access_token", token.access_token)

                val body = HashMap<String, Any>()
                body.put("gift_id", giftId)
                HttpUtil.post("https://api.giftbox.example/userapi/gamebox?_action=gift_get",
                        body, map, object : HttpCallBack<Any> {
                        override fun onSuccess(t: Any?) {
                                Jlog.v("getGift", t)
                                callBack.onSuccess(t)
                        }

                        override fun onFailure(error: String) {
                                callBack.onFailure(error)
                        }

                        // The caller's onCompleted is never called here, so callers cannot rely on
                        // it.
                        override fun onCompleted() {

                        }

                })
        }
}
