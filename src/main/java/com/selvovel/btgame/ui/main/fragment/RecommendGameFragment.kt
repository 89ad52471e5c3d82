/*
 * Shows a paged recommendation list for one plate type, which it fetches through its presenter.
 * Templates 5 and 6 are flattened into header and per-game rows inside recommendDatas, the list
 * the adapter reads. Scroll callbacks track the last fully visible row to load the next page,
 * switch or stop autoplay video through VideoPlayerUtils, and post CHANGE_TAB events saying
 * whether the list rests away from the top. Download progress arrives as EventBus DownloadInfo
 * events: in-progress updates are queued in downloadMap and flushed by a main-looper Handler that
 * re-posts itself every MyDownloadInfo.REFRESH_DOWNLOAD, while any other status refreshes its row
 * at once. page, loadingMore and loadFinish gate paging, and pull-to-refresh sets page back to 1
 * so the next result replaces the list.
 */
package com.selvovel.btgame.ui.main.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.fenneto.okhttp.download.DownloadInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.tbruyelle.rxpermissions3.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.video.player.lib.manager.VideoPlayerManager
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.btgame.R
import com.selvovel.btgame.application.AppContext
import com.selvovel.btgame.bean.EventBean
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.RecommendGameModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.main.adapter.GameListAdapter
import com.selvovel.btgame.ui.main.adapter.RecommendAdapter
import com.selvovel.btgame.ui.main.model.RecommendGameBean
import com.selvovel.btgame.ui.main.presenter.RecommendGamePresenter
import com.selvovel.btgame.ui.main.view.IRecommendGameView
import com.selvovel.btgame.ui.search.adapter.SearchHotAdapter
import com.selvovel.btgame.utils.VideoPlayerUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendGameFragment : BaseFragment<RecommendGameModel, IRecommendGameView, RecommendGamePresenter>(),IRecommendGameView {

    private lateinit var rxPermissions: RxPermissions
    /**
     * Remembers whether the list last came to rest away from the top, so visibility changes can
     * re-post or withdraw the CHANGE_TAB true state.
     */
    private var showGoTo: Boolean = false
    /**
     * Next page to request; it rises only after a non-null result, and only page 1 clears the
     * list.
     */
    private var page = 1
    /**
     * The same instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private var recommendDatas: ArrayList<RecommendGameBean> = ArrayList()
    /**
     * Shared with the adapter; isFinish turns true when a page returns fewer than PAGE_SIZE items,
     * which stops scroll-triggered loading.
     */
    private var loadFinish: LoadFinish = LoadFinish(false)
    private var recommendAdapter: RecommendAdapter?=null
    private var plateType = 1
    /**
     * Video position handed to and returned from VideoPlayerUtils; -1 after every reset of
     * playback.
     */
    private var thisPosition=-1
    /**
     * One past the last completely visible position, written in onScrolled and compared with
     * itemCount when scrolling stops.
     */
    private var lastDataId=0
    /**
     * Set before a scroll-triggered load and cleared in both callbacks, so repeated idle states
     * can't start a second request.
     */
    private var loadingMore=false
    override fun createPresenter(): RecommendGamePresenter {
        return RecommendGamePresenter()
    }

    override fun initView() {
        // Created before the adapter, which receives it.
        rxPermissions = RxPermissions(this)
        // EventBus throws on a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val bundle = arguments
        if (bundle != null) {
            // Falls back to 1, the same as the field default, when newInstance was not used.
            plateType = bundle.getInt("plate_type", 1)
        }
        val manager = LinearLayoutManager(mContext)
        manager.initialPrefetchItemCount = 30
        dataBinding.gameRv.layoutManager = manager
        (dataBinding.gameRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recommendAdapter = RecommendAdapter(
            recommendDatas,
            mActivity, glide,
            object : GameListAdapter.GameListener{
                override fun click(gameId: Int) {
                    val bundle = Bundle()
                    bundle.putInt("game_id", gameId)
                    // 4097 is the request code passed along with the game_id bundle.
                    startAct(
                        GameDetailActivity::class.java,
                        bundle,
                        4097
                    )
                }
            }, loadFinish,rxPermissions,
            object : SearchHotAdapter.HotListener{
                override fun click(type: String, gameId: Int) {
                   // Only id -1 triggers the category jump, forwarding the type string in a
                   // GOTO_CLASS event; other ids do nothing here.
                   if (gameId== -1){
                       EventBus.getDefault().post(EventBean("GOTO_CLASS",false,type))
                   }
                }
            })
        dataBinding.gameRv.adapter=recommendAdapter
        // Starts the refresh loop; each tick schedules the next, so it runs until onDestroy
        // removes the messages.
        downloadHandler.sendEmptyMessageDelayed(0,MyDownloadInfo.REFRESH_DOWNLOAD)
        initData()
        initListener()
    }

    /**
     * Maps an index in recommendDatas to positions within that row's plate_data waiting for a
     * redraw; the set collapses repeated progress events for one game into one refresh per tick.
     */
    private val downloadMap:HashMap<Int,HashSet<Int>> = hashMapOf()

    // Periodically refreshes the download progress rows collected in downloadMap
    private val downloadHandler =object :Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            // For example, three progress events for row 2, game 1 within one interval give a
            // single refreshData(2,1), after which the map is emptied.
            if(downloadMap.size>0){
                downloadMap.forEach{
                    val index=it.key
                    it.value.forEach { itt->
                        val position=itt
                        recommendAdapter?.refreshData(index,position)
                    }
                }
                downloadMap.clear()
            }
            // Re-posted on every tick, even an empty one, so the loop never stops by itself.
            sendEmptyMessageDelayed(0,MyDownloadInfo.REFRESH_DOWNLOAD)
            super.handleMessage(msg)
        }

    }

    private fun initData() {
        // Both callbacks reset loadingMore and the spinner; on failure page is unchanged, so the
        // next attempt asks for the same page.
        mPresenter?.init(
            plateType,
            page,
            GeneralRequest.PAGE_SIZE,
            object : HttpCallBack<ArrayList<RecommendGameBean>> {
                override fun onSuccess(data: ArrayList<RecommendGameBean>?) {
                    loadingMore=false
                    dataBinding.refreshLayout.isRefreshing=false
                    initRecommendView(data)
                }

                override fun onFailure(desc: String) {
                    loadingMore=false
                    dataBinding.refreshLayout.isRefreshing=false
                    toast(desc)
                }

                override fun onCompleted() {

                }

            }
        )

    }

    private fun initListener() {
        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener {
            // Any playing video belongs to rows about to be replaced, so it is reset first.
            if (AppContext.playerBean.id != -1){
                VideoPlayerManager.getInstance().onReset()
                AppContext.playerBean.id = -1
            }
            thisPosition=-1
            page = 1
            initData()
        }
        dataBinding.gameRv.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                // Only a resting list reports its state: first visible position 0 means it is at
                // the top.
                if (newState == 0) {
                    if (visibleItemPosition == 0) {
                        showGoTo = false
                        EventBus.getDefault().post(EventBean("CHANGE_TAB", false, "recom"))
                    } else {
                        showGoTo = true
                        EventBus.getDefault().post(EventBean("CHANGE_TAB", true, "recom"))
                    }
                }
                when(newState){
                    RecyclerView.SCROLL_STATE_IDLE->{
                        // Load the next page once the last item is fully visible
                        if (lastDataId==recommendAdapter?.itemCount&&!loadFinish.isFinish&&!loadingMore){
                            loadingMore=true
                            initData()

                        }
                        // Once the list is idle, VideoPlayerUtils chooses the video to play and
                        // its result becomes thisPosition.
                        thisPosition = VideoPlayerUtils.changeVideo(recyclerView,thisPosition)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING->{
                        thisPosition = VideoPlayerUtils.stopVideo(thisPosition)
                    }
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager){
                    val y =  layoutManager
                    val firstId = y.findFirstVisibleItemPosition()
                    val endId = y.findLastCompletelyVisibleItemPosition()
                    // The sum reduces to endId+1; when no row is completely visible endId is -1,
                    // so lastDataId becomes 0.
                    lastDataId = firstId+(endId-firstId)+1
                }
            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getDownloadMsg(down: DownloadInfo){
        // index walks recommendDatas and pos walks each row's plate_data; break ends the search
        // within a row, but every row is scanned, so the same url in several rows updates each.
        var index=0
        recommendDatas.forEach {
            var pos=0
            for (itt in it.plate_data) {
                if (itt.game_android_url==down.url){
                    if (down.downloadStatus=="download_ing"){
                        // For example 512 of 2048 bytes gives 25 and "25%"; results above 100 are
                        // shown as 100%.
                        val prgss=(down.progress.toDouble()/down.total.toDouble()*100)
                            .toInt()
                        itt.progress= "${if (prgss>100)100 else prgss}%"
                        if (downloadMap[index]==null)
                            downloadMap[index]= hashSetOf()
                        downloadMap[index]?.add(pos)
                    }else{
                        // Statuses other than download_ing redraw at once instead of waiting for
                        // the next tick.
                        recommendAdapter?.refreshData(index,pos)
                    }
                    break
                }
                pos++
            }
            index++
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMsg(eventBean: EventBean) {
        if (eventBean.type == "GOTO_TOP") {
            // Only status true acts: video is reset, the list scrolls to the top and listeners are
            // told the go-to state is off.
            if (eventBean.status) {
                if (AppContext.playerBean.id != -1) {
                    VideoPlayerManager.getInstance().onReset()
                    AppContext.playerBean.id = -1
                }
                thisPosition=-1
                dataBinding.gameRv.smoothScrollToPosition(0)
                EventBus.getDefault().post(EventBean("CHANGE_TAB", false, "recom"))
            }
        }
    }

     fun initRecommendView(it: ArrayList<RecommendGameBean>?) {
        // A page-1 result replaces the list, so old rows are cleared and the adapter told before
        // new ones are added.
        if (page == 1) {
            recommendDatas.clear()
            recommendAdapter?.notifyDataSetChanged()
        }
        if(dataBinding.refreshLayout.isRefreshing){
            dataBinding.refreshLayout.isRefreshing=false
        }

        if (it != null) {
            loadFinish.isFinish = false
            // A short page marks the end; a null result leaves page and isFinish as they were.
            if (it.size < GeneralRequest.PAGE_SIZE) {
                loadFinish.isFinish = true
            }
            page++
            it.forEach {itbean->
                // Templates 5 and 6 become a header row followed by one row per game
                if (itbean.template_id==5||itbean.template_id==6) {
                    // The header row carries an empty plate_data; each game then gets its own row
                    // with the negated template id, so a template-6 item with three games becomes
                    // four rows: 6, -6, -6, -6. These flattened indexes are what getDownloadMsg
                    // uses.
                    recommendDatas.add(RecommendGameBean(
                        itbean.template_id,
                        itbean.plate_type,
                        itbean.plate_name,
                        itbean.name,
                        arrayListOf()
                    ))
                    itbean.plate_data.forEach { itplate->
                        recommendDatas.add(RecommendGameBean(
                            -itbean.template_id,
                            itbean.plate_type,
                            itbean.plate_name,
                            itbean.name,
                            arrayListOf(itplate)
                        ))
                    }
                }else{
                    recommendDatas.add(itbean)
                }
            }
            // Clears the playing marker without calling onReset.
            AppContext.playerBean.id = -1
            recommendAdapter?.notifyDataSetChanged()
        }
    }

    override fun setLayoutID(): Int {
        return R.layout.frg_recommend_game
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            // On show, the go-to state is re-posted only if the list was away from the top; on
            // hide, video stops and that state is withdrawn.
            if (isVisibleToUser) {
                if (showGoTo) {
                    EventBus.getDefault().post(EventBean("CHANGE_TAB", true, "recom"))
                }
            } else {
                if (AppContext.playerBean.id != -1) {
                    VideoPlayerManager.getInstance().onReset()
                    AppContext.playerBean.id = -1
                }
                thisPosition=-1
                if (showGoTo) {
                    EventBus.getDefault().post(EventBean("CHANGE_TAB", false, "recom"))
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        // Removing every message ends the self-reposting refresh loop along with the fragment.
        downloadHandler.removeCallbacksAndMessages(null)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("RecommendGameFragment")
        // Rebinds all rows so progress text changed by download events while paused is shown.
        recommendAdapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page stops any playing video and resets the tracked position.
        if (AppContext.playerBean.id != -1) {
            VideoPlayerManager.getInstance().onReset()
            AppContext.playerBean.id = -1
        }
        thisPosition=-1
        MobclickAgent.onPageEnd("RecommendGameFragment")
    }

    companion object {

        /**
         * The plate_type argument is read back in initView.
         */
        fun newInstance(plateType: Int): RecommendGameFragment {
            val args = Bundle()
            args.putInt("plate_type", plateType)
            val fragment = RecommendGameFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy, so Glide.with(this) runs at first use in initView, when the adapter is built.
     */
    private val glide: RequestManager by lazy {
        Glide.with(this)
    }

}
