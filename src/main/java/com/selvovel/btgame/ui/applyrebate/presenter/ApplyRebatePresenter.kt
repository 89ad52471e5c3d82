/*
 * Requests one page of rebate preview data for a game role by posting the query fields along with
 * the user's access token. It relays the parsed result or the error message to the caller's
 * callback. When no token is set, nothing is sent and the caller's callback never fires.
 */
package com.selvovel.btgame.ui.applyrebate.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.applyrebate.model.ApplyRebateBean
import com.selvovel.btgame.ui.applyrebate.view.IApplyRebateView

class ApplyRebatePresenter : BasePresenter<IApplyRebateView>() {

    fun refreshRebate(

        gameId : Int,
        memberId : Int,
        roleId : String,
        payDate : String,
        page: Int,
        pageSize: Int,
        callBack: HttpCallBack<ApplyRebateBean>) {
        val map = HashMap<Any, Any>()
        if (UserInfo.token != null) {
            map["access_token"] = UserInfo.token!!.access_token

            val map3 = HashMap<Any, Any>()
            map3["game_id"] = gameId
            map3["member_id"] = memberId
            map3["role_id"] = roleId
            map3["pay_date"] = payDate
            map3["page"] = page
            map3["page_size"] = pageSize

            // map3 carries the query fields and map carries only the token; both go to
            // HttpUtil.post with ApplyRebateBean as the result type.
            HttpUtil.post("https://api.example/userapi/rebate?_action=rebate_preview_game", map3, map, ApplyRebateBean::class.java, object :
                HttpCallBack<ApplyRebateBean> {
                override fun onSuccess(t: ApplyRebateBean?) {
                    Jlog.v("refreshRebate",t)
                    callBack.onSuccess(t)
                }

                override fun onFailure(error: String) {

                    callBack.onFailure(error)
                }

                // onCompleted is not forwarded, so the caller's own onCompleted is never called
                // from here.
                override fun onCompleted() {

                }
            }
            )
        }
    }


}
