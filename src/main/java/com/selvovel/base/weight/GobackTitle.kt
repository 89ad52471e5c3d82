/*
 * A title bar that inflates a layout holding a left image button, a title, a right image button
 * and a right text button, sets each up once from XML attributes, then sends their clicks to one
 * BtnListener. Construction runs init, which reads the styled attributes, adds the inflated view
 * as a child and then wires the click handlers. The public setters can later override what XML
 * set. Both right-hand controls report through rightBtnListener, and a click is dropped whenever
 * OnClickTime.isFastDoubleClick() returns true.
 */
package com.selvovel.base.weight

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.selvovel.base.R
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime

class GobackTitle : LinearLayout {
    private lateinit var leftBtn: ImageView //左按钮
    private lateinit var title: TextView  //标题
    private lateinit var rightBtn: ImageView  //右按钮
    private lateinit var rightTv: TextView  //右文字按钮
    /**
     * Null until setBtnListener is called; the handlers use a safe call, so clicks before then do
     * nothing.
     */
    private var btnListener: BtnListener? = null

    /**
     * Both constructors need an AttributeSet, so the view is built from XML and both run the same
     * init.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(
        context: Context, attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet) {
        //加载布局
        val view = LayoutInflater.from(context).inflate(R.layout.comm_goback_title, null)
        leftBtn = view.findViewById(R.id.comm_goback_left_btn)
        title = view.findViewById(R.id.comm_goback_title)
        rightBtn = view.findViewById(R.id.comm_goback_right_btn)
        rightTv = view.findViewById(R.id.comm_goback_right_tv)
        //设置属性
        context.obtainStyledAttributes(attrs, R.styleable.GobackTitle).run {
            //设置左按钮
            val leftBtnSrc =
                getResourceId(R.styleable.GobackTitle_gobackLeftBtnSrc, 0)
            // 0 is the default when the attribute is absent, which keeps whatever image the layout
            // already has.
            if (leftBtnSrc != 0) {
                leftBtn.setImageResource(leftBtnSrc)
            }
            //设置左按钮显示状态
            val leftBtnVisibility =
                getInteger(R.styleable.GobackTitle_gobackLeftBtnVisibility, 0)
            // Attribute values 0, 1 and 2 map to VISIBLE, INVISIBLE and GONE; any other value
            // leaves the layout's visibility unchanged, and the default 0 means visible.
            when (leftBtnVisibility) {
                0 -> leftBtn.visibility = View.VISIBLE
                1 -> leftBtn.visibility = View.INVISIBLE
                2 -> leftBtn.visibility = View.GONE
            }
            //设置右按钮
            val rightBtnSrc =
                getResourceId(R.styleable.GobackTitle_gobackRightBtnSrc, 0)
            if (rightBtnSrc != 0) {
                rightBtn.setImageResource(rightBtnSrc)
            }
            //设置右按钮显示状态
            val rightBtnVisibility =
                getInteger(R.styleable.GobackTitle_gobackRightBtnVisibility, 0)
            when (rightBtnVisibility) {
                0 -> rightBtn.visibility = View.VISIBLE
                1 -> rightBtn.visibility = View.INVISIBLE
                2 -> rightBtn.visibility = View.GONE
            }
            //设置标题
            val titleStr = getString(R.styleable.GobackTitle_gobackTitle)
            // The layout's own text is kept unless DataUtil.isNotEmpty accepts the attribute
            // string.
            if (DataUtil.isNotEmpty(titleStr)) {
                title.text = titleStr
            }
            //设置标题字体大小
            val titleSize = getDimension(
                R.styleable.GobackTitle_gobackTitleSize,
                resources.getDimension(R.dimen.btsize16)
            )
            // getDimension returns pixels, so the unit must be COMPLEX_UNIT_PX; the one-argument
            // setTextSize would read the value as sp and scale it again.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
            //设置标题字体颜色
            val titleColor = getColor(
                R.styleable.GobackTitle_gobackTitleColor,
                ContextCompat.getColor(context, R.color.color_black5)
            )
            title.setTextColor(titleColor)
            //设置标题显示状态
            val titleVisibility =
                getInteger(R.styleable.GobackTitle_gobackTitleVisibility, 0)
            when (titleVisibility) {
                0 -> title.visibility = View.VISIBLE
                1 -> title.visibility = View.INVISIBLE
                2 -> title.visibility = View.GONE
            }
            val rightTvString = getString(R.styleable.GobackTitle_gobackRightText)
            if (DataUtil.isNotEmpty(rightTvString)) {
                rightTv.text = rightTvString
            }
            val rightTvSize = getDimension(
                R.styleable.GobackTitle_gobackRightTextSize,
                resources.getDimension(R.dimen.btsize12)
            )
            rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTvSize)
            //设置右按钮文字字体颜色
            val rightTvColor = getColor(
                R.styleable.GobackTitle_gobackRightTextColor,
                ContextCompat.getColor(context, R.color.color_text_blue)
            )
            rightTv.setTextColor(rightTvColor)
            //设置右按钮显示状态
            val rightTvVisibility =
                getInteger(R.styleable.GobackTitle_gobackRightTvVisibility, 2)
            when (rightTvVisibility) {
                0 -> rightTv.visibility = View.VISIBLE
                1 -> rightTv.visibility = View.INVISIBLE
                2 -> rightTv.visibility = View.GONE
            }
        }
        // Added only after every attribute is applied, and listeners are wired after that.
        addView(view)
        //初始化监听
        initListener()
    }

    private fun initListener() {
        leftBtn.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // The same check guards all three handlers.
                if (!OnClickTime.isFastDoubleClick()) {
                    btnListener?.leftBtnListener()
                }
            }
        })
        rightBtn.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                if (!OnClickTime.isFastDoubleClick()) {
                    btnListener?.rightBtnListener()
                }
            }
        })
        // Reports through rightBtnListener just like rightBtn, so a listener cannot tell the image
        // and text buttons apart.
        rightTv.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                if (!OnClickTime.isFastDoubleClick()) {
                    btnListener?.rightBtnListener()
                }
            }
        })
    }

    /**
     * 设置左按钮图片
     *
     * @param resource resource
     */
    fun setLeftBtn(@DrawableRes resource: Int): GobackTitle {
        // Forces the button visible, undoing an INVISIBLE or GONE set from XML; returns this so
        // calls can be chained.
        leftBtn.visibility = VISIBLE
        leftBtn.setImageResource(resource)
        return this
    }

