/*
 * Validates the retrieve form and reports each outcome through HttpCallBack, with no network
 * request made here.
 */
package com.selvovel.btgame.ui.retrieve.presenter

import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.ui.retrieve.view.IRetrieveView

class RetrievePresenter : BasePresenter<IRetrieveView>(){

    /**
     * Fails only on an empty phone. Otherwise it tells the view to update its code state and
     * reports a fixed success message at once.
     */
    fun getCode(phone: String, callBack: HttpCallBack<String>){
        if (DataUtil.isEmpty(phone)){
            callBack.onFailure("手机号码为空")
        }else {
            view?.codeStatus()
            callBack.onSuccess("发生验证码成功")
        }
    }

    /**
     * Checks the fields in a fixed order and reports only the first failure. Account and order
     * fail only when both are empty, so either one is enough.
     */
    fun retrieve(account: String, time: String, game: String, order: String, phone: String, code: String, callBack: HttpCallBack<Boolean>){
        if (DataUtil.isEmpty(account) && DataUtil.isEmpty(order)){
            callBack.onFailure("解绑手机号码和订单ID为空")
        } else if (DataUtil.isEmpty(time)){
            callBack.onFailure("时间为空")
        } else if (DataUtil.isEmpty(game)){
            callBack.onFailure("游戏为空")
        } else if (DataUtil.isEmpty(phone)){
            callBack.onFailure("手机号码为空")
        } else if (DataUtil.isEmpty(code)){
            callBack.onFailure("验证码为空")
        } else {
            callBack.onSuccess(true)
        }
    }
}
