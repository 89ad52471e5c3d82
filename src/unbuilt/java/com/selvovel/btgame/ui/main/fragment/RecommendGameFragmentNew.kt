/*
 * Shows a recommended-games screen built from one RecyclerView. Its adapter gets a banner list, a
 * four-item new-games list and a paged game list, and the presenter's callbacks fill all three.
 * Pull-to-refresh resets paging to page 1. When scrolling stops on the last fully visible row, the
 * next page is requested, until a short page marks the list finished. Download progress arrives
 * over EventBus on the main thread and is written into the matching game bean. A main-looper
 * handler redraws the changed rows every 600 ms, at adapter position index+4.
 */
package com.selvovel.btgame.ui.main.fragment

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
import com.umeng.analytics.MobclickAgent
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.IndexBanner
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.RecommendGameNewModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.main.adapter.GameListAdapter
import com.selvovel.btgame.ui.main.adapter.RecommendAdapter
import com.selvovel.btgame.ui.main.model.GameListBean
import com.selvovel.btgame.ui.main.presenter.RecommendGamePresenter
import com.selvovel.btgame.ui.main.view.IRecommendGameView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendGameFragmentNew : BaseFragment<RecommendGameNewModel, IRecommendGameView, RecommendGamePresenter>(), IRecommendGameView {
    ///最后一个下标
    private var lastDataId:Int=0
    ////下载中的集合
    private val downloadSet = HashSet<Int>()
    ///adapter
    private var recommendAdapter: RecommendAdapter? = null
    ///当前页码
    private var page=1
    ///集合
    private val gameDatas = ArrayList<GameListBean>()
    ///列表的数据源
    private val listDatas = ArrayList<GameListBean>()
    ///轮播图的数据源
    private val bannerDatas = ArrayList<IndexBanner>()
    ///是否完成
    private var loadFinish = LoadFinish(false)

    ///下载handle
    private val downloadHandler = object :Handler(Looper.getMainLooper()){
        // Each run redraws the pending rows, clears the set and posts itself again, so the loop
        // runs from initView until onDestroy removes its messages.
        override fun handleMessage(msg: Message) {
            if (downloadSet.size>0){
                for (integer in downloadSet){
                    recommendAdapter?.notifyItemChanged(integer+4)
                }
                downloadSet.clear()
            }
            sendEmptyMessageDelayed(0,600)
            super.handleMessage(msg)
        }
    }
    override fun createPresenter(): RecommendGamePresenter {
        return RecommendGamePresenter()
    }

    override fun setLayoutID(): Int {
        return R.layout.frg_recommend_game_new
    }

    override fun initView() {
        // Registering only when not yet registered keeps a repeated initView from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        dataBinding.gameRv.layoutManager= LinearLayoutManager(mContext)
        (dataBinding.gameRv.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        recommendAdapter = RecommendAdapter(gameDatas, bannerDatas,listDatas, mActivity, glide, object :GameListAdapter.GameListener{
            override fun click(gameId: Int) {
                val bundle = Bundle()
                bundle.putInt("game_id", gameId)
                startAct(GameDetailActivity::class.java, bundle, 4097)
            }

        },loadFinish)
        dataBinding.gameRv.adapter=recommendAdapter
        ////开始下载handler
        downloadHandler.sendEmptyMessageDelayed(0,600)
        initData()
        initListener()
    }

    private fun initData(){
        mPresenter?.init()
        // Loads the page held in page; the second request below always asks for page 1 with 4
        // items to fill the new-games row.
        mPresenter?.refreshData("#推荐",page, GeneralRequest.PAGE_SIZE, object :HttpCallBack<ArrayList<GameListBean>>{
            override fun onSuccess(model: ArrayList<GameListBean>?) {
              initGameView(model)
            }
            override fun onFailure(error: String) {
               // Only a failure of the main list stops the refresh spinner here; on success
               // initGameView stops it.
               if (dataBinding.refreshLayout.isRefreshing) dataBinding.refreshLayout.isRefreshing=false
               toast(error)
            }
            override fun onCompleted() {
            }

        })
        mPresenter?.refreshData("#新游",1, 4, object :HttpCallBack<ArrayList<GameListBean>>{
            override fun onSuccess(model: ArrayList<GameListBean>?) {
                initNearView(model)
            }
            override fun onFailure(error: String) {
               toast(error)
            }
            override fun onCompleted() {
            }

        })
    }

    private fun initListener(){
        ///刷新
        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener {
            // page must be reset before initData so that initGameView treats the result as page 1
            // and clears the old rows.
            page=1
            initData()
        }
        ////滑到底部时加载下一页
        dataBinding.gameRv.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
               // Loads only when scrolling has stopped and the last fully visible row is the final
               // adapter item, e.g. itemCount 24 and last visible position 23 give lastDataId 24.
               if (newState == RecyclerView.SCROLL_STATE_IDLE&&lastDataId == recommendAdapter?.itemCount){
                if (loadFinish.isFinish) return
                mPresenter?.refreshData("#推荐",page, GeneralRequest.PAGE_SIZE, object :HttpCallBack<ArrayList<GameListBean>>{
                    override fun onSuccess(model: ArrayList<GameListBean>?) {
                       initGameView(model)
                    }
                    override fun onFailure(error: String) {
                        toast(error)
                    }

                    override fun onCompleted() {
                    }

                })
            }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                  when(val layoutManager=recyclerView.layoutManager){
                        is LinearLayoutManager->{
                            val firstVisibleItemPosition: Int= layoutManager.findFirstVisibleItemPosition()
                            val lastVisibleItemPosition= layoutManager.findLastCompletelyVisibleItemPosition()
                            // The first-visible terms cancel out, leaving the last completely
                            // visible position plus one; when no row is fully visible the method
                            // returns -1 and this becomes 0.
                            lastDataId=firstVisibleItemPosition+(lastVisibleItemPosition-firstVisibleItemPosition)+1
                        }

                    }
                }

        })
    }

    ////接受下载的计算
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getDownloadMsg(downloadInfo: DownloadInfo) {
        run {
            gameDatas.forEachIndexed { index, gameListBean ->
                if (gameListBean.game_android_url == downloadInfo.url){
                    if (downloadInfo.downloadStatus == "download_ing"){
                        // Percent of bytes received plus a random 0.01 to 0.80, capped at 100;
                        // e.g. 50 of 200 bytes gives 25.0 plus jitter such as 0.37, formatted by
                        // DataUtil and suffixed with "%".
                        var progress:Double=downloadInfo.progress.toDouble()/downloadInfo.total.toDouble()*100.0+ (1..80).random() *0.01
                        if (progress>100.0) progress=100.0
                        gameListBean.progress=DataUtil.doubleFormat(progress)+"%"
                        // In-progress updates wait for the next handler tick; any other status
                        // redraws the row at once.
                        downloadSet.add(index)
                    }else{
                        recommendAdapter?.notifyItemChanged(index+4)
                    }
                    // Stops at the first game whose URL matches, so if two games share a URL only
                    // the first is updated.
                    return@run
                }

            }
        }

    }

    ///flash————banner
    override fun initBannerView(mImageList: MutableList<IndexBanner>?) {
        if (mImageList == null) return
        bannerDatas.clear()
        bannerDatas.addAll(mImageList)
        // The banner sits at adapter position 0, and the new-games row at position 2.
        recommendAdapter?.notifyItemChanged(0)
    }

    ////flash——近期
    fun initNearView(mImageList: ArrayList<GameListBean>?) {
       if (mImageList == null) return
        listDatas.clear()
        listDatas.addAll(mImageList)
        recommendAdapter?.notifyItemChanged(2)
    }

    ////flash游戏列表
    fun initGameView(list: ArrayList<GameListBean>?){
      // Clearing happens before the null check and only for page 1, so later pages append to the
      // existing rows.
      if (page==1) gameDatas.clear()
     if (dataBinding.refreshLayout.isRefreshing) dataBinding.refreshLayout.isRefreshing=false
     if (list == null) return
       loadFinish.isFinish=false
        // A page shorter than PAGE_SIZE marks the end and stops the scroll listener from asking
        // for more; page then advances after each non-null result, e.g. from 1 to 2.
        if (list.size<GeneralRequest.PAGE_SIZE) loadFinish.isFinish = true
        page++
        gameDatas.addAll(list)
        recommendAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
          // Removing all messages ends the self-reposting 600 ms loop, so it no longer touches the
          // adapter after the fragment is destroyed.
          downloadHandler.removeCallbacksAndMessages(null)
          if (EventBus.getDefault().isRegistered(this)) {
              EventBus.getDefault().unregister(this)
          }
          super.onDestroy()
      }

 override fun onResume() {
     super.onResume()
     // Paired with onPageEnd in onPause under the same page name, so each visit is counted as one
     // page view.
     MobclickAgent.onPageStart("RecommendGameFragmentNew") //统计页面
 }

 override fun onPause() {
     super.onPause()
     MobclickAgent.onPageEnd("RecommendGameFragmentNew")
 }


    /**
     * Created on first use, which happens when initView builds the adapter.
     */
    private val glide by lazy { Glide.with(this) }
}
