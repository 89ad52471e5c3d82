/*
 * Wraps a platform Dialog that shows a permission notice built from the given styled text, with
 * submit and cancel buttons, and reports the choice to an optional listener. The dialog, its views
 * and its click handlers are all built in the constructor, so callers only create an instance and
 * call show.
 */
package com.selvovel.btgame.utils.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.selvovel.btgame.R

class PermissionDialog constructor(val mContext: Context, val content: SpannableString,val clickListener: PermissionDialogListener? = null) {
    private var dialog: Dialog? = null

    private var contentTv:TextView?=null
    private var submitTv:TextView?=null
    private var cancelTv:TextView?=null
     init {
         val dialogView: View? = LayoutInflater.from(mContext).inflate(R.layout.dialog_permission, null)
         dialog = Dialog(mContext)
         dialog?.setContentView(dialogView!!)
         initView()
         val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
         val metrics = DisplayMetrics()
         manager.defaultDisplay.getMetrics(metrics)
         val window = dialog?.window
         window?.setFlags(
             WindowManager.LayoutParams.FLAG_FULLSCREEN,
             WindowManager.LayoutParams.FLAG_FULLSCREEN
         )
         window?.setBackgroundDrawableResource(R.color.color_transparent)
         // Because both back and outside touches are disabled, only the submit button closes the
         // dialog. The cancel button notifies the listener and leaves the dialog showing.
         dialog?.setCanceledOnTouchOutside(false) //点击Dialog外部区域不关闭Dialog
         dialog?.setCancelable(false)
    }

    fun show() {
        dialog?.show()
    }

    private fun initView() {

        contentTv = dialog?.findViewById(R.id.content_tv)
        submitTv = dialog?.findViewById(R.id.submit_tv)
        cancelTv = dialog?.findViewById(R.id.cancel_tv)
        contentTv?.text = content

        // This lets clickable spans inside the content respond to taps, and the transparent
        // highlight hides the tint drawn over a pressed link.
        contentTv?.movementMethod = LinkMovementMethod.getInstance()
        contentTv?.highlightColor = Color.TRANSPARENT
        submitTv?.setOnClickListener {
            clickListener?.click()
            dialog?.dismiss()
        }
        cancelTv?.setOnClickListener {
            clickListener?.canel()

        }
    }
    /**
     * click runs just before the dialog is dismissed, while canel runs with no dismissal.
     */
    interface PermissionDialogListener {
        fun click()
        fun canel()
    }
}
