/*
 * Builds a non-cancellable message dialog whose title, headline, body and up to three buttons are
 * each filled only when their constructor text is non-empty. show() inflates the layout into a new
 * Dialog and lets initView() bind texts and click handlers. It then applies a fullscreen flag and
 * a transparent background before showing the dialog. Each button first dismisses the dialog and
 * then reports to the optional GobackTitle.BtnListener: the left and center buttons call
 * leftBtnListener and the right one rightBtnListener, while the close icon only dismisses.
 */
package com.selvovel.btgame.utils.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R

/**
 * 带有标题和内容的弹窗，可以根据参数够造使用
 */
class SuccessDialog(val mContext: Context, val title: String?, val successTitle: String?, val content: String?,
                    val leftStr: String?, val rightStr: String?, val centerStr: String?, val clickListener: GobackTitle.BtnListener?) {
    /**
     * Replaced on each show(); all the click handlers read this field when clicked.
     */
    private var dialog: Dialog? = null
    private var titleTv: TextView? = null
    private var closeIv: ImageView? = null
    private var successTv: TextView? = null
    private var contentTv: TextView? = null
    private var leftTv: TextView? = null
    private var rightTv: TextView? = null
    private var centerTv: TextView? = null

    fun show() {
        val inflater = LayoutInflater.from(mContext)
        val v = inflater.inflate(R.layout.dialog_success, null)
        dialog = Dialog(mContext)
        dialog?.setContentView(v)

        // Must follow setContentView, since initView looks up its views inside the dialog's
        // content.
        initView()
        val windowManager = mContext
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val window = dialog?.window
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The default dialog window background is replaced by a transparent color, so only the
        // inflated layout's own drawing is visible.
        window?.setBackgroundDrawableResource(R.color.color_transparent)

        // With both cancel paths turned off, back presses and outside taps leave the dialog open;
        // only the close icon or a button dismisses it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.show()
    }

    private fun initView() {
        titleTv = dialog?.findViewById(R.id.title_tv)
        closeIv = dialog?.findViewById(R.id.close_iv)
        successTv = dialog?.findViewById(R.id.success_tv)
        contentTv = dialog?.findViewById(R.id.content_tv)
        leftTv = dialog?.findViewById(R.id.left_tv)
        rightTv = dialog?.findViewById(R.id.right_tv)
        centerTv = dialog?.findViewById(R.id.center_tv)

        // An empty title uses INVISIBLE rather than GONE, so its space stays reserved; the other
        // fields collapse with GONE when empty.
        if (DataUtil.isNotEmpty(title)) {
            titleTv?.text = title
        } else {
            titleTv?.visibility = View.INVISIBLE
        }

        if (DataUtil.isNotEmpty(successTitle)) {
            successTv?.text = successTitle
        } else {
            successTv?.visibility = View.GONE
        }

        if (DataUtil.isNotEmpty(content)) {
            contentTv?.text = content
        } else {
            contentTv?.visibility = View.GONE
        }

        if (DataUtil.isNotEmpty(leftStr)) {
            leftTv?.text = leftStr
        } else {
            leftTv?.visibility = View.GONE
        }

        if (DataUtil.isNotEmpty(rightStr)) {
            rightTv?.text = rightStr
        } else {
            rightTv?.visibility = View.GONE
        }

        // The center button is made visible and given a handler only when centerStr has text;
        // otherwise it keeps the layout's own visibility. Its click dismisses and calls
        // leftBtnListener, the same callback as the left button, and has no fast-click check.
        if (DataUtil.isNotEmpty(centerStr)) {
            centerTv?.text = centerStr
            centerTv?.visibility = View.VISIBLE
            centerTv?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    dialog?.dismiss()
                    clickListener?.leftBtnListener()
                }
            })
        }

        closeIv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Repeated taps that OnClickTime reports as too fast are ignored.
                if (OnClickTime.isFastDoubleClick()) {
                    return
                }
                dialog?.dismiss()
            }
        })

        leftTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (OnClickTime.isFastDoubleClick()) {
                    return
                }
                // The dismiss runs before the callback, so the listener is invoked with this
                // dialog already closed.
                dialog?.dismiss()
                clickListener?.leftBtnListener()
            }
        })

        rightTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (OnClickTime.isFastDoubleClick()) {
                    return
                }
                dialog?.dismiss()
                // The right button reports through rightBtnListener; with a null clickListener it
                // only closes the dialog.
                clickListener?.rightBtnListener()
            }
        })
    }
}
