/*
 * Shows one game's gift packs in a list, where the user can claim a code, copy a code they already
 * have, or open a gift's detail screen. On each resume and each pull-to-refresh, page is reset to
 * 1 and initData is called. initData asks GiftPresenter for the list and splits the reply into two
 * sections, each headed by a title entry. It hands the result to refreshGift, which fills giftList
 * and redraws the adapter. giftList and the loadFinish object are handed to GiftAdapter, so the
 * activity and the adapter read and change the same instances. The loading flag and lastDataId
 * decide whether a scroll to the bottom starts a new request.
 */
package com.selvovel.btgame.ui.gift.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.umeng.analytics.MobclickAgent
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.GiftModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.gift.adapter.GiftAdapter
import com.selvovel.btgame.ui.gift.model.GiftBean
import com.selvovel.btgame.ui.gift.presenter.GiftPresenter
import com.selvovel.btgame.ui.gift.view.IGiftView
import com.selvovel.btgame.ui.giftdetail.activity.GiftDetailActivity
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.mygift.activity.MyGiftActivity
import com.selvovel.btgame.utils.dialog.EditDialog
import com.selvovel.btgame.utils.dialog.GiftHintDialog
import org.json.JSONArray
import org.json.JSONObject

/**
 * 全部礼包
 */
class GiftActivity : BaseActivity<GiftModel, IGiftView, GiftPresenter>(), IGiftView {
    /**
     * 游戏ID
     */
    private var gameId: Int? = null
    /**
     * Request page number sent to the presenter; refreshGift clears the list only when it is 1.
     */
    private var page = 1
    /**
     * Built in init; stays null if init finishes early because gameId is null.
     */
    private var giftAdapter: GiftAdapter? = null
    /**
     * The adapter is given this very list, so any change to it must be followed by a notify call.
     */
    private var giftList = ArrayList<GiftBean>()
    /**
     * The same instance is passed to the adapter; while isFinish is true, reaching the bottom of
     * the list starts no request.
     */
    private var loadFinish = LoadFinish(false)
    /**
     * One past the last completely visible position, recomputed on every scroll and compared to
     * the adapter's item count.
     */
    private var lastDataId = 0
    /**
     * True from the start of initData until its callback runs; it stops the scroll listener from
     * starting a second request at the same time.
     */
    private var loading = false
    /**
     * Lazy, so Glide.with(this) runs on first use inside init, after the activity exists.
     */
    private val glide: RequestManager by lazy { Glide.with(this) }

    override fun setLayoutID(): Int {
        return R.layout.act_gift
    }

