/*
 * Sends signed JSON POST requests through OkHttpUtil and turns the ResultBean reply into
 * HttpCallBack calls. Each method builds the same envelope. It adds app id, channel and timestamp,
 * takes an MD5 signature over the map at that point, then puts the ServiceInfo device block under
 * the extra key. A reply counts as success only when code is the string "200" and state is 1. On
 * success, data is re-serialized with Gson and delivered as an object, as raw JSON text or as a
 * list, while jsPost passes back the whole ResultBean.
 */
package com.selvovel.btgame.http

import com.fenneto.loglib.Jlog
import com.fenneto.okhttp.OkHttpUtil
import com.fenneto.okhttp.listener.OnOkHttpListener
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.DateUtil
import com.selvovel.btgame.application.AppContext
import com.selvovel.btgame.bean.ResultBean
import com.selvovel.btgame.config.HttpConfig.Service
import com.selvovel.btgame.info.AppInfo
import com.selvovel.btgame.info.UserInfo

object HttpUtil {

    /**
     * Delivers data as one instance of tClass. map is the business payload that ends up inside the
     * extra block and may be null. oMap is the top-level body and must really be a HashMap,
     * because it is cast and written in place. After the call, the caller's oMap therefore also
     * holds the app id, channel, time, sign and extra keys.
     */
    fun <T> post(
        url: String, map: Map<*, *>?, oMap: Map<*, *>,
        tClass: Class<T>, httpCallBack: HttpCallBack<T>
    ) {
        @Suppress("UNCHECKED_CAST") val map = map as HashMap<Any, Any>?
        @Suppress("UNCHECKED_CAST") val oMap = oMap as HashMap<Any, Any>
        // The signature is taken after these three keys and before SIGN and EXTRA are added. It
        // covers the caller's keys plus app id, channel and time, and leaves the device block out.
        oMap[Service.APP_ID] = AppInfo.getAppId()
        oMap[Service.AD_ID] = AppInfo.channel
        val timeStamp = DateUtil.timeStamp()
        oMap[Service.TIME] = timeStamp
        val sign = ServiceInfo.getSign(oMap)
        oMap[Service.SIGN] = sign
        oMap[Service.EXTRA] = ServiceInfo.getDataExtra(map)
        Jlog.v("url==>$url")
        // The second argument to url is false. postJson sends oMap as the body, and the listener
        // receives the reply already parsed as ResultBean.
        OkHttpUtil.getInstance(AppContext.getAppContext()).url(url, false).postJson(oMap)
            .async(
                ResultBean::class.java, object : OnOkHttpListener<ResultBean?> {
                    override fun onSuccess(message: ResultBean?) {
                        Jlog.v("接口" + tClass.simpleName, message)
                        if (message != null) {
                            // Both checks must pass: code is compared with the string "200", and
                            // state must equal 1. Anything else goes to onFailure with the
                            // server's msg.
                            if (message.code == "200" && message.state == 1) {
                                // data is held as a generic parsed value, so it is written back to
                                // JSON and read again as tClass. Gson writes a null data field as
                                // the text "null" and reads that back as null, so if the text
                                // passes the emptiness check it reaches the onSuccess(null)
                                // branch.
                                val data = Gson().toJson(message.data)
                                if (DataUtil.isNotEmpty(data)) {
                                    Jlog.d("数据" + tClass.simpleName, data)
                                    // If the JSON does not match tClass, Gson throws here inside
                                    // this listener. The error leaves onSuccess instead of being
                                    // turned into an httpCallBack.onFailure call.
                                    val o = Gson().fromJson(data, tClass)
                                    if (o == null) {
                                        httpCallBack.onSuccess(null)
                                    } else {
                                        httpCallBack.onSuccess(o)
                                    }
                                } else {
                                    httpCallBack.onSuccess(null)
                                }
                            } else {
                                // Server-side rejections also use onFailure, with the fixed
                                // fallback text when msg is null.
                                httpCallBack.onFailure(message.msg ?: "网络请求错误")
                            }
                        } else {
                            httpCallBack.onFailure("网络请求错误")
                        }
                    }

                    override fun onFailure(message: Throwable?) {
                        // Transport errors pass on the throwable's message, or the fallback text
                        // when the throwable or its message is null.
                        val msg = message?.message ?: "网络请求错误"
                        httpCallBack.onFailure(msg)
                        Jlog.e("报错" + tClass.simpleName, msg)
                    }

                    override fun onCompleted() {
                        Jlog.d("返回" + tClass.simpleName, "")
                        httpCallBack.onCompleted()
                    }
                })
    }

