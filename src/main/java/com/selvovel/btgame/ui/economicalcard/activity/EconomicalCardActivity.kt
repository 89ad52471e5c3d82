/*
 * Shows a list of purchasable cards fetched from the presenter, builds one inflated row per card
 * type and one Q&A row per rule, and runs the purchase and payment-status flow. A card button
 * either asks an unverified user to complete real-name checking or opens a CurrencyPayDialog,
 * whose two payment callbacks request an order through cardRecharge. payInfo then opens the
 * returned pay URL and remembers the order number. When the screen resumes with a pending order,
 * the main-thread handler polls checkPay and reschedules itself while the screen is resumed. A
 * "payed" status shows a success dialog that finishes the screen with RESULT_OK.
 */
package com.selvovel.btgame.ui.economicalcard.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenneto.loglib.Jlog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.EconomicalCardModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.economicalcard.model.EconomicalCardBean
import com.selvovel.btgame.ui.economicalcard.presenter.EconomicalCardPresenter
import com.selvovel.btgame.ui.economicalcard.view.IEconomicalCardView
import com.selvovel.btgame.ui.main.presenter.MyPresenter
import com.selvovel.btgame.ui.realname.activity.RealNameActivity
import com.selvovel.btgame.utils.dialog.CurrencyPayDialog
import com.selvovel.btgame.utils.dialog.HintDialog
import com.selvovel.btgame.utils.dialog.SuccessDialog
import org.json.JSONException
import org.json.JSONObject

class EconomicalCardActivity : BaseActivity<EconomicalCardModel, IEconomicalCardView, EconomicalCardPresenter>(){

