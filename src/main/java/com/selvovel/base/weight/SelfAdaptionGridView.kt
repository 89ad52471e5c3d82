/*
 * A GridView that ignores its parent's height limit and measures all of its rows, so it shows its
 * full content height inside a scrolling parent.
 */
package com.selvovel.base.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * 高度随内容展开的 GridView，用于嵌套在滚动控件中
 */
class SelfAdaptionGridView : GridView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // MeasureSpec keeps the mode in the top two bits, so MAX_VALUE shr 2 keeps this size
        // inside the bits below them.
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