    /**
     * Untyped variant with the same envelope and signing as the generic post. On success the
     * callback gets data as a JSON String, not a parsed object, so the caller decodes it.
     */
    fun post(
        url: String, map: Map<*, *>?, oMap: Map<*, *>,
        httpCallBack: HttpCallBack<Any>
    ) {
        @Suppress("UNCHECKED_CAST") val map = map as HashMap<Any, Any>?
        @Suppress("UNCHECKED_CAST") val oMap = oMap as HashMap<Any, Any>
        oMap[Service.APP_ID] = AppInfo.getAppId()
        oMap[Service.AD_ID] = AppInfo.channel
        val timeStamp = DateUtil.timeStamp()
        oMap[Service.TIME] = timeStamp
        val sign = ServiceInfo.getSign(oMap)
        oMap[Service.SIGN] = sign
        oMap[Service.EXTRA] = ServiceInfo.getDataExtra(map)
        Jlog.v("url==>$url")
        OkHttpUtil.getInstance(AppContext.getAppContext()).url(url, false).postJson(oMap)
            .async(
                ResultBean::class.java, object : OnOkHttpListener<ResultBean?> {
                    override fun onSuccess(message: ResultBean?) {
                        Jlog.v(message)
                        if (message != null) {
                            if (message.code == "200" && message.state == 1) {
                                val data = Gson().toJson(message.data)
                                if (DataUtil.isNotEmpty(data)) {
                                    Jlog.d("数据", data)
                                    // This is the serialized text, so an HttpCallBack<Any>
                                    // receives a String here.
                                    httpCallBack.onSuccess(data)
                                } else {
                                    httpCallBack.onSuccess(null)
                                }
                            } else {
                                httpCallBack.onFailure(message.msg ?: "网络请求错误")
                            }
                        } else {
                            httpCallBack.onFailure("网络请求错误")
                        }
                    }

                    override fun onFailure(message: Throwable?) {
                        val msg = message?.message ?: "网络请求错误"
                        Jlog.e(msg)
                        httpCallBack.onFailure(msg)
                    }

                    override fun onCompleted() {
                        httpCallBack.onCompleted()
                    }
                })
    }

