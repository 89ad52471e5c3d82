/*
 * Pins a copy of a tagged descendant to the top of the visible area once the content has scrolled
 * past it. Each layout rebuilds the list of descendants whose String tag contains "sticky", and
 * each layout or scroll picks which one to pin. dispatchDraw then draws that view again at the
 * top, and dispatchTouchEvent moves touches that start on the pinned band onto the real view's
 * position.
 */
package com.selvovel.base.weight

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

/**
 * 吸顶 ScrollView：tag 为 "sticky" 的子孙 View 滚动到顶部后固定显示在顶部
 */
class StickyScrollView : ScrollView {

    private val stickyViews = ArrayList<View>()
    private var currentlySticking: View? = null
    /**
     * Decided on ACTION_DOWN and kept for the rest of the gesture, until ACTION_UP or
     * ACTION_CANCEL.
     */
    private var redirectTouches = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 当前是否有 View 处于吸顶状态
     */
    val isSticky: Boolean
        get() = currentlySticking != null

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        stickyViews.clear()
        if (childCount > 0) {
            // ScrollView holds one direct child, so only that subtree is searched.
            findStickyViews(getChildAt(0))
        }
        doTheStickyThing()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        doTheStickyThing()
    }

    private fun findStickyViews(view: View) {
        // A matching view ends the search down its branch, so a tagged view inside another tagged
        // view is never collected. Any tag that contains the text matches.
        if (view.tag is String && (view.tag as String).contains("sticky")) {
            stickyViews.add(view)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findStickyViews(view.getChildAt(i))
            }
        }
    }

    /**
     * 取顶部已滚过的最后一个吸顶 View
     */
    private fun doTheStickyThing() {
        var sticking: View? = null
        for (view in stickyViews) {
            if (view.visibility == View.VISIBLE && topInScroll(view) <= scrollY) {
                // Keeps the visible view with the greatest top that is at or above scrollY. With
                // tops 100 and 400, scrollY 450 pins the second view, 300 pins the first, and 50
                // pins neither.
                if (sticking == null || topInScroll(view) > topInScroll(sticking)) {
                    sticking = view
                }
            }
        }
        currentlySticking = sticking
        // Redraws after every layout or scroll so the pinned copy follows.
        invalidate()
    }

    private fun topInScroll(view: View): Int {
        var top = view.top
        var parent = view.parent
        // Adds the top of each ancestor up to this view, giving the offset within the scrolled
        // content. Translations and inner scroll offsets are not included.
        while (parent is View && parent !== this) {
            top += parent.top
            parent = parent.parent
        }
        return top
    }

    private fun leftInScroll(view: View): Int {
        var left = view.left
        var parent = view.parent
        while (parent is View && parent !== this) {
            left += parent.left
            parent = parent.parent
        }
        return left
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val sticking = currentlySticking ?: return
        canvas.save()
        // The canvas is in content coordinates, so translating by scrollY puts the copy at the
        // visible top, drawn over whatever lies there.
        canvas.translate(leftInScroll(sticking).toFloat(), scrollY.toFloat())
        canvas.clipRect(0, 0, sticking.width, sticking.height)
        sticking.draw(canvas)
        canvas.restore()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val sticking = currentlySticking
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // ev.y is measured from the visible top, so a y up to the view's height falls on the
            // pinned band.
            redirectTouches = sticking != null && ev.y <= sticking.height &&
                    ev.x >= leftInScroll(sticking) && ev.x <= leftInScroll(sticking) + sticking.width
        }
        if (redirectTouches && sticking != null) {
            // 把吸顶区域的触摸转到该 View 实际所在位置
            val offset = (topInScroll(sticking) - scrollY).toFloat()
            // With top 400 and scrollY 450 the offset is -50. A tap at y 20 becomes -30, which
            // lands at content y 420, 20 px into the real view, instead of content y 470 under the
            // copy.
            ev.offsetLocation(0f, offset)
            val handled = super.dispatchTouchEvent(ev)
            // Restores the coordinates so callers see the event as it arrived.
            ev.offsetLocation(0f, -offset)
            if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
                redirectTouches = false
            }
            return handled
        }
        return super.dispatchTouchEvent(ev)
    }
}
