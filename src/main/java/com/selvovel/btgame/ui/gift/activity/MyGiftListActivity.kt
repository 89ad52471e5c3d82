/*
 * Shows the gift packs of one game for the user and lets them claim a pack or copy its code. init
 * needs both a game id and a serialized MyGiftBean in the intent extras, otherwise the screen
 * closes. onResume then resets to page one and calls initData, which asks GiftPresenter for the
 * list and hands the parsed entries to refreshGift. giftList is shared with GiftAdapter, so each
 * change to it is followed by an adapter notify call. Claiming goes through the adapter's getGift
 * callback, which updates both the clicked entry and the counters in giftInfo.
 */
package com.selvovel.btgame.ui.gift.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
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
import com.selvovel.btgame.ui.mygift.model.MyGiftBean
import com.selvovel.btgame.utils.dialog.EditDialog
import com.selvovel.btgame.utils.dialog.GiftHintDialog
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as its own IGiftView, so the presenter can push parsed lists back through refreshGift.
 */
class MyGiftListActivity : BaseActivity<GiftModel, IGiftView, GiftPresenter>(), IGiftView {

    /**
     * Page number sent with each list request; reset to 1 on resume and on pull-to-refresh, which
     * makes refreshGift rebuild the list from scratch.
     */
    private var page: Int = 1
    var gameId: Int? = null
    var giftAdapter: GiftAdapter? = null
    var giftInfo: MyGiftBean? = null
    var giftList = ArrayList<GiftBean>()

    /**
     * One past the last completely visible adapter position, recomputed on every scroll; equals
     * the item count when the last row is fully on screen.
     */
    private var lastDataId = 0
    /**
     * True while a list request is in flight, so the scroll listener does not start a second one.
     */
    private var loading = false
    /**
     * Shared with GiftAdapter; once finished, scrolling to the end no longer triggers initData.
     */
    private var loadFinish: LoadFinish

    /**
     * Created on first use and bound to this activity, then passed to the adapter.
     */
    private val glide by lazy {
        Glide.with(this as FragmentActivity)
    }

    init {
        loadFinish = LoadFinish(false)
    }

    override fun createPresenter(): GiftPresenter {
        return GiftPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // getInt yields 0 when the key is absent, so gameId is null only if the intent has no
        // extras at all.
        gameId = intent.extras?.getInt("game_id", 0)
        dataBinding.title.setTitle("我的礼包")
        dataBinding.title.setRightTvVisibility(View.INVISIBLE)
        try {
            // A missing extra makes the cast throw; the exception is swallowed and giftInfo stays
            // null, which sends the check below to the error branch.
            giftInfo = intent.extras?.getSerializable("game_info") as MyGiftBean
        } catch (e: Exception) {
        }

        if (gameId != null && giftInfo != null) {
            dataBinding.giftRv.layoutManager = LinearLayoutManager(mContext)
            giftAdapter = GiftAdapter(mContext, giftList, object : GiftAdapter.GiftClickListener {
                override fun click(position: Int) {
                    if (UserInfo.isLogin()) {
                        val bundle = Bundle()
                        // gameId was checked non-null before this listener was created.
                        bundle.putInt("game_id", gameId!!)
                        bundle.putInt("gift_id", giftList.get(position).gift_id)
                        bundle.putInt("gift_status", giftList.get(position).gift_status)
                        startAct(GiftDetailActivity::class.java,bundle)
                    } else {
                        startAct(LoginActivity::class.java)
                    }
                }

                override fun getGift(position: Int, giftBean: GiftBean) {
                    if (UserInfo.isLogin()) {
                        if (giftBean.gift_status == 1) {//未领取过
                            MobclickAgent.onEvent(mActivity,"gift",giftBean.gift_id.toString())
                            // Reached only for entries with status 1; the success payload is a
                            // JSON object carrying card_no and card_tips.
                            mPresenter?.getGift(giftBean.gift_id, object : HttpCallBack<Any> {
                                override fun onSuccess(t: Any?) {
                                    if (t != null) {
                                        val js = JSONObject(t.toString())
                                        val key = js.getString("card_no")
                                        val tips = js.getString("card_tips")
                                        // Moves one pack from the remaining count to the claimed
                                        // count, so giftInfo reflects the claim without reloading.
                                        if (giftInfo != null) {
                                            giftInfo!!.gift_num_already++
                                            giftInfo!!.gift_num_stay--
                                        }
                                        GiftHintDialog(mActivity, key, tips, object : EditDialog.EditDialogListener {
                                            override fun click(msg: String) {
                                                AndroidUtil.copy(mContext, msg)
                                                toast("复制成功")
                                            }
                                        }).show()
                                        giftBean.gift_status = 2//已领取
                                        giftBean.card_no = key
                                        // Writes the changed bean back into the shared list; row 0
                                        // is redrawn after setGiftInfo, and the clicked row shows
                                        // the new status and code.
                                        giftList.set(position, giftBean)//刷新单个item数据
                                        giftInfo?.let { giftAdapter?.setGiftInfo(it) }
                                        giftAdapter?.notifyItemChanged(0)
                                        giftAdapter?.notifyItemChanged(position)
                                    }
                                }

                                override fun onFailure(error: String) {
                                    toast(error)
                                }

                                override fun onCompleted() {
                                }
                            })
                        } else {//复制
                            // Entries not in status 1 copy their stored code instead of calling
                            // the server; an empty code only shows a failure toast.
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

            }, loadFinish, glide, giftInfo)
            dataBinding.giftRv.adapter = giftAdapter
            initListener()
        } else {
            // Without a game id and game info there is nothing to request, so the activity closes.
            toast("参数传递失败")
            finish()
        }
    }

    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
            }
        })