    /**
     * Pending order number set by payInfo; emptied once checkPay reports "payed" or "close", so
     * onResume only starts a poll while an order is still unresolved.
     */
    var payOrderNo: String? = null
    /**
     * Kept so the success branch of the handler can dismiss the payment dialog before showing the
     * result.
     */
    var dialog: CurrencyPayDialog? = null
    /**
     * True only between onResume and onPause; a "doing" response reschedules the next poll only
     * while this is set.
     */
    private var pollActive = false
    /**
     * Bound to the main looper so both the polls and the success dialog run on the UI thread. Code
     * 0x1001 carries an order number to check, and 0x1002 carries the tips text to show on
     * success.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0x1001) {
                val orderNo = msg.obj as String
                val map: MutableMap<String, Any> = HashMap()
                // Without a token no request is sent and nothing is rescheduled, so polling stops
                // until the next onResume.
                val token = UserInfo.getToken() ?: return
                map["access_token"] = token.access_token
                // The order number travels in this second map, while the first map carries only
                // the access token.
                val logMap: MutableMap<String?, Any?> = HashMap()
                logMap["out_trade_no"] = orderNo
                Jlog.v("check_pay", map)
                GeneralRequest.checkPay(map, logMap, object:HttpCallBack<String> {
                    override fun onSuccess(t: String?) {
                        try {
                            // A JSONException here is only printed and queues no further poll; a
                            // status other than the three handled values also ends the chain.
                            val json = JSONObject(t)
                            when (json.getString("status")) {
                                "payed" -> {
                                    // Cleared so a later onResume does not poll a finished order
                                    // again.
                                    payOrderNo = ""
                                    Jlog.v("check_pay", "success")
                                    // The success UI is posted as a separate 0x1002 message
                                    // instead of being shown inside the network callback.
                                    val message = Message.obtain()
                                    message.what = 0x1002
                                    message.obj = json.getString("tips")
                                    handler.sendMessage(message)
                                }
                                "doing" -> {
                                    // next_time is in seconds, so a value of 3 queues the next
                                    // check after 3000 ms.
                                    val time = json.getLong("next_time")
                                    Jlog.v("check_pay", "paying:$time")
                                    val message = Message.obtain()
                                    message.what = 0x1001
                                    message.obj = orderNo
                                    if (pollActive) {
                                        // Dropping queued checks first keeps a single poll chain,
                                        // for example when onResume has already queued one for the
                                        // same order.
                                        handler.removeMessages(0x1001)
                                        handler.sendMessageDelayed(message, time * 1000)
                                    }
                                }
                                "close" -> {
                                    // A closed order only clears the pending number; no dialog is
                                    // shown.
                                    payOrderNo = ""
                                    Jlog.v("check_pay", "faild")
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    // A failed request is only logged and queues no retry; because payOrderNo
                    // stays set, the next onResume polls again.
                    override fun onFailure(error: String) {
                        Jlog.v("check_pay", error)
                    }

                    override fun onCompleted() {

                    }
                })
            } else if (msg.what == 0x1002) {
                Jlog.v("check_pay", "success")
                val tips = msg.obj as String
                if (dialog != null) {
                    dialog!!.dismiss()
                }
                dialog = null
                // The left button returns RESULT_OK to the caller and closes this screen; the
                // right button does nothing.
                SuccessDialog(mContext, "交易完成", "购买成功!", tips, "", "", "返回个人中心", object : GobackTitle.BtnListener {
                    override fun leftBtnListener() {
                        setResult(Activity.RESULT_OK)
                        finishAct()
                    }

                    override fun rightBtnListener() {}
                }).show()
            }
        }
    }

    override fun createPresenter(): EconomicalCardPresenter {
        return EconomicalCardPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // Loads the cards first, then wires the back button of the title bar.
        refreshEconomicalCard()
        initListener()
    }

    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
               finish()
            }

            override fun rightBtnListener() {}
        })
    }

    private fun refreshEconomicalCard() {
        mPresenter?.getEconomicalCard(object : HttpCallBack<EconomicalCardBean?> {
            override fun onSuccess(data: EconomicalCardBean?) {

                // With null data nothing is added and the root layout's visibility is left
                // unchanged; it is shown only at the end of a non-null load.
                data?.let {
                    for (cardType in it.card_type) {
                        val mView = View.inflate(mContext, R.layout.item_economical_card, null)
                        mView.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // The background bitmap is applied asynchronously when Glide delivers it,
                        // and the load is skipped when the activity is already finishing.
                        if (!mActivity.isFinishing) {
                            Glide.with(mActivity).asBitmap()
                                .load(cardType.bg_url)
                                .into(object : SimpleTarget<Bitmap>() {
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        val item_layout = mView.findViewById<RelativeLayout>(R.id.item_layout)
                                        item_layout.background = BitmapDrawable(resource)
                                    }
                                })
                        }
                        //字体颜色
                        val title_color = Color.parseColor(cardType.title_color)
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, and nothing here catches it, so one bad colour ends the building
                        // of the remaining rows.
                        val btn_color = Color.parseColor(cardType.btn_color)
                        val note_color = Color.parseColor(cardType.note_color)
                        val mNameTv = mView.findViewById<TextView>(R.id.name_tv)
                        val mTypeTv = mView.findViewById<TextView>(R.id.type_tv)
                        val mPriceTv = mView.findViewById<TextView>(R.id.price_tv)
                        val mContentTv = mView.findViewById<TextView>(R.id.content_tv)
                        val mHintTv = mView.findViewById<TextView>(R.id.hint_tv)
                        val mCardTv = mView.findViewById<TextView>(R.id.card_tv)
                        mNameTv.text = cardType.name
                        mNameTv.setTextColor(title_color)
                        // type_tv is made visible only when tj_display is true; otherwise it keeps
                        // the visibility set in the item layout.
                        if (cardType.tj_display) {
                            mTypeTv.visibility = View.VISIBLE
                            mTypeTv.setTextColor(title_color)
                        }
                        mPriceTv.text = "¥ " + cardType.price
                        mPriceTv.setTextColor(title_color)
                        mContentTv.text = cardType.note_1
                        mContentTv.setTextColor(note_color)
                        // Worked example: noye_2 "abc" and total_pay_coin 30 give "abc（价值30元）" of
                        // length 10. The start index 3 + 3 = 6 is the first digit of the value,
                        // and the end index 9 is the closing bracket.
                        val mNoye2 = cardType.noye_2 + "（价值" + cardType.total_pay_coin + "元）"
                        mHintTv.setTextColor(note_color)
                        mHintTv.text = DataUtil.stringToColor(mNoye2,
                            cardType.noye_2.length + 3,
                            mNoye2.length - 1,
                            btn_color)
                        // The buy button gets a rounded rectangle with a 60 px corner radius,
                        // filled with the card's btn_color.
                        val drawable = GradientDrawable()
                        drawable.shape = GradientDrawable.RECTANGLE
                        drawable.cornerRadius = 60f
                        drawable.setColor(btn_color)
                        mCardTv.background = drawable
                        mCardTv.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val me =  UserInfo.getUser()
                                // Only a loaded user with is_identity set may buy. Anyone else
                                // gets a hint whose confirm button opens RealNameActivity with
                                // request code 0x0102, which is handled in onActivityResult.
                                if (me != null && me.is_identity) {
                                    showDialog(cardType.name, cardType.price, cardType.type)
                                } else {
                                    val notice = "根据国家相关法律，进行网络游戏、网络交易等行为时需要进行实名认证。"
                                    HintDialog(mContext, "温馨提示",
                                        SpannableString(notice), "立即认证", "返回", object : HintDialog.HintDialogListener {
                                            override fun click(callBack: HintDialog.CallBack) {
                                                callBack.callback()
                                                startAct(RealNameActivity::class.java, 0x0102)
                                            }
                                            override fun finish(callBack: HintDialog.CallBack) {
                                                callBack.callback()
                                            }
                                        }).show()
                                }
                            }
                        })
                        // Rows are appended in the order of card_type; the layout is not cleared
                        // first.
                        dataBinding.economicalLayout.addView(mView)
                    }
                    // Each rule becomes a question and answer row appended to tipsLayout in list
                    // order.
                    for (cardRule in it.card_rule) {
                        val mView = View.inflate(mContext, R.layout.item_economical_qa, null)
                        mView.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        val mQtv = mView.findViewById<TextView>(R.id.q_tv)
                        mQtv.text = "Q：" + cardRule.Q
                        val mATv = mView.findViewById<TextView>(R.id.a_tv)
                        mATv.text = "A：" + cardRule.A
                        dataBinding.tipsLayout.addView(mView)
                    }
                    dataBinding.rootLayout.visibility = View.VISIBLE
                }



            }

            override fun onFailure(error: String) {
                toast(error)
            }

            override fun onCompleted() {

            }
        })
    }

    /**
     * Both payment callbacks request an order for the same card type and differ only in the second
     * argument passed to cardRecharge (20 or 10). A non-empty response is handed to payInfo; a
     * failure is shown as a toast.
     */
    fun showDialog(name: String?, price: String?, type: Int) {
        dialog = CurrencyPayDialog(mActivity, "支付", "省钱卡" + name,
            price + "元", object : CurrencyPayDialog.PayDialogListener {
                override fun wxPay(callBack: CurrencyPayDialog.CallBack) {
                    mPresenter?.cardRecharge(type, 20, object : HttpCallBack<String?> {
                        override fun onSuccess(data: String?) {
                            if (DataUtil.isNotEmpty(data)) {
                                payInfo(data)
                            }
                        }

                        override fun onFailure(error: String) {
                            toast(error)
                        }

                        override fun onCompleted() {

                        }
                    })
                }

                override fun zfbPay(callBack: CurrencyPayDialog.CallBack) {
                    mPresenter?.cardRecharge(type, 10, object : HttpCallBack<String?> {
                        override fun onSuccess(data: String?) {
                            if (DataUtil.isNotEmpty(data)) {
                                payInfo(data)
                            }
                        }

                        override fun onFailure(error: String) {
                            toast(error)
                        }

                        override fun onCompleted() {

                        }
                    })
                }
            })
        dialog?.show()
    }

