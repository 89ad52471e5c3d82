/*
 * Shows one plate's games in a paged RecyclerView, with pull-to-refresh and load-more on scroll.
 * initView reads the plate arguments, registers with EventBus, builds the adapter over the shared
 * gameList and LoadFinish object, starts a repeating handler tick, then requests the first page.
 * Each response goes through refreshGameList, which replaces or appends rows and advances page,
 * and a sequence number lets only the newest request's callbacks act. Download events mark rows
 * that the handler tick redraws in batches, while scrolling, pausing or hiding the fragment
 * switches inline video playback.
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
import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.R
import com.selvovel.btgame.application.AppContext
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.GameListModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.main.adapter.GameListAdapter
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.ui.main.model.SpecialGameBean
import com.selvovel.btgame.ui.main.presenter.GameListPresenter
import com.selvovel.btgame.ui.main.view.IGameListView
import com.selvovel.btgame.utils.VideoPlayerUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.min

class GameListFragment : BaseFragment<GameListModel, IGameListView, GameListPresenter>(), IGameListView {

    private var gameAdapter: GameListAdapter? = null
    /**
     * Set in onScrolled to the last completely visible position plus one, and compared with the
     * adapter's item count to decide on loading more.
     */
    private var lastDataId = 0
    private var plateType = 0
    private lateinit var rxPermissions: RxPermissions
    private var page = 1
    /**
     * The adapter is built over this same list, so it is only changed in place (cleared, appended)
     * and then notified, never reassigned.
     */
    private var gameList: ArrayList<PlateBean> = arrayListOf()
    private var plateName = ""
    /**
     * The same instance is given to the adapter, so setting isFinish here is seen there without
     * passing it again.
     */
    private var loadFinish = LoadFinish(false)
    private val glide: RequestManager by lazy { Glide.with(this) }
    /**
     * The callback's return value becomes the new position; -1 means no row is playing.
     */
    private var thisPosition = -1   //开始播放的位置
    /**
     * Positions of rows whose download progress changed since the last handler tick; the tick
     * redraws them and then empties the set.
     */
    private val downloadGameSet = HashSet<Int>()
    private val downloadNewSet = HashSet<Int>()
    private var loadSeq = 0   //最近一次列表请求的序号，只处理最新请求的回调

    companion object {
        /**
         * The plate type and name are stored in the arguments and read back in initView.
         */
        fun newInstance(plateType: Int, plateName: String): GameListFragment {
            var args = Bundle()
            args.putInt("plate_type", plateType)
            args.putString("plate_name", plateName)
            var gameListFragment = GameListFragment()
            gameListFragment.arguments = args
            return gameListFragment
        }
    }

    override fun createPresenter(): GameListPresenter {
        return GameListPresenter()
    }

    override fun initView() {
        rxPermissions = RxPermissions(this)
        arguments?.let {
            plateType = it.getInt("plate_type", 0)
            plateName = it.getString("plate_name","")
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        dataBinding.gameRv.layoutManager = LinearLayoutManager(mContext)
        (dataBinding.gameRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        gameAdapter = GameListAdapter(gameList, mActivity, glide, object : GameListAdapter.GameListener {
            override fun click(gameId: Int) {
                var bundle = Bundle()
                bundle.putInt("game_id", gameId)
                startAct(GameDetailActivity::class.java,bundle, 4097)
            }
        }, loadFinish,rxPermissions)
        dataBinding.gameRv.adapter = gameAdapter
        // Starts the repeating refresh loop; each handleMessage posts the next tick, and onDestroy
        // ends it.
        downloadHandler.sendEmptyMessageDelayed(0, MyDownloadInfo.REFRESH_DOWNLOAD)

        initData()
        initListener()

    }

    /*
    * 获取当前页数据
    * */
    private fun initData() {
        // Each call takes a new number, and callbacks of older calls return early. Example: a
        // load-more with seq 3 is still running when a pull-to-refresh starts seq 4; the seq 3
        // reply is then dropped and cannot add rows to the fresh list.
        val seq = ++loadSeq
        mPresenter?.refreshData(plateType, plateName, page, GeneralRequest.PAGE_SIZE, object : HttpCallBack<SpecialGameBean> {
            override fun onCompleted() {

            }

            override fun onFailure(error: String) {
                if (seq != loadSeq) return
                dataBinding.refreshLayout.isRefreshing = false
                toast(error)
            }

            override fun onSuccess(t: SpecialGameBean?) {
                if (seq != loadSeq) return
                dataBinding.refreshLayout.isRefreshing = false
                t?.let {
                    refreshGameList(it)
                }
            }

        })
    }


    private fun initListener() {
        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener {
            // In this code an id of -1 in AppContext.playerBean means no video is active, so the
            // shared player is reset only when something is playing.
            if (AppContext.playerBean.id != -1) {
                VideoPlayerManager.getInstance().onReset()
                AppContext.playerBean.id = -1
            }
            thisPosition = -1
            // Resetting page to 1 makes refreshGameList clear the list before adding the new rows.
            page = 1
            initData()
        }
        dataBinding.gameRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //当前的最大下标
                        val lastPosition = lastDataId
                        //滚动到最后一项且未加载完时继续加载数据
                        if (lastPosition == gameAdapter?.itemCount && !loadFinish.isFinish) {
                            initData()
                        }
                        // The visible video is picked again only once scrolling has stopped;
                        // dragging stops it at once.
                        thisPosition = VideoPlayerUtils.changeVideo(recyclerView,thisPosition)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        thisPosition = VideoPlayerUtils.stopVideo(thisPosition)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val first = layoutManager.findFirstVisibleItemPosition()
                    val last = layoutManager.findLastCompletelyVisibleItemPosition()
                    // This reduces to last + 1; for example, with first 3 and last 9 it is 10,
                    // which equals itemCount when row 9 is the final row. If no row is fully
                    // visible, last is -1 and the result is 0.
                    lastDataId = first + (last - first) + 1
                }
            }
        })
    }

    /*
    * 下载状态回调
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getDownloadMsg(downloadInfo: DownloadInfo) {
        // Counts indexes in gameList, so a banner row at index 0 shifts every game by one,
        // matching adapter positions.
        var position = 0
        for (game in gameList) {
            // The loop stops at the first match, so only one row per URL is ever updated.
            if (game.game_android_url == downloadInfo.url) {    //下载地址一致代表是同一游戏
                when (downloadInfo.downloadStatus) {
                    "download_ing" -> {
                        // 512 of 1024 gives "50%". A total of 0 makes the division Infinity, toInt
                        // clamps that to Int.MAX_VALUE, and min keeps it at "100%".
                        game.progress =
                            (min((((downloadInfo.progress.toDouble() / downloadInfo.total.toDouble()) * 100).toInt()), 100)).toString() + "%"
                        // In-progress updates wait for the next handler tick instead of redrawing
                        // the row on every event.
                        downloadGameSet.add(position)
                    }
                    else -> {
                        // Any other status redraws the row right away.
                        gameAdapter?.notifyItemChanged(position)
                    }
                }
                break
            }
            position++
        }
    }

    /**
     * 处理和刷新 游戏列表数据
     */
    fun refreshGameList(specialGame: SpecialGameBean){
        // The first page replaces the whole list; later pages only append.
        if (page == 1) {
            gameList.clear()
            if (specialGame.banner_status && DataUtil.isNotEmpty(specialGame.banner_url)) {
                //手动加一个banner，作为List的第一个item
                gameList.add(PlateBean(plate_type = -1, banner_url = specialGame.banner_url!!))
            }
        }

        //停止下拉刷新动画
        if (dataBinding.refreshLayout.isRefreshing) {
            dataBinding.refreshLayout.isRefreshing = false
        }

        loadFinish.isFinish = false
        // A page shorter than PAGE_SIZE is treated as the last one, which stops the load-more
        // check in the scroll listener.
        if (specialGame.game_list.size < GeneralRequest.PAGE_SIZE) {
            loadFinish.isFinish = true
        }

        // Advanced only after a successful reply, so a failed load-more retries the same page.
        page++
        //刷新数据
        gameList.addAll(specialGame.game_list)
        gameAdapter?.notifyDataSetChanged()
    }

    //定时刷新正在下载的条目
    private val downloadHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Redraws happen only on the tick, so many progress events in one interval cost one
            // notifyItemChanged per row.
            if (downloadGameSet.size > 0) {
                for (integer in downloadGameSet) {
                    gameAdapter?.notifyItemChanged(integer)
                }
                downloadGameSet.clear()
            }

            // Posts the next tick every time, whether or not rows were redrawn, so the loop runs
            // until its messages are removed.
            this.sendEmptyMessageDelayed(0, MyDownloadInfo.REFRESH_DOWNLOAD)
            super.handleMessage(msg)
        }
    }

    override fun onDestroy() {
        // Removes the pending tick; without this the handler would keep re-posting itself after
        // the fragment is gone.
        downloadHandler.removeCallbacksAndMessages(null)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("GameListFragment")
    }

    override fun onPause() {
        super.onPause()

        // The same player reset as on refresh, so video does not keep playing while the fragment
        // is paused.
        try{
            if (AppContext.playerBean.id != -1) {
                VideoPlayerManager.getInstance().onReset()
                AppContext.playerBean.id = -1
            }

            thisPosition = -1
        }catch (e:Exception){}

        MobclickAgent.onPageEnd("GameListFragment")
    }

    override fun setLayoutID(): Int {
        return R.layout.frg_game_list
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only hiding triggers the reset; becoming visible does not restart playback, which waits
        // for the next idle scroll.
        if (!isVisibleToUser) {
            try {
                if (AppContext.playerBean.id != -1) {
                    VideoPlayerManager.getInstance().onReset()
                    AppContext.playerBean.id = -1
                }

                thisPosition = -1
            } catch (e: Exception) {}
        }
    }
}
