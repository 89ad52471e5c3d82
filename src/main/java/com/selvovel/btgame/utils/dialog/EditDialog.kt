/*
 * Shows a modal text-input dialog and hands the entered text to a listener. show() inflates the
 * layout and calls initView(). initView() binds the views, hides each title, message, submit or
 * cancel view whose text is empty, and wires the buttons. The window is then made full-screen with
 * a transparent background and shown. Only a submit with non-empty text that differs from the hint
 * reaches the listener, while close and cancel just dismiss.
 */
package com.selvovel.btgame.utils.dialog

import android.app.Dialog
import android.content.Context
import android.text.InputFilter
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.R

/**
 * maxSize is optional. When it is null, no length filter is added to the input.
 */
class EditDialog(
    private val context: Context,
    private val title: String?, private val content: String?,
    private val hint: String?, private val btnText: String?,

    private val cancelText: String?,
    private val clickListener: EditDialogListener,

    private val maxSize: Int? = null
) {

    private var dialog: Dialog? = null
    private var titleTv: TextView? = null
    private var closeIv: ImageView? = null
    private var contentTv: TextView? = null
    private var contentEt: EditText? = null
    private var submitTv: TextView? = null
    private var cancelTv: TextView? = null


    fun show() {
        // 获得LayoutInflater实例
        val inflater = LayoutInflater.from(context)
        // 调用LayoutInflater的inflate()方法加载dialog_edit布局，返回View
        val dialogLayout = inflater.inflate(R.layout.dialog_edit, null)
        dialog = Dialog(context)
        dialog?.setContentView(dialogLayout)
        // Must follow setContentView so that findViewById finds the inflated views.
        initView()
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        val dialogWindow = dialog?.window
        dialogWindow?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialogWindow?.setBackgroundDrawableResource(R.color.color_transparent)
        dialog?.setCanceledOnTouchOutside(false)
        // The back key and outside taps are ignored, so the dialog closes only through submit,
        // close or cancel.
        dialog?.setCancelable(false)
        dialog?.show()
    }

    private fun initView() {
        titleTv = dialog?.findViewById(R.id.title_tv)
        closeIv = dialog?.findViewById(R.id.close_iv)
        contentTv = dialog?.findViewById(R.id.content_tv)
        contentEt = dialog?.findViewById(R.id.content_et)
        submitTv = dialog?.findViewById(R.id.submit_tv)
        cancelTv = dialog?.findViewById(R.id.cancel_tv)

        if (DataUtil.isNotEmpty(title)) {
            titleTv?.text = title
        } else {
            titleTv?.visibility = View.GONE
        }
        if (DataUtil.isNotEmpty(content)) {
            contentTv?.text = content
        } else {
            contentTv?.visibility = View.GONE
        }
        if (DataUtil.isNotEmpty(btnText)) {
            submitTv?.text = btnText
        } else {
            submitTv?.visibility = View.GONE
        }
        if (DataUtil.isNotEmpty(cancelText)) {
            cancelTv?.text = cancelText
        } else {
            cancelTv?.visibility = View.GONE
        }

        // The hint is also the value that submit compares the input against.
        if (DataUtil.isNotEmpty(hint)) {
            contentEt?.hint = hint
        }
        if (maxSize != null) {
            // Replaces any existing filters on the field with a single length cap. With maxSize
            // 12, typing a 13th character is refused.
            contentEt?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxSize))
        }
        submitTv?.setOnClickListener {
            // Clicks that OnClickTime reports as too quick after the last one are dropped, so a
            // double tap cannot call the listener twice.
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            val text = contentEt?.text.toString()
            if (DataUtil.isNotEmpty(text)) {
                // Input equal to the hint is rejected with a toast and the dialog stays open. For
                // example, with hint "abc", the input "abc" never reaches the listener.
                if (text == hint) {
                    ShowToast.getInstance(context).show("请勿重复提交相同的昵称")
                    return@setOnClickListener
                }
                // The listener gets the text as typed, not trimmed, and the dialog is dismissed
                // only after the listener returns.
                clickListener.click(text)
                dialog?.dismiss()
            } else {
                ShowToast.getInstance(context).show("请输入后再提交")
            }
        }

        // Close and cancel dismiss without calling the listener, so the caller gets no callback on
        // those paths.
        closeIv?.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            dialog?.dismiss()
        }
        cancelTv?.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            dialog?.dismiss()
        }
    }

    /**
     * Receives the accepted input. The parameter is called name but carries whatever text was
     * entered.
     */
    interface EditDialogListener {
        fun click(name: String)
    }
}
