/*
 * Global double-click guard: a call within 500 ms of the last accepted one counts as fast.
 */
package com.selvovel.base.utils

/**
 * 防止快速重复点击
 */
object OnClickTime {

    private const val MIN_CLICK_DELAY_TIME = 500L

    /**
     * One timestamp is shared by every caller, so taps on two different buttons within 500 ms also
     * count as fast.
     */
    private var lastClickTime = 0L

    /**
     * 属性写法，与 isFastDoubleClick() 相同
     */
    val isFastDoubleClick: Boolean
        @JvmName("fastDoubleClick") get() = isFastDoubleClick()

    /**
     * 距上次点击不足 500 毫秒为快速点击
     */
    @JvmStatic
    @Synchronized
    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        // A fast click does not update lastClickTime, so the window is measured from the last
        // accepted click: clicks at 0, 300 and 600 ms give false, true, false. A negative gap,
        // after the clock moves back, counts as not fast.
        if (timeD in 0 until MIN_CLICK_DELAY_TIME) {
            return true
        }
        lastClickTime = time
        return false
    }
}
