/*
 * Shows a modal dialog with rebate details, a choice between two payout options, a code-request
 * button with a countdown, and a field for the typed code, then passes the code and the chosen
 * option to the caller. show() builds the Dialog, then initView looks up and fills the views, then
 * initListener wires the clicks. That order matters because every view lookup goes through the
 * dialog. The isZfb flag decides the type number sent on submit, and canGetCode with the countdown
 * subscription locks the code button until the countdown ends or the dialog is dismissed.
 */
package com.selvovel.btgame.utils.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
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

class RedeemDialog(val mContext: Context,
                   val memberId: Int,
                   val content: String,
                   val coupon: String,
                   val coin: String,
                   val money:String,
                   val clickListener: RedeemDialogListener?) {
    private var dialog: Dialog? = null
    private var contentTv: TextView? = null//内容
    private var couponTv: TextView? = null//卡券返利
    private var coinTv: TextView? = null//点币返利
    private var moneyTv: TextView? = null//现金明细
    private var codeEt: EditText? = null
    private var getCodeTv: TextView? = null

    private var wxLayout: LinearLayout? = null
    private var wxIv: ImageView? = null
    private var zfbLayout: LinearLayout? = null
    private var zfbIv: ImageView? = null
    private var submitTv: TextView? = null
    private var cancelTv: TextView? = null
    /**
     * Read on submit: true sends type 10, false sends type 20.
     */
    private var isZfb = false//默认是false是微信
    /**
     * Blocks the code button while it is false; the countdown sets it back to true at zero, and so
     * does dismissal.
     */
    private var canGetCode = true
    /**
     * Kept so that dismissing the dialog can stop the ticking timer.
     */
    private var countdown: Disposable? = null

    fun show() {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.dialog_redeem, null)
        dialog = Dialog(mContext)
        dialog?.setContentView(view)
        // Must run after setContentView, since findViewById on the dialog only finds views once
        // the content is set.
        initView()
        val m = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        m.defaultDisplay.getMetrics(dm)
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog?.window?.setBackgroundDrawableResource(R.color.color_transparent)
        dialog?.setCanceledOnTouchOutside(false) //点击空白区域不关闭
        dialog?.setCancelable(false)
        // Disposing here keeps the timer from updating views after the dialog closes, and resets
        // the lock for a later show().
        dialog?.setOnDismissListener {
            countdown?.dispose()
            canGetCode = true
        }
        dialog?.show()
    }

    private fun initView() {
        contentTv = dialog?.findViewById(R.id.content_tv)
        couponTv = dialog?.findViewById(R.id.coupon_tv)
        coinTv = dialog?.findViewById(R.id.coin_tv)
        moneyTv = dialog?.findViewById(R.id.money_tv)
        codeEt = dialog?.findViewById(R.id.code_et)
        getCodeTv = dialog?.findViewById(R.id.get_code_tv)
        wxLayout = dialog?.findViewById(R.id.wx_layout)
        wxIv = dialog?.findViewById(R.id.wx_iv)
        zfbLayout = dialog?.findViewById(R.id.zfb_layout)
        zfbIv = dialog?.findViewById(R.id.zfb_iv)
        submitTv = dialog?.findViewById(R.id.submit_tv)
        cancelTv = dialog?.findViewById(R.id.cancel_tv)
        wxIv?.setImageResource(R.drawable.orange_radio_click)
        contentTv?.text = content
        // Colours the coupon text from index 0 up to its first "(", e.g. "12(x)" has only "12"
        // coloured.
        couponTv?.text = DataUtil.stringToColor(coupon,0,coupon.indexOf("("),ContextCompat.getColor(mContext,R.color.color_rebate_orange))
        coinTv?.text = coin
        moneyTv?.text = money
        // Only the exact text "0元" hides both payout options; any other value keeps them and
        // highlights the amount.
        if ("0元" == money){
            wxLayout?.visibility = View.INVISIBLE
            zfbLayout?.visibility = View.INVISIBLE
        }else{
            moneyTv?.setTextColor(ContextCompat.getColor(mContext,R.color.color_rebate_orange))
        }
        // The coin text is highlighted unless it is exactly "0".
        if ("0" != coin){
            coinTv?.setTextColor(ContextCompat.getColor(mContext,R.color.color_rebate_orange))
        }
        initListener()
    }

    private fun initListener() {
        cancelTv?.setOnClickListener {
            // Every handler here passes through the shared fast-click guard, so rapid repeated
            // taps are dropped.
            if (!OnClickTime.isFastDoubleClick()) {
                dialog?.dismiss()
            }
        }
        submitTv?.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                val ed = codeEt?.text.toString()
                // An empty code shows a toast and keeps the dialog open; nothing is sent to the
                // listener.
                if (DataUtil.isEmpty(ed)){
                    ShowToast.getInstance(mContext).show("请输入验证码～")
                    return@setOnClickListener
                }
                clickListener?.click(ed,if (isZfb)10 else 20)
                dialog?.dismiss()
            }
        }
        wxLayout?.setOnClickListener {
            // Acts only when switching away from the other option, so tapping the option already
            // selected does nothing.
            if (isZfb) {
                if (!OnClickTime.isFastDoubleClick()) {
                    isZfb = false
                    wxIv?.setImageResource(R.drawable.orange_radio_click)
                    zfbIv?.setImageResource(R.drawable.radio_unclick)
                }
            }
        }
        zfbLayout?.setOnClickListener {
            if (!isZfb) {
                if (!OnClickTime.isFastDoubleClick()) {
                    isZfb = true
                    zfbIv?.setImageResource(R.drawable.orange_radio_click)
                    wxIv?.setImageResource(R.drawable.radio_unclick)
                }
            }
        }
        getCodeTv?.setOnClickListener {
            // Taps are ignored while a countdown is running.
            if (!OnClickTime.isFastDoubleClick() && canGetCode){
                getRedeemCode()
            }
        }
    }

    private fun getRedeemCode() {
        codeStatus()
    }

    // 60 秒倒计时，结束后可重新获取验证码
    private fun codeStatus(){
        codeEt?.let { et ->
            et.setSelection(et.text.length)
            getCodeTv?.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray))
            canGetCode = false
            // Emits 1 through 60, the first at once and then one per second. Each value is shown
            // as 60 minus itself: 1 shows "59秒", and 60 gives 0, which takes the else branch.
            countdown = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { diff ->
                        val l = 60 - diff!!
                        // When the remaining time reaches 0, the else branch restores the resend
                        // text and the blue colour and unlocks the button. takeWhile then sees
                        // canGetCode as true and ends the stream.
                        if (l > 0 && !canGetCode) {
                            val finalS = l.toString() + "秒"
                            getCodeTv?.text = finalS
                        } else {
                            getCodeTv?.text = "重新发送"
                            canGetCode = true
                            getCodeTv?.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_blue))
                        }
                    }.takeWhile { !canGetCode }.subscribe()
        }
    }

    /**
     * Gets the entered code and the type number, 10 or 20, just before the dialog dismisses
     * itself.
     */
    public interface RedeemDialogListener {
        fun click(code:String,type:Int);
    }
}
