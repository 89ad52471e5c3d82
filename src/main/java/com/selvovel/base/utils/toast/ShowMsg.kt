/*
 * Applies a screen position for the chosen ToastType to a Toast that the caller has already built,
 * then shows it. Callers get one shared instance from getInstance and pass in a Toast whose text,
 * view and duration are already set. show only sets the gravity and displays the toast.
 */
package com.selvovel.base.utils.toast

import android.view.Gravity
import android.widget.Toast
import com.selvovel.base.weight.FlowTagLayout

/**
 *  Des: 显示最终Toast构建以及显示
 */
class ShowMsg {

    /**
     * 方法描述：最终显示Toast提示 -- 构建以及显示
     *
     * @param toast Toast
     * @param type  Toast位置参数，为空时不设置位置
     */
    fun show(toast: Toast, type: ToastType?) {
        // A null type or DEFAULT reaches the empty else branch, so the Toast keeps the gravity it
        // already has.
        when (type) {
            ToastType.TOP -> toast.setGravity(Gravity.TOP, 0, 0)
            // Only BOTTOM adds a vertical offset: 150 sp converted to pixels by
            // FlowTagLayout.spToPx and truncated to Int, which lifts the toast above the bottom
            // edge.
            ToastType.BOTTOM -> toast.setGravity(Gravity.BOTTOM, 0, FlowTagLayout.spToPx(150f).toInt())
            ToastType.LEFT -> toast.setGravity(Gravity.LEFT, 0, 0)
            ToastType.RIGHT -> toast.setGravity(Gravity.RIGHT, 0, 0)
            ToastType.CENTER -> toast.setGravity(Gravity.CENTER, 0, 0)
            ToastType.CENTER_VERTICAL -> toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            ToastType.CENTER_HORIZONTAL -> toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0)
            ToastType.FILL_HORIZONTAL -> toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0)
            ToastType.FILL_VERTICAL -> toast.setGravity(Gravity.FILL_VERTICAL, 0, 0)
            else -> {}
        }
        toast.show()
    }

    companion object {
        private var instance: ShowMsg? = null

        /**
         * 方法描述：采用单例模式构建上述类
         *
         * @return 实例化对象
         */
        fun getInstance(): ShowMsg {
            // The check outside the lock skips locking once the instance exists, and the check
            // inside stops a second instance from being built.
            if (instance == null) {
                synchronized(ShowMsg::class.java) {
                    if (instance == null) {
                        instance = ShowMsg()
                    }
                }
            }
            return instance!!
        }
    }
}
