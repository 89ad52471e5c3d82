package com.selvovel.base.utils.toast

/**
 *  Des:  Toast的显示位置
 *
 */
enum class ToastType {
    /**
     * 显示位置顶部
     */
    TOP,

    /**
     * 显示位置底部，向上偏移150sp
     */
    BOTTOM,

    /**
     * 显示位置左边
     */
    LEFT,

    /**
     * 显示位置右边
     */
    RIGHT,

    /**
     * 显示位置中间
     */
    CENTER,

    /**
     * 显示位置垂直居中
     */
    CENTER_VERTICAL,

    /**
     * 显示位置垂直填充
     */
    FILL_VERTICAL,

    /**
     * 显示位置水平居中
     */
    CENTER_HORIZONTAL,

    /**
     * 显示位置水平填充
     */
    FILL_HORIZONTAL,

    /**
     * 不设置显示位置，使用Toast默认位置
     */
    DEFAULT
}
