/*
 * Shows one game's detail screen. The game id and options come from the intent extras, and the
 * presenter is asked for the game detail, a first page of comments and a first page of activities.
 * Three tabs (welfare, activity, comment) are switched by refreshView, which keeps the parallel
 * view lists and indexId in step. The download button is rebuilt by changeBtnStatus whenever an
 * EventBus DownloadInfo event arrives for this game's URL. Comment and activity paging keep a page
 * counter and a LoadFinish flag that are shared with the adapters and with the helper listener
 * classes, which get this activity.
 */
package com.selvovel.btgame.ui.gamedetail.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenneto.okhttp.download.DownloadInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.umeng.socialize.UMShareAPI
import com.video.player.lib.manager.VideoPlayerManager
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.application.AppContext
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.GameDetailModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.comment.activity.CommentActivity
import com.selvovel.btgame.ui.comment.model.CommentBean
import com.selvovel.btgame.ui.container.activity.ContainerActivity
import com.selvovel.btgame.ui.coupon.activity.CouponActivity
import com.selvovel.btgame.ui.download.activity.DownloadActivity
import com.selvovel.btgame.ui.gamedetail.adapter.ActivityAdapter
import com.selvovel.btgame.ui.gamedetail.adapter.CommentAdapter
import com.selvovel.btgame.ui.gamedetail.model.ActivityBean
import com.selvovel.btgame.ui.gamedetail.model.GameDetailBean
import com.selvovel.btgame.ui.gamedetail.model.SuggestCheck
import com.selvovel.btgame.ui.gamedetail.presenter.GameDetailPresenter
import com.selvovel.btgame.ui.gamedetail.view.IGameDetailView
import com.selvovel.btgame.ui.gift.activity.GiftActivity
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.model.GameListBean
import com.selvovel.btgame.ui.regional.activity.RegionalActivity
import com.selvovel.btgame.ui.web.activity.WebActivity
import com.selvovel.btgame.utils.GameUtils
import com.selvovel.btgame.utils.dialog.ShareDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameDetailActivity : BaseActivity<GameDetailModel, IGameDetailView,
        GameDetailPresenter>(), View.OnClickListener, IGameDetailView {

    /**
     * Built in init with activityList and activityLoadFinish, so refreshActivity only has to
     * change those objects and notify it.
     */
    internal var activityAdapter: ActivityAdapter? = null
    internal var activityLastDataId = 0
    internal var commentAdapter: CommentAdapter? = null
    internal var commentLastDataId = 0
    /**
     * Holds the share dialog so that onKeyDown can close it before the key is handled any further.
     */
    internal var dialog: Dialog? = null
    /**
     * Read with !! in changeBtnStatus, so that method may only run once the detail has been stored
     * here.
     */
    internal var gameDetail: GameDetailBean? = null
    /**
     * Stays null when the intent has no extras, and becomes 0 when the extras lack "game_id". init
     * treats both cases as failure.
     */
    internal var gameId: Int? = null
    /**
     * Needed to start or resume a download. The download click handler returns without doing
     * anything while this is null.
     */
    internal var gameListBean: GameListBean? = null
    internal var isCollection = false
    /**
     * True while the welfare text is expanded. moreLayout flips it after each click.
     */
    private var isMore = false
    /**
     * Set from the "need_hint" extra. While true, changeBtnStatus shows the coupon hint banner,
     * and the first click on the download or launch button hides it and clears the flag.
     */
    private var needHint = false
    internal var needShare = false
    /**
     * Caches a positive suggestCheck answer, so that later comment() calls open CommentActivity
     * without asking the server again.
     */
    private var suggestOpen = false
    /**
     * Index of the selected tab. It starts at -1 so that the first refreshView call never matches
     * it, and so that this call skips hiding a previous tab.
     */
    internal var indexId = -1
    /**
     * Last progress text that was shown. Resuming a paused download puts it back on the button
     * instead of 0%.
     */
    private var downloadProgress = "0%"

    /**
     * gameDetailView, gameDetailTv and gameDetailTipView are indexed in parallel by tab index: 0
     * welfare, 1 activity, 2 comment.
     */
    private val gameDetailView: List<ViewGroup> by lazy {
        listOf<ViewGroup>(
                dataBinding.welfareLayout, dataBinding.activityRv, dataBinding.commentListLayout
        )
    }

    private val gameDetailTv: List<TextView> by lazy {
        listOf<TextView>(dataBinding.welfareTipTv,
                dataBinding.activityTipTv, dataBinding.commentTipTv)
    }

    private val gameDetailTipView: List<View> by lazy {
        listOf<View>(dataBinding.welfareTip, dataBinding.activityTip, dataBinding.commentTip)
    }

    /**
     * Shared by reference with CommentAdapter. refreshComment changes it in place, so it must
     * never be reassigned.
     */
    private var commentList = arrayListOf<CommentBean>()
    /**
     * Next comment page to request. It starts at 1 and goes up after each response that is not
     * null.
     */
    internal var commentPage = 1
    /**
     * Shared with CommentAdapter and changed in place, so the adapter sees when the last page has
     * arrived.
     */
    internal var commentLoadFinish = LoadFinish(false)
    private var activityList = arrayListOf<ActivityBean>()
    internal var activityPage = 1
    internal var activityLoadFinish = LoadFinish(false)
    /**
     * Page size for comments only. Activities use GeneralRequest.PAGE_SIZE instead.
     */
    internal var PAGE_SIZE = 10
    override fun createPresenter(): GameDetailPresenter = GameDetailPresenter()

    /**
     * Request code passed when starting CommentActivity.
     */
    private val START_COMMENT = 0x1010

    /**
     * Created on first use and bound to this activity. It is handed to CommentAdapter for image
     * loading.
     */
    internal val glide: RequestManager by lazy { Glide.with(this) }

    override fun setLayoutID(): Int {
        return R.layout.act_game_detail
    }

    /**
     * Reads the extras and aborts on a missing id. It then registers for download events, selects
     * the starting tab, attaches the two adapters, and only after that starts the requests and the
     * listeners.
     */
    override fun init(savedInstanceState: Bundle?) {
        val intent = intent
        var type = 0
        val bundle = intent.extras
        if (bundle != null) {
            gameId = bundle.getInt("game_id")
            needHint = bundle.getBoolean("need_hint", false)
            needShare = bundle.getBoolean("share", false)
            type = bundle.getInt("type", 0)

        }
        // Without the key, getInt gives 0, so 0 is treated the same as a missing id.
        if (gameId == null || gameId == 0) {
            toast("参数传递失败")
            finish()
            return
        }
        // EventBus throws if the same subscriber is registered twice, so the check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The "type" extra (0 when it is absent) picks the tab that is selected first. refreshView
        // only changes visibility and styling, so it can run before the adapters exist.
        refreshView(type)
        //评论列表
        dataBinding.commentRv.layoutManager = LinearLayoutManager(mContext)
        commentAdapter = CommentAdapter(commentList, mActivity, glide, commentLoadFinish)
        dataBinding.commentRv.adapter = commentAdapter
        //活动
        dataBinding.activityRv.layoutManager = LinearLayoutManager(mContext)
        activityAdapter = ActivityAdapter(activityList, mContext, activityLoadFinish)
        dataBinding.activityRv.adapter = activityAdapter

        // The adapters must already be attached here, because the request callbacks call
        // notifyDataSetChanged on them.
        initData()
        initListener()
    }

    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
                //下载列表
                startAct(DownloadActivity::class.java)
            }
        })
        dataBinding.serviceLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The region list opens unless dynamic_server_status is 1. This includes the time
                // before the detail loads, because null is not equal to 1.
                if (gameDetail?.dynamic_server_status != 1) {
                    val bundle = Bundle()
                    bundle.putInt("game_id", gameId!!)
                    startAct(RegionalActivity::class.java, bundle)
                }

            }
        })
        dataBinding.couponLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Coupons need a login. Users who are not logged in are sent to LoginActivity.
                if (UserInfo.isLogin()) {//优惠券
                    gameId?.let {
                        val bundle = Bundle()
                        bundle.putInt("game_id", it)
                        startAct(CouponActivity::class.java, bundle)
                    }

                } else {
                    startAct(LoginActivity::class.java)
                }
            }
        })
        // The collection toggle is handled in its own listener class, which gets this activity and
        // can reach the internal fields such as isCollection.
        dataBinding.collectionLayout.setOnClickListener(CollectionClickListener(this@GameDetailActivity))

        dataBinding.commentLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                comment()
            }
        })

        dataBinding.commentTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                comment()
            }
        })

        dataBinding.shareLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Does nothing until the detail has loaded. The dialog is kept so that the back
                // key can dismiss it.
                gameDetail?.let {
                    //分享
                    dialog = ShareDialog(this@GameDetailActivity, it.game_info.share_type,
                            it.game_info.share_url,
                            it.game_info.share_title, it.game_info.share_icon, it
                            .game_info.share_content).show()
                }

            }
        })

        dataBinding.moreLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!isMore) {
                    // 9999 lines shows the full welfare text, and 4 lines collapses it. The arrow
                    // turns 180 degrees to match the state.
                    dataBinding.welfareTv.maxLines = 9999
                    dataBinding.moreTv.text = "折叠内容"
                    dataBinding.moreIv.rotation = 180f
                } else {
                    dataBinding.welfareTv.maxLines = 4
                    dataBinding.moreTv.text = "展开更多"
                    dataBinding.moreIv.rotation = 0f
                }
                isMore = !isMore
            }
        })
        dataBinding.giftLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putInt("game_id", gameId!!)
                startAct(GiftActivity::class.java, bundle)
            }
        })

        // Opens ContainerActivity with type 1 after a login check, in the same way as the coupon
        // button.
        dataBinding.rebateTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (UserInfo.isLogin()) {
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    startAct(ContainerActivity::class.java, bundle)
                } else {
                    startAct(LoginActivity::class.java)
                }
            }
        })

        // The scroll listeners and the refresh listener get this activity and use its internal
        // page and LoadFinish fields.
        dataBinding.commentRv.addOnScrollListener(CommentScrollListener(this@GameDetailActivity))

        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener(RefreshListener(this@GameDetailActivity))
        dataBinding.activityRv.addOnScrollListener(ActivityScrollListener(this@GameDetailActivity))
        // The three tab labels share this activity's onClick, which turns the view id into a tab
        // index.
        dataBinding.welfareTipTv.setOnClickListener(this)
        dataBinding.activityTipTv.setOnClickListener(this)
        dataBinding.commentTipTv.setOnClickListener(this)
    }

    /**
     * Opens the comment editor for logged-in users. On the first attempt it asks the presenter
     * through suggestCheck whether commenting is open. If it is, the answer is cached in
     * suggestOpen and the editor opens. If not, the server's message is shown as a toast.
     */
    private fun comment() {
        if (UserInfo.isLogin()) {
            if (suggestOpen) {
                val bundle = Bundle()
                bundle.putInt("game_id", gameId!!)
                startAct(CommentActivity::class.java, bundle, START_COMMENT)
            } else {
                mPresenter?.let {
                    it.suggestCheck(gameId!!, object : HttpCallBack<SuggestCheck> {
                        override fun onSuccess(suggestCheck: SuggestCheck?) {
                            suggestCheck?.let {
                                if (it.suggest_open) {
                                    suggestOpen = true
                                    val bundle = Bundle()
                                    bundle.putInt("game_id", gameId!!)
                                    startAct(CommentActivity::class.java, bundle, START_COMMENT)
                                } else {
                                    toast(it.msg)
                                }
                            }
                        }

                        override fun onFailure(error: String) {
                            toast(error)
                        }

                        override fun onCompleted() {
                        }
                    })
                }
            }
        } else {
            startAct(LoginActivity::class.java)
        }
    }

    /**
     * Switches to tab id. The old tab's content is hidden, its label set back to normal and its
     * marker hidden, and then the new tab is styled the same way in reverse. Example, going from 0
     * to 1: comment list [2] and welfare [0] are hidden, and activity [1] is shown. Going from 1
     * to 0 shows both [0] and [2].
     */
    private fun refreshView(id: Int) {
        if (indexId == id) {
            return
        }

        // Leaving the welfare tab while a video is playing resets the player. An id of -1 means no
        // video is active.
        if (indexId == 0 && AppContext.playerBean.id != -1) {
            VideoPlayerManager.getInstance().onReset()
            AppContext.playerBean.id = -1
        }
        if (indexId != -1) {
            // The welfare tab also shows the comment list, so moving to the activity tab has to
            // hide it. Moving from 0 to 2 leaves it shown, because 2 becomes the new tab.
            if (indexId == 0 && id == 1) {
                gameDetailView[2].visibility = View.GONE
            }

            gameDetailView[indexId].visibility = View.GONE
            gameDetailTv[indexId].typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            gameDetailTv[indexId].setTextColor(ContextCompat.getColor(mContext, R.color
                    .color_tips_text))
            gameDetailTipView[indexId].visibility = View.INVISIBLE
        }

        indexId = id
        if (indexId == 0) {
            gameDetailView[2].visibility = View.VISIBLE
        }
        gameDetailTipView[indexId].visibility = View.VISIBLE
        gameDetailView[indexId].visibility = View.VISIBLE
        gameDetailTv[indexId].typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        gameDetailTv[indexId].setTextColor(ContextCompat.getColor(mContext, R.color
                .color_black5))
        // Pull-to-refresh works only on the activity and comment tabs.
        dataBinding.refreshLayout.isEnabled = indexId != 0
        //用于刷新置顶的view位置,及包裹内容
        if (dataBinding.scrollView.isSticky) {
            // Posted so that the scroll happens after layout has measured the new tab's content.
            // The scroll brings the tab bar back to the top while the header is stuck.
            dataBinding.scrollView.post(object : Runnable {
                override fun run() {
                    dataBinding.scrollView.scrollTo(0, dataBinding.gameTabLayout.top)
                }
            })
        }
    }

    override fun onClick(view: View?) {
        synchronized(this) {
            // Ids that are not one of the three labels map to the current index, so they change
            // nothing.
            var i = when (view?.id) {
                R.id.welfare_tip_tv -> 0
                R.id.activity_tip_tv -> 1
                R.id.comment_tip_tv -> 2
                else -> indexId
            }
            //游戏详情
            if (indexId != i) {
                refreshView(i)
            }
        }
    }

    /**
     * Delivered on the main thread. Events for other games' URLs are ignored, so the button only
     * reacts to this game's download.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getDownloadMsg(downloadInfo: DownloadInfo) {
        val url = downloadInfo.url
        if (url == gameDetail?.game_info?.game_android_url) {
            changeBtnStatus()
        }
    }

    /**
     * Sets the button label and its click action. An installed package gets a launch action.
     * Otherwise the label follows MyDownloadInfo.checkDownload, which returns either one of the
     * named states or a progress value.
     */
    internal fun changeBtnStatus() {
        val url = gameDetail!!.game_info.game_android_url
        val packageName = gameDetail?.game_info?.android_package_name
        val isInstall = AndroidUtil.isInstall(mContext, packageName)
        if (isInstall) {//已安装
            if (needHint) {
                dataBinding.hintLayout.visibility = View.VISIBLE
                dataBinding.hintTv.text = "首充券领取成功！启动游戏，在充值界面使用！"
            }
            dataBinding.downloadTv.text = "启  动"
            dataBinding.sizeTv.visibility = View.GONE
            dataBinding.downloadLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    GameUtils.openGame(mContext, packageName, gameId!!)
                    if (needHint) {
                        dataBinding.hintLayout.visibility = View.GONE
                        needHint = false
                    }
                }
            })
        } else {
            if (needHint) {
                dataBinding.hintLayout.visibility = View.VISIBLE
                dataBinding.hintTv.text = "首充券领取成功！下载游戏，在充值界面使用！"
            }
            // Any value that is not one of the named constants is treated as progress. For
            // example, 42 shows "42%" and is saved in downloadProgress for later resumes.
            val status = MyDownloadInfo.checkDownload(mActivity, url)
            if (status == MyDownloadInfo.NORMAL) {//未下载
                dataBinding.downloadTv.text = "下载"
                dataBinding.sizeTv.visibility = View.VISIBLE
                dataBinding.sizeTv.text = "" + gameDetail!!.game_info.game_size + "M"
            } else if (status == MyDownloadInfo.PAUSE) {//暂停
                dataBinding.downloadTv.text = "继  续"
                dataBinding.sizeTv.visibility = View.GONE
            } else if (status == MyDownloadInfo.OVER) {//已完成
                dataBinding.downloadTv.text = "安  装"
                dataBinding.sizeTv.visibility = View.GONE
            } else if (status == MyDownloadInfo.ERROR) {//下载错误
                dataBinding.downloadTv.text = "下载失败"
                dataBinding.sizeTv.visibility = View.GONE
            } else {
                dataBinding.sizeTv.visibility = View.GONE
                if (status in 0..100) {
                    downloadProgress = "" + status + "%"
                    dataBinding.downloadTv.text = downloadProgress
                } else {
                    dataBinding.downloadTv.text = "下载出错"
                }
            }

            // The listener captures url but not status. It checks the status again on each click,
            // because the download may have moved on since the label was drawn.
            dataBinding.downloadLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (needHint) {
                        dataBinding.hintLayout.visibility = View.GONE
                        needHint = false
                    }
                    val status = MyDownloadInfo.checkDownload(mActivity, url)
                    if (status == MyDownloadInfo.NORMAL) {//未下载
                        if (gameListBean == null) {
                            return
                        }
                        dataBinding.sizeTv.visibility = View.GONE
                        dataBinding.downloadTv.text = "0%"
                        MyDownloadInfo.addDownload(rxPermissions, mActivity, gameListBean!!)
                    } else if (status == MyDownloadInfo.PAUSE) {//暂停
                        if (gameListBean == null) {
                            return
                        }
                        dataBinding.downloadTv.text = downloadProgress
                        MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, gameListBean!!)
                    } else if (status == MyDownloadInfo.OVER) {//已完成
                        //安装
                        MyDownloadInfo.installApp(mActivity, url)
                    } else if (status == MyDownloadInfo.ERROR) {//下载错误
                        if (gameListBean == null) {
                            return
                        }
                        dataBinding.downloadTv.text = "0%"
                        MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, gameListBean!!)
                    } else {//下载中，点击暂停
                        // A click during a download pauses it and shows the continue label right
                        // away, without waiting for the next event. Values outside 0..100 restart
                        // the download from 0%.
                        if (status in 0..100) {
                            dataBinding.downloadTv.text = "继  续"
                            MyDownloadInfo.pauseDownload(mActivity, url)
                        } else {
                            if (gameListBean == null) {
                                return
                            }
                            dataBinding.downloadTv.text = "0%"
                            MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, gameListBean!!)
                        }

                    }
                }
            })
        }
    }

    /**
     * Sends three requests for the current game id: the game detail (handled by GameInitCallback),
     * the first comment page with PAGE_SIZE, and the first activity page with
     * GeneralRequest.PAGE_SIZE and the type list 1, 2, 3.
     */
    private fun initData() {
        gameId?.let {
            mPresenter?.initData(it, GameInitCallback(this@GameDetailActivity))

            mPresenter?.refreshCommentList(it, commentPage, PAGE_SIZE,
                    object : HttpCallBack<ArrayList<CommentBean>?> {
                        override fun onSuccess(commentBeans: ArrayList<CommentBean>?) {
                            refreshComment(commentBeans)
                        }

                        override fun onFailure(error: String) {
                            toast(error)
                        }

                        override fun onCompleted() {
                        }
                    }, "like")

            mPresenter?.refreshActivityList(it, activityPage, GeneralRequest.PAGE_SIZE,
                    arrayListOf<Int>(1, 2, 3),
                    object : HttpCallBack<ArrayList<ActivityBean>?> {
                        override fun onSuccess(activityBeans: ArrayList<ActivityBean>?) {
                            refreshActivity(activityBeans)
                        }

                        override fun onFailure(error: String) {
                            toast(error)
                        }

                        override fun onCompleted() {
                        }
                    })
        }
    }

    /**
     * Adds one page of activities. Page 1 first clears the list, so a refresh that resets
     * activityPage to 1 replaces the old data. A null result leaves the page counter and the
     * finish flag as they were, and it still stops the refresh spinner.
     */
    fun refreshActivity(activityBeans: ArrayList<ActivityBean>?) {
        if (activityPage == 1) {
            activityList.clear()
        }
        if (dataBinding.refreshLayout.isRefreshing) {
            dataBinding.refreshLayout.isRefreshing = false
        }
        activityBeans?.let {
            activityLoadFinish.finish = false
            // A page shorter than the page size marks the end. For example, 7 items with a size of
            // 10 sets finish to true, and activityPage still goes from 1 to 2.
            if (it.size < GeneralRequest.PAGE_SIZE) {
                activityLoadFinish.finish = true
            }
            activityPage++
            activityList.addAll(it)
            activityAdapter?.notifyDataSetChanged()
        }

    }


    /**
     * Same flow as refreshActivity, for comments. Here a short page is measured against this
     * activity's PAGE_SIZE (10).
     */
    fun refreshComment(commentBeans: ArrayList<CommentBean>?) {
        if (commentPage == 1) {
            commentList.clear()
        }
        if (dataBinding.refreshLayout.isRefreshing) {
            dataBinding.refreshLayout.isRefreshing = false
        }
        commentBeans?.let {
            commentLoadFinish.finish = false
            if (it.size < PAGE_SIZE) {
                commentLoadFinish.finish = true
            }
            commentPage++
            commentList.addAll(it)
            commentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Unregisters from EventBus before the activity is destroyed, so that no more download events
     * are delivered to it.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Opens WebActivity with the URL, title and full-screen flag in the bundle. An empty URL does
     * nothing.
     */
    private fun startWeb(url: String?, title: String = "", full: Boolean = false) {
        if (DataUtil.isEmpty(url)) {
            return
        }
        val bundle = Bundle()
        bundle.putString("web_url", url)
        bundle.putString("title", title)
        bundle.putBoolean("web_full", full)
        startAct(WebActivity::class.java, bundle)
    }


    /**
     * While the share dialog is showing, any key only dismisses it and returns false. The key does
     * not reach the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Forwards network changes to MyDownloadInfo together with this activity's permission helper.
     */
    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is also passed to the share SDK, so that share callbacks finish after
        // returning from another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Requests the detail again on each resume, but uses it only for the badge counts. The coupon
     * and gift counts are also copied into the stored gameDetail.
     */
    override fun onResume() {
        super.onResume()
        gameId?.let {
            mPresenter?.let {
                it.initData(gameId!!, object : HttpCallBack<GameDetailBean?> {
                    override fun onSuccess(gameDetailBean: GameDetailBean?) {
                        gameDetailBean?.let {
                            val couponNum = it.coupon_nums
                            gameDetail?.let {
                                it.coupon_nums = couponNum
                            }
                            // For example, 3 coupons shows "3", and 0 hides the badge.
                            if (couponNum > 0) {
                                dataBinding.couponPointTv.visibility = View.VISIBLE
                                dataBinding.couponPointTv.text = "" + couponNum
                            } else {
                                dataBinding.couponPointTv.visibility = View.GONE
                            }
                        }

                        gameDetailBean?.let {
                            val giftNum = it.gift_nums
                            gameDetail?.let {
                                it.gift_nums = giftNum
                            }
                            if (giftNum > 0) {
                                dataBinding.giftPointTv.visibility = View.VISIBLE
                                dataBinding.giftPointTv.text = "" + giftNum
                            } else {
                                dataBinding.giftPointTv.visibility = View.GONE
                            }
                        }

                        gameDetailBean?.let {
                            // news_nums may be null. When it is null or 0, the badge keeps its
                            // previous state. Values above 99 show "99+", so 150 shows "99+".
                            it.news_nums?.let {
                                if (it > 0) {
                                    dataBinding.activityPointTv.text =
                                            if (it > 99) "99+" else "" + it
                                    dataBinding.activityPointTv.visibility = View.VISIBLE
                                }
                            }
                        }

                        // Comment badge, with the same 99+ cap. It is shown only for counts above
                        // zero.
                        gameDetailBean?.let {
                            it.suggest_nums?.let {
                                if (it > 0) {
                                    dataBinding.commentPointTv.text = if (it > 99) "99+" else "" + it
                                    dataBinding.commentPointTv.visibility = View.VISIBLE
                                }
                            }
                        }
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

    override fun onPause() {
        super.onPause()
        // Resets any playing video when the screen goes to the background and marks that no video
        // is active.
        if (AppContext.playerBean.id != -1) {
            VideoPlayerManager.getInstance().onReset()
            AppContext.playerBean.id = -1
        }
    }
}
