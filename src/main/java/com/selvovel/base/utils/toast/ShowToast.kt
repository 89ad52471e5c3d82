/*
 * Wraps Android Toast in one shared object that cancels the previous toast, builds a new one from
 * the comm_toast layout and hands it to ShowMsg for placement and display. Each public show or
 * customizeShow first gets the text, then leaves out the display when that text repeats inside the
 * window that time() measures. The last text is kept in msg and the last recorded time in the
 * shared lastClickTime. Every toast built here uses LENGTH_LONG, and BOTTOM is the default
 * position.
 */
package com.selvovel.base.utils.toast

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.selvovel.base.R
import kotlin.jvm.JvmOverloads

/**
 * Toast二次封装
 */
class ShowToast private constructor(context: Context) {
    /** 当前的Toast  */
    private var toast: Toast? = null
    private val mContext: Context
    private var msg: String? = null

    /**
     * 方法描述：构建系统默认样式的Toast
     *
     * @param msg 显示内容
     * @return ShowMsg实例
     */
    @SuppressLint("ShowToast")
    private fun toast(msg: Any): ShowMsg {
        // Cancelling first dismisses the toast this object built before, so the new one replaces
        // it.
        cancel()
        toast = Toast.makeText(mContext, msg.toString(), Toast.LENGTH_LONG)
        return ShowMsg.getInstance()
    }

    /**
     * 方法描述：显示自定的Toast，泡泡颜色随着样式特色设置的
     *
     * @param msg 显示内容
     * @return ShowMsg实例
     */
    private fun customizeToast(msg: Any): ShowMsg {
        cancel()
        toast = Toast(mContext)
        // The layout is inflated without a parent and must contain a TextView with id toast_msg,
        // which gets the text.
        val view = LayoutInflater.from(mContext).inflate(R.layout.comm_toast, null)
        val textView = view.findViewById<TextView>(R.id.toast_msg)
        textView.text = msg.toString()
        // Assigning toast here lets callers use toast!! safely when they pass it to ShowMsg.show.
        toast!!.view = view
        toast!!.duration = Toast.LENGTH_LONG
        return ShowMsg.getInstance()
    }

    /**
     * 方法描述：显示自定的Toast,泡泡颜色自定切换的
     *
     * @param msg 显示内容
     * @param resID 背景的Drawable资源ID
     * @return ShowMsg实例
     */
    private fun customizeToast(msg: Any, @DrawableRes resID: Int): ShowMsg {
        cancel()
        toast = Toast(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.comm_toast, null)
        val textView = view.findViewById<TextView>(R.id.toast_msg)
        // The drawable from resID is set as the background of the TextView only, not of the root
        // layout.
        textView.setBackgroundResource(resID)
        textView.text = msg.toString()
        toast!!.view = view
        toast!!.duration = Toast.LENGTH_LONG
        return ShowMsg.getInstance()
    }

    /**
     * 方法描述：判断点击时间是否快速
     *
     * @return true 距上次记录时间在1毫秒到1999毫秒之间（快速）；false 否则，并更新记录时间
     */
    private fun time(): Boolean {
        val currentTime = System.currentTimeMillis()
        val time = currentTime - lastClickTime
        // A difference under 1 ms (0, or a clock that went back) or over 1999 ms counts as not
        // fast, and only then is the current time recorded. A fast repeat leaves lastClickTime as
        // it was.
        if (1L > time || 1999 < time) {
            lastClickTime = currentTime
            return false
        }
        return true
    }

    /**
     * 方法描述：以自定义布局显示内容
     *
     * @param strID 需要显示的内容，字符串资源ID
     * @param type  显示的位置
     */
    @JvmOverloads
    fun show(strID: Int, type: ToastType = ToastType.BOTTOM) {
        val show = mContext.resources.getString(strID)
        // The toast is shown for no stored text, for a different text, or when time() says the
        // window has passed. Because of short-circuiting, time() runs only for a repeated text, so
        // a new text shows without recording a time. Example: with lastClickTime at 0, text A
        // shows at t. A again at t+500 also shows, because the difference is huge, and records
        // t+500. A at t+1000 is then skipped.
        if (msg == null || msg != show || !time()) {
            val showMsg: ShowMsg = customizeToast(show)
            showMsg.show(toast!!, type)
        }
        // msg is stored even when the display was skipped, so the next call compares against it.
        msg = show
    }

