/*
 * Requests one exchange record's details from the server with the user's token. The parsed
 * OrderDetailBean goes to the attached view, and a failure message is shown as a toast.
 */
package com.selvovel.btgame.ui.orderdetail.presenter

import android.content.Context

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.orderdetail.model.OrderDetailBean
import com.selvovel.btgame.ui.orderdetail.view.IOrderDetailView

class OrderDetailPresenter : BasePresenter<IOrderDetailView>() {
    /**
     * 获取账号详情
     */
    fun getExchangeDetail(mContext: Context, exchangeId: Int) {
        // This second map carries only access_token; when no user token exists, an empty string is
        // sent and the request still goes out.
        val map = HashMap<String, String>()
        val access_token = UserInfo.getToken()?.access_token ?: ""
        map["access_token"] = access_token
        val map3 = HashMap<String, Any>()
        map3["exchange_id"] = exchangeId
        // The exchange_id map is cast to the nullable map type post accepts, and the response is
        // parsed into OrderDetailBean.
        HttpUtil.post(
            "https://api.gamehub.example/userapi/members?_action=exchange_detail",
            map3 as Map<String, Any?>?,
            map,
            OrderDetailBean::class.java,
            object : HttpCallBack<OrderDetailBean?> {
                override fun onSuccess(orderBean: OrderDetailBean?) {
                    Jlog.v("getExchangeDetail", orderBean)
                    // With no view attached the result is dropped; a null bean is still passed on
                    // to initView.
                    view?.initView(orderBean)
                }

                override fun onFailure(msg: String) {
                    // The toast uses the Context given to the call, not the view.
                    ShowToast.getInstance(mContext).show(msg)
                }

                override fun onCompleted() {}
            })
    }
}
