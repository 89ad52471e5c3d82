/*
 * Loads the current user's profile and posts the vip_card_get_coin action. init fetches user info,
 * stores the user in UserInfo and the menu in UIInfo, then reports true or false through an
 * optional callback. vipGetCoin passes back the reply's integer get_coin field. Both methods post
 * only when UserInfo.token is set.
 */
package com.selvovel.btgame.ui.main.presenter

import android.content.Context
import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.bean.UserBean
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.view.IMyView
import org.json.JSONObject

class MyPresenter: BasePresenter<IMyView>() {
    /**初始化本页面接口*/
    fun init(mContext: Context? = null,callBack: HttpCallBack<Boolean>? = null){
        // Read once into a local, so the null check and the access_token read see the same value.
        val token = UserInfo.token
        if (token != null) {
            val tokenMap: HashMap<Any, Any> = HashMap()
            tokenMap["access_token"] = token.access_token
            val paramMap: HashMap<Any, Any> = HashMap()
            paramMap["usermenu"] = 1
            val httpCallBack = object : HttpCallBack<UserBean?> {
                override fun onSuccess(t: UserBean?) {
                    Jlog.v("getInfo", t)
                    // The stored user is replaced even when the reply is null.
                    UserInfo.user = t
                    // The same menu is written to both UIInfo.ui.usermenu and UIInfo.userMenu; a
                    // null menu leaves both unchanged.
                    t?.usermenu?.let {p ->
                        UIInfo.ui.usermenu = p
                        UIInfo.userMenu = p
                    }
                    // mContext is only checked for null, so passing any context also persists the
                    // login token.
                    if (mContext != null) {
                        UserInfo.saveLoginToken()
                    }
                    callBack?.onSuccess(true)
                }

                override fun onFailure(error: String) {
                    // Failure is reported as onSuccess(false), never onFailure, so callers branch
                    // only on the Boolean.
                    callBack?.onSuccess(false)
                }

                override fun onCompleted() {
                }
            }

            HttpUtil.post("https://api.gamebox.example/userapi/v2/users?_action=get_info", paramMap, tokenMap, UserBean::class.java, httpCallBack)
        } else {
            callBack?.onSuccess(false)
        }

    }

    fun vipGetCoin(callBack: HttpCallBack<Int>) {
        val tokenMap: HashMap<Any, Any> = HashMap()
        // Without a token nothing is posted and callBack is not called.
        UserInfo.token?.let {
            tokenMap["access_token"] = it.access_token
            val httpCallBack = object : HttpCallBack<Any?> {
                override fun onSuccess(t: Any?) {
                    Jlog.v("vipGetCoin", t)
                    // The reply is read through toString as a JSON object; getInt throws if
                    // get_coin is missing or not numeric.
                    val obj = JSONObject(t.toString())
                    callBack.onSuccess(obj.getInt("get_coin"))
                }
                override fun onFailure(error: String) {
                    callBack.onFailure(error)
                }

                override fun onCompleted() {
                }
            }
            HttpUtil.post("https://api.gamebox.example/userapi/gamebox?_action=vip_card_get_coin", null, tokenMap, httpCallBack)
        }
    }
}
