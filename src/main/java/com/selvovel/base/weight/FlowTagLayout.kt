/*
 * Lays out child views left to right in rows, starting a new row when the next child would cross
 * the right padding edge, and builds its own one-line TextView tags to fill those rows. onMeasure
 * and onLayout use the same wrap test and the same fixed spacing, so the rows that are measured
 * are the rows that are laid out. The add methods either replace all children or insert one. Only
 * the search-style tags have a click handler, and it reports the tag's current child index to the
 * one listener set through setTagClickListener.
 */
package com.selvovel.base.weight

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selvovel.base.utils.DataUtil

/**
 * 流式标签布局：子 View 按行排列，一行放不下时换行
 */
class FlowTagLayout : ViewGroup {

    private var tagClickListener: OnTagClickListener? = null

    /**
     * Six dp is converted with the system display metrics and truncated to whole pixels once per
     * instance. Both passes put it between tags in a row and between rows.
     */
    private val horizontalSpacing = dpToPx(6f).toInt()
    private val verticalSpacing = dpToPx(6f).toInt()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // With no width limit, every child stays on one row.
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else widthSize - paddingLeft - paddingRight

        var lineWidth = 0
        var lineHeight = 0
        var usedWidth = 0
        var totalHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // lineWidth > 0 keeps at least one child on each row, so a tag wider than maxWidth
            // gets a row to itself rather than leaving an empty row. With maxWidth 100, spacing 6
            // and widths 40, 40 and 30, the row grows to 40, then 86, and 86 + 6 + 30 = 122 wraps.
            // That gives usedWidth 86 and two rows.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth)
                totalHeight += lineHeight + verticalSpacing
                lineWidth = childWidth
                lineHeight = childHeight
            } else {
                lineWidth += if (lineWidth > 0) horizontalSpacing + childWidth else childWidth
                lineHeight = Math.max(lineHeight, childHeight)
            }
        }
        // The loop never closes the last row, so its width and height are added here. With no
        // visible children both stay 0 and only the padding is reported.
        usedWidth = Math.max(usedWidth, lineWidth)
        totalHeight += lineHeight

        // resolveSize returns the content size, capped by the spec size under AT_MOST and replaced
        // by it under EXACTLY.
        val width = resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize(totalHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // x already holds the previous tag's right edge plus spacing, so this is the same test
            // as in onMeasure. x > paddingLeft keeps the first tag of each row on that row however
            // wide it is.
            if (x > paddingLeft && x + childWidth > maxRight) {
                x = paddingLeft
                // Each row starts below the tallest child of the row above. Children in a row
                // share a top edge and are not centred vertically.
                y += lineHeight + verticalSpacing
                lineHeight = 0
            }
            child.layout(x, y, x + childWidth, y + childHeight)
            x += childWidth + horizontalSpacing
            lineHeight = Math.max(lineHeight, childHeight)
        }
    }

    /**
     * 游戏标签（小号描边样式），替换原有标签
     */
    fun addGameTags(tags: List<String>?) {
        // Every existing child is removed, search tags included. A null list leaves the layout
        // empty.
        removeAllViews()
        if (tags == null) return
        for (tag in tags) {
            if (DataUtil.isEmpty(tag)) continue
            // Game tags get no click listener, so they never reach tagClickListener.
            val tv = createTag(tag, 10f, 0xFF999999.toInt(), dpToPx(4f).toInt(), dpToPx(1f).toInt())
            tv.background = GradientDrawable().apply {
                cornerRadius = dpToPx(2f)
                // The stroke is held to at least 1 px because 0.5 dp truncates to 0 on screens
                // whose density is below 2.
                setStroke(dpToPx(0.5f).toInt().coerceAtLeast(1), 0xFFCCCCCC.toInt())
            }
            addView(tv)
        }
    }

    /**
     * 搜索记录标签（可点击），替换原有标签
     */
    fun addSearchTags(tags: ArrayList<String>) {
        // All children are cleared first, so calling this again with an updated list rebuilds
        // every tag. Empty strings are not filtered here, unlike in addGameTags.
        removeAllViews()
        for (tag in tags) {
            addView(createSearchTag(tag))
        }
    }

    /**
     * 在指定位置插入一个搜索记录标签
     */
    fun addTagOfIndex(index: Int, tag: String) {
        // The index is clamped into 0..childCount, so -3 inserts at the front, and 9 with five
        // children appends at position 5.
        addView(createSearchTag(tag), Math.min(Math.max(index, 0), childCount))
    }

    /**
     * 移除第一个标签
     */
    fun removeTag() {
        if (childCount > 0) {
            // Does nothing when the layout has no children.
            removeViewAt(0)
        }
    }

    fun removeTagOfIndex(index: Int) {
        // Indexes outside 0 until childCount are ignored rather than throwing.
        if (index in 0 until childCount) {
            removeViewAt(index)
        }
    }

    fun setTagClickListener(listener: OnTagClickListener) {
        // Holds a single listener; a later call replaces the earlier one.
        this.tagClickListener = listener
    }

    private fun createSearchTag(tag: String): TextView {
        val tv = createTag(tag, 13f, 0xFF666666.toInt(), dpToPx(12f).toInt(), dpToPx(5f).toInt())
        tv.background = GradientDrawable().apply {
            cornerRadius = dpToPx(14f)
            setColor(0xFFF3F4F6.toInt())
        }
        tv.setOnClickListener { view ->
            // 点击时取当前位置，插入/移除后仍与数据列表对应
            val position = indexOfChild(view)
            // indexOfChild returns -1 if the tag was removed before the click is handled, so such
            // clicks are dropped.
            if (position >= 0) {
                tagClickListener?.tagClick(position)
            }
        }
        return tv
    }

    private fun createTag(tag: String, sp: Float, color: Int, padH: Int, padV: Int): TextView {
        val tv = TextView(context)
        tv.text = tag
        // The size is in sp, so it follows the user's font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        tv.setTextColor(color)
        tv.gravity = Gravity.CENTER
        // One line with an end ellipsis, so a long tag is cut off rather than wrapping inside the
        // tag.
        tv.maxLines = 1
        tv.ellipsize = TextUtils.TruncateAt.END
        tv.setPadding(padH, padV, padH, padV)
        // WRAP_CONTENT lets measureChild size each tag to its text plus padding.
        tv.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        return tv
    }

    interface OnTagClickListener {
        fun tagClick(position: Int)
    }

    companion object {
        @JvmStatic
        fun spToPx(sp: Float): Float {
            // Public and @JvmStatic so Java code can call FlowTagLayout.spToPx. Like dpToPx, it
            // reads the Resources.getSystem() metrics rather than the view's context.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
        }

        private fun dpToPx(dp: Float): Float {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
        }
    }
}
