/*
 * Wraps network calls that several screens repeat. Each call builds a header map and a body map,
 * takes the access token from `UserInfo.token`, posts through HttpUtil to a Url constant, and
 * turns the untyped `HttpCallBack<Any?>` response into a typed result for the caller. When a call
 * needs a login and no token exists, the method returns before any request and never calls the
 * caller's callback, so a caller waiting on it gets no reply. No method here forwards
 * `onCompleted` to the caller. `pay` is the exception: it makes no request and only routes an H5
 * payment URL either to an external app or to H5PayActivity.
 */
package com.selvovel.btgame.http

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.bean.AccountBean
import com.selvovel.btgame.config.Url
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.web.activity.H5PayActivity

import org.json.JSONObject

//通用的几个请求方法（只写需要调用多次的）
object GeneralRequest {
    /**
     * Default `page_size` for getExchangeList when the caller passes none.
     */
    val PAGE_SIZE = 20

    //type: 获取验证码类型
    fun getCode(phone: String, callBack: HttpCallBack<String>, type: String) {

        // `HashMap<Any, Any>` cannot hold null values, so optional fields are added only after
        // checks.
        val body = HashMap<Any, Any>()
        body["phone"] = phone
        // Only these two types need a token; when logged out the method returns and `callBack` is
        // never invoked.
        if(type=="phone_disbind"||type=="phone_bind") {
            val userManager = UserInfo.token ?: return
            body["access_token"] = userManager.access_token
        }
        // The "scene" type also selects the older endpoint below, which takes the scene in the
        // body instead of the URL.
        if (type=="scene") {
            body["scene"] = "forgot_password" //重置密码-用
        }
        // For example, type "phone_bind" formats to `.../v2/verifycode?_scene=phone_bind`; only
        // "scene" uses REQUEST_SMS_CODE_URL.
        HttpUtil.post(
            when (type) {
                "scene" -> Url.REQUEST_SMS_CODE_URL
                else -> String.format(Url.REQUEST_SMS_CODE_URL_V2, type)
            },
            null, body, object : HttpCallBack<Any?> {
                // The response is only logged; the caller always receives the same fixed success
                // text, whatever the server returned.
                override fun onSuccess(o: Any?) {
                    Jlog.v("getCode", o)
                    callBack.onSuccess("发送验证码成功")
                }

                override fun onFailure(errorMessage: String) {
                    callBack.onFailure(errorMessage)
                }

                // Left empty, so the caller's `onCompleted` is not called from this request.
                override fun onCompleted() {

                }
            })
    }

