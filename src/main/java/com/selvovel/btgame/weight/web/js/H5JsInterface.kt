/*
 * Connects a WebView page's JavaScript to native screens and HTTP requests. Each
 * @JavascriptInterface method takes a JSON string from the page, reads its fields, and then starts
 * an activity, shows a toast or sends a POST through HttpUtil.jsPost. Replies go back by running
 * the JS function named in the input's "callback" field, with a JSON argument. setWebView must be
 * called first: every reply, every request and most navigation go through mWebView, and while it
 * is null they do nothing. Bridge calls arrive off the UI thread, so work that touches views or
 * loads a reply script is passed to mWebView.post.
 */
package com.selvovel.btgame.weight.web.js

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.coupon.activity.CouponActivity
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.web.activity.WebActivity
import com.selvovel.btgame.utils.dialog.WebViewDialog
import com.selvovel.btgame.weight.web.BaseWebView
import org.json.JSONException
import org.json.JSONObject

/**
 * @describe : js回调
 */
class H5JsInterface : H5JsImpl {

  private var callback: String = ""
  /**
   * Set only by setWebView. It gives the context for intents and the thread for posted work, and
   * it runs each reply script.
   */
  private var mWebView: BaseWebView? = null

  fun setWebView(webView: BaseWebView) {
    mWebView = webView
  }

  //获取用户中心信息
  @JavascriptInterface
  override fun getUserInfo(data: String) {
    Jlog.v(data)
    val type: Int
    val user = UserInfo.user
    val json: String
    // The state is 1 when a user object exists and 0 when no one is logged in. The user is
    // serialized either way.
    type = if (null == user) {
      0
    } else {
      1
    }
    json = Gson().toJson(user)
    val method=getCallback(data)
    onCallback(method,makeCallbackParams(type,json))
  }

  //打开新窗口
  @JavascriptInterface
  override fun openWin(data: String) {
    Jlog.v(data)
    // Malformed JSON throws JSONException here, and nothing in this method catches it. Missing
    // fields fall back to an empty string or false.
    val json = JSONObject(data)
    val url = json.optString("url", "")
    val type= json.optString("winType", "")
    val full = json.optBoolean("full", false)
    val callback = json.optString("callback", "")
    val text = json.optString("title", "")
    jsType(type,url,full,callback,text)
  }

  /**
   * Walks the ContextWrapper chain through baseContext until it finds an Activity. It returns null
   * for a chain with no Activity, such as the application context.
   */
  private fun findActivity(context: Context): Activity? {
    var ctx: Context? = context
    while (ctx is ContextWrapper) {
      if (ctx is Activity) return ctx
      ctx = ctx.baseContext
    }
    return null
  }

