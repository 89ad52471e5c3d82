/*
 * Fetches the buy-account screen's configuration from the server in one POST: tip texts and the
 * list of sort options. Tip texts that come back non-empty are written into the shared TipsInfo
 * object, so later readers of TipsInfo see the server values and keep the earlier ones otherwise.
 * Only the sort list reaches the caller's callback. When the body is null, a built-in three-entry
 * sort list is returned instead.
 */
package com.selvovel.btgame.ui.main.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.bean.OrderSort
import com.selvovel.btgame.bean.UIBean
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.TipsInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.view.IBuyAccountView

class BuyAccountPresenter : BasePresenter<IBuyAccountView>() {

    /**
     * The caller's onSuccess receives either the server's exchange_sort_select or the default
     * list, and failures are forwarded unchanged.
     */
    fun initSort(callBack: HttpCallBack<ArrayList<OrderSort>>) {
        val hashMap = HashMap<String, Any>()
        // With no logged-in token, an empty access_token is still sent rather than left out.
        val token = UserInfo.token?.access_token ?: ""
        hashMap["access_token"] = token
        val params = HashMap<String, Any>()
        // Each key flagged with 1 matches a field read back from UIBean below.
        params["exchange_tips1"] = 1
        params["exchange_tips2"] = 1
        params["exchange_sort_select"] = 1
        params["coupon_tips"] = 1
        params["recovery_tips1"] = 1
        params["recovery_tips2"] = 1
        params["recovery_tips3"] = 1
        params["rebate_note"] = 1
        params["rebate_record_tips"] = 1
        HttpUtil.post("https://api.gamebox.example/userapi/ui/gamebox", params, hashMap, UIBean::class.java, object : HttpCallBack<UIBean> {
            override fun onSuccess(t: UIBean?) {
                Jlog.v("TipsInit", t)
                if (t != null) {
                    // Empty or missing tips are skipped, so TipsInfo keeps whatever it held
                    // before, and the !! cannot throw after this check.
                    if (DataUtil.isNotEmpty(t.exchange_tips1)) {
                        TipsInfo.sellTip = t.exchange_tips1!!
                    }
                    if (DataUtil.isNotEmpty(t.exchange_tips2)) {
                        TipsInfo.buyTip = t.exchange_tips2!!
                    }
                    if (DataUtil.isNotEmpty(t.coupon_tips)) {
                        TipsInfo.couponTip = t.coupon_tips!!
                    }
                    if (DataUtil.isNotEmpty(t.recovery_tips1)) {
                        TipsInfo.recoveryTip1 = t.recovery_tips1!!
                    }
                    if (DataUtil.isNotEmpty(t.recovery_tips2)) {
                        TipsInfo.recoveryTip2 = t.recovery_tips2!!
                    }
                    if (DataUtil.isNotEmpty(t.recovery_tips3)) {
                        TipsInfo.recoveryTip3 = t.recovery_tips3!!
                    }
                    if (DataUtil.isNotEmpty(t.rebate_record_tips)) {
                        TipsInfo.rebateRecordTip = t.rebate_record_tips!!
                    }
                    // A null or zero-size rebate note leaves the existing rebateHint in place.
                    val rebateNote = t.rebate_note
                    if (rebateNote != null && rebateNote.size > 0) {
                        TipsInfo.rebateHint = rebateNote
                    }
                    // Whatever the server put in exchange_sort_select is passed through unchecked,
                    // so the callback can still get null here.
                    callBack.onSuccess(t.exchange_sort_select)
                } else {
                    // Default sort options when the server returns nothing
                    val list = ArrayList<OrderSort>()
                    // Positions 0 to 2 pair each label with the sort key sent to the server.
                    list.add(OrderSort(0, "最新发布", "time_desc"))
                    list.add(OrderSort(1, "最低价格", "price_asc"))
                    list.add(OrderSort(2, "最高价格", "price_desc"))
                    callBack.onSuccess(list)
                }
            }

            override fun onFailure(error: String) {
                callBack.onFailure(error)
            }

            // Nothing runs on completion, so any loading state must be cleared in the caller's
            // success or failure path.
            override fun onCompleted() {

            }

        })
    }
}