    /**
     * 方法描述：以自定义布局显示内容
     *
     * @param msg  需要显示的内容
     * @param type 显示的位置
     */
    @JvmOverloads
    fun show(msg: Any, type: ToastType = ToastType.BOTTOM) {
        if (this.msg == null || this.msg != msg.toString() || !time()) {
            val showMsg: ShowMsg = customizeToast(msg)
            showMsg.show(toast!!, type)
        }
        this.msg = msg.toString()
    }

    /**
     * 方法描述：自定义Toast的样式
     *
     * @param strID 需要显示的内容，字符串资源ID
     * @param type  显示的位置
     */
    @JvmOverloads
    fun customizeShow(strID: Int, type: ToastType = ToastType.BOTTOM) {
        val show = mContext.resources.getString(strID)
        if (msg == null || msg != show || !time()) {
            val showMsg: ShowMsg = customizeToast(show)
            showMsg.show(toast!!, type)
        }
        msg = show
    }

    /**
     * 方法描述：自定义Toast的样式
     *
     * @param msg  需要显示的内容
     * @param type 显示的位置
     */
    @JvmOverloads
    fun customizeShow(msg: Any, type: ToastType = ToastType.BOTTOM) {
        if (this.msg == null || this.msg != msg.toString() || !time()) {
            val showMsg: ShowMsg = customizeToast(msg)
            showMsg.show(toast!!, type)
        }
        this.msg = msg.toString()
    }

    /**
     * 方法描述：自定义Toast的样式
     *
     * @param strID 需要显示的内容，字符串资源ID
     * @param resID 文字背景的Drawable资源ID，由setBackgroundResource()设置
     * @param type  显示的位置
     */
    @JvmOverloads
    fun customizeShow(
        strID: Int,
        @DrawableRes resID: Int,
        type: ToastType = ToastType.BOTTOM
    ) {
        val show = mContext.resources.getString(strID)
        if (msg == null || msg != show || !time()) {
            val showMsg: ShowMsg = customizeToast(show, resID)
            showMsg.show(toast!!, type)
        }
        msg = show
    }

    /**
     * 方法描述：自定义Toast的样式
     *
     * @param msg  需要显示的内容
     * @param resID 文字背景的Drawable资源ID，由setBackgroundResource()设置
     * @param type  显示的位置
     */
    @JvmOverloads
    fun customizeShow(
        msg: Any,
        @DrawableRes resID: Int,
        type: ToastType = ToastType.BOTTOM
    ) {
        if (this.msg == null || this.msg != msg.toString() || !time()) {
            val showMsg: ShowMsg = customizeToast(msg, resID)
            showMsg.show(toast!!, type)
        }
        this.msg = msg.toString()
    }

    /**
     * 方法描述：取消所有展出的Toast
     */
    fun cancel() {
        // toast holds only the latest Toast, so only that one is cancelled.
        if (toast != null) {
            toast!!.cancel()
        }
    }

    companion object {                                                  //采用单例模式
        @SuppressLint("StaticFieldLeak")
        private var instance: ShowToast? = null
        /**
         * This value is shared through the companion and starts at 0, so the first repeat check
         * sees a very large difference.
         */
        private var lastClickTime: Long = 0

        /**
         * Only the context passed on the first call is kept in the static instance. The contexts
         * passed on later calls are not used.
         */
        fun getInstance(context: Context): ShowToast {
            if (instance == null) {
                synchronized(ShowToast::class.java) { instance = ShowToast(context) }
            }
            return instance!!
        }
    }

    /**
     * 初始化Toast
     *
     * @param context 加载上下文，
     */
    init {
        mContext = context
    }
}
