/*
 * Shows a paged list of RegionalBean items for one game id, loaded through
 * RegionalPresenter.refreshRegional with the filter "all" and drawn by RegionalAdapter. Three
 * places request pages: onResume, swipe-to-refresh, and the scroll listener once the last fully
 * visible row reaches the adapter's end. Every successful response goes into refreshRegional,
 * which owns the shared state: regionalPage, regionalList and the LoadFinish object the adapter
 * also holds. Setting regionalPage back to 1 before a request is what makes refreshRegional
 * replace the list rather than append to it.
 */
package com.selvovel.btgame.ui.regional.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.RegionalModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.regional.adapter.RegionalAdapter
import com.selvovel.btgame.ui.regional.model.RegionalBean
import com.selvovel.btgame.ui.regional.presenter.RegionalPresenter
import com.selvovel.btgame.ui.regional.view.IRegionalView

/**
 * 圈子
 */
class RegionalActivity : BaseActivity<RegionalModel, IRegionalView, RegionalPresenter>(), IRegionalView {

    /**
     * Filled from the launching intent in init; the later requests unwrap it with !!.
     */
    private var gameId: Int? = null

    /**
     * 圈子的列表适配器
     */
    private var regionalAdapter: RegionalAdapter? = null
    /**
     * 圈子的列表
     */
    private val regionalList = arrayListOf<RegionalBean>()
    /**
     * 圈子的每页的请求数据
     */
    var regionalPage = 1
    /**
     * 圈子最后一条数据显示的id
     */
    var regionalLastDataId = 0
    /**
     * 圈子是否加载结束
     */
    var regionalLoadFinish = LoadFinish(false)
    /**
     * 圈子下一页是否正在请求
     */
    private var regionalLoading = false

    override fun setLayoutID() = R.layout.act_regional

    override fun createPresenter() = RegionalPresenter()

    override fun init(savedInstanceState: Bundle?) {
        gameId = intent.extras?.getInt("game_id", 0)
        // Null only when the intent carries no extras at all; extras without "game_id" give the
        // default 0, which passes this check.
        if (gameId == null) {
            toast("参数传递失败")
            finish()
            return
        }
        dataBinding.regionalRv.layoutManager = LinearLayoutManager(mContext)

        // The adapter gets the same regionalList and regionalLoadFinish instances, so later clear,
        // addAll and isFinish changes reach it directly and only notifyDataSetChanged is needed.
        regionalAdapter = RegionalAdapter(regionalList, mActivity, regionalLoadFinish, rxPermissions)
        dataBinding.regionalRv.adapter = regionalAdapter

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
        dataBinding.regionalRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //SCROLL_STATE_IDLE：此时RecyclerView没有在滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more only when regionalLastDataId equals itemCount; for example, with
                    // 20 items and position 19 fully visible, onScrolled sets the value to 20 and
                    // the request fires.
                    if (regionalLastDataId == regionalAdapter?.itemCount) {
                        if (regionalLoadFinish.isFinish) return
                        // Stops a second request while one page is in flight; both the success and
                        // failure callbacks clear the flag.
                        if (regionalLoading) return
                        regionalLoading = true
                        mPresenter?.refreshRegional(regionalPage, GeneralRequest.PAGE_SIZE, gameId!!, "all", object : HttpCallBack<ArrayList<RegionalBean>> {
                            override fun onSuccess(t: ArrayList<RegionalBean>?) {
                                regionalLoading = false
                                refreshRegional(t)
                            }

                            override fun onFailure(error: String) {
                                regionalLoading = false
                                toast(error)
                            }

                            override fun onCompleted() {
                            }
                        })
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                when (val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager) {
                    is LinearLayoutManager -> {
                        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                        val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                        // Reduces to lastVisibleItem + 1; if no row is completely visible the
                        // position is RecyclerView.NO_POSITION (-1) and the value becomes 0.
                        regionalLastDataId = firstVisibleItem.plus((lastVisibleItem - firstVisibleItem)).plus(1)
                    }
                }
            }
        })
        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Going back to page 1 makes refreshRegional clear the list before adding the
                // response.
                regionalPage = 1
                //圈子的加载
                mPresenter?.refreshRegional(regionalPage, GeneralRequest.PAGE_SIZE, gameId!!, "all", object : HttpCallBack<ArrayList<RegionalBean>> {
                    override fun onSuccess(t: ArrayList<RegionalBean>?) {
                        dataBinding.refreshLayout.isRefreshing = false
                        refreshRegional(t)
                    }

                    override fun onFailure(error: String) {
                        dataBinding.refreshLayout.isRefreshing = false
                        toast(error)
                    }

                    override fun onCompleted() {
                    }
                })
            }
        })
    }

    /**
     * 刷新圈子
     */
    fun refreshRegional(list: ArrayList<RegionalBean>?) {
        // The clear runs before the null check, so a null first-page response still leaves the
        // list empty.
        if (regionalPage == 1) {
            regionalList.clear()
            regionalAdapter?.notifyDataSetChanged()
        }
        list?.run {
            regionalLoadFinish.isFinish = false
            // A short page, for example 7 items when PAGE_SIZE is larger, marks the end of the
            // data; a full page sets isFinish back to false so scrolling keeps loading.
            if (size < GeneralRequest.PAGE_SIZE) {
                regionalLoadFinish.isFinish = true
            }
            // The page advances only on a non-null response, so a null body leaves the next
            // request on the same page.
            regionalPage++
            regionalList.addAll(this)
            regionalAdapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        //圈子的加载
        mPresenter?.refreshRegional(regionalPage, GeneralRequest.PAGE_SIZE, gameId!!, "all", object : HttpCallBack<ArrayList<RegionalBean>> {
            override fun onSuccess(t: ArrayList<RegionalBean>?) {
                refreshRegional(t)
            }

            override fun onFailure(error: String) {
                toast(error)
            }

            override fun onCompleted() {
            }
        })
    }

    /**
     * Hands network-change handling to MyDownloadInfo, passing this activity's permissions helper
     * and the activity.
     */
    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }
}
