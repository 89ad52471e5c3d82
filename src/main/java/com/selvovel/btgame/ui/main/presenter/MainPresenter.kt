/*
 * Wraps the main screen's server calls, and the view itself is never touched. Each method builds
 * an access-token map and usually a parameter map, posts them through HttpUtil and handles the
 * reply in an anonymous HttpCallBack. initTips copies reply strings into the shared TipsInfo
 * object, where other screens read them. The coupon and action-dialog methods parse the reply and
 * hand a typed result to the caller's callback. Every onCompleted is empty, so all work happens in
 * onSuccess or onFailure.
 */
package com.selvovel.btgame.ui.main.presenter

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.bean.UIBean
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.TipsInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.coupon.model.CouponBean
import com.selvovel.btgame.ui.coupon.model.CouponStatus
import com.selvovel.btgame.ui.main.view.IMainView
import org.json.JSONObject

class MainPresenter: BasePresenter<IMainView>() {

    fun initTips(){
        val tokenMap: HashMap<Any, Any> = HashMap()
        // With no logged-in token the request is still made, carrying an empty access_token.
        tokenMap["access_token"] = if (UserInfo.token != null) UserInfo.token!!.access_token else ""
        val paramMap: HashMap<Any, Any> = HashMap()
        // The flag names match the UIBean fields read back in onSuccess.
        paramMap["exchange_tips1"] = 1
        paramMap["exchange_tips2"] = 1
        paramMap["exchange_sort_select"] = 1
        paramMap["coupon_tips"] = 1
        paramMap["recovery_tips1"] = 1
        paramMap["recovery_tips2"] = 1
        paramMap["recovery_tips3"] = 1
        paramMap["rebate_note"] = 1
        paramMap["rebate_record_tips"] = 1
        val httpCallBack = object : HttpCallBack<UIBean?> {
            override fun onSuccess(t: UIBean?) {
                Jlog.v("TipsInit", t)
                // A field overwrites its TipsInfo value only when non-empty, so a blank or missing
                // field keeps the previous tip; a null reply changes nothing at all.
                t?.let {
                    if (DataUtil.isNotEmpty(it.exchange_tips1)) TipsInfo.sellTip = it.exchange_tips1!!
                    if (DataUtil.isNotEmpty(it.exchange_tips2)) TipsInfo.buyTip = it.exchange_tips2!!
                    if (DataUtil.isNotEmpty(it.coupon_tips)) TipsInfo.couponTip = it.coupon_tips!!
                    if (DataUtil.isNotEmpty(it.recovery_tips1)) TipsInfo.recoveryTip1 = it.recovery_tips1!!
                    if (DataUtil.isNotEmpty(it.recovery_tips2)) TipsInfo.recoveryTip2 = it.recovery_tips2!!
                    if (DataUtil.isNotEmpty(it.recovery_tips3)) TipsInfo.recoveryTip3 = it.recovery_tips3!!
                    if (DataUtil.isNotEmpty(it.rebate_record_tips)) TipsInfo.rebateRecordTip = it.rebate_record_tips!!
                    val hint = it.rebate_note
                    // The rebate hint list is replaced only when it has at least one entry; a null
                    // or empty list keeps the old hint.
                    if (hint!=null&&hint.size>0){
                        TipsInfo.rebateHint = hint
                    }
                }
            }
            // Failures are ignored, leaving TipsInfo exactly as it was.
            override fun onFailure(error: String) {
            }
            override fun onCompleted() {
            }
        }
        // Uses the overload that takes a result class, so the reply arrives already mapped to
        // UIBean.
        HttpUtil.post("https://api.gamebox.example/userapi/ui/gamebox", paramMap, tokenMap, UIBean::class.java, httpCallBack)
    }

    fun getCouponList(callBack: HttpCallBack<ArrayList<CouponBean>>) {
        val tokenMap: HashMap<Any, Any> = HashMap()
        tokenMap["access_token"] = if (UserInfo.token != null) UserInfo.token!!.access_token else ""
        val paramMap: HashMap<Any, Any> = HashMap()
        // The list is requested with fixed filter values; only the token varies between calls.
        paramMap["list_type"] = "index_action"
        paramMap["status"] = 0
        paramMap["zw_media"] = 2
        paramMap["os_type"] = 1
        // This post overload takes no result class, so the raw reply arrives as Any and is parsed
        // by hand.
        val httpCallBack = object : HttpCallBack<Any?> {
            override fun onSuccess(t: Any?) {
                Jlog.v("getCouponList", t)
                val couponBeans = ArrayList<CouponBean>()
                // A null reply still reports success with an empty list. Otherwise the reply text
                // is parsed as a JSON array, and each element is mapped by Gson to a CouponBean,
                // keeping the server's order.
                t?.let {
                    val gson = Gson()
                    val jsonArray: JsonArray = JsonParser().parse(it.toString()).asJsonArray
                    jsonArray.forEach {element->
                        couponBeans.add(gson.fromJson(element, CouponBean::class.java))
                    }
                }

                callBack.onSuccess(couponBeans)
            }

            override fun onFailure(error: String) {
                callBack.onFailure(error)
            }

            override fun onCompleted() {
            }
        }
        HttpUtil.post("https://api.gamebox.example/payapi/coupon?_action=coupon_list", paramMap, tokenMap, httpCallBack)
    }

    fun getCoupon(couponId:Int, callBack: HttpCallBack<CouponStatus>) {
        val tokenMap: HashMap<Any, Any> = HashMap()
        // Without a token no request is made and callBack is never called.
        UserInfo.token?.let {
            tokenMap["access_token"] = it.access_token
            val paramMap: HashMap<Any, Any> = HashMap()
            paramMap["zw_media"] = 2
            paramMap["os_type"] = 1
            paramMap["coupon_id"] = couponId
            val httpCallBack = object : HttpCallBack<CouponStatus?> {
                override fun onSuccess(t: CouponStatus?) {
                    Jlog.v("getCoupon", t)
                    // The possibly null CouponStatus is passed straight through to the caller.
                    callBack.onSuccess(t)
                }

                override fun onFailure(error: String) {
                    callBack.onFailure(error)
                }

                override fun onCompleted() {
                }
            }
            HttpUtil.post("https://api.gamebox.example/payapi/coupon?_action=given_coupon", paramMap, tokenMap, CouponStatus::class.java ,httpCallBack)
        }
    }

    fun checkActionDialog(callback: HttpCallBack<String>){
        val tokenMap: HashMap<Any, Any> = HashMap()
        tokenMap["access_token"] = if (UserInfo.token != null) UserInfo.token!!.access_token else ""
        val httpCallBack = object : HttpCallBack<Any?> {
            override fun onSuccess(t: Any?) {
                Jlog.v("checkCouponDialog", t)

                // The raw reply is read as a JSON object string, and only its action_url value is
                // passed on; JSONObject.getString throws if that key is absent.
                val obj = JSONObject(t as String)
                callback.onSuccess(obj.getString("action_url"))
            }

            override fun onFailure(error: String) {
                callback.onFailure(error)
            }

            override fun onCompleted() {
            }
        }

        // Only the token map is sent; the parameter map is null.
        HttpUtil.post("https://api.gamebox.example/userapi/gamebox?_action=index_action_get", null, tokenMap, httpCallBack)
    }

}
