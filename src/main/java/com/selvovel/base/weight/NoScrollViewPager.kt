/*
 * Turns ViewPager paging off and on through noScroll, which starts as true. While it is true, the
 * pager neither intercepts nor consumes touches, so children get the whole gesture.
 * setCurrentItem(item) also switches without a smooth scroll. The two-argument setCurrentItem is
 * left unchanged.
 */
package com.selvovel.base.weight

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 可关闭手势翻页的 ViewPager，默认不可滑动；切页无动画
 */
class NoScrollViewPager : ViewPager {

    /**
     * true 时禁止手势翻页
     */
    var noScroll = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (noScroll) false else super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (noScroll) false else super.onInterceptTouchEvent(ev)
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, !noScroll)
    }
}
