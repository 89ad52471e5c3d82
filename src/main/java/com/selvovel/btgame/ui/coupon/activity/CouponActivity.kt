/*
 * Shows coupons in three tabbed, paged lists: claimable, claimed and expired. Each list has its
 * own backing ArrayList, CouponAdapter, next-page counter, LoadFinish flag and last-visible
 * position. Every load goes through mPresenter.refreshCouponList with page, PAGE_SIZE, a type code
 * and gameId, and its HttpCallBack hands the result to refreshAvailable, refreshUse or
 * refreshExpired, which append the items and advance the page. onResume reloads page 1,
 * pull-to-refresh resets a list to page 1, and stopping a scroll at the last item fetches the next
 * page. A game id in the extras hides the tabs, loads only the claimable list and changes how a
 * claim updates it.
 */
package com.selvovel.btgame.ui.coupon.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.umeng.analytics.MobclickAgent
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.CouponModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.TipsInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.coupon.adapter.CouponAdapter
import com.selvovel.btgame.ui.coupon.model.CouponBean
import com.selvovel.btgame.ui.coupon.model.CouponStatus
import com.selvovel.btgame.ui.coupon.presenter.CouponPresenter
import com.selvovel.btgame.ui.coupon.view.ICouponView
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.utils.dialog.HintDialog

/**
 * 代金券界面
 */
class CouponActivity : BaseActivity<CouponModel, ICouponView, CouponPresenter>(), View.OnClickListener {
    /**
     * -1 means no "game_id" extra was given. Any other value hides the tabs, makes initData load
     * only the claimable list, and makes a successful claim edit the bean in place. It is sent
     * with every list request.
     */
    var gameId: Int = -1
    /**
     * Indexes the three parallel lists below, which init builds in the order claimable, claimed,
     * expired, matching the 0, 1, 2 that onClick maps the titles to. The "type" extra picks the
     * starting tab, and refreshView shows it at the end of init.
     */
    private var indexId: Int = 0//选项卡索引
    private lateinit var couponLayout: List<SwipeRefreshLayout>//各选项卡列表
    private lateinit var couponTv: List<TextView>//各选项卡标题
    private lateinit var couponTip: List<View>//各选项卡指示

    /**
     * Created in init; the click listener passed to it runs the claim flow.
     */
    var availableAdapter: CouponAdapter? = null //可领取优惠券列表
    var availableList: ArrayList<CouponBean> = ArrayList()
    /**
     * Next page to request. refreshAvailable clears the list when this is 1 and increments it
     * after each non-null response, so a refresh sets it back to 1 before requesting.
     */
    var availablePage = 1 //可领取优惠券页数
    /**
     * The same instance is passed to the adapter, so only its isFinish is changed, never the field
     * itself; the scroll listener reads it to stop paging.
     */
    var availableLoadFinish = LoadFinish(false)//可领取优惠券完成
    /**
     * One past the last completely visible position, written by onScrolled and compared with the
     * adapter's itemCount when scrolling stops.
     */
    var availableLastDataId = 0//可领取优惠券最后可见位置

    /**
     * Claimed-tab counterpart of the claimable fields above, used the same way by refreshUse and
     * its listeners.
     */
    var useAdapter: CouponAdapter? = null //已领取列表
    private var useList: ArrayList<CouponBean> = ArrayList()
    var usePage = 1 //已领取列表页数
    var useLoadFinish = LoadFinish(false)//已领取列表完成
    var useLastDataId = 0//已领取列表最后可见位置

    /**
     * Expired-tab counterpart, used the same way by refreshExpired and its listeners.
     */
    var expiredAdapter: CouponAdapter? = null //已过期列表
    private var expiredList: ArrayList<CouponBean> = ArrayList()
    var expiredPage = 1 //已过期列表页数
    var expiredLoadFinish = LoadFinish(false)//已过期列表完成
    var expiredLastDataId = 0//已过期列表最后可见位置

    /**
     * Passed as the list type argument of refreshCouponList. USE is also written into a bean's
     * status after a claim in single-game mode.
     */
    val AVAILABLE = 12//可领取
    val USE = 21//已领取
    val EXPIREED = 23//已过期


    override fun setLayoutID(): Int {
        return R.layout.act_coupon
    }

