/*
 * Shows six preset recharge amounts plus a custom amount field, lets the user pick Alipay or
 * WeChat, and sends a recharge order through WalletPresenter. indexId holds the selected preset (0
 * to 5), or -1 once the custom field has taken over. The touch listener, onClick and the submit
 * handler all read and write indexId, so the three lazy view lists must stay aligned by position.
 * A successful order stores its number in payOrderNo, and each onResume then posts a 0x1001
 * message to the main-looper handler, which calls checkPay and reschedules itself while the status
 * is "doing" and pollActive is true. onPause clears pollActive and drops pending queries, and a
 * "payed" or "close" status clears payOrderNo so later resumes stop querying.
 */
package com.selvovel.btgame.ui.wallet.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.SpannableString
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenneto.loglib.Jlog
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.WalletModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.presenter.MyPresenter
import com.selvovel.btgame.ui.realname.activity.RealNameActivity
import com.selvovel.btgame.ui.wallet.presenter.WalletPresenter
import com.selvovel.btgame.ui.wallet.view.IWalletView
import com.selvovel.btgame.ui.web.activity.WebActivity
import com.selvovel.btgame.utils.dialog.HintDialog

import org.json.JSONException
import org.json.JSONObject

/***
 * App充值页面
 */
class WalletActivity : BaseActivity<WalletModel, IWalletView, WalletPresenter>(), IWalletView,
    View.OnClickListener {
    override fun setLayoutID(): Int = R.layout.act_wallet
    /**
     * Starts at preset 0. It is used directly as an index into all three view lists whenever it is
     * not -1, so it must stay within 0..5 or be -1.
     */
    var indexId = 0//金额充值的位置Id   如果为-1表示自定义金额
    /**
     * Passed unchanged to rechargeCoin, and flipped only by the two payment-layout click
     * listeners.
     */
    var isZfb = true//是否选择的支付宝还是微信支付  true 支付宝 false  微信

    /**
     * Position i here matches position i in cashTvId and coinTvId, and the ids that onClick maps
     * to 0..5.
     */
    private val payLayoutId: List<LinearLayout> by lazy {
        val list = mutableListOf<LinearLayout>()
        list.add(dataBinding.moneyOneLayout)
        list.add(dataBinding.moneyTwoLayout)
        list.add(dataBinding.moneyThreeLayout)
        list.add(dataBinding.moneyFourLayout)
        list.add(dataBinding.moneyFiveLayout)
        list.add(dataBinding.moneySixLayout)
        list
    }
    /**
     * The submit handler parses these labels, so each must be a whole number followed by exactly
     * one unit character.
     */
    internal val cashTvId: List<TextView> by lazy {
        val list = mutableListOf<TextView>()
        list.add(dataBinding.cashOneTv)
        list.add(dataBinding.cashTwoTv)
        list.add(dataBinding.cashThreeTv)
        list.add(dataBinding.cashFourTv)
        list.add(dataBinding.cashFiveTv)
        list.add(dataBinding.cashSixTv)
        list
    }
    private val coinTvId: List<TextView> by lazy {
        val list = mutableListOf<TextView>()
        list.add(dataBinding.coinOneTv)
        list.add(dataBinding.coinTwoTv)
        list.add(dataBinding.coinThreeTv)
        list.add(dataBinding.coinFourTv)
        list.add(dataBinding.coinFiveTv)
        list.add(dataBinding.coinSixTv)
        list
    }

    override fun createPresenter(): WalletPresenter {
        return WalletPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The presenter loads data first, and the listeners are wired afterwards.
        mPresenter?.initData()
        initListener()
    }

    override fun initView(any: Any?) {
        // Only a non-null argument fills the tiles; beyond the null check, the argument itself is
        // never read. The selection is reset to preset 0 and that tile is highlighted.
        if (any != null) {
            indexId = 0
            val exchangeRate = dataBinding.exchangeRateTv
            exchangeRate.text = "（1平台币=1人民币）"

            val cashList = mutableListOf<String>()
            cashList.add("5元")
            cashList.add("20元")
            cashList.add("50元")
            cashList.add("100元")
            cashList.add("500元")
            cashList.add("1000元")
            val coinList = mutableListOf<String>()
            coinList.add("5个")
            coinList.add("20个")
            coinList.add("50个")
            coinList.add("100个")
            coinList.add("500个")
            coinList.add("1000个")

            // Both label lists hold six entries, matching the six tiles, so 0..5 covers each pair
            // exactly once.
            for (i in 0..5) {
                cashTvId[i].text = cashList[i]
                coinTvId[i].text = coinList[i]
            }
            payLayoutId[indexId].setBackgroundResource(R.drawable.bg_blue_gradual_change)
            cashTvId[indexId].setTextColor(
                ContextCompat.getColor(mContext, R.color.color_white)
            )
            coinTvId[indexId].setTextColor(
                ContextCompat.getColor(mContext, R.color.color_white)
            )
        }
    }

    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
                if (UserInfo.isLogin()) {
                    startWeb(UIInfo.getUserMenu().recharge_target_url)
                } else {
                    startAct(LoginActivity::class.java)
                }
            }
        })
        //自定义金额触摸事件
        dataBinding.moneyEt.setOnTouchListener { v, event ->
            if (event!!.action == MotionEvent.ACTION_UP) {
                // On finger lift, the current preset is unhighlighted and the screen switches to
                // custom mode (-1). If it is already -1, nothing changes. The listener returns
                // false, so the touch is not consumed and the EditText still handles it.
                if (!OnClickTime.isFastDoubleClick() && indexId != -1) {
                    payLayoutId[indexId].setBackgroundResource(R.drawable.bg_gray_rounded_border)
                    cashTvId[indexId].setTextColor(
                        ContextCompat.getColor(mContext, R.color.color_black5)
                    )
                    coinTvId[indexId].setTextColor(
                        ContextCompat.getColor(mContext, R.color.color_logout_text_gray)
                    )
                    indexId = -1
                }
            }
            return@setOnTouchListener false
        }

        //支付宝点击事件
        dataBinding.zfbLayout.setOnClickListener {
            // Acts only while WeChat is chosen, so a repeat tap on Alipay changes nothing.
            if (!OnClickTime.isFastDoubleClick() && !isZfb) {
                dataBinding.zfbRadio.setImageResource(R.drawable.radio_click)
                dataBinding.wxRadio.setImageResource(R.drawable.radio_unclick)
                isZfb = true
            }
        }
        //微信点击事件
        dataBinding.wxLayout.setOnClickListener {
            // Mirror of the Alipay listener: acts only while Alipay is chosen.
            if (!OnClickTime.isFastDoubleClick() && isZfb) {
                dataBinding.wxRadio.setImageResource(R.drawable.radio_click)
                dataBinding.zfbRadio.setImageResource(R.drawable.radio_unclick)
                isZfb = false
            }
        }
        //提交点击事件
        dataBinding.submitCv.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                // If no user is stored, the tap is silently ignored.
                val user = UserInfo.getUser() ?: return@setOnClickListener
                // Users without is_identity get the real-name dialog instead of a recharge.
                if (user.is_identity) {
                    // Custom mode with an empty field is rejected before any parsing.
                    if (indexId == -1 && DataUtil.isEmpty(dataBinding.moneyEt.text.toString())) {
                        toast("请选择金额后充值")
                        return@setOnClickListener
                    }
                    //计算金额
                    val pointPrice = if (indexId == -1) {//自定义
                        // Custom amount is scaled by 100 in decimal and truncated by toInt, so "12.5"
                        // gives 1250, "19.99" gives 1999 and "12.345" gives 1234. The empty case is
                        // rejected above.
                        val value = dataBinding.moneyEt.text.toString().toBigDecimalOrNull()
                            ?: run { toast("请选择金额后充值"); return@setOnClickListener }
                        value.movePointRight(2).toInt()
                    } else {
                        // A preset amount comes from its tile label. For example, "20元" drops its
                        // last character to become "20", parses to 20, and becomes 2000, the same
                        // hundredfold unit as the custom path. "1000元" gives 100000.
                        val cash = cashTvId[indexId].text.toString()
                        val toInt = cash.substring(0, cash.length - 1).toInt()
                        toInt * 100
                    }
                    // In onSuccess, the URL goes to GeneralRequest.pay only when both h5_pay_url
                    // and order_no are non-empty. payOrderNo is overwritten with order_no either
                    // way.
                    mPresenter?.rechargeCoin(
                        isZfb,
                        pointPrice,
                        object : HttpCallBack<String> {
                            override fun onSuccess(body: String?) {
                                val objects = JSONObject(body)
                                val h5Url = objects.optString("h5_pay_url", "")
                                // Storing the order number is what lets the next onResume start
                                // the status query.
                                payOrderNo = objects.optString("order_no", "")
                                if (DataUtil.isNotEmpty(h5Url) && DataUtil.isNotEmpty(payOrderNo)) {
                                    GeneralRequest.pay(mContext, h5Url)
                                }
                            }

                            override fun onFailure(error: String) {
                                toast(error)
                            }

                            override fun onCompleted() {}

                        })
                } else {
                    //进行实名认证
                    HintDialog(this@WalletActivity, "温馨提示",
                        SpannableString("根据国家相关法律，进行网络游戏、网络交易等行为时需要进行实名认证。"),
                        "立即认证", "返回",
                        object : HintDialog.HintDialogListener {
                            // Confirm closes the dialog through the callback and opens
                            // RealNameActivity with request code 0x102, the same code that
                            // onActivityResult checks.
                            override fun click(callback: HintDialog.CallBack) {
                                callback.callback()
                                startAct(RealNameActivity::class.java, 0x102)
                            }

                            // The back choice only closes the dialog.
                            override fun finish(callback: HintDialog.CallBack) {
                                callback.callback()
                            }

                        }).show()
                }
            }
        }
        // All six tiles share the activity's onClick, which tells them apart by view id.
        payLayoutId.forEach { it.setOnClickListener(this) }
    }

    /**
     * First the old selection is cleared: a preset tile loses its highlight, or, in custom mode,
     * the amount field is emptied and loses focus. The view id is then mapped to 0..5, and an
     * unrecognised id keeps the previous indexId.
     */
    override fun onClick(v: View?) {
        if (indexId != -1) {
            payLayoutId[indexId].setBackgroundResource(R.drawable.bg_gray_rounded_border)
            cashTvId[indexId].setTextColor(
                ContextCompat.getColor(mContext, R.color.color_black5)
            )
            coinTvId[indexId].setTextColor(
                ContextCompat.getColor(mContext, R.color.color_logout_text_gray)
            )
        } else {
            dataBinding.moneyEt.text = Editable.Factory.getInstance().newEditable("")
            dataBinding.moneyEt.clearFocus()
        }
        indexId = when (v?.id) {
            R.id.money_one_layout -> 0
            R.id.money_two_layout -> 1
            R.id.money_three_layout -> 2
            R.id.money_four_layout -> 3
            R.id.money_five_layout -> 4
            R.id.money_six_layout -> 5
            else -> indexId
        }
        // The newly chosen tile gets the same highlight that initView gives preset 0.
        payLayoutId[indexId].setBackgroundResource(R.drawable.bg_blue_gradual_change)
        cashTvId[indexId].setTextColor(
            ContextCompat.getColor(mContext, R.color.color_white)
        )
        coinTvId[indexId].setTextColor(
            ContextCompat.getColor(mContext, R.color.color_white)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to request 0x102 with a true "result" extra triggers
        // MyPresenter().init() and the success toast. Every other outcome is ignored.
        if (resultCode == RESULT_OK && requestCode == 0x102) {
            if (data != null) {
                val extras = data.extras
                if (extras != null && extras.getBoolean("result", false)) {
                    MyPresenter().init()
                    toast("成功")
                }
            }
        }
    }

    /**
     * Empty means there is no order to follow. It is set by the recharge callback and cleared on a
     * final "payed" or "close" status.
     */
    private var payOrderNo = ""
    /**
     * True between onResume and onPause. The "doing" branch checks it, so a reply that arrives
     * while paused does not queue another query.
     */
    private var pollActive = false
    /**
     * Bound to the main looper, so queued status queries are dispatched on the UI thread.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (val what = msg.what) {
                0x1001 -> {
                    // Both senders put the order number into obj as a String.
                    val orderNo = msg.obj as String
                    //查询订单
                    val map = hashMapOf<Any, Any>()
                    // Without a token the query is dropped and no retry is queued, so polling
                    // waits for the next onResume.
                    val token = UserInfo.getToken() ?: return
                    map["access_token"] = token.access_token
                    val postMap = hashMapOf<Any, Any>()
                    postMap["out_trade_no"] = orderNo
                    Jlog.v("check_pay", map)
                    GeneralRequest.checkPay(map, postMap, object : HttpCallBack<String> {
                        override fun onSuccess(body: String?) {
                            try {
                                val jsonObject = JSONObject(body)
                                // Any status other than doing, payed or close ends the chain. So
                                // does a missing field, because getString and getLong then throw
                                // the JSONException caught below.
                                when (jsonObject.getString("status")) {
                                    "doing" -> {
                                        val nextTime = jsonObject.getLong("next_time")
                                        Jlog.v("check_pay", "paying:$nextTime")
                                        val obtain = Message.obtain()
                                        obtain.what = what
                                        obtain.obj = orderNo
                                        // next_time is in seconds; 3 schedules the next query for
                                        // the same order 3000 ms later, under the same what, so
                                        // onPause can cancel it. A reply that comes while paused
                                        // queues nothing.
                                        if (pollActive) {
                                            // Removing pending 0x1001 messages first keeps at most
                                            // one query scheduled, even if onResume has already
                                            // posted one for the same order.
                                            handler.removeMessages(0x1001)
                                            handler.sendMessageDelayed(obtain, nextTime * 1000)
                                        }
                                    }
                                    "payed" -> {
                                        // Clearing the number stops future onResume calls from
                                        // querying this order again. The server's tips text is
                                        // shown as the toast.
                                        payOrderNo = ""
                                        Jlog.v("check_pay", "success")
                                        val tips = jsonObject.getString("tips")
                                        toast(tips)
                                    }
                                    "close" -> {
                                        // A closed order is also forgotten, but no message is
                                        // shown.
                                        payOrderNo = ""
                                        Jlog.v("check_pay", "faild")
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }

                        // A failed request is only logged. No retry is scheduled, so the next
                        // query waits for the next onResume.
                        override fun onFailure(error: String) {
                            Jlog.v("check_pay", error)
                        }

                        override fun onCompleted() {}

                    })
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        pollActive = true
        // The query is sent immediately rather than delayed, using the order number saved by the
        // recharge callback.
        if (DataUtil.isNotEmpty(payOrderNo)) {
            val obtain = Message.obtain()
            obtain.what = 0x1001
            obtain.obj = payOrderNo
            handler.sendMessage(obtain)
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag and removing queued 0x1001 messages together stop polling while the
        // screen is paused.
        pollActive = false
        handler.removeMessages(0x1001)
    }

    override fun netChange() {
        // Delegates to MyDownloadInfo, passing the activity's rxPermissions and mActivity.
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    private fun startWeb(url: String?, title: String = "", full: Boolean = false) {
        // If DataUtil.isEmpty reports the URL as empty, nothing opens, so the title's right button
        // can do nothing.
        if (DataUtil.isEmpty(url)) {
            return
        }
        // WebActivity receives the keys web_url, title and web_full. The defaults give an empty
        // title and web_full false.
        val bundle = Bundle()
        bundle.putString("web_url", url)
        bundle.putString("title", title)
        bundle.putBoolean("web_full", full)
        startAct(WebActivity::class.java, bundle)
    }
}