    /**
     *
     * type：申请成功（成功信息），发布成功（成功交易），申请动态（购买申请），成交动态（成交动态），详情交易（交易列表）
     */
    fun getExchangeList(
        page: Int, type: String,
        callBack: HttpCallBack<ArrayList<AccountBean>>,
        pageSize: Int = PAGE_SIZE,
        sort: String? = null,
        keywb: String? = null, //关键词
        isMy: Boolean = false, //默认是false，当是true时只请求此用户的数据
        gameId: Int? = null,
        category: String? = null //游戏种类
    ) {
        val header = HashMap<Any, Any>()
        if (UserInfo.token != null) {
            header["access_token"] = UserInfo.token!!.access_token
        } else {
            // Logged out, only the types "买号", "详情交易" and "成交动态" are fetched, sent with an empty
            // access_token; any other type returns silently.
            if (type != "买号" && type != "详情交易" && type != "成交动态") {
                return
            }
            header["access_token"] = ""
        }
        val body = HashMap<Any, Any>()
        body["page"] = page
        body["type"] = type
        body["page_size"] = pageSize
        // `is_my` is always sent, including false.
        body["is_my"] = isMy
        // Sort, keyword and category are sent only when non-empty, and the keyword goes under the
        // key "keywd".
        if (DataUtil.isNotEmpty(sort)) {
            body["sort"] = sort!!
        }
        if (DataUtil.isNotEmpty(keywb)) {
            body["keywd"] = keywb!!
        }
        // Checked only for null, so a gameId of 0 is still sent.
        if (gameId != null) {
            body["game_id"] = gameId
        }
        if (DataUtil.isNotEmpty(category)) {
            body["category"] = category!!
        }
        HttpUtil.post(Url.EXCHANGE_LIST_URL, body, header, object : HttpCallBack<Any?> {
            override fun onSuccess(o: Any?) {
                Jlog.v("getExchangeList", o)
                // A null response produces an empty list through onSuccess, not a failure.
                val bean = ArrayList<AccountBean>()
                if (o != null) {
                    val gson = Gson()
                    val json = JsonParser().parse(o.toString())
                    // The payload must be a JSON array; `asJsonArray` throws if it is an object or
                    // a primitive.
                    val array = json.asJsonArray
                    for (e in array) {
                        // Each element is mapped to AccountBean on its own and appended in server
                        // order.
                        val data = gson.fromJson<AccountBean>(e, AccountBean::class.java)
                        bean.add(data)
                    }
                }
                callBack.onSuccess(bean)
            }

            override fun onFailure(errorMessage: String) {
                callBack.onFailure(errorMessage)
            }

            override fun onCompleted() {}
        })
    }
    /**
     * 赞和取消赞
     */
    fun suggestLike(suggestId: Int, callBack: HttpCallBack<Boolean>) {
        val header = HashMap<Any, Any>()
        val userManager = UserInfo.token
        if (userManager != null) {
            header["access_token"] = userManager.access_token
        } else {
            // No token means no request and no callback.
            return
        }
        val body = HashMap<Any, Any>()
        body["suggest_id"] = suggestId
        HttpUtil.post(Url.SUGGEST_LIKE_URL, body, header, object : HttpCallBack<Any?> {
            override fun onSuccess(o: Any?) {
                Jlog.v("suggestLike", o)
                val jsonObject = JSONObject(o.toString())
                // `optBoolean` returns false when "like" is missing, so an absent field reads as
                // not liked.
                callBack.onSuccess(jsonObject.optBoolean("like"))
            }

            override fun onFailure(errorMessage: String) {
                callBack.onFailure(errorMessage)
            }

            override fun onCompleted() {}
        })
    }
    /**
     * 收藏和取消收藏
     */
    fun collectCreate(linkId: String, linkType: Int, callBack:HttpCallBack<Boolean>) {
        val header = HashMap<Any, Any>()
        val userManager = UserInfo.token
        if (userManager != null) {
            header["access_token"] = userManager.access_token
        } else {
            // Same silent return as suggestLike when logged out.
            return
        }
        val body = HashMap<Any, Any>()
        // The server keys are `linkid` and `linktype`, without underscores.
        body["linkid"] = linkId // 对象id
        body["linktype"] = linkType // 类型
        HttpUtil.post(Url.COLLECT_CREATE_URL, body, header, object : HttpCallBack<Any?> {
            override fun onSuccess(o: Any?) {
                Jlog.v("collectCreate", o)
                val jsonObject = JSONObject(o.toString())
                // A missing "collect" field yields false through `optBoolean`.
                callBack.onSuccess(jsonObject.optBoolean("collect"))

            }

            override fun onFailure(errorMessage: String) {
                callBack.onFailure(errorMessage)
            }

            override fun onCompleted() {
            }
        })
    }

    /**
     * h5微信支付
     */
    fun pay(mContext: Context, h5PayUrl: String) {
        // Matches the scheme anywhere in the string, not only at its start.
        if (h5PayUrl.contains("weixin://")) {
            //跳微信
            try {
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(h5PayUrl))
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                mContext.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                ShowToast.getInstance(mContext).show("请确认已安装微信")
            }
        } else {
            //跳应用要用WebView
            val bundle = Bundle()
            val intent = Intent(mContext, H5PayActivity::class.java)
            // The URL is passed under "web_url", and "web_full" is set to false.
            bundle.putString("web_url", h5PayUrl)
            bundle.putBoolean("web_full", false)
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            mContext.startActivity(intent)
        }
    }

    /**
     *检查支付状态
     */
    fun checkPay(
        oMap: Map<*, *>, map: Map<*, *>,
        callBack: HttpCallBack<String>
    ) {
        // `map` goes in the second position and `oMap` in the third, the reverse of checkPay's own
        // parameter order; these are the positions where getExchangeList passes body and header.
        HttpUtil.post(Url.CHECK_PAY_URL, map, oMap, object : HttpCallBack<Any?> {
            override fun onSuccess(o: Any?) {
                Jlog.v("collectCreate", o)
                // The raw response text is passed on unparsed; a null response becomes the string
                // "null".
                callBack.onSuccess(o.toString())
            }

            override fun onFailure(errorMessage: String) {
                callBack.onFailure(errorMessage)
            }

            override fun onCompleted() {}
        })
    }
}
