/*
 * Shows a non-cancelable, full-screen payment dialog for the AccountBean passed in the launching
 * intent, then polls the server until that purchase is settled. Tapping a payment channel has the
 * presenter exchange the order for a payment URL and an order number. The URL is opened through
 * GeneralRequest.pay, and the number is kept in payOrderNo. Each onResume with a stored number
 * starts the main-thread handler's checkPay polling, which reschedules itself only while
 * pollingActive is set between onResume and onPause. A "payed" status posts a second message that
 * replaces the payment dialog with a success dialog; unverified users are routed to
 * RealNameActivity under request code 258 instead.
 */
package com.selvovel.btgame.ui.pay.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenneto.loglib.Jlog
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.AccountBean
import com.selvovel.btgame.databinding.PayModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.TipsInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.main.presenter.MyPresenter
import com.selvovel.btgame.ui.pay.presenter.PayPresenter
import com.selvovel.btgame.ui.pay.view.IPayView
import com.selvovel.btgame.ui.realname.activity.RealNameActivity
import com.selvovel.btgame.utils.GameUtils
import com.selvovel.btgame.utils.dialog.HintDialog
import com.selvovel.btgame.utils.dialog.SuccessDialog

import org.json.JSONException
import org.json.JSONObject

class PayActivity : BaseActivity<PayModel, IPayView, PayPresenter>(), IPayView {

    private lateinit var order: AccountBean
    private var dialog: Dialog? = null
    private var closeIv: ImageView? = null
    private var priceTv: TextView? = null
    private var contentTv: TextView? = null
    private var wxLayout: LinearLayout? = null
    private var zfbLayout: LinearLayout? = null
    /**
     * Empty means no purchase is pending. It is set from the exchangeOrder response, cleared on a
     * "close" or "payed" status, and onResume polls only while it is non-empty.
     */
    var payOrderNo = ""
    /**
     * Gates rescheduling of status checks, so no new check is queued while the activity is paused.
     */
    private var pollingActive = false

    override fun createPresenter(): PayPresenter {
        return PayPresenter()
    }

    override fun setLayoutID(): Int {
        return R.layout.act_pay
    }

    override fun init(savedInstanceState: Bundle?) {
        val intent = intent
        // The launching intent must carry a serializable AccountBean under "order"; with a missing
        // or different extra this cast throws before any view is built.
        order = intent.getSerializableExtra("order") as AccountBean
        initView()
    }

    fun initView() {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.dialog_pay, null)
        dialog = Dialog(mContext)
        dialog?.setContentView(view)

