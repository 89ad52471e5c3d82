/*
 * Loads and submits rebate applications for the signed-in user through HttpUtil, and every request
 * carries the stored access token as a header. The two initData overloads return a
 * RebateDetailBean: one looks up an existing rebate by id, and the other builds a preview from
 * order data. submitData then posts that bean back with an order number. Results go to the
 * caller's HttpCallBack.
 */
package com.selvovel.btgame.ui.rebatedetail.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.rebatedetail.model.RebateDetailBean
import com.selvovel.btgame.ui.rebatedetail.view.IRebateDetailView
import org.json.JSONObject

class RebateDetailPresenter : BasePresenter<IRebateDetailView>() {

    /**
     * Fetches an existing rebate by id, and HttpUtil maps the response to RebateDetailBean.
     */
    fun initData(rebateId: Int, callback: HttpCallBack<RebateDetailBean>) {
        val header = hashMapOf<Any, Any>()
        // Without a token, no request is sent and the callback gets neither onSuccess nor
        // onFailure.
        if (UserInfo.token != null) {
            header.put("access_token", UserInfo.token!!.access_token)

            val paramMap = hashMapOf<Any, Any>()
            paramMap.put("rebate_id", rebateId)

            HttpUtil.post(//返利记录查询
                    "https://api.gamehub.example/userapi/rebate?_action=rebate_detail",
                    paramMap,
                    header,
                    RebateDetailBean::class.java,
                    object : HttpCallBack<RebateDetailBean> {
                        // t may be null; it is logged and passed on unchanged.
                        override fun onSuccess(t: RebateDetailBean?) {
                            Jlog.v("initData", t)
                            callback.onSuccess(t)
                        }

                        override fun onFailure(error: String) {
                            callback.onFailure(error)
                        }

                        // Completion is not forwarded, so callers only ever see onSuccess or
                        // onFailure.
                        override fun onCompleted() {
                        }

                    }
            )
        }
    }

    /**
     * Follows the same flow as the id-based overload, but calls the preview action using the game,
     * member, role, payment date and order number.
     */
    fun initData(gameId: Int, memberId: Int, roleId: String, payDate: String, orderNo: String, callback: HttpCallBack<RebateDetailBean>) {
        val header = hashMapOf<Any, Any>()
        if (UserInfo.token != null) {
            header.put("access_token", UserInfo.token!!.access_token)

            val map = hashMapOf<Any, Any>()
            map.put("game_id", gameId)
            map.put("member_id", memberId)
            map.put("role_id", roleId)
            map.put("pay_date", payDate)
            map.put("order_no", orderNo)

            HttpUtil.post(//申请页面中间值拉取
                    "https://api.gamehub.example/userapi/rebate?_action=rebate_create_preview",
                    map,
                    header,
                    RebateDetailBean::class.java,
                    object : HttpCallBack<RebateDetailBean> {
                        override fun onSuccess(t: RebateDetailBean?) {
                            Jlog.v("initData", t)
                            callback.onSuccess(t)
                        }

                        override fun onFailure(error: String) {
                            callback.onFailure(error)
                        }

                        override fun onCompleted() {
                        }

                    }
            )
        }
    }

    /**
     * The bean's fields are read at call time, so any edits made to role_name, server_id or
     * rebate_note beforehand are the values that get sent.
     */
    fun submitData(detail: RebateDetailBean, orderNo: String, callback: HttpCallBack<String>) {
        val header = hashMapOf<Any, Any>()
        if (UserInfo.token != null) {
            header.put("access_token", UserInfo.token!!.access_token)

            val map = hashMapOf<Any, Any>()
            map.put("game_id", detail.game_id)
            map.put("member_id", detail.member_id)
            map.put("pay_date", detail.pay_date)
            map.put("pay_total", detail.pay_total)
            map.put("order_no", orderNo)
            map.put("server_id", detail.server_id)
            map.put("role_id", detail.role_id)
            map.put("role_name", detail.role_name)
            map.put("rebate_note", detail.rebate_note)
            // This overload takes no result class, so onSuccess receives the raw response as Any.
            HttpUtil.post(//申请返利操作
                    "https://api.gamehub.example/userapi/rebate?_action=rebate_create",
                    map,
                    header,
                    object : HttpCallBack<Any> {
                        override fun onSuccess(t: Any?) {
                            Jlog.v("submitData", t)

                            // The response text must parse as a JSON object; otherwise the
                            // JSONObject constructor throws inside this callback.
                            val jso = JSONObject(t.toString())
                            // optString returns an empty string when "tips" is absent, and that
                            // string is what the caller receives.
                            var mes = jso.optString("tips")
                            callback.onSuccess(mes)
                        }

                        override fun onFailure(error: String) {
                            callback.onFailure(error)
                        }

                        override fun onCompleted() {
                        }

                    }
            )
        }
    }

}
