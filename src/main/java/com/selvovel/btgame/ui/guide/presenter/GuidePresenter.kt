/*
 * Fetches the app's UI configuration, sends an app activation request and exchanges a one-key
 * login token, all through HttpUtil posts. init sends a set of flag fields with the stored access
 * token; a non-null reply is stored in UIInfo.ui and then passed to the optional callback.
 * toActivate posts device details. On failure it posts the ACTIVATE message one second later, and
 * the handler answers that message by calling toActivate again. loginByToken stores the returned
 * UserTokenBean in UserInfo, saves it, and reports true to its callback.
 */
package com.selvovel.btgame.ui.guide.presenter

import android.os.Handler
import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.DeviceInfo
import com.selvovel.btgame.bean.UIBean
import com.selvovel.btgame.bean.UserTokenBean
import com.selvovel.btgame.config.HttpConfig
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.guide.view.IGuideView

class GuidePresenter : BasePresenter<IGuideView>() {

    /**
     * The handler callback matches on this message code, and toActivate's failure branch sends the
     * same code.
     */
    val ACTIVATE = 0x111
    // Retries activation when the ACTIVATE message arrives
    private val handle: Handler by lazy {
        // The handler is created lazily, so it is first built on whichever thread first runs
        // toActivate's onFailure.
        Handler(Handler.Callback {
            if (it.what == ACTIVATE) {
                toActivate()
            }
            // Returning false means the message is not marked as handled, so the Handler's own
            // handleMessage still runs after this callback.
            return@Callback false
        })
    }
    /**
     * 初始化 获取UI
     */
    fun init(callBack: HttpCallBack<Any>? = null) {
        val header = hashMapOf<String, Any>()
        // With no stored token, the header carries an empty string instead of leaving the key out.
        header["access_token"] = UserInfo.token?.access_token ?: ""
        val data = hashMapOf<String, Any>()
        data["os"] = 1
        data["navbar"] = 1
        data["service"] = 1
        data["usermenu"] = 1
        //index_banner 首页banner
        data["index_banner"] = 1
        //index_game_category
        data["index_game_category"] = 1
        //index_game_category_new
        data["index_game_category_new"] = 1
        //game_category_list
        data["game_category_list"] = 1

        data["version_check"] = 1//启动升级
        data["sim_login"] = 1
        data["index_topic"] = 1//首页专场

        //index_plate_area 首页板块
        data["index_plate_area"] = 1


        HttpUtil.post(
            "https://api.gamebox.example/userapi/ui/gamebox",
            data,
            header,
            UIBean::class.java,
            object : HttpCallBack<UIBean?> {
                override fun onSuccess(result: UIBean?) {
                    Jlog.v("APPInit", result)
                    // A null result leaves the earlier UIInfo.ui in place, but it is still passed
                    // to callBack.onSuccess.
                    result?.let {
                        UIInfo.ui = it
                    }
                    callBack?.onSuccess(result)
                }

                override fun onFailure(msg: String) {
                    callBack?.onFailure(msg)
                }

                override fun onCompleted() {

                }

            })
    }

    /**
     * 激活app接口
     * 参数： service 服务标识：active
     * app_version  app版本号
     * os           操作系统
     * clientid      IMEI
     */
    fun toActivate() {

        val param = hashMapOf<String, Any>()
        param[HttpConfig.Service.ACTION_TYPE] = "active"
        param[HttpConfig.Data.APP_VERSION] = DeviceInfo.getSystemVersion()
        // Only the first entry of getImeis() is sent, so an empty array fails here before any
        // request is made.
        param["clientid"] = DeviceInfo.getImeis()[0]
        param["os"] = "1"
        HttpUtil.post("https://api.gamebox.example/trackapi/v2/sdkinit", null, param, object : HttpCallBack<Any?> {
            override fun onSuccess(result: Any?) {
                // Success only logs and schedules nothing, which ends the retry cycle.
                Jlog.v("Activate", result)
            }

            override fun onFailure(msg: String) {
                Jlog.d("activate 网络错误～", msg)
                // Each failure queues exactly one retry one second later. Because every retry can
                // fail in the same way, the cycle repeats with no limit until a request succeeds.
                handle.sendEmptyMessageDelayed(ACTIVATE, 1000)
            }

            override fun onCompleted() {

            }

        })
    }


    /**
     * 一键登录接口
     *

    传递参数：
    service 服务标识：onekey_login
    access_token 上面调用第三方一键登录返回的token
     */
    fun loginByToken(token: String, callback: HttpCallBack<Boolean>? = null) {
        val header = hashMapOf<Any, Any>()
        val data = hashMapOf<Any, Any>()
        Jlog.v("loginByToken", "request")
        // The third-party token is sent under the key access_token, the same key init uses for the
        // stored token.
        data["access_token"] = token
        HttpUtil.post("https://api.gamebox.example/userapi/token?_action=onekey_login",
            header,
            data,
            UserTokenBean::class.java,
            object : HttpCallBack<UserTokenBean?> {
                override fun onSuccess(result: UserTokenBean?) {
                    Jlog.v("loginByToken", "success")
                    // A null result is neither stored nor saved, and the callback reports failure.
                    if (result == null) {
                        callback?.onFailure("网络请求错误")
                        return
                    }
                    // The in-memory token is replaced first, so any later init call sends this
                    // token's access_token in its header.
                    UserInfo.token = result
                    UserInfo.saveLoginToken()
                    callback?.onSuccess(true)
                }

                override fun onFailure(msg: String) {
                    callback?.onFailure(msg)
                }

                override fun onCompleted() {

                }

            }
        )

    }

}
