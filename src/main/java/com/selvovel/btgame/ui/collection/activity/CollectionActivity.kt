/*
 * Shows the user's collected items in two tabs, a game list and an account list, each with its own
 * pull-to-refresh layout, RecyclerView, adapter and paging state. Every load calls the presenter's
 * refreshCollectList with type 1 for games or 2 for accounts. Its success callback hands the page
 * to refreshGame or refreshAccount, which clear on page 1, append, advance the page and set the
 * end-of-data flag. A page-1 load runs on pull-to-refresh and on each onResume, and later pages
 * load when a scroll comes to rest with the last item fully visible. Tab labels, tips and layouts
 * sit in parallel lists indexed by indexId, so init must build them before the listeners and
 * refreshView use them.
 */
package com.selvovel.btgame.ui.collection.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.CollectionModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.collection.adapter.CollectionAccountAdapter
import com.selvovel.btgame.ui.collection.adapter.CollectionGameAdapter
import com.selvovel.btgame.ui.collection.model.CollectionBean
import com.selvovel.btgame.ui.collection.presenter.CollectionPresenter
import com.selvovel.btgame.ui.collection.view.ICollectionView

/**
 * 收藏
 */
class CollectionActivity : BaseActivity<CollectionModel, ICollectionView, CollectionPresenter>(), ICollectionView,
        View.OnClickListener {
    /**
     * Selected tab: 0 for games, 1 for accounts. It indexes regionalTv, regionalLayout and
     * regionalTip, whose element order must match this mapping in onClick.
     */
    private var indexId = 0
    /**
     * Backing lists handed to the adapters in init; they are cleared and appended in place rather
     * than replaced, each change followed by notifyDataSetChanged.
     */
    private var gameList = ArrayList<CollectionBean>()
    private var accountList = ArrayList<CollectionBean>()

    private var gameAdapter: CollectionGameAdapter? = null
    private var accountAdapter: CollectionAccountAdapter? = null
    /**
     * Parallel per-tab views filled in init; position 0 is the game tab and 1 the account tab.
     */
    private lateinit var regionalTv: List<TextView>
    private lateinit var regionalLayout: List<SwipeRefreshLayout>
    private lateinit var regionalTip: List<View>

    /**
     * Next page to request for the account list; reset to 1 before a fresh load and advanced only
     * after a non-null reply, so a failed request retries the same page.
     */
    private var accountPage = 1
    /**
     * Same instance given to the account adapter in init; refreshAccount flips it with setFinish
     * instead of replacing it.
     */
    private var accountLoadFinish = LoadFinish(false)
    /**
     * One past the last completely visible account row, written by onScrolled and compared with
     * itemCount to detect the list end.
     */
    private var accountLastDataId = 0
    private var gamePage = 1
    private var gameLoadFinish = LoadFinish(false)
    private var gameLastDataId = 0
    /**
     * In-flight guards for scroll-triggered loads, so an idle event during a pending request does
     * not fire a second one; pull-to-refresh and onResume do not check them.
     */
    private var gameLoading = false
    private var accountLoading = false

    /**
     * Created on first access in init and shared by both adapters; Glide.with(this) ties its
     * requests to this activity's lifecycle.
     */
    private val glide: RequestManager by lazy { Glide.with(this) }

    /**
     * Wires tab clicks, the title bar, and for each list a refresh listener and an end-of-list
     * scroll listener; called from init after the regional lists exist, since the loop reads
     * regionalTv.
     */
    private fun initListener() {
        for (textView: TextView in regionalTv) {
            textView.setOnClickListener(this)
        }

        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {

            }
        })
        dataBinding.gameRefreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.gameRefreshLayout.setOnRefreshListener {
            // Resetting the page first makes refreshGame clear the old rows when this reply
            // arrives.
            gamePage = 1
            mPresenter?.refreshCollectList(gamePage, GeneralRequest.PAGE_SIZE, 1, object : HttpCallBack<ArrayList<CollectionBean>> {
                override fun onSuccess(t: ArrayList<CollectionBean>?) {
                    dataBinding.gameRefreshLayout.isRefreshing = false
                    refreshGame(t)
                }

                override fun onFailure(error: String) {
                    dataBinding.gameRefreshLayout.isRefreshing = false
                    toast(error)
                }

                override fun onCompleted() {}

            })
        }
        dataBinding.gameRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Loads more only when scrolling has stopped and the last completely visible
                // position is the final item; a null adapter makes the comparison false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && gameLastDataId == gameAdapter?.itemCount) {
                    // Stops when the last page was short or a request is still pending.
                    if (gameLoadFinish.isFinish() || gameLoading) {
                        return
                    }
                    gameLoading = true
                    mPresenter?.refreshCollectList(gamePage, GeneralRequest.PAGE_SIZE, 1, object : HttpCallBack<ArrayList<CollectionBean>> {
                        override fun onSuccess(t: ArrayList<CollectionBean>?) {
                            gameLoading = false
                            refreshGame(t)
                        }

                        override fun onFailure(error: String) {
                            // Clearing the flag without advancing gamePage lets the next idle
                            // scroll retry the same page.
                            gameLoading = false
                            toast(error)
                        }

                        override fun onCompleted() {}

                    })
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val manager = layoutManager as LinearLayoutManager?
                    val firstVisibleItem = manager!!.findFirstVisibleItemPosition()
                    val lastVisibleItem = manager!!.findLastCompletelyVisibleItemPosition()
                    // Reduces to lastVisibleItem + 1: first 3 and last 9 give 3 + 6 + 1 = 10,
                    // matching an adapter of 10 items. If no row is completely visible,
                    // NO_POSITION (-1) yields 0, which matches only an empty adapter.
                    gameLastDataId = firstVisibleItem + (lastVisibleItem - firstVisibleItem) + 1
                }
            }
        })
        dataBinding.accountRefreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.accountRefreshLayout.setOnRefreshListener {
            accountPage = 1
            mPresenter?.refreshCollectList(accountPage, GeneralRequest.PAGE_SIZE, 2, object : HttpCallBack<ArrayList<CollectionBean>> {
                override fun onSuccess(t: ArrayList<CollectionBean>?) {
                    dataBinding.accountRefreshLayout.isRefreshing = false
                    refreshAccount(t)
                }

                override fun onFailure(error: String) {
                    dataBinding.accountRefreshLayout.isRefreshing = false
                    toast(error)
                }

                override fun onCompleted() {}

            })
        }
        // Mirrors the game scroll listener for the account list, using accountLastDataId,
        // accountLoading and type 2.
        dataBinding.accountRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && accountLastDataId == accountAdapter?.itemCount) {
                    if (accountLoadFinish.isFinish() || accountLoading) {
                        return
                    }
                    accountLoading = true
                    mPresenter?.refreshCollectList(accountPage, GeneralRequest.PAGE_SIZE, 2, object : HttpCallBack<ArrayList<CollectionBean>> {
                        override fun onSuccess(t: ArrayList<CollectionBean>?) {
                            accountLoading = false
                            refreshAccount(t)
                        }

                        override fun onFailure(error: String) {
                            accountLoading = false
                            toast(error)
                        }

                        override fun onCompleted() {}

                    })
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val manager = layoutManager as LinearLayoutManager?
                    val firstVisibleItem = manager!!.findFirstVisibleItemPosition()
                    val lastVisibleItem = manager!!.findLastCompletelyVisibleItemPosition()
                    accountLastDataId = firstVisibleItem + (lastVisibleItem - firstVisibleItem) + 1
                }
            }
        })
    }

    /**
     * Maps the clicked label to a tab index; any other id keeps indexId, so nothing changes.
     */
    override fun onClick(v: View?) {
        synchronized(this) {
            val id = when (v?.id) {
                R.id.game_tv -> {
                    0
                }
                R.id.account_tv -> {
                    1
                }
                else -> {
                    indexId
                }
            }
            // Short-circuit order means isFastDoubleClick is consulted only when the tab actually
            // changes. The old tab's views are reset before indexId moves, since they are
            // addressed through it.
            if (indexId != id && !OnClickTime.isFastDoubleClick()) {
                regionalLayout[indexId].visibility = View.GONE
                regionalTv[indexId].typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                regionalTv[indexId].setTextColor(ContextCompat.getColor(mContext, R.color.color_tips_text))
                regionalTip[indexId].visibility = View.GONE
                indexId = id
                refreshView()
            }
        }
    }

    /**
     * Applies the selected look to the tab at indexId: tip and layout shown, label bold in the
     * darker color. onClick undoes the same four properties on the old tab.
     */
    private fun refreshView() {
        regionalTip[indexId].visibility = View.VISIBLE
        regionalLayout[indexId].visibility = View.VISIBLE
        regionalTv[indexId].typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        regionalTv[indexId].setTextColor(ContextCompat.getColor(mContext, R.color.color_black5))
    }

    override fun createPresenter(): CollectionPresenter {
        return CollectionPresenter()
    }

    override fun setLayoutID(): Int {
        return R.layout.act_collection
    }

    /**
     * The regional lists are built before initListener and refreshView because both read them, and
     * reading a lateinit property before assignment throws. indexId starts at 0, so the game tab
     * is shown with empty lists until onResume loads them.
     */
    override fun init(savedInstanceState: Bundle?) {
        regionalLayout = listOf(dataBinding.gameRefreshLayout, dataBinding.accountRefreshLayout)
        regionalTv = listOf(dataBinding.gameTv, dataBinding.accountTv)
        regionalTip = listOf(dataBinding.gameTip, dataBinding.accountTip)
        dataBinding.gameRv.layoutManager = LinearLayoutManager(mContext)
        gameAdapter = CollectionGameAdapter(gameList, mContext, glide, gameLoadFinish)
        dataBinding.gameRv.adapter = gameAdapter


        dataBinding.accountRv.layoutManager = LinearLayoutManager(mContext)
        accountAdapter = CollectionAccountAdapter(accountList, mContext, glide, accountLoadFinish)
        dataBinding.accountRv.adapter = accountAdapter

        initListener()
        refreshView()
    }

    /**
     * Merges a reply into the game list: a page-1 reply replaces the rows, a later page appends.
     * With a page size of 10, a reply of 10 items keeps paging open and moves gamePage from 1 to
     * 2, while 7 items set the finish flag so scroll loading stops. A null reply changes neither
     * page nor flag, but on page 1 the list is still cleared.
     */
    fun refreshGame(list: ArrayList<CollectionBean>?) {
        if (gamePage == 1) {
            gameList.clear()
        }
        // Also stops the spinner when the reply came from onResume or a scroll load.
        if (dataBinding.gameRefreshLayout.isRefreshing) {
            dataBinding.gameRefreshLayout.isRefreshing = false
        }
        if (list != null) {
            // Reset first so a full page after an earlier short one reopens paging.
            gameLoadFinish.setFinish(false)
            if (list.size < GeneralRequest.PAGE_SIZE) {
                gameLoadFinish.setFinish(true)
            }
            gamePage++
            gameList.addAll(list)
            gameAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Same merge rules as refreshGame, applied to accountList, accountPage and accountLoadFinish.
     */
    fun refreshAccount(list: ArrayList<CollectionBean>?) {
        if (accountPage == 1) {
            accountList.clear()
        }
        if (dataBinding.accountRefreshLayout.isRefreshing) {
            dataBinding.accountRefreshLayout.isRefreshing = false
        }
        if (list != null) {
            accountLoadFinish.setFinish(false)
            if (list.size < GeneralRequest.PAGE_SIZE) {
                accountLoadFinish.setFinish(true)
            }
            accountPage++
            accountList.addAll(list)
            accountAdapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads both lists from page 1 on every resume.
        gamePage = 1
        accountPage = 1
        // Each reply updates only its own list and page state, so the game and account requests do
        // not depend on each other.
        mPresenter?.refreshCollectList(gamePage, GeneralRequest.PAGE_SIZE, 1, object : HttpCallBack<ArrayList<CollectionBean>> {
            override fun onSuccess(t: ArrayList<CollectionBean>?) {
                dataBinding.gameRefreshLayout.isRefreshing = false
                refreshGame(t)
            }

            override fun onFailure(error: String) {
                dataBinding.gameRefreshLayout.isRefreshing = false
                toast(error)
            }

            override fun onCompleted() {}

        })
        mPresenter?.refreshCollectList(accountPage, GeneralRequest.PAGE_SIZE, 2, object : HttpCallBack<ArrayList<CollectionBean>> {
            override fun onSuccess(t: ArrayList<CollectionBean>?) {
                dataBinding.accountRefreshLayout.isRefreshing = false
                refreshAccount(t)
            }

            override fun onFailure(error: String) {
                dataBinding.accountRefreshLayout.isRefreshing = false
                toast(error)
            }

            override fun onCompleted() {}

        })
    }

    /**
     * Forwards the base class's network-change hook to MyDownloadInfo.netChange with rxPermissions
     * and mActivity.
     */
    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }
}
