/*
 * Shows a reward screen whose single RecyclerView switches between three paged game lists. Each
 * list is fetched through the presenter under its own string key and keeps its own page number,
 * loading flag, finish marker and scroll position. getZero, getOne and getBig request pages, the
 * matching refresh method appends them, and the adapter is redrawn only when its current index
 * matches that list. Scrolling to the last row or pulling to refresh loads the next or first page
 * of whichever list is shown. Download events from EventBus update rows of list 1, and a
 * main-thread handler loop redraws those rows in batches.
 */
package com.selvovel.btgame.ui.reward.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenneto.okhttp.download.DownloadInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.RewardModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.coupon.activity.CouponActivity
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.adapter.GameListAdapter
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.ui.reward.adapter.RewardAdapter
import com.selvovel.btgame.ui.reward.presenter.RewardPresenter
import com.selvovel.btgame.ui.reward.view.IRewardView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The lists and LoadFinish objects below are handed to RewardAdapter in init and afterwards are
 * only changed in place, so the adapter keeps holding the current data and finish flags.
 */
class RewardActivity : BaseActivity<RewardModel, IRewardView, RewardPresenter>() {

    private var rewardAdapter: RewardAdapter? = null
    /**
     * Count of rows up to the last fully visible one for list 0, recomputed in onScrolled while
     * that list is shown and compared with itemCount to detect the bottom.
     */
    private var zeroLastDataId = 0
    private var oneLastDataId = 0
    private var bigLastDataId = 0
    private var zeroDatas = ArrayList<PlateBean>()
    private var oneDatas = ArrayList<PlateBean>()
    private var bigDatas = ArrayList<PlateBean>()
    /**
     * Next page to request for list 0; starts at 1, is reset to 1 by pull-to-refresh and advances
     * after each non-null reply.
     */
    private var zeroPage = 1
    /**
     * isFinish turns true when a reply is shorter than GeneralRequest.PAGE_SIZE, which stops
     * scroll loading until a later reply is full length.
     */
    private var zeroLoadFinish = LoadFinish(false)
    /**
     * True while a request for list 0 is in flight, so scroll events don't fire a duplicate
     * request for the same page.
     */
    private var zeroLoading = false
    private var onePage = 1
    private var oneLoadFinish = LoadFinish(false)
    private var oneLoading = false
    private var bigPage = 1
    private var bigLoadFinish = LoadFinish(false)
    private var bigLoading = false

    private val glide: RequestManager by lazy {
        Glide.with(this)
    }