    /**
     * Missing keys fall back to "" through optString, but a response that is not a JSON object
     * makes the JSONObject constructor throw. The order number is stored even when the URL is
     * missing. The checks run in order: both present opens the payment, otherwise a missing URL is
     * reported before a missing order number. For example, a response with pay_url but without
     * order_no shows the second toast.
     */
    fun payInfo(data: String?) {
        val json = JSONObject(data)
        val payUrl = json.optString("pay_url", "")
        payOrderNo = json.optString("order_no", "")
        if (DataUtil.isNotEmpty(payUrl) && DataUtil.isNotEmpty(payOrderNo)) {
            GeneralRequest.pay(mContext, payUrl)
        } else if (DataUtil.isEmpty(payUrl)) {
            toast("获取链接失败，请稍后重试")
        } else if (DataUtil.isEmpty(payOrderNo)) {
            toast("获取订单号，请稍后重试")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Only a RESULT_OK result for the real-name request whose extras hold result =
                // true triggers a new MyPresenter's init.
                0x0102 -> if (data != null) {
                    val extras = data.extras
                    if (extras != null && extras.getBoolean("result", false)) {
                        MyPresenter().init()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set before queuing the first check so that a "doing" response from it may reschedule.
        pollActive = true
        // Returning from the payment page resumes this screen, and that triggers the first status
        // check for the pending order.
        if (DataUtil.isNotEmpty(payOrderNo)) {
            val message = Message.obtain()
            message.what = 0x1001
            message.obj = payOrderNo
            handler.sendMessage(message)
        }
    }

    override fun onPause() {
        super.onPause()
        // Queued polls are removed, and a check already in flight queues no further poll while
        // paused.
        pollActive = false
        handler.removeMessages(0x1001)
    }

    override fun netChange() {
        // Network changes are handed to MyDownloadInfo together with this screen's rxPermissions
        // and activity.
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun setLayoutID(): Int {
        // Supplies the layout that BaseActivity inflates and binds to EconomicalCardModel.
        return R.layout.act_economical_card
    }
}
