/*
 * Sends the coupon list and coupon claim requests for the signed-in user and passes each outcome
 * to the caller's callback. Both methods put the stored token's access_token in a header map, fill
 * a body map and post through HttpUtil. The list request parses the raw response itself into
 * CouponBean objects, while the claim request receives a CouponStatus directly. Without a token,
 * neither method posts or calls back.
 */
package com.selvovel.btgame.ui.coupon.presenter

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.coupon.model.CouponBean
import com.selvovel.btgame.ui.coupon.model.CouponStatus
import com.selvovel.btgame.ui.coupon.view.ICouponView

class CouponPresenter : BasePresenter<ICouponView>() {

    /**
     * With a game id, status is fixed to 1 and type is ignored: gameId 5 sends game_id 5 and
     * status 1, while the default -1 sends status equal to type.
     */
    fun refreshCouponList(
        page: Int,
        pageSize: Int,
        type: Int,
        gameId: Int = -1,
        callBack: HttpCallBack<ArrayList<CouponBean>>
    ) {
        val headerParam = HashMap<Any, Any>()
        val token = UserInfo.getToken()
        if (token != null) {
            headerParam["access_token"] = token.access_token
            val bodyParam = HashMap<Any, Any>()
            // A game id of -1 lists coupons by status instead of by game
            if (gameId != -1) {
                bodyParam["game_id"] = gameId
                bodyParam["status"] = 1
            } else {
                bodyParam["status"] = type
            }
            // Both requests send these same fixed zw_media and os_type values.
            bodyParam["zw_media"] = 2
            bodyParam["os_type"] = 1
            HttpUtil.post(
                url = "https://api.game-platform.example/payapi/coupon?_action=coupon_list", map = bodyParam, oMap = headerParam,
                httpCallBack = object : HttpCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        Jlog.v("refreshCouponList", t)
                        // Starting empty means a null response reaches the caller as an empty
                        // list.
                        val data = ArrayList<CouponBean>()
                        t?.let {
                            val gson = Gson()
                            // The response text must be a JSON array, or asJsonArray throws; each
                            // element becomes one CouponBean by field name.
                            val je = JsonParser().parse(t.toString())
                            val jie = je.asJsonArray
                            jie.forEach { jop ->
                                val coupon = gson.fromJson(jop, CouponBean::class.java)
                                data.add(coupon)
                            }
                        }
                        callBack.onSuccess(data)
                    }

                    override fun onFailure(error: String) {
                        callBack.onFailure(error)
                    }

                    // Completion is not forwarded to the caller.
                    override fun onCompleted() {
                    }
                }
            )
        }
    }

    fun getCoupon(couponId: Int, callBack: HttpCallBack<CouponStatus>) {
        val headerParam = HashMap<Any, Any>()
        val token = UserInfo.getToken()
        if (token != null) {
            headerParam["access_token"] = token.access_token
            val bodyParam = HashMap<Any, Any>()
            bodyParam["zw_media"] = 2
            bodyParam["os_type"] = 1
            bodyParam["coupon_id"] = couponId
            // This call passes tClass and a callback typed to CouponStatus, so the result arrives
            // typed and is forwarded unchanged, possibly null.
            HttpUtil.post(
                url = "https://api.game-platform.example/payapi/coupon?_action=given_coupon", map = bodyParam, oMap = headerParam,
                tClass = CouponStatus::class.java,
                httpCallBack = object : HttpCallBack<CouponStatus> {
                    override fun onSuccess(t: CouponStatus?) {
                        Jlog.v("getCoupon", t)

                        callBack.onSuccess(t)
                    }

                    override fun onFailure(error: String) {
                        callBack.onFailure(error)
                    }

                    override fun onCompleted() {
                    }
                }
            )
        }
    }
}
