/*
 * Shows one category's games as a paged list, using the category fields read from the intent
 * extras, and opens a game's detail screen when a row is tapped. Pages come from the presenter:
 * the first loads on resume, the next when the last row is fully visible after scrolling stops,
 * and pull-to-refresh starts again from page one. Download progress arrives through EventBus and
 * is written into the matching game. The changed row indexes are kept in a set that a main-looper
 * handler drains on a fixed interval. Video playback is stopped on drag and on pause.
 */
package com.selvovel.btgame.ui.gamelist.activity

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
import com.video.player.lib.manager.VideoPlayerManager
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.application.AppContext
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.MoreListModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.gamelist.presenter.GameListPresenter
import com.selvovel.btgame.ui.gamelist.view.IGameListView
import com.selvovel.btgame.ui.main.adapter.GameListAdapter
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.utils.VideoPlayerUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameListActivity : BaseActivity<MoreListModel, IGameListView, GameListPresenter>(), IGameListView {

    override fun createPresenter(): GameListPresenter {
        return GameListPresenter()
    }

    //游戏列表adapter
    private var gameAdapter: GameListAdapter? = null

    //页数
    private var page = 1

    //游戏数据源
    private var gameList = ArrayList<PlateBean>()

    //是否加载完成
    private var loadFinish = LoadFinish(false)

    //游戏分类id
    private var category = ""

    //游戏分类名称
    private var plateName = ""

    //游戏分类的类型（栏目id）
    private var plateType = -1

    //游戏标题
    private var title = ""

    /**
     * Lazily built so Glide is bound to this activity only once it is first used by the adapter.
     */
    private val glide: RequestManager by lazy { Glide.with(this) }

    override fun setLayoutID(): Int {
        return R.layout.act_game_list
    }

    override fun init(savedInstanceState: Bundle?) {
        // Without extras nothing is registered and the refresh loop is not started; the screen
        // just closes.
        if (intent.extras != null) {
            category = intent.extras!!.getString("category", "")
            title = intent.extras!!.getString("title", "")
            plateName = intent.extras!!.getString("plate_name", "")
            plateType = intent.extras!!.getInt("plate_type", -1)

            dataBinding.title!!.setTitle(title)

            // The check keeps this subscriber registered only once.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }

            dataBinding.gameRv!!.layoutManager = LinearLayoutManager(mContext)
            (dataBinding.gameRv!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The same loadFinish object is handed to the adapter, so setting its flag in
            // refreshGameList is seen there without another call.
            gameAdapter = GameListAdapter(gameList, mActivity, glide, object : GameListAdapter.GameListener {
                override fun click(gameId: Int) {
                    val bundle = Bundle()
                    bundle.putInt("game_id", gameId)
                    startAct(GameDetailActivity::class.java, bundle, 4097)
                }
            }, loadFinish, rxPermissions)
            dataBinding.gameRv!!.adapter = gameAdapter
            // The handler re-posts itself on every run, so this one message keeps the loop going
            // until onDestroy removes it.
            downloadHandler.sendEmptyMessageDelayed(0, MyDownloadInfo.REFRESH_DOWNLOAD)

            initListener()
        } else {
            toast("参数传递失败")
            finish()
        }
    }

    /**
     * Number of rows up to and including the last fully visible one; set in onScrolled and
     * compared with the item count to detect the list end.
     */
    private var lastDataId = 0
    private var loading = false

    private fun initListener() {
        dataBinding.title!!.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {

            }
        })

        dataBinding.gameRv!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {

                        // Loads the next page only when the last row is fully visible, the last
                        // page has not arrived, and no request is in flight.
                        if (gameAdapter != null && lastDataId == gameAdapter!!.itemCount && !loadFinish.isFinish && !loading)
                            initData()

                        //更换其他播放视频
                        thisPosition = VideoPlayerUtils.changeVideo(recyclerView, thisPosition)

                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {

                        //停止播放视频
                        thisPosition = VideoPlayerUtils.stopVideo(thisPosition)
                    }
                    // During a fling the video is left as it is.
                    RecyclerView.SCROLL_STATE_SETTLING ->
                        //惯性滑动
                        return

                    else -> {
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    // This reduces to lastPosition + 1: first 3 and last 7 gives 8. When no row is
                    // fully visible, lastPosition is NO_POSITION (-1) and the result is 0, which
                    // never matches a non-empty list.
                    lastDataId = firstPosition + (lastPosition - firstPosition) + 1
                }
            }

        })

        dataBinding.refreshLayout!!.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout!!.setOnRefreshListener {

            // An id of -1 marks that no video is active, so the shared player is only reset when
            // something is playing.
            if (AppContext.playerBean.id != -1) {
                VideoPlayerManager.getInstance().onReset()
                AppContext.playerBean.id = -1
            }

            thisPosition = -1
            // Page 1 makes refreshGameList clear the old rows before adding the new ones.
            page = 1
            initData()
        }
    }

    //播放视频的当前位置
    private var thisPosition: Int = -1
    override fun onPause() {
        super.onPause()
        if (AppContext.playerBean.id != -1) {
            VideoPlayerManager.getInstance().onReset()
            AppContext.playerBean.id = -1
        }
        // -1 means no row is playing, so the next idle scroll picks a video afresh.
        thisPosition = -1
    }

    //下载栈
    private val downloadSet = HashSet<Int>()
    //下载handler
    private val downloadHandler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, the same thread as the MAIN-mode subscriber, so downloadSet is
        // only touched from one thread.
        override fun handleMessage(msg: Message) {
            if (downloadSet.size > 0) {
                for (id in downloadSet) {
                    gameAdapter?.notifyItemChanged(id)
                }
                downloadSet.clear()
            }
            sendEmptyMessageDelayed(0, MyDownloadInfo.REFRESH_DOWNLOAD)
            super.handleMessage(msg)
        }
    }

    /**
     * Only the first game whose Android URL matches the event is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getDownloadMsg(downloadInfo: DownloadInfo) {
        for ((i, gameInfo) in gameList.withIndex()) {
            if (gameInfo.game_android_url == downloadInfo.url) {
                if (downloadInfo.downloadStatus == "download_ing") {
                    // Converts bytes to a whole percentage: 512 of 2048 gives 25, shown as "25%".
                    // The redraw waits for the next handler tick.
                    var progress = ((downloadInfo.progress.toDouble() / downloadInfo.total.toDouble()) * 100.toDouble()).toInt()
                    if (progress > 100)
                        progress = 100

                    gameInfo.progress = "$progress%"
                    downloadSet.add(i)
                } else {
                    // Any status other than downloading redraws the row at once, not on the timer.
                    gameAdapter?.notifyItemChanged(i)
                }
                break
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Loads only while no page has been loaded yet; later pages come from scrolling.
        if (page == 1) initData()
    }


    /**
     * The loading flag blocks scroll-triggered loads until onSuccess or onFailure clears it.
     * onCompleted does not touch it.
     */
    fun initData() {
        loading = true
        // Requests the current page; page only advances after a success, so a failed page is asked
        // for again next time.
        mPresenter?.refreshData(plateType, plateName, category, page, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ArrayList<PlateBean>> {
            override fun onCompleted() {
            }

            override fun onSuccess(t: ArrayList<PlateBean>?) {
                loading = false
                dataBinding.refreshLayout!!.isRefreshing = false
                t?.let {
                    refreshGameList(it)
                }
            }

            override fun onFailure(error: String) {
                loading = false
                dataBinding.refreshLayout!!.isRefreshing = false
                toast(error)
            }
        })
    }

    fun refreshGameList(list: ArrayList<PlateBean>){
        if (page == 1) {
            gameList.clear()
        }

        // A page shorter than PAGE_SIZE marks the end, and scrolling then stops asking for more.
        loadFinish.isFinish = list.size < GeneralRequest.PAGE_SIZE

        // Advancing here also makes the page check in onResume false after the first successful
        // load.
        page++
        gameList.addAll(list)
        gameAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Stops the self-reposting refresh loop so it does not keep running after the screen is
        // gone.
        downloadHandler.removeCallbacksAndMessages(null)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun netChange() {
        // Hands network changes to MyDownloadInfo together with this activity's permission helper.
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }
}
