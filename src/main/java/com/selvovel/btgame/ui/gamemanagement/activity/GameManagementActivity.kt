/*
 * Shows a searchable, paged list of games with pull-to-refresh and load-more at the end of the
 * scroll. Tapping a game opens AccountManagementActivity with its game_id. Typed text goes to a
 * SearchActivity.OptionSearch handler on the main looper, and its getKeyword callback starts a
 * page-1 search; the keyboard's search action also starts one directly. search() blocks further
 * requests through canSearch until the reply arrives, and refreshGameList appends the results and
 * advances page. The adapter holds the same gameList and loadFinish objects, so changing them and
 * calling notifyDataSetChanged updates what it shows.
 */
package com.selvovel.btgame.ui.gamemanagement.activity

import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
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
import com.selvovel.btgame.databinding.GameManagementModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.accountmanagement.activity.AccountManagementActivity
import com.selvovel.btgame.ui.gamemanagement.adapter.GameManagementAdapter
import com.selvovel.btgame.ui.gamemanagement.model.GameManagementBean
import com.selvovel.btgame.ui.gamemanagement.presenter.GameManagementPresenter
import com.selvovel.btgame.ui.gamemanagement.view.IGameManagementView
import com.selvovel.btgame.ui.search.activity.SearchActivity

class GameManagementActivity : BaseActivity<GameManagementModel, IGameManagementView, GameManagementPresenter>() {

    private var gameAdapter: GameManagementAdapter? = null
    /**
     * Holds one past the last completely visible position, set in onScrolled and compared with the
     * adapter's itemCount when scrolling stops.
     */
    private var lastDataId = 0
    private var mOptionSearch: SearchActivity.OptionSearch? = null
    /**
     * Holds the next page to request. It is reset to 1 for each new search and incremented after
     * every non-null reply.
     */
    private var page = 1
    private var gameList = ArrayList<GameManagementBean>()
    /**
     * Shared with the adapter; it becomes true once a reply is shorter than a full page, which
     * stops load-more.
     */
    private var loadFinish = LoadFinish(false)
    private var key: String = ""
    /**
     * False while a request is in flight, and set back to true on both success and failure.
     */
    private var canSearch = true
    private val glide: RequestManager by lazy { Glide.with(this) }

    override fun createPresenter(): GameManagementPresenter = GameManagementPresenter()

    override fun setLayoutID(): Int = R.layout.act_game_management

    override fun init(savedInstanceState: Bundle?) {
        gameAdapter =
            GameManagementAdapter(
                gameList,
                mContext,
                glide,
                object : GameManagementAdapter.GameListener {
                    override fun click(gameId: Int) {
                        val bundle = Bundle()
                        bundle.putInt("game_id", gameId)
                        startAct(AccountManagementActivity::class.java, bundle)
                    }
                },
                loadFinish
            )
        dataBinding.gameRv.adapter = gameAdapter
        dataBinding.gameRv.layoutManager = LinearLayoutManager(mContext)
        initListener()
    }

    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() { }
        })
        // The search action is consumed even while a request is in flight; in that case it is
        // simply ignored.
        dataBinding.searchGameEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (canSearch) {
                    page = 1
                    search(dataBinding.searchGameEt.text.toString())
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        dataBinding.searchGameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val key = s.toString()
                mOptionSearch?.optionSearch(key)
                if (key.isNotEmpty()) {
                    dataBinding.delBtn.visibility = View.VISIBLE
                } else {
                    dataBinding.delBtn.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) { }
        })
        dataBinding.delBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Fast repeat taps are ignored. Clearing the text fires onTextChanged, which hides
                // this button and passes the empty key on.
                if (OnClickTime.isFastDoubleClick()) return
                dataBinding.searchGameEt.setText("")
            }
        })
        dataBinding.gameRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // lastDataId equals itemCount only when the last item is fully visible. A
                    // short last page stops further requests, and so does one in flight.
                    if (lastDataId == gameAdapter?.itemCount) {
                        if (loadFinish.isFinish || !canSearch) return
                        search(key)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView?.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    // firstVisibleItem cancels out, so lastDataId is always lastVisibleItem + 1.
                    // For example, first 3 and last fully visible 9 give 7 visible and lastDataId
                    // 10, which matches an itemCount of 10. With no fully visible item,
                    // RecyclerView.NO_POSITION (-1) gives 0.
                    val visibleItemCount = lastVisibleItem - firstVisibleItem + 1
                    lastDataId = firstVisibleItem + visibleItemCount
                }
            }
        })
        //设置刷新时动画的颜色
        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh reloads page 1 for the current key.
                page = 1
                search(key)
            }
        })
        mOptionSearch = SearchActivity.OptionSearch(Looper.getMainLooper())
        mOptionSearch?.setListener(object : SearchActivity.OptionSearch.IFinishListener {
            override fun getKeyword(keyword: String?) {
                // A search is started only while a presenter exists.
                mPresenter?.let {
                    page = 1
                    search(keyword)
                }
            }
        })
    }

    private fun search(searchKey: String?) {
        // The parameter is overwritten on the next line, so key always ends up as the edit text's
        // current content.
        key = searchKey ?: ""
        key = dataBinding.searchGameEt.text.toString()
        canSearch = false
        mPresenter?.refreshGameList(page, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ArrayList<GameManagementBean>> {
            override fun onSuccess(t: ArrayList<GameManagementBean>?) {
                // A successful first-page reply starts from an empty list.
                if (page == 1) gameList.clear()
                dataBinding.refreshLayout.isRefreshing = false
                canSearch = true
                refreshGameList(t)
            }

            override fun onFailure(error: String) {
                // On failure, page and gameList stay unchanged, so the next scroll to the end asks
                // for the same page again.
                dataBinding.refreshLayout.isRefreshing = false
                canSearch = true
                toast(error)
            }

            override fun onCompleted() { }
        }, key)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground, including the first start after init, reloads page 1 with
        // the last key.
        page = 1
        search(key)
    }

    /**刷新游戏列表*/
    fun refreshGameList(list: ArrayList<GameManagementBean>?) {
        // A null list leaves page, loadFinish and the adapter unchanged.
        list?.let {
            if (page == 1) gameList.clear()
            loadFinish.isFinish = false
            // A reply shorter than GeneralRequest.PAGE_SIZE ends paging. A completely full last
            // page leads to one more request, and that request's shorter or empty reply then sets
            // the flag.
            if (it.size < GeneralRequest.PAGE_SIZE) loadFinish.isFinish = true
            // page advances even when the reply is empty.
            page ++
            gameList.addAll(it)
            gameAdapter?.notifyDataSetChanged()
        }
    }

    override fun netChange() {
        // Network changes are handed to MyDownloadInfo together with this activity and its
        // permission helper.
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }
}
