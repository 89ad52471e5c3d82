/*
 * Fetches the game and account-type choices and submits account sale listings; each method builds
 * a URL, a parameter map and a token map and hands them to HttpUtil.post. The two classify methods
 * turn a JSON array reply into a name-to-id HashMap and push it to view, showing any error as a
 * toast. sellAccount and getCode instead pass the typed reply or error on to a caller-supplied
 * HttpCallBack. The only shared state is the token read from UserInfo on every call.
 */
package com.selvovel.btgame.ui.main.presenter

import android.content.Context

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.model.SellAccountBean
import com.selvovel.btgame.ui.main.view.ISellAccountView

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray

class SellAccountPresenter : BasePresenter<ISellAccountView>() {

    /**
     * 获取游戏分类
     *
     */
    public fun initGameClassify(mContext: Context) {
        val url = "https://api.bt-game.example/userapi/members?_action=game_select"

        val data = HashMap<Any, Any>()
        // With no token the method returns before posting, so refreshGameClassify is not called at
        // all; a token whose access_token is null throws NullPointerException at the !! instead.
        if (null != UserInfo.token) {
            data["access_token"] = UserInfo.token!!.access_token!!
        } else {
            return
        }

        val param = HashMap<Any, Any>()
        param["os"] = 1


        HttpUtil.post(url, param, data, object : HttpCallBack<Any> {
            override fun onSuccess(data: Any?) {
                Jlog.v("initGameClassify", data)
                // Stays empty when the reply is null, so the view is still refreshed, with an
                // empty map.
                val classify = HashMap<String, Int>()
                if (null != data) {
                    // The reply's string form must be a JSON array, or the org.json constructor
                    // throws JSONException inside this callback.
                    val js = JSONArray(data.toString())
                    val length = js.length()
                    for (i in 0 until length) {
                        val jso = js.getJSONObject(i)

                        // Keyed by name, so a repeated game_name keeps the last id: [{game_name A,
                        // game_id 3}, {game_name A, game_id 7}] yields {A=7}; missing fields fall
                        // back to an empty name and id 0.
                        classify[jso.optString("game_name", "")] = jso.optInt("game_id", 0)
                    }
                }
                // With a null view the parsed map is dropped.
                view?.refreshGameClassify(classify)
            }

            override fun onFailure(error: String) {
                // Errors reach the user only as a toast built from the passed context; the view
                // gets no callback.
                ShowToast.getInstance(mContext).show(error)
            }

            override fun onCompleted() {

            }
        })
    }


    /**
     * 获取账号分类
     *
     */
    public fun initAccountClassify(mContext: Context, gameId: Int) {
        val url = "https://api.bt-game.example/userapi/members?_action=member_select"

        val data = HashMap<Any, Any>()

        // Unlike initGameClassify, a missing token does not stop the request; an empty string is
        // sent in its place.
        data["access_token"] = if (null != UserInfo.token) UserInfo.token!!.access_token!! else ""

        val param = HashMap<Any, Any>()
        param["game_id"] = gameId


        HttpUtil.post(url, param, data, object : HttpCallBack<Any> {
            override fun onSuccess(data: Any?) {
                Jlog.v("initAccountClassify", data)


                val classify = HashMap<String, Int>()
                if (null != data) {
                    val js = JSONArray(data.toString())
                    val length = js.length()
                    for (i in 0 until length) {
                        val jso = js.getJSONObject(i)

                        // Same parsing as the game list, using member_name and member_id; a
                        // duplicated name keeps only its last id.
                        classify[jso.optString("member_name", "")] = jso.optInt("member_id", 0)
                    }
                }
                view?.refreshAccountClassify(classify)
            }

            override fun onFailure(error: String) {
                ShowToast.getInstance(mContext).show(error)
            }

            override fun onCompleted() {

            }
        })


    }


    /**
     * 出售账号
     *
     */
    public fun sellAccount(
        gameId: Int,
        memberId: Int,
        serverId: String,
        price: Int,
        title: String,
        code: String,
        content: String,
        memberPwd: String,
        screenImg: ArrayList<String>,
        callBack: HttpCallBack<SellAccountBean>
    ) {
        val url = "https://api.bt-game.example/userapi/members?_action=exchange_create"

        val data = HashMap<Any, Any>()

        // A missing token still sends the request, with an empty string as access_token.
        data["access_token"] = if (null != UserInfo.token) UserInfo.token!!.access_token!! else ""

        val param = HashMap<Any, Any>()
        param["game_id"] = gameId
        param["member_id"] = memberId
        param["server_id"] = serverId
        param["price"] = price
        param["title"] = title
        param["verifycode"] = code
        param["content"] = content
        param["member_pwd"] = memberPwd
        // The screenshot list goes into the map as one ArrayList value, not as separate entries.
        param["screen_image"] = screenImg


        // This overload takes SellAccountBean::class.java, matching the callback's type, so
        // onSuccess receives a SellAccountBean or null.
        HttpUtil.post(
            url,
            param,
            data,
            SellAccountBean::class.java,
            object : HttpCallBack<SellAccountBean> {
                override fun onSuccess(t: SellAccountBean?) {
                    Jlog.v("sellAccount", t)
                    // Only onSuccess and onFailure are forwarded; the caller's onCompleted is
                    // never called from this wrapper.
                    callBack.onSuccess(t)
                }

                override fun onFailure(error: String) {
                    callBack.onFailure(error)
                }

                override fun onCompleted() {

                }
            })
    }

    /**
     * Posts member_id and game_id and forwards the Boolean reply, or the error string, to
     * callBack.
     */
    public fun getCode(
        memberId: Int, gameId: Int,
        callBack: HttpCallBack<Boolean>
    ) {
        val url = "https://api.bt-game.example/userapi/members?_action=exchange_create_code"

        val header = HashMap<Any, Any>()
        // Without a token it returns silently, so callBack gets neither onSuccess nor onFailure.
        if (null != UserInfo.token) {
            header["access_token"] = UserInfo.token!!.access_token!!
        } else {
            return
        }

        val param = HashMap<Any, Any>()
        param["member_id"] = memberId
        param["game_id"] = gameId

        HttpUtil.post(
            url,
            param,
            header,
            Boolean::class.java,
            object : HttpCallBack<Boolean> {
                override fun onSuccess(t: Boolean?) {
                    Jlog.v("getOrderCode", t)

                    callBack.onSuccess(t)

                }

                override fun onFailure(error: String) {
                    callBack.onFailure(error)
                }

                override fun onCompleted() {

                }
            })
    }
}
