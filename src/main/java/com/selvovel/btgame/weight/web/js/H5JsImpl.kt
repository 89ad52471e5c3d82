package com.selvovel.btgame.weight.web.js

import android.webkit.JavascriptInterface

import org.json.JSONException

/**
 *
 * js接口的定义
 */
interface H5JsImpl {
    /**
     * 打开优惠券列表
     */
    @Throws(JSONException::class)
    @JavascriptInterface
    fun couponListWin(data: String)

    /**
     * 打开优惠券领取界面
     */
    @Throws(JSONException::class)
    @JavascriptInterface
    fun getCouponWin(data: String)

    /**
     * 打开资讯列表
     */
    @Throws(JSONException::class)
    @JavascriptInterface
    fun newsListWin(data: String)

    /**
     * 打开资讯详情
     */
    @Throws(JSONException::class)
    @JavascriptInterface
    fun newsDetailWin(data: String)


    /**
     * 打开页面
     */
    @Throws(JSONException::class)
    @JavascriptInterface
    fun openWin(data: String)

    /**
     * 消失Dialog
     */
    @JavascriptInterface
    fun dismissDialog(data: String?)


    /**
     * http 请求
     */
    @JavascriptInterface
    fun httpPostWin(data: String?)


    /**
     * 获取用户信息
     */
    @JavascriptInterface
    fun getUserInfo(data: String)


    /**
     * 打开APP
     */
    @JavascriptInterface
    fun openAppWin(data: String?)

    /**
     * 注销对象
     */
    fun destroy()
}