  private fun jsType(type: String,url:String,full:Boolean,callback:String,text:String) {
    // Despite its name, this is the WebView's Context, which may not be an Activity. The method
    // does nothing when no WebView is set.
    val mActivity = mWebView?.context ?: return
    when (type) {
      "web" -> {
        //打开调起activity
        mWebView?.post{
          if (url.startsWith("openweb://")) {
            AndroidUtil.openBrowser(mActivity, url.substring(10, url.length))
          } else {
            val intent = Intent(mActivity, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("web_url", url)
            bundle.putBoolean("web_full", full)
            if (DataUtil.isNotEmpty(text)) {
              bundle.putString("title", text)
            }
            intent.putExtra("callback", callback)
            intent.putExtras(bundle)
            // Uses startActivityForResult with request code 256, which needs a real Activity. If
            // findActivity returns null, nothing is opened.
            findActivity(mActivity)?.startActivityForResult(intent, 256)
          }
        }
      }
      "game" -> {
        //打开游戏详情
        val id = url.toDouble().toInt()
        // The url field carries a numeric id ("12.0" becomes 12), and a non-number throws. An id
        // of 0 opens the coupon list instead, after first sending a logged-out user to login.
        if (id == 0) {
          if (!UserInfo.isLogin()) {
            //去登录页
            val intent = Intent(mActivity, LoginActivity::class.java)
            // SINGLE_TOP with CLEAR_TOP reuses an instance already in the back stack instead of
            // stacking a second login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mActivity.startActivity(intent)
            return
          }
          //打开我的优惠列表
          val intent = Intent(mActivity, CouponActivity::class.java)
          intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
          mActivity.startActivity(intent)
        } else {
          val gameDetail = Intent(mActivity, GameDetailActivity::class.java)
          val bundle = Bundle()
          bundle.putInt("game_id", id)
          gameDetail.putExtras(bundle)
          gameDetail.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
          mActivity.startActivity(gameDetail)
        }
      }
      "toast" -> {
        // Shows only the title text. The url and the other fields are ignored for toasts.
        ShowToast.getInstance(mActivity).show(text)
      }
      "coupon_to_game" -> {
        //跳到特惠规则指定游戏详情
        val id = url.toDouble().toInt()
        // Works like the "game" branch. The only difference is need_hint set to true in the game
        // detail extras.
        if (id == 0) {
          if (!UserInfo.isLogin()) {
            //去登录页
            val intent = Intent(mActivity, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mActivity.startActivity(intent)
            return
          }
          //打开我的优惠列表
          val intent = Intent(mActivity, CouponActivity::class.java)
          intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
          mActivity.startActivity(intent)
        } else {
          val gameDetail = Intent(mActivity, GameDetailActivity::class.java)
          val bundle = Bundle()
          bundle.putInt("game_id", id)
          bundle.putBoolean("need_hint", true)
          gameDetail.putExtras(bundle)
          gameDetail.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
          mActivity.startActivity(gameDetail)
        }
      }
    }
  }

  //打开消息(公告)详情
  @JavascriptInterface
  override fun newsDetailWin(data: String) {
    val map = HashMap<Any, Any>()
    val json = JSONObject(data)
    val id = json.optString("news_id", "")
    if (DataUtil.isNotEmpty(id)) {
      // Without a callback name, no request is sent. A type other than "news" or "activity" also
      // sends nothing and gets no reply.
      val callback =getCallback(data)?: return
      val type = json.optString("type", "")
      when (type) {
        "news" -> {//消息详情
          map["msg_id"] = id
          val url = "https://api.gamebox.example/userapi/message?_action=message_detail"
          requestPost(url,map,callback)
        }
        "activity" -> {//公告详情
          map["news_id"] = id
          val url = "https://api.gamebox.example/userapi/gamebox?_action=news_detail"
          requestPost(url,map,callback)
        }
      }
    } else {
      //id为空
      onCallback(getCallback(data), "{\"state\":0,\"msg\":\"news_id为空\",\"data\":{}}")
    }
  }

  //消息(公告)列表
  @JavascriptInterface
  override fun newsListWin(data: String) {
    val map = HashMap<Any, Any>()
    val json = JSONObject(data)
    // The defaults are type 1, page 1 and page_size 10 when the page omits them.
    val type = json.optInt("type", 1)
    val page = json.optInt("page", 1)
    val page_size = json.optInt("page_size", 10)
    map["msg_type"] = type
    map["page"] = page
    map["page_size"] = page_size
    val callback =getCallback(data)
    val url = "https://api.gamebox.example/userapi/message?_action=message_list"
    if (null!=callback)requestPost(url,map,callback)
  }

  //优惠券列表
  @JavascriptInterface
  override fun couponListWin(data: String) {
    val map = HashMap<Any, Any>()
    val json = JSONObject(data)
    // -1 marks a missing game_id, so the key is left out of the request instead of being sent.
    val gameId = json.optInt("game_id", -1)
    if (gameId != -1) map["game_id"] = gameId
    // Both coupon requests send these two values, fixed whatever the page passes.
    map["zw_media"] = 2
    map["os_type"] = 1
    val status = json.optInt("status", 0)
    map["status"] = status
    val url = "https://api.gamebox.example/payapi/coupon?_action=coupon_list"
    val callback =getCallback(data)
    if (null!=callback)requestPost(url,map,callback)
  }

  //获取新的优惠券
  @JavascriptInterface
  override fun getCouponWin(data: String) {
    val map = HashMap<Any, Any>()
    val json = JSONObject(data)
    map["zw_media"] = 2
    map["os_type"] = 1
    // A missing coupon_id is sent as 0, not left out.
    val coupon_id = json.optInt("coupon_id", 0)
    map["coupon_id"] = coupon_id
    val url = "https://api.gamebox.example/payapi/coupon?_action=given_coupon"
    val callback =getCallback(data)
    if (null!=callback)requestPost(url,map,callback)
  }

  @JavascriptInterface
  override fun httpPostWin(data: String?) {
    // Generic proxy: the page supplies the url, a JSON string "extra" for the body map, a callback
    // name and an optional need_login gate.
    val context = mWebView?.context ?: return
    try {
      val json = JSONObject(data)
      val need_login = json.optBoolean("need_login")
      // When login is required and the user is logged out, this opens the login screen and sends
      // no reply to the page.
      if (need_login && !UserInfo.isLogin()) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
        return
      }
      val extra=json.optString("extra")
      // Gson maps the extra object into a HashMap, and JSON numbers come back as Double, so 1 is
      // sent as 1.0.
      val map = Gson().fromJson(extra, HashMap::class.java) as HashMap<Any, Any>
      val url = json.optString("url")
      // A missing callback aborts before any request. This exception is not a JSONException, so
      // the catch below does not handle it.
      val callback =getCallback(data!!)?: throw NullPointerException()
      requestPost(url, map, callback)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  @JavascriptInterface
  override fun dismissDialog(data: String?) {
    // Closes the dialog whatever the page passes.
    WebViewDialog.dismiss()
  }

  @JavascriptInterface
  override fun openAppWin(data: String?) {
    if (null==data)return
    val context = mWebView?.context ?: return
    mWebView?.post {
      val mIntent = Intent()
      try {
        val json = JSONObject(data)
        val packageName = json.optString("package")
        val className = json.optString("class")
        // An empty package shows a toast and sends no callback.
        if (packageName=="") {
          ShowToast.getInstance(context).show("参数传递错误")
          return@post
        }
        // With no class given, the app is launched by package and success (state 1) is reported
        // without checking the launch.
        if (className=="") {
          //打开应用就可以，不校验
          AndroidUtil.startApp(context,packageName)
          onCallback(getCallback(data),makeCallbackParams(1,""))
          return@post
        }
        // An explicit class inside this app's own package is refused with state 0.
        if (packageName == context.packageName) {
          ShowToast.getInstance(context).show("参数传递错误")
          onCallback(getCallback(data), makeCallbackParams(0, ""))
          return@post
        }
        val comp = ComponentName(packageName, className)
        // Builds an explicit launcher intent. NEW_TASK lets it start from a non-Activity context
        // into the other app's own task.
        mIntent.action = Intent.ACTION_MAIN
        mIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mIntent.component = comp
        context.startActivity(mIntent)
        onCallback(getCallback(data), makeCallbackParams(1, ""))
      } catch (e: JSONException) {
        ShowToast.getInstance(context).show("参数传递错误")
        onCallback(getCallback(data), makeCallbackParams(0, "参数传递错误"))
        e.printStackTrace()
      } catch (e: ActivityNotFoundException) {
        ShowToast.getInstance(context).show("检查到您手机没有安装该应用，请安装后使用该功能")
        onCallback(getCallback(data), makeCallbackParams(0, "检查到您手机没有安装该应用，请安装后使用该功能"))
        e.printStackTrace()
      }
    }
  }

  private fun requestPost(url: String, map: HashMap<Any, Any>, callback: String) {
    // Posts to the UI thread before calling HttpUtil.jsPost. On success the whole result is
    // Gson-serialized and passed to the callback as is, with no envelope.
    mWebView?.post {
      HttpUtil.jsPost(url, map, object : HttpCallBack<Any> {
        override fun onSuccess(hasMap: Any?) {
          Jlog.v(hasMap)
          val json = Gson().toJson(hasMap)
          onCallback(callback,json)
        }

        override fun onFailure(msg: String) {
          Jlog.v(msg)
          // built as JSON so quotes in the message cannot break the script call
          val fail = JSONObject()
          try {
            fail.put("state", 0)
            fail.put("msg", msg)
            fail.put("data", JSONObject())
          } catch (e: JSONException) {
            e.printStackTrace()
          }
          onCallback(callback, fail.toString())
        }

        override fun onCompleted() {}
      })
    }
  }

  /**
   * Returns the stored callback field, or an empty string when DataUtil reports it empty.
   */
  val callBack: String
    get() = if (DataUtil.isNotEmpty(callback)) callback else ""

  /**
   * Wraps a result in {state, msg, data}, where msg is "fail" for 0 and "success" otherwise. For
   * example, (1, "{\"a\":1}") gives {"state":1,"msg":"success","data":{"a":1}}. If json is not an
   * object, the JSONException is caught and the data key is left out.
   */
  private fun makeCallbackParams(type: Int, json: String?): String {
    val jsonObject = JSONObject()
    try {
      jsonObject.put("state", type)
      jsonObject.put("msg", if (type == 0) "fail" else "success")
      jsonObject.put("data", if (DataUtil.isNotEmpty(json)) JSONObject(json) else JSONObject())
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    return jsonObject.toString()
  }

  /**
   * Parses the raw bridge input and reads its "callback" key. It returns null and logs the error
   * when the JSON is malformed or the key is missing.
   */
  private fun getCallback(method: String): String? {
    var callback: String? = null
    try {
      callback = JSONObject(method).getString("callback")
    } catch (e: JSONException) {
      Jlog.e(e.message as Any)
    }
    return callback

  }

  fun onCallback(method: String?, params: String?) {
    // params is put into the script as is, so it must be a valid JS expression: method "cb" with
    // {"state":1} runs javascript:cb({"state":1}).
    mWebView?.post {
      val url = "javascript:$method($params)"
      Jlog.d(url)
      mWebView?.loadUrl("javascript:$method($params)")
    }
  }

  /**
   * 返回给JS方法，带参数
   * @param method
   */
  private fun onCallback(method: String?, callName: String?, params: String?) {
    // Like the two-argument form, but passes callName as a quoted string first, giving
    // javascript:method("callName",params).
    mWebView?.post {
      val url = "javascript:$method(\"$callName\",$params)"
      Jlog.d(url)
      mWebView?.loadUrl("javascript:$method(\"$callName\",$params)")
    }
  }

  /**
   * Empty body: the WebView reference is not cleared here.
   */
  override fun destroy() {
  }
}
