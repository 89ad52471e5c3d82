/*
 * Shows one category tab's game list: a title strip of sub-plates taken from UIInfo for this
 * fragment's plate type, and a paged, video-capable game list below it. Selecting a title, pulling
 * to refresh, or scrolling to the bottom all go through initData, which asks the presenter for one
 * page; refreshGameList then merges that page into gameList. The fields page, myPlate,
 * isLoadingMore and loadFinish carry the paging state between those calls. Any playing video is
 * reset through VideoPlayerManager and AppContext.playerBean whenever the list changes or the page
 * leaves view, and thisPosition is set back to -1.
 */
package com.selvovel.btgame.ui.main.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.umeng.analytics.MobclickAgent
import com.video.player.lib.manager.VideoPlayerManager
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.R
import com.selvovel.btgame.application.AppContext
import com.selvovel.btgame.bean.IndexPlate
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.ClassifyListModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.main.adapter.ClassifyGameAdapter
import com.selvovel.btgame.ui.main.adapter.ClassifyTitleAdapter
import com.selvovel.btgame.ui.main.adapter.GameListAdapter
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.ui.main.presenter.ClassifyListPresenter
import com.selvovel.btgame.ui.main.view.IClassifyListView
import com.selvovel.btgame.utils.VideoPlayerUtils

class ClassifyListFragment : BaseFragment<ClassifyListModel, IClassifyListView, ClassifyListPresenter>() {

    companion object {
        /**
         * Stores the plate type in the arguments so that initView can read it back; when the
         * argument is absent, initView falls back to 2.
         */
        fun newInstance(plateType: Int): ClassifyListFragment {
            val bundle = Bundle()
            bundle.putInt("plate_type", plateType)
            return ClassifyListFragment().apply { arguments = bundle }
        }
    }

    private var titleAdapter: ClassifyTitleAdapter? = null
    private var plateType = 2
    private var titleList = ArrayList<IndexPlate>()
    private var myPlate: IndexPlate? = null
    private var gameList = ArrayList<PlateBean>()
    /**
     * The next page to request. Resetting it to 1 makes refreshGameList replace the list instead
     * of appending to it, and each successful load increments it.
     */
    private var page = 1
    /**
     * This instance is also handed to ClassifyGameAdapter, so setting isFinish in refreshGameList
     * changes the value the adapter holds, with no new object.
     */
    private var loadFinish = LoadFinish(false)
    /**
     * Equals the last completely visible position plus one. The scroll-idle check compares it with
     * the adapter's item count to detect the bottom of the list.
     */
    private var lastDataId = 0
    /**
     * Guards against a second load-more request while one is still in flight; both callbacks in
     * initData clear it.
     */
    private var isLoadingMore = false
    private var gameAdapter: ClassifyGameAdapter? = null
    private val glide: RequestManager
            by lazy { Glide.with(this@ClassifyListFragment) }
    /**
     * A plate name queued by goToClass before initView has run. It is replayed and cleared at the
     * end of initView.
     */
    private var plate = ""
    override fun setLayoutID() = R.layout.frg_classify_list
    private var isInit = false
    override fun createPresenter() = ClassifyListPresenter()

    /**
     * Adapter position of the item whose video is playing, or -1 when none is. VideoPlayerUtils
     * updates it on scroll.
     */
    private var thisPosition = -1