        closeIv = view.findViewById(R.id.close_iv)
        priceTv = view.findViewById(R.id.price_tv)
        contentTv = view.findViewById(R.id.content_tv)
        wxLayout = view.findViewById(R.id.wx_layout)
        zfbLayout = view.findViewById(R.id.zfb_layout)
        // The price is scaled by 0.01, so a price of 1250 yields 12.5 before
        // DataUtil.doubleFormat. The colored range from index 5 to length-1 skips the
        // five-character label and the trailing unit character.
        val priceStr = "订单金额：${DataUtil.doubleFormat(order.price * 0.01)}元"
        priceTv?.text = DataUtil.stringToColor(
            priceStr,
            5,
            priceStr.length - 1,
            ContextCompat.getColor(mContext, R.color.color_download_orange)
        )
        val contentStr = SpannableString("购买须知\n1、角色信息已通过官方审核\n2、购买后，登录游戏即可查收\n3、交易仅为小号转移，平台账号不会受影响，不存在角色找回情况\n4、购买后不支持退货")
        // Bolds only the first four characters, which form the heading line before the first
        // newline.
        contentStr.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        contentTv?.text = contentStr
        initListener()

        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        val window: Window? = dialog?.window
        // The full-screen flag plus a transparent background lets the inflated layout draw its own
        // frame over the whole window.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window?.setBackgroundDrawableResource(R.color.color_transparent)
        // Back presses and outside touches cannot close the dialog, so the close icon is the only
        // way out, and it also finishes the activity.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.show()
    }

    /**
     * The two channel layouts pass type 20 and type 10 unchanged to exchangeOrder. Only the close
     * icon is debounced here; pay() applies its own debounce.
     */
    private fun initListener() {
        closeIv?.setOnClickListener {
            if (OnClickTime.isFastDoubleClick())
                return@setOnClickListener

            dialog?.dismiss()
            finish()
        }

        wxLayout?.setOnClickListener {
            pay(20)
        }

        zfbLayout?.setOnClickListener {
            pay(10)
        }
    }

    /**
     * Returns silently on a fast double tap or when no user is logged in. Verified users go
     * straight to exchangeOrder; others get the real-name prompt.
     */
    private fun pay(type: Int) {
        if (OnClickTime.isFastDoubleClick())
            return

        val user = UserInfo.user ?: return

        if (user.is_identity) {
            mPresenter?.exchangeOrder(
                type,
                order.exchange_id,
                object : HttpCallBack<String> {
                    override fun onSuccess(t: String?) {
                        if (DataUtil.isNotEmpty(t).not())
                            return
                        val jsonObject = JSONObject(t!!)
                        val pay_url = jsonObject.optString("pay_url", "")
                        payOrderNo = jsonObject.optString("order_no", "")
                        // The URL is checked before the order number, so a response missing both
                        // shows only the link error. payOrderNo is overwritten even when the URL
                        // is empty, so a later resume may still poll that number.
                        if (DataUtil.isNotEmpty(pay_url) && DataUtil.isNotEmpty(payOrderNo))
                            GeneralRequest.pay(mContext, pay_url)
                        else if (DataUtil.isEmpty(pay_url))
                            toast("获取链接失败，请稍后重试")
                        else if (DataUtil.isEmpty(payOrderNo))
                            toast("获取订单号，请稍后重试")

                    }

                    override fun onFailure(error: String) {
                        toast(error)
                    }

                    override fun onCompleted() {
                    }

                })
        } else {
            // Confirming runs the dialog's own callback first and then starts RealNameActivity for
            // result 258, which onActivityResult handles; "返回" only runs the callback.
            HintDialog(
                this,
                "温馨提示",
                SpannableString("根据国家相关法律，进行网络游戏、网络交易等行为时需要进行实名认证。"),
                "立即认证",
                "返回",
                object : HintDialog.HintDialogListener {
                    override fun click(callback: HintDialog.CallBack) {
                        callback.callback()
                        startAct(RealNameActivity::class.java, 258)
                    }

                    override fun finish(callback: HintDialog.CallBack) {
                        callback.callback()
                    }
                }
            ).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only when all three hold: RESULT_OK, request 258 and extras whose "result" boolean
        // is true. Payment is not retried automatically; the user has to tap a channel again.
        if (resultCode == RESULT_OK && requestCode == 258 && data != null) {
            val b = data.extras
            if (b != null) {
                val bool = b.getBoolean("result", false)
                if (bool) {
                    // Reinitializes a fresh MyPresenter so the verified state is reloaded, then
                    // confirms with a toast.
                    MyPresenter().init()
                    toast("绑定成功")
                }

            }
        }
    }

    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun onResume() {
        super.onResume()
        // The flag is raised before the first check is sent, so that check's "doing" reply is
        // allowed to reschedule.
        pollingActive = true
        // Each resume with a pending order sends one immediate status check rather than waiting
        // for a delay.
        if (DataUtil.isNotEmpty(payOrderNo)) {
            val msg = Message.obtain()
            msg.what = 0x1001
            msg.obj = payOrderNo
            handler.sendMessage(msg)
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag and removing queued checks stops the loop. A request already in flight
        // still delivers its callback, but a "doing" reply then returns without queuing another
        // check.
        pollingActive = false
        handler.removeMessages(0x1001)
    }

    override fun onDestroy() {
        // Drops every queued check and success message so nothing runs against a destroyed
        // activity, then dismisses the dialog to avoid leaking its window.
        handler.removeCallbacksAndMessages(null)
        dialog?.dismiss()
        super.onDestroy()
    }

    // Polls the payment status of the pending order and shows the result
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        // Handles two message kinds: 0x1001 carries an order number to check, and 0x1002 carries
        // the server's tips text for the success dialog.
        override fun handleMessage(msg: Message) {
            val what = msg.what
            when (what) {
                0x1001 -> {
                    val out_trade_no = msg.obj as String
                    val map = HashMap<Any, Any>()
                    // Without a token the check is skipped and nothing is rescheduled, so polling
                    // resumes only on the next onResume.
                    val token = UserInfo.token ?: return
                    map["access_token"] = token.access_token
                    val bodyMap = HashMap<Any, Any>()
                    bodyMap["out_trade_no"] = out_trade_no
                    Jlog.v("check_pay", map)
                    GeneralRequest.checkPay(
                        map,
                        bodyMap,
                        object : HttpCallBack<String> {
                            override fun onSuccess(body: String?) {
                                try {
                                    val jsonObject = JSONObject(body)
                                    val status = jsonObject.getString("status")
                                    when (status) {
                                        "doing" -> {
                                            // next_time is in seconds, so a value of 3 delays the
                                            // next check by 3000 ms.
                                            val next_time = jsonObject.getLong("next_time")
                                            Jlog.v("check_pay", "paying:$next_time")
                                            val newMsg: Message = Message.obtain()
                                            newMsg.what = what
                                            newMsg.obj = out_trade_no
                                            if (!pollingActive) return
                                            // Removing pending checks first keeps at most one
                                            // queued check, for example when onResume has already
                                            // posted one while this request was in flight.
                                            removeMessages(what)
                                            sendMessageDelayed(newMsg, next_time * 1000)
                                        }
                                        "close" -> {
                                            // A closed order ends polling without any UI, and
                                            // clearing the number keeps later resumes from
                                            // checking it again.
                                            payOrderNo = ""
                                            Jlog.v("check_pay", "faild")
                                        }
                                        "payed" -> {
                                            // The number is cleared before the success message is
                                            // posted, so a resume in between does not start
                                            // another check.
                                            payOrderNo = ""
                                            Jlog.v("check_pay", "success")
                                            val newMsg = Message.obtain()
                                            newMsg.what = 0x1002
                                            newMsg.obj = jsonObject.getString("tips")
                                            sendMessage(newMsg)
                                        }
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }

                            override fun onFailure(error: String) {
                                Jlog.v("check_pay", error)
                            }

                            override fun onCompleted() {
                            }

                        })
                }
                0x1002 -> {
                    // The success dialog needs a live window, so the message is dropped if the
                    // activity is already going away.
                    if (isFinishing || isDestroyed) return
                    Jlog.v("check_pay", "success")
                    val tips = msg.obj as String
                    toast(tips)
                    dialog?.dismiss()
                    SuccessDialog(mContext,
                        "交易完成",
                        "支付成功!",
                        TipsInfo.paySuccessTip,
                        "查看订单",
                        "进入游戏",
                        "",
                        object : GobackTitle.BtnListener {
                            override fun leftBtnListener() {
                                finishAct()
                            }

                            // Opens the installed game by package name and game_id; otherwise it
                            // opens GameDetailActivity. CLEAR_TOP with SINGLE_TOP reuses an
                            // existing detail screen in the task instead of stacking a new one.
                            // Either way this activity then finishes.
                            override fun rightBtnListener() {
                                val packageName = order.android_package_name
                                if (AndroidUtil.isInstall(mContext, packageName)) {
                                    GameUtils.openGame(
                                        mContext,
                                        packageName,
                                        order.game_id
                                    )
                                } else {
                                    val intent =
                                        Intent(mContext, GameDetailActivity::class.java)
                                    val bundle = Bundle()
                                    bundle.putInt("game_id", order.game_id)
                                    intent.putExtras(bundle)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    mContext.startActivity(intent)
                                }

                                finishAct()
                            }
                        }).show()
                }
            }
        }
    }
}
