/*
 * Shows one game's gift, lets the user claim it or copy its card code, and runs the game's
 * download, install and launch button on the same screen. init reads the ids and status from the
 * intent and sets the claim button from that status, then initData fetches the gift through the
 * presenter and redraws everything from the reply. initListener wires the claim button. Its label
 * and its click action branch on giftStatus: 1 claims, 2 copies, and anything else reports that
 * none are left. changeBtnStatus drives the download button, and EventBus download events rerun
 * it, so the register in init must stay paired with the unregister in onDestroy.
 */
package com.selvovel.btgame.ui.giftdetail.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenneto.okhttp.download.DownloadInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.GiftDetailModel
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.giftdetail.model.GiftDetailBean
import com.selvovel.btgame.ui.giftdetail.presenter.GiftDetailPresenter
import com.selvovel.btgame.ui.giftdetail.view.IGiftDetailView
import com.selvovel.btgame.ui.main.model.GameListBean
import com.selvovel.btgame.utils.GameUtils
import com.selvovel.btgame.utils.dialog.EditDialog
import com.selvovel.btgame.utils.dialog.GiftHintDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class GiftDetailActivity : BaseActivity<GiftDetailModel, IGiftDetailView, GiftDetailPresenter>() {

    override fun createPresenter(): GiftDetailPresenter = GiftDetailPresenter()

    /**
     * Filled from the intent in init; giftStatus is later replaced by the server's value and set
     * to 2 after a successful claim.
     */
    var gameId: Int? = null
    var giftId: Int? = null
    var giftStatus: Int? = null
    /**
     * Null until initData succeeds; the copy branch and changeBtnStatus do nothing while it is
     * null.
     */
    var giftDetail: GiftDetailBean? = null
    /**
     * Built from the gift reply so MyDownloadInfo can start or resume this game's download; add
     * and resume clicks are skipped while it is null.
     */
    private var gameListBean: GameListBean? = null
    /**
     * Last percent label drawn, reused when a paused download resumes so the label does not jump
     * back to 0%.
     */
    private var downloadProgress: String = "0%"

    override fun init(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val extras = intent.extras
        // getInt with a default gives 0 for a missing key, so these are null only when there are
        // no extras at all; a missing key passes the check below as 0.
        gameId = extras?.getInt("game_id", 0)
        giftId = extras?.getInt("gift_id", 0)
        giftStatus = extras?.getInt("gift_status", 0)
        if (gameId == null || giftId == null) {
            toast("参数传递失败")
            finish()
            return
        }
        // Sets the button from the passed status before the network reply arrives; for example,
        // gift_status 2 gives the green copy label, and 0 or any other value gives the gray "none
        // left" label.
        if (giftStatus == null || giftStatus != 1) {
            if (giftStatus == null || giftStatus != 2) {
                dataBinding.getTv.text = "已领完"
                dataBinding.getTv.setBackgroundResource(R.drawable.btn_gray_circular)
            } else {
                dataBinding.getTv.text = "复制"
                dataBinding.getTv.setBackgroundResource(R.drawable.btn_green_circular)
            }
        } else {
            dataBinding.getTv.text = "领取"
            dataBinding.getTv.setBackgroundResource(R.drawable.btn_blue_circular)
        }
        initData()
        initListener()
    }

    fun initData() {
        // The !! cannot fail here because init returns early when either id is null.
        mPresenter?.getGiftInfo(gameId!!, giftId!!, object : HttpCallBack<GiftDetailBean> {
            override fun onSuccess(t: GiftDetailBean?) {
                giftDetail = t
                if (t != null) {
                    // Fixed placeholder values fill the constructor arguments that the gift reply
                    // does not supply.
                    gameListBean = GameListBean(
                        t!!.game_id,
                        t!!.game_icon,
                        t!!.game_name,
                        1.0,
                        0,
                        "",
                        t!!.game_android_url,
                        t!!.android_package_name,
                        android_package_size = t!!.android_package_size
                    )
                    dataBinding.title.setTitle(t!!.game_name)
                    Glide.with(mActivity).load(t!!.game_icon).error(R.drawable.bg_load_img)
                        .placeholder(R.drawable.bg_grey_circular20)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(20))).into(dataBinding.iconIv)
                    dataBinding.nameTv.text = t!!.gift_name
                    dataBinding.typeTv.text = "兑换期限:" + t!!.gift_end_time

                    // The server's status overrides the one from the intent and uses the same
                    // three-way mapping as init.
                    giftStatus = t!!.gift_status
                    if (giftStatus == null || giftStatus != 1) {
                        if (giftStatus == null || giftStatus != 2) {
                            dataBinding.getTv.text = "已领完"
                            dataBinding.getTv.setBackgroundResource(R.drawable.btn_gray_circular)
                        } else {
                            dataBinding.getTv.text = "复制"
                            dataBinding.getTv.setBackgroundResource(R.drawable.btn_green_circular)
                        }
                    } else {
                        dataBinding.getTv.text = "领取"
                        dataBinding.getTv.setBackgroundResource(R.drawable.btn_blue_circular)
                    }

                    // Clearing first keeps the hint rows from doubling if the gift is loaded
                    // again.
                    dataBinding.hintLayout.removeAllViews()
                    for (bean in t!!.gift_info) {
                        val view = View.inflate(mContext, R.layout.item_hint, null)
                        view.findViewById<TextView>(R.id.title_tv).text = bean.k
                        view.findViewById<TextView>(R.id.content_tv).text = bean.v
                        dataBinding.hintLayout.addView(view)
                    }
                    // Called only after giftDetail is set, because changeBtnStatus does nothing
                    // while it is null.
                    changeBtnStatus()
                }
            }

            override fun onFailure(error: String) {
                toast(error)
            }

            override fun onCompleted() {
            }
        })
    }

    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finishAct()
            }

            override fun rightBtnListener() {
            }
        })

        dataBinding.getTv.setOnClickListener {
            if (giftStatus == null || giftStatus != 1) {
                if (giftStatus == null || giftStatus != 2) {
                    toast("已领完")
                } else {
                    if (giftDetail != null) {
                        // card_no comes either from the gift reply or from a claim made on this
                        // screen.
                        if (DataUtil.isNotEmpty(giftDetail?.card_no)) {
                            AndroidUtil.copy(mContext, giftDetail?.card_no!!)
                            toast("复制成功")
                        } else {
                            toast("复制失败")
                        }
                    }
                }
            } else {
                // Only status 1 sends a claim request; the reply holds the card code and its tips.
                mPresenter?.getGift(giftId!!, object : HttpCallBack<Any> {
                    override fun onSuccess(t: Any?) {
                        if (t != null) {
                            // The reply is read as JSON text; getString throws JSONException if
                            // card_no or card_tips is missing.
                            val jsonObject = JSONObject(t.toString())
                            val card_no = jsonObject.getString("card_no")
                            val card_tips = jsonObject.getString("card_tips")
                            GiftHintDialog(mActivity, card_no, card_tips, object : EditDialog.EditDialogListener {
                                override fun click(msg: String) {
                                    AndroidUtil.copy(mContext, msg)
                                    toast("复制成功")
                                }
                            }).show()
                            // Switches local state to copy mode, so the next tap copies the stored
                            // card_no without another request.
                            giftStatus = 2
                            giftDetail?.card_no = card_no
                            dataBinding.getTv.text = "复制"
                            dataBinding.getTv.setBackgroundResource(R.drawable.btn_green_circular)
                        }
                    }

                    override fun onFailure(error: String) {
                        toast(error)
                    }

                    override fun onCompleted() {
                    }
                })
            }
        }
    }

    /**
     * Delivered on the main thread for every posted DownloadInfo; the URL check keeps other games'
     * downloads from touching this button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun getDownloadMsg(downloadInfo: DownloadInfo) {
        if (downloadInfo.url == giftDetail?.game_android_url) {
            changeBtnStatus()
        }
    }

    /**
     * Redraws the download button label and size text, and sets its click action, from the current
     * install and download state.
     */
    private fun changeBtnStatus() {
        if (giftDetail != null) {
            val url = giftDetail!!.game_android_url
            val packageName = giftDetail!!.android_package_name
            // An installed package wins over any download state, so the button launches the game
            // instead.
            if (AndroidUtil.isInstall(mContext, packageName)) {
                dataBinding.downloadTv.text = "启  动"
                dataBinding.sizeTv.visibility = View.GONE
                dataBinding.downloadLayout.setOnClickListener {
                    GameUtils.openGame(mContext, packageName, gameId!!)
                }
            } else {
                // The state is either one of MyDownloadInfo's named constants or a number read as
                // a percent.
                val state = MyDownloadInfo.checkDownload(mActivity, url)
                when (state) {
                    MyDownloadInfo.NORMAL -> {
                        dataBinding.downloadTv.text = "下载游戏"
                        dataBinding.sizeTv.visibility = View.VISIBLE
                        dataBinding.sizeTv.text = giftDetail!!.android_package_size
                    }
                    MyDownloadInfo.PAUSE -> {
                        dataBinding.downloadTv.text = "继  续"
                        dataBinding.sizeTv.visibility = View.GONE
                    }
                    MyDownloadInfo.OVER -> {
                        dataBinding.downloadTv.text = "安  装"
                        dataBinding.sizeTv.visibility = View.GONE
                    }
                    MyDownloadInfo.ERROR -> {
                        dataBinding.downloadTv.text = "下载失败"
                        dataBinding.sizeTv.visibility = View.GONE
                    }
                    else -> {
                        dataBinding.sizeTv.visibility = View.GONE
                        // A value matching none of the constants is shown as progress: 42 becomes
                        // "42%" and is saved in downloadProgress, while anything below 0 or above
                        // 100 shows the error label.
                        if (state < 0 || 100 < state) {
                            dataBinding.downloadTv.text = "下载出错"
                        } else {
                            downloadProgress = "" + state + "%"
                            dataBinding.downloadTv.text = downloadProgress
                        }
                    }
                }
                // The state is read again at click time, since the download may have moved on
                // after the label was drawn.
                dataBinding.downloadLayout.setOnClickListener {
                    val state = MyDownloadInfo.checkDownload(mActivity, url)
                    when (state) {
                        MyDownloadInfo.NORMAL -> {
                            if (gameListBean != null) {
                                dataBinding.sizeTv.visibility = View.GONE
                                // The label is set to 0% right away, so the tap shows an effect
                                // before any progress event arrives.
                                dataBinding.downloadTv.text = "0%"
                                MyDownloadInfo.addDownload(rxPermissions, mActivity, gameListBean!!)
                            }
                        }
                        MyDownloadInfo.PAUSE -> {
                            if (gameListBean != null) {
                                // Resuming shows the last saved percent rather than 0%.
                                dataBinding.downloadTv.text = downloadProgress
                                MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, gameListBean!!)
                            }
                        }
                        MyDownloadInfo.OVER -> {
                            MyDownloadInfo.installApp(mActivity, url)
                        }
                        MyDownloadInfo.ERROR -> {
                            if (gameListBean != null) {
                                dataBinding.downloadTv.text = "0%"
                                MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, gameListBean!!)
                            }
                        }
                        else -> {
                            // An out-of-range value restarts through recoveryDownload; an in-range
                            // percent means the download is running, so a tap pauses it.
                            if (state < 0 || 100 < state) {
                                if (gameListBean != null) {
                                    dataBinding.downloadTv.text = "0%"
                                    MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, gameListBean!!)
                                }
                            } else {
                                dataBinding.downloadTv.text = "继  续"
                                MyDownloadInfo.pauseDownload(mActivity, url)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Network changes are passed to MyDownloadInfo along with the permission helper it needs to
     * restart downloads.
     */
    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun onDestroy() {
        // Unregistering stops download events from reaching a destroyed activity and its released
        // views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun setLayoutID(): Int {
        return R.layout.act_gift_detail
    }

}
