/*
 * Shows trade-activity records in a paged RecyclerView, with pull-to-refresh and load-more when
 * scrolling reaches the end. initView binds the adapter to the shared dynamicsList and loadFinish
 * objects, then sends the first request and attaches listeners. Every successful request, whether
 * initial, load-more or refresh, passes its batch to refreshDynamics. That method replaces the
 * list when page is 1 and otherwise appends to it, then advances page and marks paging finished
 * when a batch is short. onResume switches between the list and a login prompt based on login
 * state.
 */
package com.selvovel.btgame.ui.main.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.umeng.analytics.MobclickAgent
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.AccountBean
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.TransactionDynamicsModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.adapter.TransactionDynamicsAdapter
import com.selvovel.btgame.ui.main.presenter.TransactionDynamicsPresenter
import com.selvovel.btgame.ui.main.view.ITransactionDynamicsView

/**
 * 交易动态
 */
class TransactionDynamicsFragment : BaseFragment<TransactionDynamicsModel, ITransactionDynamicsView, TransactionDynamicsPresenter>(), ITransactionDynamicsView {

    var dynamicsAdapter: TransactionDynamicsAdapter? = null
    /**
     * Holds one past the last completely visible position; the idle-scroll check compares it with
     * the adapter's item count to detect the end of the list.
     */
    var lastDataId = 0
    var dynamicsList: ArrayList<AccountBean> = ArrayList()
    /**
     * The next page to request; it starts at 1 and rises by one for each non-null batch.
     */
    var page: Int = 1
    /**
     * This same object is handed to the adapter, so changes to finish here are visible to the
     * adapter without passing it again.
     */
    var loadFinish = LoadFinish(false)//是否加载完成
    /**
     * Prevents overlapping load-more requests; both the success and failure callbacks clear it.
     */
    private var loadingMore = false

    /**
     * Created on first use in initView; Glide.with(fragment) ties image loads to this fragment's
     * lifecycle.
     */
    private val glide: RequestManager by lazy {
        Glide.with(this)
    }


    override fun createPresenter(): TransactionDynamicsPresenter {
        return TransactionDynamicsPresenter()
    }

    override fun initView() {
        dataBinding.dynamicsRv.layoutManager = LinearLayoutManager(mContext)
        // The adapter keeps this same list instance, so later clear/addAll calls followed by
        // notifyDataSetChanged update the view.
        dynamicsAdapter = TransactionDynamicsAdapter(dynamicsList, mContext, glide, loadFinish)
        dataBinding.dynamicsRv.adapter = dynamicsAdapter

        initData()
        initListener()
    }

    /**
     * 开始网络请求
     */
    private fun initData() {
        GeneralRequest.getExchangeList(page ,"成交动态", object : HttpCallBack<ArrayList<AccountBean>>{
            override fun onSuccess(t: ArrayList<AccountBean>?) {
                refreshDynamics(t)
            }

            override fun onFailure(error: String) {
                toast(error)
            }

            override fun onCompleted() {

            }

        }, GeneralRequest.PAGE_SIZE)
    }

    /**
     * 监听
     */
    private fun initListener() {
        dataBinding.loginTv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view : View?){
                startAct(LoginActivity::class.java, 4098)
            }
        })
        dataBinding.dynamicsRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    // Example: with the first visible item at 5 and the last completely visible at
                    // 14, lastDataId becomes 15, which matches a 15-item adapter.
                    val visibleItemCount = layoutManager.findLastCompletelyVisibleItemPosition() - firstVisibleItem
                    lastDataId = firstVisibleItem + visibleItemCount + 1
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Loads more only once scrolling stops with the final item fully visible.
                    if (dynamicsAdapter != null && lastDataId == dynamicsAdapter!!.itemCount){
                        // Skips the request when every page has been loaded or a request is still
                        // in flight.
                        if (loadFinish.finish || loadingMore){
                            return
                        }
                        loadingMore = true
                        GeneralRequest.getExchangeList(page, "成交动态",  object : HttpCallBack<ArrayList<AccountBean>>{
                            override fun onSuccess(t: ArrayList<AccountBean>?) {
                                loadingMore = false
                                refreshDynamics(t)
                            }

                            override fun onFailure(error: String){
                                loadingMore = false
                                toast(error)
                            }

                            override fun onCompleted() {

                            }

                        }, GeneralRequest.PAGE_SIZE)
                    }
                }
            }
        })
        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh(){
                // Resetting to 1 makes refreshDynamics clear the list and restart paging from the
                // first page.
                page = 1
                GeneralRequest.getExchangeList(page, "成交动态",  object : HttpCallBack<ArrayList<AccountBean>>{
                    override fun onSuccess(t: ArrayList<AccountBean>?) {
                        dataBinding.refreshLayout.setRefreshing(false)
                        dynamicsList.clear()
                        // Clears the finished flag so load-more works again after a refresh, even
                        // if the new batch is null.
                        loadFinish.finish = false
                        refreshDynamics(t)
                        dynamicsAdapter?.notifyDataSetChanged()
                    }

                    override fun onFailure(error: String) {
                        // Stops the spinner only if it is still showing.
                        if (dataBinding.refreshLayout.isRefreshing){
                            dataBinding.refreshLayout.setRefreshing(false)
                        }
                        toast(error)
                    }

                    override fun onCompleted() {

                    }

                }, GeneralRequest.PAGE_SIZE)
            }
        })
    }

    /**
     * 设置数据更新到Adapter
     * @param datas
     */
    fun refreshDynamics(datas: ArrayList<AccountBean>?) {
        // The first page replaces the list contents instead of appending to them.
        if (page == 1){
            dynamicsList.clear()
        }
        // A null batch leaves the list, page and finish flag unchanged.
        if (datas != null) {
            loadFinish.finish = false
            // A batch smaller than PAGE_SIZE ends paging, so the scroll listener stops requesting
            // more.
            if (datas!!.size < GeneralRequest.PAGE_SIZE){
                loadFinish.finish = true
            }
            // Advanced before the next request is sent, so that request asks for the following
            // page.
            page++
            dynamicsList.addAll(datas!!)
            if (dynamicsAdapter !== null) {
                dynamicsAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun setLayoutID(): Int {
        return R.layout.frg_transaction_dynamics
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause, so the analytics page timing covers the visible
        // period.
        MobclickAgent.onPageStart("TransactionDynamicsFragment")
        // Checked on every resume, so returning from LoginActivity after logging in shows the list
        // instead of the login prompt.
        if (UserInfo.isLogin()){
            dataBinding.refreshLayout.visibility = View.VISIBLE
            dataBinding.loginLayout.visibility = View.GONE
        }else {
            dataBinding.refreshLayout.visibility = View.GONE
            dataBinding.loginLayout.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("TransactionDynamicsFragment")
    }

}// 必须是一个空构造函数用于Fragmentmanager来实例化这个fragment
