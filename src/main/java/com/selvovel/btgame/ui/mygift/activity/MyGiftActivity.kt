/*
 * Lists the games for which the user has taken gifts, filtered by a search keyword and loaded page
 * by page through MyGiftPresenter, and opens a game's gift list when its row is tapped. The IME
 * search action, pull-to-refresh, typing (through OptionSearch), scrolling to the end and every
 * onResume all go through search(). search() remembers the keyword in key and hands the reply to
 * refreshGiftList. refreshGiftList fills the giftList that the adapter shows and advances page.
 * The adapter shares the loadFinish object, and canSearch keeps the IME search and scroll paging
 * from starting a second request while one is pending.
 */
package com.selvovel.btgame.ui.mygift.activity

import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.MyGiftModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.gift.activity.MyGiftListActivity
import com.selvovel.btgame.ui.mygift.adapter.MyGiftAdapter
import com.selvovel.btgame.ui.mygift.model.MyGiftBean
import com.selvovel.btgame.ui.mygift.presenter.MyGiftPresenter
import com.selvovel.btgame.ui.mygift.view.IMyGiftView
import com.selvovel.btgame.ui.search.activity.SearchActivity

/**
 * 我的礼包: games with gifts the user has taken, searchable by game name. A row opens that game's
 * gift list.
 */
class MyGiftActivity : BaseActivity<MyGiftModel, IMyGiftView, MyGiftPresenter>(), IMyGiftView {

    /**
     * Created once in init, and only notified afterwards: refreshGiftList changes giftList in
     * place, so the adapter must keep this same list.
     */
    private var giftAdapter: MyGiftAdapter? = null
    private var giftList: ArrayList<MyGiftBean> = arrayListOf()
    /**
     * Page number of the next request: set to 1 before a fresh search, then raised by
     * refreshGiftList after each page that arrives.
     */
    private var page = 1
    private var mOptionSearch: SearchActivity.OptionSearch? = null
    /**
     * The same instance is handed to the adapter, so isFinish set in refreshGiftList is seen there
     * as well as by the scroll listener.
     */
    private var loadFinish = LoadFinish(false)
    /**
     * The last keyword sent, reused by pull-to-refresh, scroll paging and onResume so they keep
     * the current filter.
     */
    private var key = ""
    /**
     * False from the start of search() until onSuccess or onFailure; only the IME action and
     * scroll paging check it.
     */
    private var canSearch = true
    /**
     * Count of rows up to the last completely visible one, recomputed on every scroll.
     */
    private var lastDataId = 0
    private val glide: RequestManager by lazy { Glide.with(this) }

    override fun createPresenter(): MyGiftPresenter {
        return MyGiftPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        dataBinding.gameRv.layoutManager = LinearLayoutManager(mContext)
        giftAdapter = MyGiftAdapter(giftList, mContext, glide, object : MyGiftAdapter.ClickListener {
            // The adapter passes the row's index in giftList.
            override fun click(gameId: Int) {
                val bean = giftList[gameId]
                val bundle = Bundle()
                // A missing game_id is sent as 0.
                bundle.putInt("game_id", bean.game_id ?: 0)
                bundle.putSerializable("game_info", bean)
                startAct(MyGiftListActivity::class.java, bundle)
            }
        }, loadFinish)
        dataBinding.gameRv.adapter = giftAdapter
        initListener()
    }

    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
            }
        })
        // The search action is consumed even while a request is pending; the keyword is then
        // simply not searched.
        dataBinding.searchGameEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (canSearch) {
                    page = 1
                    search(dataBinding.searchGameEt.text.toString())
                }
                true
            } else {
                false
            }
        }
        dataBinding.searchGameEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val keyWord = s.toString()
                // Each change goes to OptionSearch, which is created at the end of initListener;
                // the keyword it later reports starts a page-1 search.
                mOptionSearch?.optionSearch(keyWord)
                if (keyWord.isNotEmpty()) {
                    dataBinding.delBtn.visibility = View.VISIBLE
                } else {
                    dataBinding.delBtn.visibility = View.GONE
                }
            }
        })
        dataBinding.delBtn.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                // Setting empty text fires onTextChanged, which hides this button and passes the
                // empty keyword on.
                dataBinding.searchGameEt.setText("")
            }
        }
        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener {
            // Starts over from page 1 with the current keyword; both callbacks in search() stop
            // the spinner.
            page = 1
            search(key)
        }
        dataBinding.gameRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = recyclerView.layoutManager
                if (lm is LinearLayoutManager) {
                    val first = lm.findFirstVisibleItemPosition()
                    val last = lm.findLastCompletelyVisibleItemPosition()
                    // Reduces to last + 1. For example, first 3 and last fully visible 9 give 10,
                    // which equals itemCount 10 once the final row is fully on screen.
                    lastDataId = first + (last - first) + 1
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Loads more only after scrolling stops with the final row completely visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastDataId == giftAdapter?.itemCount) {
                    // canSearch is false while a request is in flight.
                    if (loadFinish.isFinish || !canSearch) {
                        return
                    }
                    // page already points past the loaded pages, so this request appends the next
                    // one.
                    search(key)
                }
            }
        })
        mOptionSearch = SearchActivity.OptionSearch(Looper.getMainLooper())
        mOptionSearch?.setListener(object : SearchActivity.OptionSearch.IFinishListener {
            override fun getKeyword(keyword: String?) {
                if (mPresenter != null) {
                    page = 1
                    search(keyword)
                }
            }
        })
    }

    private fun search(searchKey: String?) {
        // A null keyword is stored as empty.
        key = searchKey ?: ""
        canSearch = false
        mPresenter?.refreshMyGiftList(page, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ArrayList<MyGiftBean>> {
            override fun onSuccess(t: ArrayList<MyGiftBean>?) {
                canSearch = true
                dataBinding.refreshLayout.isRefreshing = false
                refreshGiftList(t)
            }

            override fun onFailure(error: String) {
                canSearch = true
                dataBinding.refreshLayout.isRefreshing = false
                // page is left unchanged, so the next attempt asks for the same page again.
                toast(error)
            }

            override fun onCompleted() {
            }
        }, key)
    }

    /**
     * The first load also happens here, because init starts no request; key is still empty at that
     * point.
     */
    override fun onResume() {
        super.onResume()
        // Gift counts change after taking gifts in the per-game list, so the first page is
        // reloaded.
        page = 1
        search(key)
    }

    /**
     * Receives the presenter's list; a null list leaves giftList, loadFinish and page untouched.
     */
    fun refreshGiftList(list: ArrayList<MyGiftBean>?) {
        list?.let { listData ->
            if (page == 1) {
                // Page 1 replaces the list instead of appending to it, for refreshes and new
                // keywords alike.
                giftList.clear()
            }
            // Reset first, so that a refresh after reaching the end allows paging again.
            loadFinish.isFinish = false
            // A short page marks the end: if PAGE_SIZE were 10, a reply of 7 stops paging. A final
            // page of exactly PAGE_SIZE leaves paging on, and the next, empty reply then ends it.
            if (listData.size < GeneralRequest.PAGE_SIZE) {
                loadFinish.isFinish = true
            }
            // Raised after page 1 as well, so the next scroll asks for page 2.
            page++
            giftList.addAll(listData)
            giftAdapter?.notifyDataSetChanged()
        }
    }

    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun setLayoutID(): Int {
        return R.layout.act_my_gift
    }
}
