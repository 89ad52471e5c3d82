/*
 * Shows a non-cancelable confirmation dialog whose title, content, buttons, agreement checkbox and
 * optional verification-code row are driven by constructor arguments. show() inflates the layout
 * into a new Dialog, then initView() binds the views and wires the click handlers; after that the
 * window is styled and shown. Pressing get-code starts a 60-second countdown in codeStatus() and
 * asks the listener to send a code. Submit checks the agreement and code, then hands off to the
 * listener. The dialog only closes when the listener invokes the callback it was given, or through
 * the close or cancel controls.
 */
package com.selvovel.btgame.utils.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.R

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * A null or empty text argument hides its view. strStart and strEnd keep the default -1 to mean
 * "no highlight"; both must be set for the content span to be colored.
 */
class TradingInstructionsDialog(
    val mContext: Context,
    val title: String?,
    val content: String?,
    val agreement: String?,
    val btnText: String?,
    val cancelText: String?,
    val clickListener: TradingDialogListener?,
    val useCode: Boolean = false,
    val haveClose: Boolean = false,
    val center: Boolean = false,
    val strStart: Int = -1,
    val strEnd: Int = -1
) {

    private var dialog: Dialog? = null
    private var closeIv: ImageView? = null
    private var titleTv: TextView? = null
    private var contentTv: TextView? = null
    private var agreementChk: CheckBox? = null
    private var agreementTv: TextView? = null
    private var agreementLayout: LinearLayout? = null
    private var codeLayout: LinearLayout? = null
    private var division: View? = null
    private var codeEt: EditText? = null
    private var getCodeTv: TextView? = null
    private var submitTv: TextView? = null
    private var cancelTv: TextView? = null
    /**
     * Set true on the first get-code press and never reset, so after one request a submit only
     * needs a non-empty code field.
     */
    private var isVerifyCodeBtnClick = false
    /**
     * Gates get-code presses while a countdown runs. Either the countdown finishing or the
     * listener's getCode callback sets it back to true.
     */
    private var canGetCode = true
    /**
     * Kept so the dismiss listener can stop the interval and it no longer writes to the views of a
     * closed dialog.
     */
    private var countdown: Disposable? = null


    /**
     * Each call builds a fresh Dialog and rebinds every view field, replacing the previous
     * references.
     */
    fun show() {
        val inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams")
        val view = inflater.inflate(R.layout.dialog_trading_instructions, null)
        dialog = Dialog(mContext)
        dialog?.setContentView(view)
        // Must follow setContentView, because the findViewById lookups in initView search the
        // dialog's content.
        initView()

        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)

        dialog?.window?.let {
            it.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            it.setBackgroundDrawableResource(R.color.color_transparent)
        }
        // With both outside touches and back presses disabled, only the close icon, cancel button
        // or a listener callback can close the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setOnDismissListener { countdown?.dispose() }
        dialog?.show()

    }


    private fun initView() {
        closeIv = dialog?.findViewById(R.id.close_iv)
        titleTv = dialog?.findViewById(R.id.title_tv)
        contentTv = dialog?.findViewById(R.id.content_tv)
        agreementChk = dialog?.findViewById(R.id.agreement_chk)
        agreementTv = dialog?.findViewById(R.id.agreement_tv)
        agreementLayout = dialog?.findViewById(R.id.agreement_layout)
        codeLayout = dialog?.findViewById(R.id.code_layout)
        division = dialog?.findViewById(R.id.division)
        codeEt = dialog?.findViewById(R.id.code_et)
        getCodeTv = dialog?.findViewById(R.id.get_code_tv)
        submitTv = dialog?.findViewById(R.id.submit_tv)
        cancelTv = dialog?.findViewById(R.id.cancel_tv)

        //标题
        if (DataUtil.isNotEmpty(title)) {
            titleTv?.text = title
        } else {
            titleTv?.visibility = View.INVISIBLE
        }

        //内容
        if (DataUtil.isNotEmpty(content)) {
            if (center) {
                contentTv?.gravity = Gravity.CENTER
            }
            // If only one index is set, the plain content is shown. Otherwise the range and the
            // blue color go to DataUtil.stringToColor.
            if (strStart != -1 && strEnd != -1) {
                contentTv?.text = DataUtil.stringToColor(
                    content!!,
                    strStart,
                    strEnd,
                    ContextCompat.getColor(mContext, R.color.color_blue_text)
                )
            } else {
                contentTv?.text = content
            }
        } else {
            contentTv?.visibility = View.GONE
        }

        //提交按钮文字
        if (DataUtil.isNotEmpty(btnText)) {
            submitTv?.text = btnText
        } else {
            submitTv?.visibility = View.GONE
        }

        //取消按钮文字
        if (DataUtil.isNotEmpty(cancelText)) {
            cancelTv?.text = cancelText
        } else {
            cancelTv?.visibility = View.GONE
        }


        //协议文字
        if (DataUtil.isNotEmpty(agreement)) {
            agreementTv?.text = agreement
        }else{
            // With no agreement text, the checkbox is pre-checked and hidden so the submit check
            // passes, and submit is styled as enabled from the start.
            agreementChk?.isChecked = true
            agreementTv?.visibility = View.GONE
            agreementChk?.visibility = View.GONE
            submitTv?.setBackgroundResource(R.drawable.bg_blue_circular20)
            submitTv?.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
        }


        //是否显示"X"
        if (haveClose) {
            closeIv?.visibility = View.VISIBLE
            closeIv?.setOnClickListener {
                if (!OnClickTime.isFastDoubleClick()) {
                    dialog?.dismiss()
                }
            }
        }

        //是否需要验证码
        if (useCode) {
            codeLayout?.visibility = View.VISIBLE
            division?.visibility = View.VISIBLE
        } else {
            codeLayout?.visibility = View.GONE
            division?.visibility = View.GONE
        }


        // Wired even when useCode is false; in that case the code row holding this view is hidden.
        getCodeTv?.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick() && canGetCode) {
                // The countdown starts before the listener is called. If getCode's callback sets
                // canGetCode to true, the next tick takes the else branch, shows the resend text
                // and ends the countdown early.
                codeStatus()
                isVerifyCodeBtnClick = true
                clickListener?.getCode(object : CallBack {
                    override fun callback() {
                        canGetCode = true
                    }
                })
            }
        }

        submitTv?.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                // The submit handler re-reads isChecked rather than the button styling, so a grey
                // button still reacts to taps here with a toast.
                if (agreementChk != null && agreementChk!!.isChecked) {
                    if (useCode) {
                        if (!isVerifyCodeBtnClick) {
                            ShowToast.getInstance(mContext).show("请输入验证码～")
                            return@setOnClickListener
                        }
                        // A null EditText makes text.toString() yield "null", which passes the
                        // emptiness check.
                        val code = codeEt?.text.toString()
                        if (DataUtil.isEmpty(code)) {
                            ShowToast.getInstance(mContext).show("请输入验证码～")
                            return@setOnClickListener
                        }
                        // The dismissal is left to the listener: if it never calls back (for
                        // example on a failed check), the dialog stays open.
                        clickListener?.submit(code, object : CallBack {
                            override fun callback() {
                                dialog?.dismiss()
                            }
                        })
                    } else {
                        // Without a code row, submit always passes an empty string as the code.
                        clickListener?.submit("", object : CallBack {
                            override fun callback() {
                                dialog?.dismiss()
                            }
                        })
                    }

                } else {
                    // The toast embeds the agreement text itself.
                    ShowToast.getInstance(mContext).show("请勾选 $agreement 后点击")
                }
            }
        }

        cancelTv?.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                dialog?.dismiss()
            }
        }

        // Tapping anywhere in the row toggles the checkbox, which also fires the change listener
        // below.
        agreementLayout?.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                if (agreementChk != null) {
                    agreementChk?.isChecked = !agreementChk!!.isChecked
                }
            }
        }

        // Only restyles the submit button; enabling it is still decided by the check in the submit
        // handler.
        agreementChk?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                submitTv?.setBackgroundResource(R.drawable.bg_blue_circular20)
            } else {
                submitTv?.setBackgroundResource(R.drawable.bg_grey_circular20)
            }
        }

    }


    private fun codeStatus() {
        val codeEt = codeEt ?: return
        // Moves the cursor to the end of any existing input.
        codeEt.setSelection(codeEt.text.length)
        getCodeTv?.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray))
        canGetCode = false
        // intervalRange(1, 60, 0, 1, SECONDS) emits 1..60, starting at once and then every second.
        // Emission 1 shows "59秒", emission 59 shows "1秒", and emission 60 gives num 0, so the
        // label switches to resend and the stream ends. takeWhile also stops the stream as soon as
        // canGetCode becomes true.
        countdown = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val num = 60 - it
                if (num > 0 && !canGetCode) {
                    getCodeTv?.text = "$num" + "秒"
                } else {
                    getCodeTv?.text = "重新发送"
                    canGetCode = true
                    getCodeTv?.setTextColor(
                        ContextCompat.getColor(mContext, R.color.color_text_blue)
                    )
                }
            }.takeWhile { !canGetCode }
            .subscribe()

    }


    /**
     * Implemented by the caller. Invoking the callback passed to getCode re-enables the get-code
     * button; invoking the one passed to submit dismisses the dialog.
     */
    interface TradingDialogListener {
        fun getCode(callback: CallBack)
        fun submit(code: String, callback: CallBack)
    }

    /**
     * Single-method hook that the listener invokes to hand control back to the dialog.
     */
    interface CallBack {
        fun callback()
    }

}