    /**
     * List variant: data is expected to be a JSON array, and each element is converted to tClass
     * on its own. Unlike post, a null or empty data yields an empty ArrayList instead of null.
     */
    fun <T> postList(
        url: String, map: Map<*, *>?, oMap: Map<*, *>,
        tClass: Class<T>, httpCallBack: HttpCallBack<ArrayList<T>>
    ) {
        @Suppress("UNCHECKED_CAST") val map = map as HashMap<Any, Any>?
        @Suppress("UNCHECKED_CAST") val oMap = oMap as HashMap<Any, Any>
        oMap[Service.APP_ID] = AppInfo.getAppId()
        oMap[Service.AD_ID] = AppInfo.channel
        val timeStamp = DateUtil.timeStamp()
        oMap[Service.TIME] = timeStamp
        val sign = ServiceInfo.getSign(oMap)
        oMap[Service.SIGN] = sign
        oMap[Service.EXTRA] = ServiceInfo.getDataExtra(map)
        Jlog.v("url==>$url")
        OkHttpUtil.getInstance(AppContext.getAppContext()).url(url, false).postJson(oMap)
            .async(
                ResultBean::class.java, object : OnOkHttpListener<ResultBean?> {
                    override fun onSuccess(message: ResultBean?) {
                        Jlog.v(message)
                        if (message != null) {
                            if (message.code == "200" && message.state == 1) {
                                val data = Gson().toJson(message.data)
                                // message.data is checked directly because Gson writes null as the
                                // non-empty text "null". Parsing that as an array would throw.
                                if (message.data != null && DataUtil.isNotEmpty(data)) {
                                    Jlog.v(data)
                                    val arrayList = ArrayList<T>()
                                    // data must serialize to a JSON array. Any other non-null
                                    // shape makes asJsonArray throw inside this
                                    // callback.
                                    val jsonArray = JsonParser.parseString(data)
                                    for (j in jsonArray.asJsonArray) {
                                        // Elements are converted one by one in array order, so a
                                        // reply holding two objects yields a list of two tClass
                                        // items in the same order.
                                        arrayList.add(Gson().fromJson(j, tClass))
                                    }
                                    httpCallBack.onSuccess(arrayList)
                                } else {
                                    httpCallBack.onSuccess(ArrayList())
                                }
                            } else {
                                val errorMessage = message.msg ?: "网络请求错误"
                                Jlog.e(errorMessage)
                                httpCallBack.onFailure(errorMessage)
                            }
                        } else {
                            httpCallBack.onFailure("网络请求错误")
                        }
                    }

                    override fun onFailure(message: Throwable?) {
                        val msg = message?.message ?: "网络请求错误"
                        Jlog.e(msg)
                        httpCallBack.onFailure(msg)
                    }

                    override fun onCompleted() {
                        httpCallBack.onCompleted()
                    }
                })
    }

    /**
     * Token variant that builds a fresh body instead of filling a caller map. access_token is an
     * empty string when no token is stored. map is only the extra payload and must be a HashMap
     * because it is cast.
     */
    fun jsPost(
        url: String, map: Map<*, *>,
        httpCallBack: HttpCallBack<Any>
    ) {
        @Suppress("UNCHECKED_CAST") val map = map as HashMap<Any, Any>
        val oData = HashMap<Any, Any>().apply {
            put("access_token", UserInfo.getToken()?.access_token ?: "")
            put(Service.APP_ID, AppInfo.getAppId())
            put(Service.AD_ID, AppInfo.channel)
            val timeStamp = DateUtil.timeStamp()
            put(Service.TIME, timeStamp)
            // Here this is the body being built, so the signature covers access_token, app id,
            // channel and time, but not SIGN or EXTRA, which are added afterwards.
            val sign = ServiceInfo.getSign(map = this)
            put(Service.SIGN, sign)
            Jlog.v("url==>$url")
            put(Service.EXTRA, ServiceInfo.getDataExtra(map = map))
        }
        OkHttpUtil.getInstance(AppContext.getAppContext()).url(url, false).postJson(oData)
            .async(
                ResultBean::class.java, object : OnOkHttpListener<ResultBean?> {
                    // Any non-null reply is handed to onSuccess as the whole ResultBean, including
                    // one whose code or state marks an error, so callers must check code and state
                    // themselves. Only a null reply or a transport error reaches onFailure.
                    override fun onSuccess(message: ResultBean?) {
                        if (message == null) {
                            // A null reply is reported with the short text "fail" rather than the
                            // fallback text the other methods use.
                            httpCallBack.onFailure("fail")
                        } else {
                            if (message.code == "200" && message.state == 1) {
                                val data = Gson().toJson(message.data)
                                if (DataUtil.isNotEmpty(data)) {
                                    Jlog.v(data)
                                    httpCallBack.onSuccess(message)
                                } else {
                                    httpCallBack.onSuccess(message)
                                }
                            } else {
                                httpCallBack.onSuccess(message)
                            }
                        }
                    }

                    override fun onFailure(message: Throwable?) {
                        val msg = message?.message ?: "网络请求错误"
                        Jlog.e(msg)
                        httpCallBack.onFailure(msg)
                    }

                    override fun onCompleted() {
                        httpCallBack.onCompleted()
                    }
                })
    }
}
