/*
 * Shows a paged list of accounts offered for sale, with a category grid and a sort grid that
 * filter it. initView builds the adapters and then calls initData and initListener, which fetch
 * the sort options and the first page and wire up the clicks. search sends the current page, sort
 * value and category, and refreshBuyAccount merges each reply into accountList. accountList and
 * the loadFinish flag are handed to the list adapter. The page counter, reset to 1 by refreshes
 * and filter changes, decides whether a reply replaces or extends the list.
 */
package com.selvovel.btgame.ui.main.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.umeng.analytics.MobclickAgent
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.AccountBean
import com.selvovel.btgame.bean.IndexBean
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.bean.OrderSort
import com.selvovel.btgame.databinding.BuyAccountModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.adapter.SpinnerAdapter
import com.selvovel.btgame.ui.main.adapter.TransactionAccountAdapter
import com.selvovel.btgame.ui.main.presenter.BuyAccountPresenter
import com.selvovel.btgame.ui.main.view.IBuyAccountView
import com.selvovel.btgame.ui.search.activity.SearchActivity

/**
 * 买号
 */
class BuyAccountFragment : BaseFragment<BuyAccountModel, IBuyAccountView, BuyAccountPresenter>(), IBuyAccountView {

    /**
     * 买号列表的适配器
     */
    private var accountAdapter: TransactionAccountAdapter? = null

    /**
     * 最后一个完全可见条目的位置加一
     */
    private var lastDataId = 0

    /**
     * 排序的适配器
     */
    private var sortAdapter: SpinnerAdapter? = null

    /**
     * 游戏种类的适配器
     */
    private var typeAdapter: SpinnerAdapter? = null

    /**
     * 游戏种类的列表
     */
    private var typeList = arrayListOf<String>()

    /**
     * 游戏种类的索引
     */
    private var typeIndex = IndexBean(-1)

    /**
     * 排序的列表
     */
    private var sortList = arrayListOf<String>()

    /**
     * 排序名称与排序值的map
     */
    private var sortMap = hashMapOf<String, String>()

    /**
     * 排序的索引
     */
    private var sortIndex = IndexBean(0)

    /**
     * 买号的集合
     */
    private var accountList = arrayListOf<AccountBean>()

    /**
     * 页数
     */
    private var page: Int = 1

    /**
     * 是否加载完成
     */
    private var loadFinish = LoadFinish(false)

    /**
     * glide对象
     */
    private val glide: RequestManager by lazy { Glide.with(this) }

    override fun createPresenter(): BuyAccountPresenter {
        return BuyAccountPresenter()
    }

    override fun initView() {
        //游戏种类的设置
        typeIndex.id = 0
        dataBinding.buyAccountRv.layoutManager = LinearLayoutManager(mContext)
        accountAdapter = TransactionAccountAdapter(accountList, mContext, glide, loadFinish)
        dataBinding.buyAccountRv.adapter = accountAdapter
        // Category names come from the global UI config; if it holds none, typeList stays empty
        // and the category grid never opens.
        UIInfo.ui.index_game_category_new?.let { it ->
            it.forEach {
                typeList.add(it.name)
            }
        }
        //游戏种类的按钮
        typeAdapter = SpinnerAdapter(typeList, mContext, typeIndex, object : SpinnerAdapter.CallBack {
            override fun click(postion: Int) {
                dataBinding.accountClassifyTv.text = typeList[postion]
                dataBinding.typeGv.visibility = View.GONE
                dataBinding.spinnerTransparentIv.visibility = View.GONE
                // Choosing a category starts again from the first page, so the reply replaces the
                // list instead of being appended.
                page = 1
                search()
            }
        })
        dataBinding.typeGv.adapter = typeAdapter
        // 排序的按钮的布局
        sortAdapter = SpinnerAdapter(sortList, mContext, sortIndex, object : SpinnerAdapter.CallBack {
            override fun click(postion: Int) {
                dataBinding.accountSortTv.text = sortList[postion]
                dataBinding.sortGv.visibility = View.GONE
                dataBinding.spinnerTransparentIv.visibility = View.GONE
                page = 1
                search()
            }
        })
        dataBinding.sortGv.adapter = sortAdapter
        initData()
        initListener()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // The sort options load alongside the first search, so that search may go out with no sort
        // value if sortList is still empty.
        mPresenter?.initSort(object : HttpCallBack<ArrayList<OrderSort>> {
            override fun onSuccess(t: ArrayList<OrderSort>?) {
                refreshSort(t)
            }

            override fun onFailure(error: String) {
                toast(error)
            }

            override fun onCompleted() {

            }

        })
        search()
    }