    /**
     * 设置标题
     *
     * @param text 标题内容
     */
    fun setTitle(text: CharSequence): GobackTitle {
        title.text = text
        return this
    }

    /**
     * 设置右按钮文字
     *
     * @param text text
     */
    fun setRightText(text: CharSequence): GobackTitle {
        rightTv.text = text
        return this
    }

    /**
     * 设置右按钮图片
     *
     * @param resource resource
     */
    fun setRightBtn(@DrawableRes resource: Int): GobackTitle {
        // Same as setLeftBtn: forces visibility and returns this for chaining.
        rightBtn.visibility = VISIBLE
        rightBtn.setImageResource(resource)
        return this
    }

    /**
     * 设置左按钮显示状态
     *
     * @param type type
     */
    fun setLeftBtnVisibility(type: Int) {
        // The value goes straight to View.visibility, so callers pass View constants, not the XML
        // codes: View.INVISIBLE is 4 and View.GONE is 8, while the XML uses 1 and 2.
        leftBtn.visibility = type
    }

    /**
     * 设置右按钮显示状态
     *
     * @param type type
     */
    fun setRightBtnVisibility(type: Int) {
        rightBtn.visibility = type
    }

    /**
     * 设置右侧文字按钮显示状态
     *
     * @param type View.VISIBLE；View.INVISIBLE；View.GONE
     */
    fun setRightTvVisibility(type: Int) {
        rightTv.visibility = type
    }

    /**
     * 设置右侧文字按钮文字颜色
     *
     * @param color color
     */
    fun setRightTvColor(color: Int) {
        // Overrides the color read from gobackRightTextColor.
        rightTv.setTextColor(color)
    }

    fun setBtnListener(listener: BtnListener) {
        // Replaces any earlier listener; only one is held at a time.
        this.btnListener = listener
    }

    interface BtnListener {
        /**
         * 左按钮回调
         */
        fun leftBtnListener()

        /**
         * 右按钮回调
         */
        fun rightBtnListener()
    }
}