    /**
     * Sets up state and views only. No data is requested here; onResume calls initData. Listeners
     * are attached before refreshView styles the starting tab.
     */
    override fun init(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        if (bundle != null) {
            gameId = bundle.getInt("game_id", -1)
            indexId = bundle.getInt("type", 0)
            // Only the tab bar is hidden; the starting tab still comes from "type".
            if (gameId != -1)
                dataBinding.couponTabLayout.visibility = View.GONE
        }
        // The order of these three lists must match the indices in onClick, because indexId
        // addresses all three at once.
        couponLayout = listOf(dataBinding.availableRefreshLayout, dataBinding.useRefreshLayout, dataBinding.expiredRefreshLayout)
        couponTv = listOf(dataBinding.availableTv, dataBinding.useTv, dataBinding.expiredTv)
        couponTip = listOf(dataBinding.availableTip, dataBinding.useTip, dataBinding.expiredTip)
        //可领取代金券列表
        dataBinding.availableRv.layoutManager = LinearLayoutManager(mContext)
        // Claiming needs a login; a logged-out click opens LoginActivity instead.
        availableAdapter = CouponAdapter(availableList, mContext, availableLoadFinish, object : CouponAdapter.ClickListener {
            override fun click(position: Int) {
                if (UserInfo.isLogin()) {
                    // The bean is read now, before the async claim. The callbacks below use this
                    // bean rather than the position.
                    val bean = availableList[position]
                    // A zero minimum order fee logs a "free" analytics event, anything else logs
                    // "coupon"; both carry the coupon id.
                    if (bean.use_order_minfee == 0) {
                        MobclickAgent.onEvent(mActivity, "free", bean.coupon_id.toString())
                    } else {
                        MobclickAgent.onEvent(mActivity, "coupon", bean.coupon_id.toString())
                    }
                    mPresenter?.getCoupon(bean.coupon_id, object : HttpCallBack<CouponStatus?> {
                        override fun onSuccess(t: CouponStatus?) {
                            // Only a non-null response with status true changes the lists. Any
                            // other success response does nothing, with no toast.
                            if (t != null && t.status) {
                                toast(t.tips)
                                // With no game id, the claimed coupon leaves the claimable list by
                                // object identity, and the claimed list is reloaded so the coupon
                                // appears there.
                                if (gameId == -1) {
                                    availableList.remove(bean)
                                    availableAdapter?.notifyDataSetChanged()
                                    // Resetting to 1 before the request makes refreshUse clear
                                    // useList instead of appending page 1 after the items already
                                    // loaded.
                                    usePage = 1
                                    mPresenter?.refreshCouponList(usePage, GeneralRequest.PAGE_SIZE, USE, gameId, object : HttpCallBack<ArrayList<CouponBean>?> {
                                        override fun onSuccess(t: ArrayList<CouponBean>?) {
                                            refreshUse(t)
                                        }

                                        override fun onFailure(error: String) {
                                            toast(error)
                                        }

                                        override fun onCompleted() {
                                        }

                                    })
                                } else {
                                    // With a game id there is no claimed tab, so the bean stays in
                                    // the claimable list, and the status and validity times from
                                    // the response are copied into it before redrawing.
                                    bean.status = USE
                                    bean.use_end_time = t.use_end_time
                                    bean.use_start_time = t.use_start_time
                                    availableAdapter?.notifyDataSetChanged()
                                }
                            }
                        }

                        override fun onFailure(error: String) {
                            toast(error)
                        }

                        override fun onCompleted() {
                        }
                    })
                } else {
                    startAct(LoginActivity::class.java)
                }
            }
        })
        dataBinding.availableRv.adapter = availableAdapter

        //已领取代金券列表
        dataBinding.useRv.layoutManager = LinearLayoutManager(mContext)
        // Claimed and expired items have no action; a click only sends a logged-out user to login.
        useAdapter = CouponAdapter(useList, mContext, useLoadFinish, object : CouponAdapter.ClickListener {
            override fun click(position: Int) {
                if (!UserInfo.isLogin()) {
                    startAct(LoginActivity::class.java)
                }
            }
        })
        dataBinding.useRv.adapter = useAdapter

        //已过期代金券列表
        dataBinding.expiredRv.layoutManager = LinearLayoutManager(mContext)
        expiredAdapter = CouponAdapter(expiredList, mContext, expiredLoadFinish, object : CouponAdapter.ClickListener {
            override fun click(position: Int) {
                if (!UserInfo.isLogin()) {
                    startAct(LoginActivity::class.java)
                }
            }
        })
        dataBinding.expiredRv.adapter = expiredAdapter

        initListener()
        refreshView()
    }

