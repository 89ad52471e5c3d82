/*
 * A ScrollView that tells its parent to stop intercepting touches each time it checks for
 * interception, so it keeps scroll gestures when nested inside another scrolling container.
 */
package com.selvovel.base.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class InScrollView : ScrollView {

    constructor(context: Context?) : this(context, null)
    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    // 阻止父布局拦截触摸事件，使内部可以独立滚动
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Runs on every intercept check, before the normal ScrollView decision is returned.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onInterceptTouchEvent(ev)
    }

}