    /**
     * Indices into oneDatas whose download progress changed since the last handler tick; because
     * it is a set, many progress events for one row cause one redraw.
     */
    private val downloadSet = HashSet<Int>()
    /**
     * Runs every MyDownloadInfo.REFRESH_DOWNLOAD by re-posting itself at the end of each tick; it
     * is started in init and stopped in onDestroy.
     */
    private val downloadHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (downloadSet.size > 0) {
                // Rows are redrawn only while list 1 is shown, but the set is cleared either way;
                // the row data already holds the new progress text.
                if (rewardAdapter?.getIndex() == 1) {
                    for (i in downloadSet) {
                        // The code treats oneDatas[i] as adapter position i + 2, so index 0 is
                        // redrawn at position 2.
                        rewardAdapter?.notifyItemChanged(i + 2)
                    }
                }
                downloadSet.clear()
            }
            sendEmptyMessageDelayed(0, MyDownloadInfo.REFRESH_DOWNLOAD)
            super.handleMessage(msg)
        }
    }

    override fun createPresenter(): RewardPresenter {
        return RewardPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // EventBus rejects a second register call for the same subscriber, so the check guards
        // against it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // type falls back to 0 when the extra or the whole bundle is absent, and is passed on to
        // the adapter.
        val type = intent?.extras?.getInt("type", 0) ?: 0
        val dates = intent?.extras?.getStringArrayList("date")!!
        dataBinding.rewardRv.layoutManager = LinearLayoutManager(mContext)
        rewardAdapter = RewardAdapter(mActivity, dates, zeroDatas, oneDatas, bigDatas, glide, object : GameListAdapter.GameListener {
            override fun click(id: Int) {
                val bundle = Bundle()
                bundle.putInt("game_id", id)
                startAct(GameDetailActivity::class.java, bundle)
            }
        }, zeroLoadFinish, oneLoadFinish, bigLoadFinish, type, rxPermissions)
        (dataBinding.rewardRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        dataBinding.rewardRv.adapter = rewardAdapter
        // Starts the batching loop one interval from now; all three lists then request their first
        // page at once, each with its own loading flag.
        downloadHandler.sendEmptyMessageDelayed(0, MyDownloadInfo.REFRESH_DOWNLOAD)
        initListener()
        getZero()
        getOne()
        getBig()
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
                // The coupon screen opens only for a signed-in user; otherwise the login screen
                // opens instead.
                if (UserInfo.isLogin()) {
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    startAct(CouponActivity::class.java, bundle)
                } else {
                    startAct(LoginActivity::class.java)
                }
            }
        })

        dataBinding.rewardRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Each branch checks only the list currently shown, so a list loads more pages
                    // only while it is the active one.
                    when (rewardAdapter?.getIndex()) {
                        0 -> {
                            // Loads the next page only when scrolling stops with the final adapter
                            // row fully visible, no page request is pending and this tab has not
                            // received a short page.
                            if (zeroLastDataId == rewardAdapter?.itemCount) {
                                if (zeroLoadFinish.isFinish || zeroLoading)
                                    return
                                else
                                    getZero()
                            }
                        }
                        1 -> {
                            if (oneLastDataId == rewardAdapter?.itemCount) {
                                if (oneLoadFinish.isFinish || oneLoading)
                                    return
                                else
                                    getOne()
                            }
                        }
                        2 -> {
                            if (bigLastDataId == rewardAdapter?.itemCount) {
                                if (bigLoadFinish.isFinish || bigLoading)
                                    return
                                else
                                    getBig()
                            }
                        }
                    }
                }
            }

            // With first visible 3 and last fully visible 9, the sum is 3 + 6 + 1 = 10, that is
            // last + 1. If no row is fully visible, the layout manager returns -1 and the value
            // becomes 0, which cannot match a non-empty adapter.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (recyclerView.layoutManager as? LinearLayoutManager)?.apply {
                    //获取第一个可见item的位置
                    val firstVisiblePosition =
                        findFirstVisibleItemPosition()
                    //获取最后一个完全可见item的位置
                    val lastVisiblePosition =
                        findLastCompletelyVisibleItemPosition()
                    when (rewardAdapter?.getIndex()) {
                        0 -> {
                            zeroLastDataId =
                                firstVisiblePosition + (lastVisiblePosition - firstVisiblePosition) + 1
                        }
                        1 -> {
                            oneLastDataId =
                                firstVisiblePosition + (lastVisiblePosition - firstVisiblePosition) + 1
                        }
                        2 -> {
                            bigLastDataId =
                                firstVisiblePosition + (lastVisiblePosition - firstVisiblePosition) + 1
                        }
                    }
                }
            }
        })

        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        // Resetting the page to 1 makes the matching refresh method clear its list before it adds
        // the fresh first page.
        dataBinding.refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                when (rewardAdapter?.getIndex()) {
                    0 -> {
                        zeroPage = 1
                        getZero()
                    }
                    1 -> {
                        onePage = 1
                        getOne()
                    }
                    2 -> {
                        bigPage = 1
                        getBig()
                    }
                    else -> {
                        // With no known index there is nothing to load, so the spinner is stopped
                        // at once.
                        dataBinding.refreshLayout.isRefreshing = false
                    }
                }
            }
        })
    }

    /**
     * 请求零元畅爽数据
     */
    private fun getZero() {
        // The flag is set before the call and cleared in every callback, so scroll loading resumes
        // after either success or failure.
        zeroLoading = true
        // The string key selects which reward list the presenter fetches; the callback hands the
        // result to refreshZero and stops the pull-to-refresh spinner.
        mPresenter?.refreshReward("0元畅爽", zeroPage, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ArrayList<PlateBean>> {
            override fun onSuccess(t: ArrayList<PlateBean>?) {
                zeroLoading = false
                refreshZero(t)
                dataBinding.refreshLayout.isRefreshing = false
            }

            override fun onFailure(error: String) {
                zeroLoading = false
                toast(error)
                dataBinding.refreshLayout.isRefreshing = false
            }

            override fun onCompleted() {
                zeroLoading = false
            }
        })
    }

    /**
     * 请求1元巨爽数据
     */
    private fun getOne() {
        // Same flow as getZero for list 1, except that onCompleted leaves the flag alone;
        // onSuccess and onFailure clear it.
        oneLoading = true
        mPresenter?.refreshReward("1元巨爽", onePage, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ArrayList<PlateBean>> {
            override fun onSuccess(t: ArrayList<PlateBean>?) {
                oneLoading = false
                dataBinding.refreshLayout.isRefreshing = false
                refreshOne(t)
            }

            override fun onFailure(error: String) {
                oneLoading = false
                dataBinding.refreshLayout.isRefreshing = false
                toast(error)
            }

            override fun onCompleted() {
            }
        })
    }

    /**
     * 请求大额满减数据
     */
    private fun getBig() {
        // Same flow as getOne, for list 2.
        bigLoading = true
        mPresenter?.refreshReward("大额满减", bigPage, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ArrayList<PlateBean>> {
            override fun onSuccess(t: ArrayList<PlateBean>?) {
                bigLoading = false
                dataBinding.refreshLayout.isRefreshing = false
                refreshBig(t)
            }

            override fun onFailure(error: String) {
                bigLoading = false
                dataBinding.refreshLayout.isRefreshing = false
                toast(error)
            }

            override fun onCompleted() {
            }
        })
    }

    /**
     * 显示零元畅爽数据
     */
    fun refreshZero(list: ArrayList<PlateBean>?) {
        // Page 1 means a first load or a pull-to-refresh, so old rows are dropped before the new
        // page is appended.
        if (zeroPage == 1)
            zeroDatas.clear()
        if (dataBinding.refreshLayout.isRefreshing)
            dataBinding.refreshLayout.isRefreshing = false
        if (list != null) {
            // isFinish is reset first so that a full page after a refresh reopens paging. With a
            // page size of 10, a 10-item reply leaves it false and a 7-item reply sets it true.
            zeroLoadFinish.isFinish = false
            if (list.size < GeneralRequest.PAGE_SIZE)
                zeroLoadFinish.isFinish = true
            // The page advances only on a non-null reply, so after a null reply the same page is
            // requested again next time.
            ++zeroPage
            zeroDatas.addAll(list)
            // A hidden list has its data updated without a redraw.
            if (rewardAdapter?.getIndex() == 0) {
                rewardAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 显示1元巨爽数据
     */
    fun refreshOne(list: ArrayList<PlateBean>?) {
        // Mirrors refreshZero for list 1: page 1 clears the list, a short reply sets isFinish, and
        // only an active list 1 is redrawn.
        if (onePage == 1)
            oneDatas.clear()
        if (dataBinding.refreshLayout.isRefreshing)
            dataBinding.refreshLayout.isRefreshing = false
        if (list != null) {
            oneLoadFinish.isFinish = false
            if (list.size < GeneralRequest.PAGE_SIZE)
                oneLoadFinish.isFinish = true
            ++onePage
            oneDatas.addAll(list)
            if (rewardAdapter?.getIndex() == 1) {
                rewardAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 显示大额满减数据
     */
    fun refreshBig(list: ArrayList<PlateBean>?) {
        // Mirrors refreshZero for list 2, redrawing only when index 2 is active.
        if (bigPage == 1)
            bigDatas.clear()
        if (dataBinding.refreshLayout.isRefreshing)
            dataBinding.refreshLayout.isRefreshing = false
        if (list != null) {
            bigLoadFinish.isFinish = false
            if (list.size < GeneralRequest.PAGE_SIZE)
                bigLoadFinish.isFinish = true
            ++bigPage
            bigDatas.addAll(list)
            if (rewardAdapter?.getIndex() == 2) {
                rewardAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 获取下载信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getDownloadMsg(downloadInfo: DownloadInfo) {
        // Only list 1 is searched, matching on game_android_url, and the loop returns at the first
        // matching row.
        for (i in 0 until oneDatas.size) {
            oneDatas[i].run {
                if (this.game_android_url == downloadInfo.url) {
                    if (downloadInfo.downloadStatus == "download_ing") {
                        // Progress 512 of total 1024 gives 50 and the text "50%", and values above
                        // 100 are capped. A total of 0 with positive progress divides to Infinity,
                        // which toInt turns into Int.MAX_VALUE, so the cap shows "100%".
                        var pro = ((downloadInfo.progress / downloadInfo.total.toDouble()) * 100).toInt()
                        this.progress = (if (pro > 100) 100 else pro).toString() + "%"
                        // Progress rows are queued for the handler's batched redraw instead of
                        // being redrawn at once.
                        downloadSet.add(i)
                    } else {
                        // Any other status redraws the row immediately, at the same i + 2 position
                        // the handler uses.
                        rewardAdapter?.notifyItemChanged(i + 2)
                    }
                    return
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregistering and removing all messages stops both event delivery and the self-repeating
        // handler loop, which would otherwise keep running after the screen is gone.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        downloadHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 网络判断
     */
    override fun netChange() {
        // Network changes go to MyDownloadInfo together with this screen's permission helper and
        // activity.
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun setLayoutID(): Int {
        return R.layout.act_reward
    }

}
