/*
 * Runs a search screen in one of two modes chosen by the "type" extra: mode 0 searches games and
 * shows a hot list, and mode 1 searches accounts and shows a history of recent keywords. Typed
 * text goes through OptionSearch, which waits for a pause before calling search(). search()
 * requests the page held in `page`, and refreshGame or refreshAccount then appends the rows and
 * moves `page` forward. `page`, `canSearch`, `loadFinish` and `searchContent` are shared by the
 * text watcher, buttons, scroll paging and pull-to-refresh. Download progress arrives through
 * EventBus, is gathered in downloadSet, and is flushed to the game list by a repeating handler
 * that starts in init and stops in onDestroy.
 */
package com.selvovel.btgame.ui.search.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenneto.okhttp.download.DownloadInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.video.player.lib.manager.VideoPlayerManager
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.FlowTagLayout
import com.selvovel.btgame.R
import com.selvovel.btgame.application.AppContext
import com.selvovel.btgame.bean.AccountBean
import com.selvovel.btgame.bean.EventBean
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.SearchModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.TipsInfo
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.main.adapter.GameListAdapter
import com.selvovel.btgame.ui.main.adapter.TransactionAccountAdapter
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.ui.search.adapter.SearchHotAdapter
import com.selvovel.btgame.ui.search.model.HotPlateBean
import com.selvovel.btgame.ui.search.model.SearchBean
import com.selvovel.btgame.ui.search.presenter.SearchPresenter
import com.selvovel.btgame.ui.search.view.ISearchView
import com.selvovel.btgame.utils.VideoPlayerUtils
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchActivity : BaseActivity<SearchModel, ISearchView, SearchPresenter>(), ISearchView {

    private var accountAdapter: TransactionAccountAdapter? = null
    private var gameAdapter: GameListAdapter? = null
    private var hotAdapter: SearchHotAdapter? = null
    /**
     * Set in onScrolled to the last completely visible position plus one, then compared with the
     * adapter's itemCount when scrolling stops, to detect that the final row is in view.
     */
    private var lastDataId = 0
    private var mOptionSearch: OptionSearch? = null

    /**
     * Read from the intent in init. Both the adapter setup and the request made by search() depend
     * on whether it is 0 or 1.
     */
    private var searchType = 0
    /**
     * The next page to request. A successful refreshGame or refreshAccount increments it, and each
     * new keyword, record tap or pull-to-refresh resets it to 1.
     */
    private var page = 1
    /**
     * Set false by search() and back to true in each request callback, so paging and manual
     * searches wait for the current answer.
     */
    private var canSearch = true
    private var gameList = ArrayList<PlateBean>()
    private var accountList = ArrayList<AccountBean>()
    /**
     * Keywords with the newest first. addRecord removes duplicates and keeps at most ten, and
     * searchRecordLayout's tags are kept in the same order by index.
     */
    private var recordList = ArrayList<String>()
    private var hotList = ArrayList<HotPlateBean>()
    /**
     * The same instance is handed to both adapters. isFinish becomes true once a response is
     * shorter than PAGE_SIZE, which stops scroll paging.
     */
    private var loadFinish = LoadFinish(false)
    /**
     * The keyword behind the rows now shown. Paging and refresh search it again, item clicks
     * record it, and clearing the field empties it.
     */
    private var searchContent = ""

   override fun createPresenter(): SearchPresenter  {
        return SearchPresenter()
    }

    private val glide: RequestManager by lazy {
        Glide.with(this)
    }

    /**
     *
     * @param savedInstanceState Bundle?
     */
    override fun init(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        // getInt gives the default 0 when the key is missing, so type is null only when there are
        // no extras at all.
        val type = bundle?.getInt("type", 0)
        if (type == null) {
            toast("参数传递失败")
            finish()
            return
        }
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        searchType = type
        changeView(searchType)
        if (type == 0) {
            dataBinding.searchRv.layoutManager = LinearLayoutManager(mContext)
            (dataBinding.searchRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            gameAdapter = GameListAdapter(gameList, mActivity, glide, object : GameListAdapter.GameListener {
                override fun click(gameId: Int) {
                    val myBundle = Bundle()
                    addRecord(searchContent)
                    myBundle.putInt("game_id", gameId)
                    startAct(GameDetailActivity::class.java, myBundle)
                }
            }, loadFinish, rxPermissions)
            dataBinding.searchRv.adapter = gameAdapter
            dataBinding.hotRv.layoutManager = LinearLayoutManager(mContext)
            hotAdapter = SearchHotAdapter(hotList, mActivity, glide, object : SearchHotAdapter.HotListener {
                override fun click(gameType: String, gameId: Int) {
                    // A gameId of -1 means the hot entry has no single game. In that case it posts
                    // GOTO_CLASS with gameType and closes this screen instead of opening a detail
                    // page.
                    if (gameId != -1) {
                        val myBundle = Bundle()
                        addRecord(searchContent)
                        myBundle.putInt("game_id", gameId)
                        startAct(GameDetailActivity::class.java, myBundle)
                        return
                    }
                    EventBus.getDefault().post(EventBean("GOTO_CLASS", false, gameType))
                    finishAct()
                }
            })
            dataBinding.hotRv.adapter = hotAdapter
            // On success the returned search_game_name becomes the hint and is kept in
            // TipsInfo.searchTip, which changeView(0) puts back as the hint later. An empty field
            // can also search that hint.
            mPresenter?.refreshHotData(object : HttpCallBack<SearchBean?> {
                override fun onSuccess(info: SearchBean?) {
                    if (info == null)
                        return
                    TipsInfo.searchTip = info.search_game_name
                    dataBinding.searchEt.hint = info.search_game_name
                    hotList.clear()
                    hotList.addAll(info.plate_list)
                    hotAdapter?.notifyDataSetChanged()
                }

                override fun onFailure(error: String) {
                    toast(error)
                }

                override fun onCompleted() {}
            })
        } else if (type == 1) {
            dataBinding.searchRv.layoutManager = LinearLayoutManager(mContext)
            accountAdapter = TransactionAccountAdapter(accountList, mContext, glide, loadFinish, false, object : TransactionAccountAdapter.TransactionListener {
                override fun click(id: Int) {
                    addRecord(searchContent)
                }
            })
            dataBinding.searchRv.adapter = accountAdapter
            dataBinding.recordLayout.visibility = View.VISIBLE
            dataBinding.searchRecordLayout.visibility = View.VISIBLE
            mPresenter?.getRecordList(searchType)
        }
        // Starts the refresh loop for download progress. handleMessage re-posts itself every
        // REFRESH_DOWNLOAD ms until onDestroy removes its messages.
        downloadHandler.sendEmptyMessageDelayed(0, MyDownloadInfo.REFRESH_DOWNLOAD)
        initListener()
        // In account mode the field takes focus and the keyboard is shown at once.
        if (type == 1) {
            dataBinding.searchEt.isFocusable = true
            dataBinding.searchEt.isFocusableInTouchMode = true
            dataBinding.searchEt.requestFocus()
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    private fun initListener() {
        dataBinding.gobackBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!OnClickTime.isFastDoubleClick()) {
                    finish()
                }
            }
        })
        dataBinding.searchTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (OnClickTime.isFastDoubleClick() || !canSearch) {
                    return
                }
                // An empty field falls back to the hint and writes it into the field. That text
                // change starts the debounced search through the text watcher.
                var search = dataBinding.searchEt.text.toString()
                try {
                    if (DataUtil.isEmpty(search)) {
                        if (dataBinding.searchEt.hint != null) {
                            search = dataBinding.searchEt.hint.toString()
                            dataBinding.searchEt.setText(search)
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
                page = 1
                if (DataUtil.isNotEmpty(search)) {
                    // This only records the keyword. The request itself comes from OptionSearch,
                    // which fires after the field's text changes.
                    addRecord(search)
                } else {
                    toast("请输入内容后搜索")
                }
            }
        })
        dataBinding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Non-empty text shows the clear button and restarts the debounce. Empty text drops
            // the current keyword and goes back to the starting view for this mode.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val searchStr = s.toString()
                if (searchStr.isNotEmpty()) {
                    dataBinding.delBtn.visibility = View.VISIBLE
                    mOptionSearch?.optionSearch(searchStr)
                } else {
                    searchContent = ""
                    changeView(searchType)
                    dataBinding.delBtn.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        dataBinding.delBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!OnClickTime.isFastDoubleClick()) {
                    dataBinding.searchEt.setText("")
                }
            }
        })
        dataBinding.searchRecordLayout.setTagClickListener(object : FlowTagLayout.OnTagClickListener {
            override fun tagClick(position: Int) {
                if (OnClickTime.isFastDoubleClick() || !canSearch)
                    return
                val search = recordList.get(position)
                page = 1
                // Setting the text triggers the watcher, so the tapped keyword is searched after
                // the debounce delay.
                dataBinding.searchEt.text = SpannableStringBuilder(search)
            }
        })
        dataBinding.searchClearLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!OnClickTime.isFastDoubleClick()) {
                    // Entries are removed one at a time so each tag goes away together with its
                    // list entry. The now empty list is then saved through the presenter.
                    while (recordList.size > 0) {
                        recordList.removeAt(0)
                        dataBinding.searchRecordLayout.removeTag()
                    }
                    mPresenter?.addRecord(searchType, recordList)
                }
            }
        })
        dataBinding.searchRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val lastVisible = lastDataId
                        // Only the game list pages here, because gameAdapter stays null when type
                        // is 1. The next page loads only when the final row is fully visible and
                        // the last response was a full page, and no request is in flight.
                        if (gameAdapter != null && lastVisible == gameAdapter!!.itemCount) {
                            if (!loadFinish.isFinish && canSearch) {
                                search(searchContent)
                            }
                        }
                        // Keeps whatever position VideoPlayerUtils returns, so the next stopVideo
                        // or changeVideo call knows which row is playing.
                        thisPosition = VideoPlayerUtils.changeVideo(recyclerView, thisPosition)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        thisPosition = VideoPlayerUtils.stopVideo(thisPosition)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val firstVisibleItem = layoutManager!!.findFirstVisibleItemPosition()
                    val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    // This works out to lastVisibleItem + 1. For example, first 3 and last fully
                    // visible 9 give 10, which equals itemCount for a list of ten rows. When no
                    // row is fully visible the last position is -1, which gives 0.
                    lastDataId = firstVisibleItem + (lastVisibleItem - firstVisibleItem) + 1
                }
            }
        })
        dataBinding.searchEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId : Int, event: KeyEvent?): Boolean {
                // Works like the search button. It returns true to consume the IME search action
                // and false for any other action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (canSearch) {
                        var search = dataBinding.searchEt.text.toString()
                        try {
                            if (DataUtil.isEmpty(search)) {
                                if (dataBinding.searchEt.hint != null) {
                                    search = dataBinding.searchEt.hint.toString()
                                    dataBinding.searchEt.setText(search)
                                }
                            }
                        } catch (e: java.lang.Exception) {
                        }
                        page = 1
                        if (DataUtil.isNotEmpty(search)) {
                            addRecord(search)
                        } else {
                            toast("请输入内容后搜索")
                        }
                    }
                    return true
                }
                return false
            }
        })
        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Resets the player when an id other than -1 is stored, so no video keeps playing
                // while the list reloads.
                if (AppContext.playerBean.id != -1) {
                    VideoPlayerManager.getInstance().onReset()
                    AppContext.playerBean.id = -1
                }
                thisPosition = -1
                page =  1
                // Reloads page 1 of the current keyword. If searchContent is empty, search() only
                // shows a toast.
                search(searchContent)
            }
        })
        // Built on the main looper so the keyword listener runs on the UI thread, where it changes
        // views.
        mOptionSearch = OptionSearch(Looper.getMainLooper())
        mOptionSearch?.setListener(object : OptionSearch.IFinishListener {
            override fun getKeyword(keyword: String?) {
                // The debounced keyword either starts a fresh page-1 search or, when empty,
                // restores the starting view.
                if (DataUtil.isNotEmpty(keyword)) {
                    if (mPresenter != null) {
                        page = 1
                        search(keyword)
                    }
                } else {
                    changeView(searchType)
                }
            }
        })
    }

    /**
     *
     * @param keyword String
     */
    private fun addRecord(keyword: String) {
        // Empty keywords are never stored.
        if (DataUtil.isEmpty(keyword)) {
            return
        }
        try {
            // Walks backwards so removing index i does not shift entries that are still to be
            // checked. Each removal also removes the tag at the same index.
            for (i in recordList.size - 1 downTo 0) {
                val content: String = recordList.get(i)
                if (content == keyword) {
                    recordList.removeAt(i)
                    dataBinding.searchRecordLayout.removeTagOfIndex(i)
                }
            }
            recordList.add(0, keyword)
            // With ten entries and a new keyword, the list grows to eleven and index 10 is
            // dropped. The tag layout still holds only the ten old tags, so its oldest is at index
            // 9. After that, the new tag is added at index 0.
            if (recordList.size > 10) {
                recordList.removeAt(10)
                dataBinding.searchRecordLayout.removeTagOfIndex(9)
            }
            // The whole list is saved after each change. Any exception in this block is swallowed,
            // so the tags and the list can end up out of step.
            mPresenter?.addRecord(searchType, recordList)
            dataBinding.searchRecordLayout.addTagOfIndex(0, keyword)
        } catch (ignore: java.lang.Exception) {
        }
    }

    /**
     * Progress updates are batched here: positions gathered in downloadSet are notified once per
     * REFRESH_DOWNLOAD tick. The set is then cleared and the next tick is scheduled.
     */
    private val downloadHandler: Handler = object : Handler(Looper.getMainLooper()) {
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
     * The row position VideoPlayerUtils reports as playing, or -1 when none is. onPause and
     * refresh reset it.
     */
    private var thisPosition = -1
    /**
     * A set, so many progress events for the same row within one tick lead to a single
     * notifyItemChanged.
     */
    private val downloadSet: HashSet<Int> = HashSet()

    /**
     *
     * @param downloadInfo DownloadInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getDownloadMsg(downloadInfo: DownloadInfo) {
        // Only game mode shows downloads. The first row whose game_android_url matches the event's
        // url is updated, and the loop stops there.
        if (searchType == 0) {
            for (i in gameList.indices) {
                val bean = gameList.get(i)
                if (bean.game_android_url == downloadInfo.url) {
                    val state = downloadInfo.downloadStatus
                    if (state == "download_ing") {
                        // For example, progress 512 of total 1024 gives 50 and shows "50%". With a
                        // total of 0 the double division gives Infinity, which toInt turns into
                        // Int.MAX_VALUE and the clamp reduces to 100. 0/0 gives NaN, which becomes
                        // 0.
                        var progress = (downloadInfo.progress.toDouble() / downloadInfo.total.toDouble() * 100).toInt()
                        if (progress > 100) {
                            progress = 100
                        }
                        bean.progress = progress.toString() + "%"
                        downloadSet.add(i)
                    } else {
                        // Any status other than download_ing redraws the row at once instead of
                        // waiting for the next tick.
                        gameAdapter?.notifyItemChanged(i)
                    }
                    return
                }
            }
        }
    }

    /**
     * 搜索
     * @param keyword String?
     */
    fun search(keyword: String?) {
        // An empty keyword only shows a toast. canSearch and page stay unchanged.
        if (DataUtil.isEmpty(keyword)) {
            toast("请输入内容后搜索")
            return
        }
        searchContent = keyword!!
        // The response is applied as the page this request asked for, even if page changed while
        // it was in flight. refreshGame and refreshAccount then clear the list for page 1 and move
        // to the next page.
        val requestPage = page
        // Stays false until the request answers. This blocks the search button, the IME action and
        // record taps meanwhile, and scroll paging. The debounce and refresh paths do not check it.
        canSearch = false
        if (searchType == 0) {
            // Game mode asks the presenter. The list is cleared for page 1 in refreshGame, not
            // here.
            mPresenter?.refreshData(searchContent, page, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ArrayList<PlateBean>?> {
                override fun onSuccess(info: ArrayList<PlateBean>?) {
                    if (dataBinding.refreshLayout.isRefreshing) {
                        dataBinding.refreshLayout.isRefreshing = false
                    }
                    canSearch = true
                    page = requestPage
                    refreshGame(info)
                }

                override fun onFailure(error: String) {
                    if (dataBinding.refreshLayout.isRefreshing) {
                        dataBinding.refreshLayout.isRefreshing = false
                    }
                    canSearch = true
                    toast(error)
                }

                override fun onCompleted() {}
            })
        } else if (searchType == 1) {
            // Account mode calls GeneralRequest directly with searchContent as the keyword. Page 1
            // clears accountList and resets loadFinish before refreshAccount appends.
            GeneralRequest.getExchangeList(page, "买号", object : HttpCallBack<ArrayList<AccountBean>?> {
                override fun onSuccess(info: ArrayList<AccountBean>?) {
                    if (dataBinding.refreshLayout.isRefreshing) {
                        dataBinding.refreshLayout.isRefreshing = false
                    }
                    page = requestPage
                    if (page == 1) {
                        accountList.clear()
                        loadFinish.isFinish = false
                    }
                    refreshAccount(info)
                    canSearch = true
                }

                override fun onFailure(error: String) {
                    if (dataBinding.refreshLayout.isRefreshing) {
                        dataBinding.refreshLayout.isRefreshing = false
                    }
                    canSearch = true
                    toast(error)
                }

                override fun onCompleted() {}
            }, GeneralRequest.PAGE_SIZE, null, searchContent, false, null)
        }
    }

    /**
     * 切换视图
     * @param type Int
     */
    private fun changeView(type: Int) {
        // -1 shows only the result list. 0 shows the hot list and puts back the saved hint. 1
        // shows the keyword history. Any other value changes nothing.
        when (type) {
            -1 -> {
                dataBinding.hotRv.visibility = View.GONE
                dataBinding.recordLayout.visibility = View.GONE
                dataBinding.searchRecordLayout.visibility = View.GONE
                dataBinding.refreshLayout.visibility = View.VISIBLE
            }
            0 -> {
                dataBinding.searchEt.hint = TipsInfo.searchTip
                dataBinding.hotRv.visibility = View.VISIBLE
                dataBinding.recordLayout.visibility = View.GONE
                dataBinding.searchRecordLayout.visibility = View.GONE
                dataBinding.refreshLayout.visibility = View.GONE
            }
            1 -> {
                dataBinding.hotRv.visibility = View.GONE
                dataBinding.recordLayout.visibility = View.VISIBLE
                dataBinding.searchRecordLayout.visibility = View.VISIBLE
                dataBinding.refreshLayout.visibility = View.GONE
            }
        }
    }

    /**
     * 刷新买号
     * @param list ArrayList<AccountBean>?
     */
    fun refreshAccount(list: ArrayList<AccountBean>?) {
        // If the field was cleared while the request was in flight, the rows are dropped and the
        // starting view is shown. A null list changes nothing.
        val search = dataBinding.searchEt.text.toString()
        if (DataUtil.isNotEmpty(search)) {
            if (list != null) {
                changeView(-1)
                loadFinish.isFinish = false
                // A page shorter than PAGE_SIZE marks the end, and scroll paging stops. A full
                // page leaves paging open even if the next page turns out empty.
                if (list.size < GeneralRequest.PAGE_SIZE) {
                    loadFinish.isFinish = true
                }
                page++
                accountList.addAll(list)
                // The toast appears only when the whole list is still empty after appending, which
                // is possible only on a first page with no rows.
                if (accountList.size == 0) {
                    toast("没有该关键字相关账号")
                }
                accountAdapter?.notifyDataSetChanged()
            }
        } else {
            changeView(searchType)
        }
    }

    /**
     * 刷新游戏
     * @param list ArrayList<PlateBean>?
     */
    fun refreshGame(list: ArrayList<PlateBean>?) {
        // Same checks as refreshAccount: an empty field means the response is ignored and the
        // starting view returns.
        val search = dataBinding.searchEt.text.toString()
        if (DataUtil.isNotEmpty(search)) {
            if (list != null) {
                changeView(-1)
                // page still equals the page requested, because search() restores it before
                // calling here. Only a first page replaces the old rows.
                if (page == 1) {
                    gameList.clear()
                }
                loadFinish.isFinish = false
                if (list.size < GeneralRequest.PAGE_SIZE) {
                    loadFinish.isFinish = true
                }
                page++
                gameList.addAll(list)
                if (gameList.size == 0) {
                    toast("没有该关键字相关游戏")
                }
                gameAdapter?.notifyDataSetChanged()
            }
        } else {
            changeView(searchType)
        }
    }

    /**
     * 历史记录
     * @param shaList List<String>
     */
    override fun refreshRecord(shaList: List<String>) {
        // Replaces the in-memory history and rebuilds the tags from it, so later index-based tag
        // edits in addRecord line up with recordList.
        recordList.clear()
        recordList.addAll(shaList)
        dataBinding.searchRecordLayout.addSearchTags(recordList)
    }

    override fun onPause() {
        super.onPause()
        // Stops any playing video when the screen leaves the foreground and clears the stored id,
        // so refresh and scrolling start with no active row.
        if (AppContext.playerBean.id != -1) {
            VideoPlayerManager.getInstance().onReset()
            AppContext.playerBean.id = -1
        }
        thisPosition = -1
    }

    override fun onDestroy() {
        // Unregistering stops progress events. Removing all handler messages ends the
        // self-rescheduling loop, which would otherwise keep running and keep referencing this
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        downloadHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 网络切换
     */
    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    /**
     * 定义布局
     * Int
     */
    override fun setLayoutID() = R.layout.act_search

    /**
     * Debounces keyword input before passing it to the listener.
     */
    class OptionSearch(looper: Looper?) : CommonHandler.MessageHandler {

        /**
         * Holds only the latest keyword. Whatever is stored when the delay ends is the one passed
         * on.
         */
        private var currentWord: String? = null
        private val myRunnable: MyRunnable = MyRunnable()
        private val mHandler: CommonHandler
        /**
         * The quiet period in milliseconds before a keyword is delivered.
         */
        private val INTERVAL_TIME = 700

        interface IFinishListener {
            fun getKeyword(keyword: String?);
        }

        private var mListener: IFinishListener? = null

        init {
            mHandler = CommonHandler(looper, this)
        }

        /**
         * 搜索
         * @param keyword String
         */
        fun optionSearch(keyword: String?) {
            currentWord = keyword
            // Each call cancels the pending run and starts the wait again. For example, keys at 0,
            // 300 and 600 ms lead to a single delivery at 1300 ms, carrying the last text.
            mHandler.removeCallbacks(myRunnable)
            mHandler.postDelayed(myRunnable, INTERVAL_TIME.toLong())
        }

        /**
         * 结果回调
         * @param listener IFinishListener
         */
        fun setListener(listener: IFinishListener?) {
            mListener = listener
        }

        /**
         * 消息处理
         * @param msg Message?
         */
        override fun handleMessage(msg: Message?) {
            // With no listener set, the message is dropped.
            if (mListener != null) {
                mListener!!.getKeyword(currentWord)
            }
        }

        private inner class MyRunnable : Runnable {
            override fun run() {
                // The message's what value is ignored, and handleMessage treats every message the
                // same.
                mHandler.sendEmptyMessage(1)
            }
        }
    }

    /**
     * Passes messages to a MessageHandler held only through a WeakReference, so the handler does
     * not keep that object alive. Once it is collected, incoming messages are dropped silently.
     */
    class CommonHandler : Handler {
        private var mMessageHandler: WeakReference<MessageHandler>? = null

        /**
         * Without a looper argument, the Handler binds to the calling thread's looper.
         */
        constructor(msgHandler: MessageHandler?) : super() {
            mMessageHandler = WeakReference(msgHandler)
        }

        constructor(looper: Looper?, msgHandler: MessageHandler?) : super(looper) {
            mMessageHandler = WeakReference(msgHandler)
        }

        override fun handleMessage(msg: Message) {
            // get() returns null after collection, and the safe call then skips handling.
            val mHandler = mMessageHandler!!.get()
            mHandler?.handleMessage(msg)
        }

        public interface MessageHandler {
            fun handleMessage(msg: Message?)
        }
    }
}