        dataBinding.giftRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more only when scrolling stops with the last row completely visible,
                    // e.g. itemCount 10 and lastDataId 10.
                    if (lastDataId == giftAdapter?.itemCount) {//当滑动到最后一个的时候加载数据
                        if (loadFinish.isFinish || loading) return
                        initData()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                when (layoutManager) {
                    is LinearLayoutManager -> {
                        val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                        val findLastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        // Reduces to last completely visible position + 1: first 3, last complete
                        // 9 gives 3 + 6 + 1 = 10. With no completely visible row that position is
                        // -1 and the result is 0.
                        lastDataId = findFirstVisibleItemPosition + (findLastCompletelyVisibleItemPosition - findFirstVisibleItemPosition) + 1
                    }
                }
            }
        })

        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Restarting at page 1 makes refreshGift clear the old entries before adding the
                // new ones.
                page = 1
                initData()
            }
        })
    }

    fun initData() {
        // Cleared in both onSuccess and onFailure; onCompleted leaves it alone.
        loading = true
        mPresenter?.refreshGiftList(gameId!!, page, GeneralRequest.PAGE_SIZE, object : HttpCallBack<Any> {
            override fun onSuccess(t: Any?) {
                loading = false
                dataBinding.refreshLayout.isRefreshing = false
                // Collected locally and only merged into giftList by refreshGift, so a parse
                // failure still ends the refresh with whatever was parsed before it.
                val gifxList = ArrayList<GiftBean>()
                try {
                    if (t != null) {
                        val gson = Gson()
                        val jg = JSONArray(t.toString())
                        if (jg.length() > 0) {
                            // Only the first element of the response array is read; its game_info
                            // field is itself a JSON array held as a string, parsed again with
                            // Gson's JsonParser.
                            val gameInfo = jg.getJSONObject(0).getString("game_info")
                            val parser = JsonParser().parse(gameInfo)
                            val jsonArray = parser.asJsonArray
                            if (jsonArray.size() > 0) {
                                // A header entry, -1 in its second argument and a title only, goes
                                // before the ordinary packs, and only when that section has
                                // entries.
                                gifxList.add(GiftBean("", -1, "普通礼包", 0, "", ""))
                                for (i in jsonArray) {
                                    gifxList.add(gson.fromJson(i, GiftBean::class.java))
                                }
                            }

                            // game_info_v2 gets the same handling under its own header; e.g. 2
                            // ordinary and 1 top-up pack give header, 2 packs, header, 1 pack.
                            val gameInfo_v2 = jg.getJSONObject(0).getString("game_info_v2")
                            val parser_v2 = JsonParser().parse(gameInfo_v2)
                            val jsonArray_v2 = parser_v2.asJsonArray
                            if (jsonArray_v2.size() > 0) {
                                gifxList.add(GiftBean("", -1, "充值礼包", 0, "", ""))
                                for (i in jsonArray_v2) {
                                    gifxList.add(gson.fromJson(i, GiftBean::class.java))
                                }
                            }


                            //获取基本信息
                            giftInfo = Gson().fromJson(jg.getJSONObject(0).toString(), MyGiftBean::class.java)
                            // The whole first object is also read as MyGiftBean, replacing the one
                            // from the intent, and passed to the adapter.
                            giftInfo?.let { giftAdapter?.setGiftInfo(it) }
                        }
                    }
                } catch (e: Exception) {
                }
                // Called even when t is null or parsing threw, in which case an empty or partial
                // list is added.
                refreshGift(gifxList)
            }

            override fun onFailure(error: String) {
                loading = false
                toast(error)
                dataBinding.refreshLayout.isRefreshing = false
            }

            override fun onCompleted() {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the list each time the screen comes back to the front, including after
        // GiftDetailActivity or LoginActivity closes.
        page = 1
        initData()
    }

    override fun refreshGift(list: ArrayList<GiftBean>) {
        // On page 1 the list is rebuilt and position 0 gets an entry with -2 in its second
        // argument, so gift entries start at position 1.
        if (page == 1) {
            giftList.clear()
            giftList.add(GiftBean("", -2, "", 0, "", ""))
        }
        if (dataBinding.refreshLayout.isRefreshing) {
            dataBinding.refreshLayout.isRefreshing = false
        }
        // The flag ends up finished after every refresh, so the scroll listener's guard returns
        // before calling initData.
        loadFinish.setFinish(false)
        loadFinish.setFinish(true)
        giftList.addAll(list)
        // A full rebind covers both the cleared and the appended case.
        giftAdapter?.notifyDataSetChanged()
    }

    override fun netChange() {
        // Hands network-change handling to MyDownloadInfo along with rxPermissions and this
        // activity.
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun setLayoutID(): Int {
        return R.layout.act_gift
    }
}