    /**
     * 搜索
     */
    private fun search() {
        // The page at send time is captured so a late reply can be recognised after a refresh or
        // filter change has reset page.
        val requestPage = page
        GeneralRequest.getExchangeList(page, "买号", object : HttpCallBack<ArrayList<AccountBean>> {
            override fun onSuccess(t: ArrayList<AccountBean>?) {
                // Example: a page-3 request is in flight when pull-to-refresh sets page to 1; its
                // reply carries requestPage 3, so it is dropped rather than appended to the fresh
                // list.
                if (requestPage != page) {
                    return
                }
                refreshBuyAccount(t)
                dataBinding.refreshLayout.isRefreshing = false
            }

            override fun onFailure(error: String) {
                // A failed request still stops the pull-to-refresh spinner, and page is left
                // unchanged, so the same page is requested again next time.
                if (dataBinding.refreshLayout.isRefreshing) {
                    dataBinding.refreshLayout.isRefreshing = false
                }
                toast(error)
            }

            override fun onCompleted() {

            }

        }, GeneralRequest.PAGE_SIZE, sortIndex.id.takeIf {
            it < sortList.size
        }?.let {
            sortMap.get(sortList.get(it))
        }, category = dataBinding.accountClassifyTv.text.toString().takeIf { it in typeList })
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        dataBinding.loginTv.setOnClickListener {
            // The login screen is opened for a result with a request code.
            startAct(LoginActivity::class.java, 4098)
        }
        // The transparent overlay behind the grids closes both grids when tapped.
        dataBinding.spinnerTransparentIv.setOnClickListener {
            dataBinding.typeGv.visibility = View.GONE
            dataBinding.sortGv.visibility = View.GONE
            dataBinding.spinnerTransparentIv.visibility = View.GONE
        }
        // The two grids act as exclusive dropdowns: opening one closes the other, and tapping the
        // open one's header closes it.
        dataBinding.accountClassifyLayout.setOnClickListener {
            if (dataBinding.typeGv.visibility == View.VISIBLE) {
                dataBinding.typeGv.visibility = View.GONE
                dataBinding.spinnerTransparentIv.visibility = View.GONE
            } else {
                if (dataBinding.sortGv.visibility == View.VISIBLE) {
                    dataBinding.sortGv.visibility = View.GONE
                    dataBinding.spinnerTransparentIv.visibility = View.GONE
                }
                if (typeList.size > 0) {
                    dataBinding.typeGv.visibility = View.VISIBLE
                    dataBinding.spinnerTransparentIv.visibility = View.VISIBLE
                }
            }
        }
        dataBinding.accountSortLayout.setOnClickListener {
            if (dataBinding.sortGv.visibility == View.VISIBLE) {
                dataBinding.sortGv.visibility = View.GONE
                dataBinding.spinnerTransparentIv.visibility = View.GONE
            } else {
                if (dataBinding.typeGv.visibility == View.VISIBLE) {
                    dataBinding.typeGv.visibility = View.GONE
                    dataBinding.spinnerTransparentIv.visibility = View.GONE
                }
                if (sortList.size > 0) {
                    dataBinding.sortGv.visibility = View.VISIBLE
                    dataBinding.spinnerTransparentIv.visibility = View.VISIBLE
                }
            }
        }
        dataBinding.accountSearchLayout.setOnClickListener {
            dataBinding.typeGv.visibility = View.GONE
            dataBinding.sortGv.visibility = View.GONE
            dataBinding.spinnerTransparentIv.visibility = View.GONE
            val bundle = Bundle()
            bundle.putInt("type", 1)
            startAct(SearchActivity::class.java, bundle)
        }
        dataBinding.buyAccountRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Loads the next page only when scrolling has stopped with the last item fully
                // visible and the last reply was a full page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastDataId == accountAdapter?.itemCount) {
                    if (loadFinish.isFinish) {
                        return
                    }
                    search()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                val firstVisibleItem: Int
                if (layoutManager is LinearLayoutManager) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    // This reduces to lastVisibleItemPosition + 1; with first 3 and last fully
                    // visible 9 it gives 10, which matches an adapter holding 10 items.
                    lastDataId = firstVisibleItem + (lastVisibleItemPosition - firstVisibleItem) + 1
                }
            }
        })
        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        // A refresh resets to page 1, so the reply replaces the list.
        dataBinding.refreshLayout.setOnRefreshListener {
            page = 1
            search()
        }
    }

    /**
     * Rebuilds the sort names and their name-to-value map together, so every name in sortList has
     * a value in sortMap.
     */
    fun refreshSort(classifyList: ArrayList<OrderSort>?) {
        if (null != classifyList) {
            sortList.clear()
            sortMap.clear()
            classifyList.forEach {
                sortList.add(it.name)
                sortMap.put(it.name, it.value)
            }
            sortAdapter?.notifyDataSetChanged()
            // The sort label is updated only if the selected index still exists in the new option
            // list.
            if (sortIndex.id < sortList.size) {
                dataBinding.accountSortTv.text = sortList[sortIndex.id]
            }
        }
    }


    fun refreshBuyAccount(list: ArrayList<AccountBean>?) {
        // A first-page reply clears the old items before the new ones are added.
        if (page == 1) {
            accountList.clear()
            accountAdapter?.notifyDataSetChanged()
        }
        if (dataBinding.refreshLayout.isRefreshing) {
            dataBinding.refreshLayout.isRefreshing = false
        }
        // A null reply leaves the list, page and loadFinish as they were.
        list?.let {
            loadFinish.isFinish = false
            // A reply shorter than PAGE_SIZE marks the last page, which stops further
            // scroll-triggered loads until a page-1 reply clears the flag.
            if (list.size < GeneralRequest.PAGE_SIZE) {
                loadFinish.isFinish = true
            }
            // page moves forward only after a successful non-null reply, so it always names the
            // next page to fetch.
            page++
            accountList.addAll(list)
            accountAdapter?.notifyDataSetChanged()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hides any open dropdown when the fragment becomes invisible, but only after initView has
        // run.
        if (!isVisibleToUser && typeIndex.id != -1) {
            dataBinding.typeGv.visibility = View.GONE
            dataBinding.sortGv.visibility = View.GONE
            dataBinding.spinnerTransparentIv.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("BuyAccountFragment")
        // The login check runs on every resume, so returning from the login screen switches the
        // sell and login sections.
        if (UserInfo.isLogin()){
            dataBinding.sellLayout.visibility = View.VISIBLE
            dataBinding.loginLayout.visibility = View.GONE
        }else{
            dataBinding.sellLayout.visibility = View.GONE
            dataBinding.loginLayout.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("BuyAccountFragment")
    }


    override fun setLayoutID(): Int = R.layout.frg_buy_account
}