    override fun createPresenter(): GiftPresenter {
        return GiftPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The safe call yields null only when the intent carries no extras; a missing key inside
        // existing extras gives 0, which passes the null check.
        gameId = intent.extras?.getInt("game_id", 0)
        if (gameId == null) {
            toast("参数传递失败")
            finish()
            return
        }
        dataBinding.giftRv.layoutManager = LinearLayoutManager(mContext)
        giftAdapter = GiftAdapter(mContext, giftList, object : GiftAdapter.GiftClickListener {
            override fun getGift(position: Int, giftBean: GiftBean) {
                // Both claiming and copying need a logged-in user; otherwise the login screen
                // opens.
                if (UserInfo.isLogin()) {
                    // Status 1 takes the claim path through the presenter; any other status tries
                    // to copy the card number already stored on the bean.
                    if (giftBean.gift_status == 1) {
                        MobclickAgent.onEvent(mActivity, "gift", giftBean.gift_id.toString())
                        mPresenter?.getGift(giftBean.gift_id, object : HttpCallBack<Any> {
                            override fun onSuccess(t: Any?) {
                                if (t != null) {
                                    val result = t.toString()
                                    // The reply is parsed as a JSON object; getString throws if
                                    // card_no or card_tips is absent, and nothing here catches it.
                                    val jsonObject = JSONObject(result)
                                    //卡号
                                    val card = jsonObject.getString("card_no")
                                    val tips = jsonObject.getString("card_tips")
                                    GiftHintDialog(
                                        mActivity,
                                        card,
                                        tips,
                                        object : EditDialog.EditDialogListener {
                                            override fun click(msg: String) {
                                                AndroidUtil.copy(mContext, msg)
                                                toast("复制成功")
                                            }
                                        }
                                    ).show()
                                    // Marks the bean as status 2 and stores the card, so a second
                                    // tap takes the copy branch instead of claiming again; only
                                    // that row is redrawn.
                                    giftBean.gift_status = 2
                                    giftBean.card_no = card
                                    giftList[position] = giftBean
                                    giftAdapter?.notifyItemChanged(position)
                                }
                            }

                            override fun onFailure(error: String) {
                                toast(error)
                            }

                            override fun onCompleted() {
                            }
                        })
                    } else {
                        // Copies only when card_no is non-empty; otherwise the user sees a
                        // copy-failed toast.
                        if (DataUtil.isNotEmpty(giftBean.card_no)) {
                            AndroidUtil.copy(mContext, giftBean.card_no!!)
                            toast("复制成功")
                        } else {
                            toast("复制失败")
                        }
                    }
                } else {
                    startAct(LoginActivity::class.java)
                }
            }

            override fun click(position: Int) {
                if (UserInfo.isLogin()) {
                    val bundle = Bundle()
                    // gameId cannot be null here, because init returned early when it was.
                    bundle.putInt("game_id", gameId!!)
                    bundle.putInt("gift_id", giftList[position].gift_id)
                    bundle.putInt("gift_status", giftList[position].gift_status)
                    startAct(GiftDetailActivity::class.java, bundle)
                } else {
                    startAct(LoginActivity::class.java)
                }
            }
        }, loadFinish, glide, null)
        dataBinding.giftRv.adapter = giftAdapter
        initListener()
    }

    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
                if (UserInfo.isLogin()) {
                    startAct(MyGiftActivity::class.java)
                } else {
                    startAct(LoginActivity::class.java)
                }
            }
        })
        dataBinding.giftRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The bottom check runs only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val itemCount = giftAdapter?.itemCount
                    // 判断是否滚动到底部
                    if (lastDataId == itemCount) {
                        // Returns early while a request is in flight or once loadFinish is set.
                        if (loadFinish.isFinish || loading) {
                            return
                        }
                        initData()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val mLayoutManager = layoutManager

                    val firstPosition =
                        mLayoutManager.findFirstVisibleItemPosition()
                    val lastPosition =
                        mLayoutManager.findLastCompletelyVisibleItemPosition()
                    // findLastCompletelyVisibleItemPosition returns -1 when no row is fully
                    // visible, which makes lastDataId fall at or below firstPosition.
                    val visibleItemCount = lastPosition - firstPosition + 1
                    lastDataId = firstPosition + visibleItemCount
                }
            }
        })
        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        // Resetting page to 1 makes refreshGift replace the list instead of appending to it.
        dataBinding.refreshLayout.setOnRefreshListener { //下拉刷新
            page = 1
            initData()
        }
    }

    fun initData() {
        loading = true
        // gameId!! relies on init having returned early when it was null; onResume still calls
        // this method in that case.
        mPresenter?.refreshGiftList(
            gameId!!,
            page,
            GeneralRequest.PAGE_SIZE,
            object : HttpCallBack<Any> {
                override fun onSuccess(t: Any?) {
                    loading = false
                    // Stops the pull-to-refresh spinner as soon as any reply arrives.
                    dataBinding.refreshLayout.isRefreshing = false
                    val list = ArrayList<GiftBean>()
                    try {
                        if (t != null) {
                            val gson = Gson()
                            // The reply is a JSON array, and only its first object is read.
                            val response = JSONArray(t.toString())
                            if (response.length() > 0) {
                                //普通礼包
                                var gift = response.getJSONObject(0).getString("game_info")
                                var j = JsonParser()
                                var giftArray = j.parse(gift).asJsonArray
                                if (giftArray.size() > 0) {
                                    // A title entry labelled with the section name is added only
                                    // when the section has at least one gift, and it comes before
                                    // that section's beans.
                                    list.add(
                                        GiftBean(
                                            "",
                                            -1,
                                            "普通礼包",
                                            0,
                                            "",
                                            ""
                                        )
                                    )
                                    for (obj in giftArray) {
                                        val giftBean = gson.fromJson(
                                            obj,
                                            GiftBean::class.java
                                        )
                                        list.add(giftBean)
                                    }
                                }
                                //充值礼包
                                gift = response.getJSONObject(0).getString("game_info_v2")
                                j = JsonParser()
                                giftArray = j.parse(gift).asJsonArray
                                if (giftArray.size() > 0) {
                                    list.add(
                                        GiftBean(
                                            "",
                                            -1,
                                            "充值礼包",
                                            0,
                                            "",
                                            ""
                                        )
                                    )
                                    for (obj in giftArray) {
                                        val giftBean = gson.fromJson(
                                            obj,
                                            GiftBean::class.java
                                        )
                                        list.add(giftBean)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    // A parse error is swallowed, and the list keeps the entries added before the
                    // failure; refreshGift still runs, so on page 1 a failed parse empties or
                    // truncates the visible list.
                    refreshGift(list)
                }

                override fun onFailure(error: String) {
                    loading = false
                    // On failure the list is left as it was, and only the error text is shown.
                    toast(error)
                    dataBinding.refreshLayout.isRefreshing = false
                }

                override fun onCompleted() {
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 every time the screen comes back to the foreground, so a gift
        // claimed on the detail screen shows its new status.
        page = 1
        initData()
    }

    override fun refreshGift(list: ArrayList<GiftBean>) {
        // On page 1 the list is replaced; on any other page the new items are appended to it.
        if (page == 1) {
            giftList.clear()
        }
        if (dataBinding.refreshLayout.isRefreshing) {
            dataBinding.refreshLayout.isRefreshing = false
        }
        loadFinish.isFinish = false
        // After this line isFinish is always true, so after any successful load the scroll
        // listener's bottom check returns without loading.
        loadFinish.isFinish = true
        giftList.addAll(list)
        // Redraws every row, because the list may have been cleared and refilled.
        giftAdapter?.notifyDataSetChanged()
    }

    override fun netChange() {
        // Passes the inherited rxPermissions and the activity to MyDownloadInfo when the network
        // changes.
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }
}