    private fun initListener() {
        // All three tab titles share onClick, which tells them apart by view id.
        couponTv.forEach { it.setOnClickListener(this) }
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
                // The right title button shows the coupon explanation from TipsInfo.couponTip in a
                // HintDialog.
                HintDialog(mContext, "代金券说明", SpannableString(TipsInfo.couponTip), "我知道了", null, null).show()
            }
        })
        //可领取代金券刷新
        dataBinding.availableRefreshLayout.setColorSchemeResources(R.color.color_blue_point)
        // Pull-to-refresh sets the page to 1 so refreshAvailable replaces the list. The spinner is
        // stopped on both success and failure.
        dataBinding.availableRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                availablePage = 1
                mPresenter?.refreshCouponList(availablePage, GeneralRequest.PAGE_SIZE, AVAILABLE, gameId, object : HttpCallBack<ArrayList<CouponBean>?> {
                    override fun onSuccess(t: ArrayList<CouponBean>?) {
                        dataBinding.availableRefreshLayout.isRefreshing = false
                        refreshAvailable(t)
                    }

                    override fun onFailure(error: String) {
                        dataBinding.availableRefreshLayout.isRefreshing = false
                        toast(error)
                    }

                    override fun onCompleted() {
                    }
                })
            }
        })
        //可领取代金券加载更多
        dataBinding.availableRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // itemCount here is last minus first, so the stored value is always last + 1. Example:
            // first visible 3, last completely visible 9 gives 3 + 6 + 1 = 10, which equals
            // itemCount for a 10-item adapter. If no item is completely visible, that position is
            // -1 and the value becomes first - first + 0, i.e. first + (-1 - first) + 1 = 0.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val mLayoutManager = recyclerView.layoutManager
                if (mLayoutManager is LinearLayoutManager) {
                    val linearManager = mLayoutManager as LinearLayoutManager?
                    val firstItemPosition = linearManager!!.findFirstVisibleItemPosition()
                    val lastItemPosition = linearManager.findLastCompletelyVisibleItemPosition()
                    val itemCount = lastItemPosition - firstItemPosition
                    availableLastDataId = firstItemPosition + itemCount + 1
                }
            }

            // State 0 is SCROLL_STATE_IDLE. When the scroll comes to rest with the final item
            // completely visible, the next page is requested with the current availablePage, and
            // refreshAvailable appends it.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //newstate是0.即停止滑动，1是滑动，2是完全滑动
                if (newState == 0) {
                    //然后如果检测到最后一个位置和适配器数量一样，就加载更多
                    if (availableLastDataId == availableAdapter?.itemCount) {
                        // Set by refreshAvailable once a page came back shorter than PAGE_SIZE; a
                        // pull-to-refresh or onResume reload re-evaluates it.
                        if (availableLoadFinish.isFinish) return
                        mPresenter?.refreshCouponList(availablePage, GeneralRequest.PAGE_SIZE, AVAILABLE, gameId, object : HttpCallBack<ArrayList<CouponBean>?> {
                            override fun onSuccess(t: ArrayList<CouponBean>?) {
                                refreshAvailable(t)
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
        })

        //已领取代金券刷新
        dataBinding.useRefreshLayout.setColorSchemeResources(R.color.color_blue_point)
        // Same refresh flow as the claimable tab, for the claimed list and refreshUse.
        dataBinding.useRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                usePage = 1
                mPresenter?.refreshCouponList(usePage, GeneralRequest.PAGE_SIZE, USE, gameId, object : HttpCallBack<ArrayList<CouponBean>?> {
                    override fun onSuccess(t: ArrayList<CouponBean>?) {
                        dataBinding.useRefreshLayout.isRefreshing = false
                        refreshUse(t)
                    }

                    override fun onFailure(error: String) {
                        dataBinding.useRefreshLayout.isRefreshing = false
                        toast(error)
                    }

                    override fun onCompleted() {
                    }
                })
            }
        })
        //已领取代金券加载更多
        dataBinding.useRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Same position arithmetic as the claimable list, stored in useLastDataId.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val mLayoutManager = recyclerView.layoutManager
                if (mLayoutManager is LinearLayoutManager) {
                    val linearManager = mLayoutManager as LinearLayoutManager?
                    val firstItemPosition = linearManager!!.findFirstVisibleItemPosition()
                    val lastItemPosition = linearManager.findLastCompletelyVisibleItemPosition()
                    val itemCount = lastItemPosition - firstItemPosition
                    useLastDataId = firstItemPosition + itemCount + 1
                }
            }

            // Loads the next claimed page when scrolling stops at the last item and useLoadFinish
            // is not set.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //newstate是0.即停止滑动，1是滑动，2是完全滑动
                if (newState == 0) {
                    //然后如果检测到最后一个位置和适配器数量一样，就加载更多
                    if (useLastDataId == useAdapter?.itemCount) {
                        if (useLoadFinish.isFinish) return
                        mPresenter?.refreshCouponList(usePage, GeneralRequest.PAGE_SIZE, USE, gameId, object : HttpCallBack<ArrayList<CouponBean>?> {
                            override fun onSuccess(t: ArrayList<CouponBean>?) {
                                refreshUse(t)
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
        })

        //已过期代金券刷新
        dataBinding.expiredRefreshLayout.setColorSchemeResources(R.color.color_blue_point)
        // Same refresh flow for the expired list and refreshExpired.
        dataBinding.expiredRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                expiredPage = 1
                mPresenter?.refreshCouponList(expiredPage, GeneralRequest.PAGE_SIZE, EXPIREED, gameId, object : HttpCallBack<ArrayList<CouponBean>?> {
                    override fun onSuccess(t: ArrayList<CouponBean>?) {
                        dataBinding.expiredRefreshLayout.isRefreshing = false
                        refreshExpired(t)
                    }

                    override fun onFailure(error: String) {
                        dataBinding.expiredRefreshLayout.isRefreshing = false
                        toast(error)
                    }

                    override fun onCompleted() {
                    }
                })
            }
        })
        //已过期代金券加载更多
        dataBinding.expiredRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Same position arithmetic, stored in expiredLastDataId.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val mLayoutManager = recyclerView.layoutManager
                if (mLayoutManager is LinearLayoutManager) {
                    val linearManager = mLayoutManager as LinearLayoutManager?
                    val firstItemPosition = linearManager!!.findFirstVisibleItemPosition()
                    val lastItemPosition = linearManager.findLastCompletelyVisibleItemPosition()
                    val itemCount = lastItemPosition - firstItemPosition
                    expiredLastDataId = firstItemPosition + itemCount + 1
                }
            }

            // Loads the next expired page when scrolling stops at the last item and
            // expiredLoadFinish is not set.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //newstate是0.即停止滑动，1是滑动，2是完全滑动
                if (newState == 0) {
                    //然后如果检测到最后一个位置和适配器数量一样，就加载更多
                    if (expiredLastDataId == expiredAdapter?.itemCount) {
                        if (expiredLoadFinish.isFinish) return
                        mPresenter?.refreshCouponList(expiredPage, GeneralRequest.PAGE_SIZE, EXPIREED, gameId, object : HttpCallBack<ArrayList<CouponBean>?> {
                            override fun onSuccess(t: ArrayList<CouponBean>?) {
                                refreshExpired(t)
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
        })
    }

    /**
     * Maps the clicked title to a tab index. An unknown id maps to the current index, so nothing
     * changes. A switch hides the old tab's list and indicator and resets its title style before
     * indexId moves, then refreshView styles the new tab. isFastDoubleClick is only consulted when
     * the index actually differs.
     */
    override fun onClick(v: View?) {
        synchronized(this) {
            val id: Int = when (v?.id) {
                R.id.available_tv -> 0
                R.id.use_tv -> 1
                R.id.expired_tv -> 2
                else -> {
                    indexId
                }
            }
            if (indexId != id && !OnClickTime.isFastDoubleClick()) {
                couponLayout[indexId].visibility = View.GONE
                couponTv[indexId].typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                couponTv[indexId].setTextColor(ContextCompat.getColor(mContext, R.color.color_tips_text))
                couponTip[indexId].visibility = View.GONE
                indexId = id
                refreshView()
            }
        }
    }

    /**
     * 刷新标题
     */
    private fun refreshView() {
        // Only shows and highlights the current tab. Hiding the previous one is done by onClick
        // before indexId changes, so calling this alone never un-highlights another tab.
        couponTip[indexId].visibility = View.VISIBLE
        couponLayout[indexId].visibility = View.VISIBLE
        couponTv[indexId].typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        couponTv[indexId].setTextColor(ContextCompat.getColor(mContext, R.color.color_black5))
    }

    /**
     * 刷新可领取代金券
     */
    fun refreshAvailable(list: ArrayList<CouponBean>?) {
        // Page 1 means a fresh load, so earlier items are dropped before the new ones are added.
        if (availablePage == 1) availableList.clear()
        // Stopping the spinner here also covers the load-more and claim paths, whose callbacks do
        // not touch it.
        if (dataBinding.availableRefreshLayout.isRefreshing) dataBinding.availableRefreshLayout.isRefreshing = false
        if (list != null) {
            // A response shorter than a full page marks this list finished, so the scroll
            // listener stops asking for more until something resets the flag.
            availableLoadFinish.isFinish = list.size < GeneralRequest.PAGE_SIZE
            availableList.addAll(list)
            // The page advances only on a non-null response, so a null result makes the next
            // load-more ask for the same page again.
            availablePage++
            availableAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Mirrors refreshAvailable for the used list: page 1 clears, and a response shorter than a
     * full page marks the list finished.
     */
    fun refreshUse(list: ArrayList<CouponBean>?) {
        // Example: if PAGE_SIZE were 10, a response of 7 items sets useLoadFinish.isFinish to true
        // and usePage from 1 to 2.
        if (usePage == 1) useList.clear()
        if (dataBinding.useRefreshLayout.isRefreshing) dataBinding.useRefreshLayout.isRefreshing = false
        if (list != null) {
            useLoadFinish.isFinish = list.size < GeneralRequest.PAGE_SIZE
            useList.addAll(list)
            usePage++
            useAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Mirrors refreshAvailable for the expired list: page 1 clears, and a response shorter than a
     * full page marks the list finished.
     */
    fun refreshExpired(list: ArrayList<CouponBean>?) {
        // Same rules for the expired list; only a non-null response advances expiredPage.
        if (expiredPage == 1) expiredList.clear()
        if (dataBinding.expiredRefreshLayout.isRefreshing) dataBinding.expiredRefreshLayout.isRefreshing = false
        if (list != null) {
            expiredLoadFinish.isFinish = list.size < GeneralRequest.PAGE_SIZE
            expiredList.addAll(list)
            expiredPage++
            expiredAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Runs on every resume, including the return from LoginActivity, so all lists are rebuilt from
     * page 1 for the current login state.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initData() {
        // All three counters go to 1 before any request, so each refresh method clears its list
        // instead of appending to what was already shown.
        availablePage = 1
        usePage = 1
        expiredPage = 1
        mPresenter?.refreshCouponList(availablePage, GeneralRequest.PAGE_SIZE, AVAILABLE, gameId, object : HttpCallBack<ArrayList<CouponBean>?> {
            override fun onSuccess(t: ArrayList<CouponBean>?) {
                dataBinding.availableRefreshLayout.isRefreshing = false
                refreshAvailable(t)
            }

            override fun onFailure(error: String) {
                dataBinding.availableRefreshLayout.isRefreshing = false
                toast(error)
            }

            override fun onCompleted() {

            }
        })
        // With a game id only the claimable list is loaded, matching the hidden tab bar; the
        // claimed and expired lists stay empty.
        if (gameId == -1) {
            mPresenter?.refreshCouponList(usePage, GeneralRequest.PAGE_SIZE, USE, gameId, object : HttpCallBack<ArrayList<CouponBean>?> {
                override fun onSuccess(t: ArrayList<CouponBean>?) {
                    dataBinding.useRefreshLayout.isRefreshing = false
                    refreshUse(t)
                }

                override fun onFailure(error: String) {
                    dataBinding.useRefreshLayout.isRefreshing = false
                    toast(error)
                }

                override fun onCompleted() {
                }
            })
            mPresenter?.refreshCouponList(expiredPage, GeneralRequest.PAGE_SIZE, EXPIREED, gameId, object : HttpCallBack<ArrayList<CouponBean>?> {
                override fun onSuccess(t: ArrayList<CouponBean>?) {
                    dataBinding.expiredRefreshLayout.isRefreshing = false
                    refreshExpired(t)
                }

                override fun onFailure(error: String) {
                    dataBinding.expiredRefreshLayout.isRefreshing = false
                    toast(error)
                }

                override fun onCompleted() {
                }
            })
        }
    }

    override fun netChange() {
        // Delegates network-change handling to MyDownloadInfo with this activity's rxPermissions.
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun createPresenter(): CouponPresenter {
        // Returns a new CouponPresenter; the calls above go through mPresenter with ?., so they
        // are skipped while it is null.
        return CouponPresenter()
    }
}
