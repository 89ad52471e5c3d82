/*
 * Builds a confirmation dialog that can show a title, clickable content, two buttons, a close icon
 * and an agreement checkbox, each of them optional. The Dialog and its views are set up in init,
 * so constructing the object prepares it, and show() and dissmiss() only open and close it. A
 * button tap dismisses the dialog directly when there is no HintDialogListener; when there is one,
 * the listener gets a CallBack and the dialog stays open until that callback runs. When agreeName
 * is non-empty, a checked agreement box is saved as true under that key in SharedUtil when either
 * button is tapped.
 */
package com.selvovel.btgame.utils.dialog

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.utils.SharedUtil
import com.selvovel.btgame.R

class HintDialog(
    val mContext: Context,
    val title: String?,
    val content: SpannableString?,
    val submitText: String? = null,
    val cancelText: String? = null,
    val clickListener: HintDialogListener? = null,
    val showClose: Boolean = false,
    val goneTitle: Boolean = false,
    val agreeName:String = "",
    val leftBtnTextColor: Int = -1,
    val leftBtnBgColor: Int = -1,
    val rightBtnTextColor: Int = -1,
    val rightBtnBgColor: Int = -1
) {
    private var dialog: Dialog? = null
    private var titleTv: TextView? = null
    private var closeIv: ImageView? = null
    private var contentTv: TextView? = null
    private var submitTv: TextView? = null
    private var cancelTv: TextView? = null
    private var agreementLayout: LinearLayout? = null
    private var agreementChx: CheckBox? = null

    init {
        val mInflater = LayoutInflater.from(mContext)
        val layout = mInflater.inflate(R.layout.dialog_hint, null)

        dialog = Dialog(mContext)
        dialog?.setContentView(layout)
        initView()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        val window = dialog?.window
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window?.setBackgroundDrawableResource(R.color.color_transparent)
        // Back presses and outside taps cannot close it, so it closes only through the buttons,
        // the close icon or dissmiss().
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    fun show() {
        dialog?.show()
    }

    fun dissmiss() {
        dialog?.dismiss()
    }

    private fun initView() {
        titleTv = dialog?.findViewById(R.id.title_tv) as TextView?
        closeIv = dialog?.findViewById(R.id.close_iv) as ImageView?
        contentTv = dialog?.findViewById(R.id.content_tv) as TextView?
        submitTv = dialog?.findViewById(R.id.submit_tv) as TextView?
        cancelTv = dialog?.findViewById(R.id.cancel_tv) as TextView?
        agreementLayout = dialog?.findViewById(R.id.agreement_layout) as LinearLayout?
        agreementChx = dialog?.findViewById(R.id.agreement_chk) as CheckBox?
        if (DataUtil.isNotEmpty(title)) {
            titleTv?.text = title
        } else {
            // With no title, GONE removes the title's space, while INVISIBLE keeps that space
            // empty.
            if (goneTitle) {
                titleTv?.visibility = View.GONE
            } else {
                titleTv?.visibility = View.INVISIBLE
            }
        }
        if (content != null) {
            contentTv?.movementMethod = LinkMovementMethod.getInstance() //或超链接可用点击
            contentTv?.text = content
            // A transparent highlight hides the colour flash on a tapped link.
            contentTv?.highlightColor = ContextCompat.getColor(mContext, R.color.color_transparent)
        } else {
            contentTv?.visibility = View.GONE
        }
        // A button with no text is hidden instead of being shown empty.
        if (DataUtil.isNotEmpty(submitText)) {
            submitTv?.text = submitText
        } else {
            submitTv?.visibility = View.GONE
        }
        if (DataUtil.isNotEmpty(cancelText)) {
            cancelTv?.text = cancelText
        } else {
            cancelTv?.visibility = View.GONE
        }
        // The close icon is shown and wired only in this case, and it dismisses the dialog without
        // calling the listener.
        if (showClose) {
            closeIv?.visibility = View.VISIBLE
            closeIv?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    dialog?.dismiss()
                }
            })
        }
        if (DataUtil.isNotEmpty(agreeName)) {
            agreementLayout?.visibility = View.VISIBLE
            // Tapping anywhere on the agreement row flips the checkbox; a missing checkbox counts
            // as unchecked.
            agreementLayout?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    agreementChx?.isChecked = !(agreementChx?.isChecked?:false)
                }
            })
        }

        // -1 means the layout's own styling is kept. The left button is cancelTv and the right is
        // submitTv, and text colours are colour resource IDs resolved through ContextCompat.
        if(leftBtnTextColor != -1){
            cancelTv?.setTextColor(ContextCompat.getColor(mContext,leftBtnTextColor))
        }
        if(leftBtnBgColor != -1){
            cancelTv?.setBackgroundResource(leftBtnBgColor)
        }
        if(rightBtnTextColor != -1){
            submitTv?.setTextColor(ContextCompat.getColor(mContext,rightBtnTextColor))
        }
        if(rightBtnBgColor != -1){
            submitTv?.setBackgroundResource(rightBtnBgColor)
        }
        submitTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Fast repeated taps are ignored on submit; the cancel handler below has no such
                // guard.
                if(OnClickTime.isFastDoubleClick())
                {
                }else{
                    // The agreement is saved only when the box is checked. An unchecked box writes
                    // nothing, so an earlier stored true stays.
                    if (DataUtil.isNotEmpty(agreeName)) {
                        if (agreementChx?.isChecked?:false) {
                            SharedUtil.getInstance().saveShaBoolean(agreeName, true)
                        }
                    }
                    if (clickListener == null) {
                        dialog?.dismiss()
                    } else {
                        // The dialog stays open until the listener calls the CallBack, which lets
                        // the listener decide when it closes.
                        clickListener.click(object : CallBack {
                            override fun callback() {
                                dialog?.dismiss()
                            }

                        })
                    }
                }

            }
        })
        cancelTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (DataUtil.isNotEmpty(agreeName)) {
                    if (agreementChx?.isChecked?:false) {
                        SharedUtil.getInstance().saveShaBoolean(agreeName, true)
                    }
                }
                if (clickListener == null) {
                    dialog?.dismiss()
                } else {
                    // Cancel goes through finish() instead of click(), and again the dialog is
                    // dismissed only when the CallBack runs.
                    clickListener?.finish(object : CallBack {
                        override fun callback() {
                            dialog?.dismiss()
                        }

                    })
                }
            }
        })
    }

    /**
     * Receives submit taps in click() and cancel taps in finish(); each must call the given
     * CallBack for the dialog to close.
     */
    interface HintDialogListener {
        fun click(callBack: CallBack)
        fun finish(callBack: CallBack)
    }

    /**
     * Handed to the listener; calling callback() dismisses the dialog.
     */
    interface CallBack {
        fun callback()
    }
}
