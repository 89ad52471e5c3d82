/*
 * Shows the detail page for one exchange order and drives its buy, favourite, share and
 * game-download buttons. The order id comes from the launching intent, and the presenter fetches
 * the detail again on every resume. The result arrives in initView, which fills the views, builds
 * a GameListBean for the download logic and calls changeBtnStatus. Download progress arrives as
 * EventBus events, which refresh the download button only when the event's url matches this
 * order's game. Registration happens in init and is undone in onDestroy.
 */
package com.selvovel.btgame.ui.orderdetail.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.fenneto.okhttp.download.DownloadInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.umeng.socialize.UMShareAPI
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.OrderDetailModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.TipsInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.model.GameListBean
import com.selvovel.btgame.ui.orderdetail.adapter.PhotoNetAdapter
import com.selvovel.btgame.ui.orderdetail.model.OrderDetailBean
import com.selvovel.btgame.ui.orderdetail.presenter.OrderDetailPresenter
import com.selvovel.btgame.ui.orderdetail.view.IOrderDetailView
import com.selvovel.btgame.ui.pay.activity.PayActivity
import com.selvovel.btgame.utils.GameUtils
import com.selvovel.btgame.utils.dialog.ServiceDialog
import com.selvovel.btgame.utils.dialog.ShareDialog
import com.selvovel.btgame.utils.dialog.TradingInstructionsDialog
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderDetailActivity : BaseActivity<OrderDetailModel, IOrderDetailView, OrderDetailPresenter>(), IOrderDetailView {

    /**
     * Set from the intent's "share" extra; it opens the share dialog once on the first successful
     * load and is then cleared, so later reloads in onResume do not open it again.
     */
    private var needShare = false
    /**
     * Order id sent to the presenter on each resume; it stays 0 until init reads the extra.
     */
    private var exchangeId = 0
    /**
     * Latest loaded detail; it stays null until the first load, so the click handlers check it
     * before using it.
     */
    private var orderDetail: OrderDetailBean? = null
    /**
     * Built from the loaded detail for the download helpers; changeBtnStatus does nothing while it
     * is null.
     */
    private var gameListBean: GameListBean? = null

    private val glide by lazy { Glide.with(this) }
    private var photoAdapter: PhotoNetAdapter? = null

    private val urlList = ArrayList<String>()
    /**
     * The share dialog currently shown, if any; onKeyDown dismisses it.
     */
    private var dialog: Dialog? = null

    var isCollection = false
    /**
     * Last progress label shown, for example "37%"; when a paused download is resumed the button
     * shows it again instead of "0%".
     */
    private var downloadProgress = "0%"

    override fun createPresenter() = OrderDetailPresenter()

    override fun init(savedInstanceState: Bundle?) {
        // A missing "share" extra defaults to false.
        intent.extras?.let {
            needShare = it.getBoolean("share", false)
        }

        // The result is null only when the intent has no extras at all. If the extras lack
        // "exchange_id", Bundle.getInt returns 0, and that 0 is used as the id.
        val id = intent.extras?.getInt("exchange_id")
        if (id == null) {
            toast("参数传递失败")
            finish()
            return
        }

        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        exchangeId = id
        initListener()
    }

    override fun setLayoutID() = R.layout.act_order_detail

    /**
     * Receives the parsed order detail. If it is null, a toast is shown and the activity closes.
     */
    override fun initView(orderDetail: OrderDetailBean?) {
        this.orderDetail = orderDetail
        if (orderDetail != null) {
            // The literal 1.0 and 0 are passed unchanged to GameListBean; the other arguments copy
            // the game and package fields the download helpers need.
            gameListBean = GameListBean(orderDetail.game_id, orderDetail.game_icon, orderDetail.game_name, 1.0, 0,
                orderDetail.server_id, orderDetail.game_android_url, orderDetail.android_package_name, orderDetail.package_size)

            // Status picks the security layout's visibility and the submit button's style and
            // label. 0 hides the layout and greys the button. 1 and unknown values show a blue
            // button with a fixed label. 2 shows a blue button with status_name. 3 and 4 show a
            // grey button with status_name. The submit click only acts for statuses 1 and 2.
            when (orderDetail.status) {
                0 -> {
                    dataBinding.securityLayout.visibility = View.GONE
                    dataBinding.submitTv.setBackgroundResource(R.drawable.bg_grey_circular20)
                    dataBinding.submitTv.text = orderDetail.status_name
                }
                1 -> {
                    dataBinding.securityLayout.visibility = View.VISIBLE
                    dataBinding.submitTv.setBackgroundResource(R.drawable.bg_blue_circular20)
                    dataBinding.submitTv.text = "立即购买"
                }
                2 -> {
                    dataBinding.securityLayout.visibility = View.VISIBLE
                    dataBinding.submitTv.setBackgroundResource(R.drawable.bg_blue_circular20)
                    dataBinding.submitTv.text = orderDetail.status_name
                }
                3, 4 -> {
                    dataBinding.securityLayout.visibility = View.VISIBLE
                    dataBinding.submitTv.setBackgroundResource(R.drawable.bg_grey_circular20)
                    dataBinding.submitTv.text = orderDetail.status_name
                }
                else -> {
                    dataBinding.securityLayout.visibility = View.VISIBLE
                    dataBinding.submitTv.setBackgroundResource(R.drawable.bg_blue_circular20)
                    dataBinding.submitTv.text = "立即购买"
                }
            }

            dataBinding.title.setTitle("订单详情")
            glide.load(orderDetail.game_icon)
                .error(R.drawable.bg_load_img)
                .placeholder(R.drawable.bg_grey_circular20)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(dataBinding.iconIv)

            DataUtil.changeName(dataBinding.nameTv, dataBinding.smallNameTv,
                orderDetail.game_name, orderDetail.game_name_no_tag, orderDetail.game_name_tag)

            DataUtil.changeType(dataBinding.typeTv,
                (orderDetail.game_categories_name + " ┊ " + orderDetail.package_size),
                orderDetail.game_info_list)

            dataBinding.timeTv.text = orderDetail.create_date
            dataBinding.serviceTv.text = orderDetail.server_id
            // Money fields are multiplied by 0.01 before formatting. For example, a recharge_money
            // of 12345 becomes 123.45 before DataUtil.doubleFormat runs.
            dataBinding.realRechargeTv.text = "${DataUtil.doubleFormat(orderDetail.recharge_money * 0.01)}元"
            dataBinding.accountIdTv.text = orderDetail.member_id.toString()

            val priceStr = "¥ ${DataUtil.doubleFormat(orderDetail.price * 0.01)}"
            // The span covers every character except the last two. For "¥ 123.45" (8 characters)
            // that is indices 0 to 6, scaled by 1.5f.
            dataBinding.priceTv.text = DataUtil.stringToSpannable(priceStr, 0, priceStr.length - 2, 1.5f)

            // The password row is only made visible here and is never hidden again, so it stays
            // visible after a later load with an empty password.
            if (DataUtil.isNotEmpty(orderDetail.member_pwd)) {
                dataBinding.accountPasswordLayout.visibility = View.VISIBLE
                dataBinding.accountPasswordTv.text = orderDetail.member_pwd
            }

            dataBinding.detailTv.text = orderDetail.content

            // The shared list is cleared before refilling so screenshots from an earlier load are
            // not kept. A new adapter is attached on each load.
            urlList.clear()
            urlList.addAll(orderDetail.screen_image)
            photoAdapter = PhotoNetAdapter(urlList, mActivity, glide)
            dataBinding.accountPhotoGv.adapter = photoAdapter

            // Must run after gameListBean has been assigned above, or the download button is never
            // set up.
            changeBtnStatus()

            if (needShare) {
                dialog = ShareDialog(this, orderDetail.share_type, orderDetail.share_url, orderDetail.share_title,
                    orderDetail.share_icon, orderDetail.share_content).show()
                needShare = false
            }

            // The favourite icon, text and colour are set from the server flag. The same three
            // updates are repeated in the favourite click callback.
            isCollection = orderDetail.is_collect
            if (isCollection) {
                dataBinding.collectionIv.setImageResource(R.drawable.new_btn_collection)
                dataBinding.collectionTv.text = "已收藏"
                dataBinding.collectionTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_text))
            } else {
                dataBinding.collectionIv.setImageResource(R.drawable.new_btn_not_collection)
                dataBinding.collectionTv.text = "收藏"
                dataBinding.collectionTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_grey_text))
            }
        } else {
            toast("数据解析失败，请重试")
            finish()
        }
    }

    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {

            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
                if (!OnClickTime.isFastDoubleClick()) {
                    ServiceDialog(mContext).show()
                }
            }
        })

        // The purchase flow: for status 1 or 2, a logged-in user must confirm the buyer
        // instructions dialog before PayActivity opens. A user who is not logged in goes to
        // LoginActivity instead. Fast double clicks are ignored.
        dataBinding.submitTv.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                orderDetail?.let { bean ->
                    if (bean.status == 1 || bean.status == 2) {
                        if (UserInfo.isLogin()) {
                            TradingInstructionsDialog(
                                mContext,
                                "买家须知",
                                TipsInfo.buyTip,
                                "我已阅读买家须知",
                                "确定购买",
                                "放弃购买",
                                object : TradingInstructionsDialog.TradingDialogListener {
                                    override fun getCode(callback: TradingInstructionsDialog.CallBack) {

                                    }

                                    override fun submit(msg: String, callBack: TradingInstructionsDialog.CallBack) {
                                        // The dialog's callback runs before PayActivity starts.
                                        callBack.callback()
                                        startActivity(
                                            Intent(mContext, PayActivity::class.java).apply {
                                                // The whole detail bean goes to PayActivity as a
                                                // Serializable extra under "order". CLEAR_TOP
                                                // together with SINGLE_TOP reuses a PayActivity
                                                // already on the task's stack instead of stacking a
                                                // second one.
                                                putExtra("order", bean as Serializable)
                                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                            }
                                        )
                                    }
                                }).show()
                        } else {
                            startAct(LoginActivity::class.java)
                        }
                    }
                }
            }
        }

        dataBinding.collectionIv.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                if (UserInfo.isLogin()) {
                    if (orderDetail != null)
                        // Sends the exchange id with type 2. The boolean in the response becomes
                        // the new favourite state. A null response leaves the state unchanged, and
                        // a failure only shows the error text.
                        GeneralRequest.collectCreate(
                            orderDetail!!.exchange_id.toString(),
                            2,
                            object : HttpCallBack<Boolean> {

                                override fun onCompleted() {

                                }

                                override fun onSuccess(b: Boolean?) {
                                    if (b != null) {
                                        isCollection = b
                                        if (isCollection) {
                                            dataBinding.collectionIv.setImageResource(R.drawable.new_btn_collection)
                                            dataBinding.collectionTv.text = "已收藏"
                                            dataBinding.collectionTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_text))
                                        } else {
                                            dataBinding.collectionIv.setImageResource(R.drawable.new_btn_not_collection)
                                            dataBinding.collectionTv.text = "收藏"
                                            dataBinding.collectionTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_grey_text))
                                        }
                                    }
                                }

                                override fun onFailure(error: String) {
                                    ShowToast.getInstance(mContext).show(error)
                                }
                            }
                        )
                } else {
                    startAct(LoginActivity::class.java)
                }
            }
        }

        // Share is only possible once a detail has loaded. The dialog is stored so the key handler
        // can dismiss it.
        dataBinding.shareLayout.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                if (orderDetail != null)
                    dialog = ShareDialog(
                        this, orderDetail!!.share_type, orderDetail!!.share_url, orderDetail!!.share_title,
                        orderDetail!!.share_icon, orderDetail!!.share_content
                    ).show()
            }
        }
    }

    // 当前游戏的下载状态变化时刷新按钮
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getDownloadMsg(downloadInfo: DownloadInfo) {
        if (downloadInfo.url == gameListBean?.game_android_url)
            changeBtnStatus()
    }


    /**
     * Sets the download button from the game's state. An installed package shows a launch label
     * and opens the game. Otherwise the status from MyDownloadInfo.checkDownload chooses the
     * label. Each call replaces the click listener set by the previous call.
     */
    private fun changeBtnStatus() {
        gameListBean?.let { bean ->
            val url = bean.game_android_url
            if (AndroidUtil.isInstall(mContext, bean.android_package_name)) {
                dataBinding.downloadTv.text = "启动"
                dataBinding.downloadTv.setOnClickListener {
                    GameUtils.openGame(mContext, bean.android_package_name, bean.game_id)
                }
            } else {
                val i = MyDownloadInfo.checkDownload(mActivity, url)
                // The named constants are compared before the 0 to 100 range check, so a constant
                // inside that range still gets its own label. Any other value from 0 to 100 is
                // shown as a percentage; for example, 37 gives "37%". Values below 0 or above 100
                // get an error label.
                when {
                    i == MyDownloadInfo.NORMAL -> {
                        dataBinding.downloadTv.text = "下载"
                    }
                    i == MyDownloadInfo.PAUSE -> {
                        dataBinding.downloadTv.text = "继续"
                    }
                    i == MyDownloadInfo.OVER -> {
                        dataBinding.downloadTv.text = "安装"
                    }
                    i == MyDownloadInfo.ERROR -> {
                        dataBinding.downloadTv.text = "下载失败"
                    }
                    i < 0 || 100 < i -> {
                        dataBinding.downloadTv.text = "下载出错"
                    }
                    else -> {
                        downloadProgress = "$i%"
                        dataBinding.downloadTv.text = downloadProgress
                    }
                }
                dataBinding.downloadTv.setOnClickListener {
                    // The status is read again at click time, not taken from the value used for
                    // the label, because the download may have moved on since the button was
                    // drawn.
                    val j = MyDownloadInfo.checkDownload(mActivity, url)
                    when {
                        // A fresh download starts at "0%". A paused one resumes and shows the
                        // saved progress. A finished one is installed. An error or out-of-range
                        // status restarts through recoveryDownload at "0%". A download still in
                        // progress is paused, and the label changes to "继续".
                        j == MyDownloadInfo.NORMAL -> {
                            if (gameListBean != null) {
                                dataBinding.downloadTv.text = "0%"
                                MyDownloadInfo.addDownload(rxPermissions, mActivity, gameListBean!!)
                            }
                        }
                        j == MyDownloadInfo.PAUSE -> {
                            if (gameListBean != null) {
                                dataBinding.downloadTv.text = downloadProgress
                                MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, gameListBean!!)
                            }
                        }
                        j == MyDownloadInfo.OVER -> {
                            MyDownloadInfo.installApp(mActivity, url)
                        }
                        j == MyDownloadInfo.ERROR -> {
                            if (gameListBean != null) {
                                dataBinding.downloadTv.text = "0%"
                                MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, gameListBean!!)
                            }
                        }
                        j < 0 || 100 < j -> {
                            if (gameListBean != null) {
                                dataBinding.downloadTv.text = "0%"
                                MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, gameListBean!!)
                            }
                        }
                        else -> {
                            dataBinding.downloadTv.text = "继续"
                            MyDownloadInfo.pauseDownload(mActivity, url)
                        }
                    }
                }
            }
        }
    }

    /**
     * The detail is fetched again on every resume, so status, favourite state and the install
     * state are current after returning from payment or from another app.
     */
    override fun onResume() {
        super.onResume()
        mPresenter?.getExchangeDetail(mContext, exchangeId)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no download event reaches a destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Passes network changes on to the download manager, together with the permission helper it
     * needs to restart downloads.
     */
    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While the share dialog is showing, any key press dismisses it and returns false without
        // calling super, so Back closes the dialog instead of the activity.
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to the Umeng share SDK so it can finish share callbacks
        // started from ShareDialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