    override fun initView() {
        arguments?.let {
            plateType = it.getInt("plate_type", 2)
        }
        // If no category in the UIInfo list matches plateType, no titles are shown and no initial
        // load happens. The game list below is still set up.
        UIInfo.ui.game_category_list?.firstOrNull { it.plate_type == plateType }?.let { plate_list ->
            dataBinding.classifyTitleRv.layoutManager = LinearLayoutManager(mContext)
            titleList.addAll(plate_list.category_list)
            titleAdapter = ClassifyTitleAdapter(0, titleList, mContext, object : ClassifyTitleAdapter.ClassifyTitleClick {
                override fun click(indexPlate: IndexPlate) {
                    // A new title starts again from page 1, and any playing video is stopped so
                    // that it does not outlive the list being replaced.
                    page = 1
                    dataBinding.refreshLayout.isRefreshing = false
                    if (AppContext.playerBean.id != -1) {
                        VideoPlayerManager.getInstance().onReset()
                        AppContext.playerBean.id = -1
                        thisPosition = -1
                    }
                    this@ClassifyListFragment.myPlate = indexPlate
                    initData(indexPlate)
                }
            })
            dataBinding.classifyTitleRv.adapter = titleAdapter
            // Selects the first sub-plate by default and loads it without any tap.
            if (plate_list.category_list.isNotEmpty()) {
                myPlate = plate_list.category_list[0]
                initData(plate_list.category_list[0])
            }
        }
        dataBinding.classifyRv.layoutManager = LinearLayoutManager(mContext)
        (dataBinding.classifyRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        gameAdapter = ClassifyGameAdapter(gameList, mActivity, glide, object : GameListAdapter.GameListener {
            override fun click(gameId: Int) {
                val bundle = Bundle()
                bundle.putInt("game_id", gameId)
                startAct(GameDetailActivity::class.java, bundle, 4097)
            }
        },loadFinish)
        dataBinding.classifyRv.adapter = gameAdapter
        initListener()
        isInit =true
        if (DataUtil.isNotEmpty(plate)){
            goToClass(plate)
            plate = ""
        }
    }

    private fun initListener() {
        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                if (AppContext.playerBean.id !=-1){
                    VideoPlayerManager.getInstance().onReset()
                    AppContext.playerBean.id = -1
                }
                thisPosition = -1
                myPlate?.let {
                    page = 1
                    initData(it)
                } ?: run {
                    dataBinding.refreshLayout.isRefreshing = false
                }
            }
        })
        //游戏列表滚动监听
        dataBinding.classifyRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    // This simplifies to lastCompletelyVisible + 1. For example, first 3 and last
                    // fully visible 9 give 10, which matches an adapter of 10 items, so loading
                    // more is triggered.
                    lastDataId = firstVisibleItem + (lastVisibleItem - firstVisibleItem) + 1
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Loads the next page only when the last row is fully shown, the previous
                        // page was full, and no load is already running.
                        if (lastDataId == gameAdapter?.itemCount && !loadFinish.isFinish && !isLoadingMore) {
                            myPlate?.let {
                                isLoadingMore = true
                                initData(it)
                            }
                        }
                        //切换播放
                        thisPosition = VideoPlayerUtils.changeVideo(recyclerView,thisPosition)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        //释放资源
                        thisPosition = VideoPlayerUtils.stopVideo(thisPosition)
                    }
                }
            }
        })
    }

    private fun initData(indexPlate: IndexPlate) {
        // Requests the given plate at the current page; the page size is fixed at
        // GeneralRequest.PAGE_SIZE.
        mPresenter?.refreshData(indexPlate.plate_type, indexPlate.plate_name, page, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ArrayList<PlateBean>> {
            override fun onSuccess(t: ArrayList<PlateBean>?) {
                isLoadingMore = false
                dataBinding.refreshLayout.isRefreshing = false
                    t?.let {
                        // Drops a response that arrives after the user has switched to another
                        // title, so an old plate's games are never merged into the current list.
                        if (indexPlate.plate_name == this@ClassifyListFragment.myPlate?.plate_name)
                            refreshGameList(it)
                    }
            }

            override fun onFailure(error: String) {
                isLoadingMore = false
                dataBinding.refreshLayout.isRefreshing = false
                this@ClassifyListFragment.toast(error)
            }

            override fun onCompleted() {
            }
        })
    }

    fun refreshGameList(list:ArrayList<PlateBean>) {
        // Page 1 means a fresh list, so old rows are cleared and the view scrolls back to the top.
        if (page == 1) {
            this.gameList.clear()
            dataBinding.classifyRv.smoothScrollToPosition(0)
        }
        if (dataBinding.refreshLayout.isRefreshing) {
            dataBinding.refreshLayout.isRefreshing = false
        }
        // A short page marks the end. With PAGE_SIZE N, a reply of fewer than N items sets
        // isFinish, and the scroll listener stops asking for more. A full page of N items keeps it
        // false.
        loadFinish.isFinish=false
        if (list.size < GeneralRequest.PAGE_SIZE) {
            loadFinish.isFinish = true
        }
        page++
        this.gameList.addAll(list)
        gameAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("ClassifyListFragment")
        // Rebinds the rows on return, for example after coming back from GameDetailActivity.
        gameAdapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("ClassifyListFragment")
        // Leaving the screen stops and releases the shared player, so no video keeps playing in
        // the background.
        try {
            if (AppContext.playerBean.id !=-1){
                VideoPlayerManager.getInstance().onReset()
                AppContext.playerBean.id = -1
            }
            thisPosition = -1
        }catch (e:Exception){}
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Also stops video when the fragment is hidden inside a pager, where onPause may not be
        // called.
        if (!isVisibleToUser){
            try {
                if (AppContext.playerBean.id !=-1){
                    VideoPlayerManager.getInstance().onReset()
                    AppContext.playerBean.id = -1
                }
                thisPosition = -1
            }catch (e:Exception){}
        }
    }

    /**
     * Selects the title whose plate_name matches plateName. Before initView has run there are no
     * titles yet, so the name is stored in plate and replayed later.
     */
    fun goToClass(plateName: String){
        try {
            if (isInit) {
                titleList.forEachIndexed { index, plate ->
                    if (plate.plate_name == plateName) {
                        titleAdapter?.clickTitle(index)
                        dataBinding.classifyTitleRv.scrollToPosition(index)
                        // Because forEachIndexed is inline, this return leaves goToClass itself,
                        // so only the first matching title is selected. When nothing matches,
                        // nothing changes.
                        return
                    }
                }
            }else{
                plate = plateName
            }
        }catch (e:Exception){

        }
    }
}
