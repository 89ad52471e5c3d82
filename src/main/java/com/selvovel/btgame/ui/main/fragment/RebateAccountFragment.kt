/*
 * Shows a paged rebate list in a RecyclerView and loads it through the presenter's refreshRebate.
 * A full reload from page 1 happens on resume, on pull-to-refresh and on a matching activity
 * result, and the next page is appended when scrolling stops with the last item fully visible.
 * Every request hands its result to refreshRebate, which clears the list on page 1, appends the
 * items, advances rebatePage and sets rebateLoadFinish once a short page arrives. The scroll
 * listener reads rebateLastDataId, rebateLoading and rebateLoadFinish to decide whether another
 * page may be requested.
 */
package com.selvovel.btgame.ui.main.fragment

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.umeng.analytics.MobclickAgent
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.RebateAccountModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.adapter.RebateAdapter
import com.selvovel.btgame.ui.main.model.RebateBean
import com.selvovel.btgame.ui.main.presenter.RebateAccountPresenter
import com.selvovel.btgame.ui.main.view.IRebateAccountView

class RebateAccountFragment : BaseFragment<RebateAccountModel, IRebateAccountView, RebateAccountPresenter>() {


    override fun createPresenter(): RebateAccountPresenter {
        return RebateAccountPresenter()
    }


    override fun setLayoutID(): Int {
        return R.layout.frg_rebate_account

    }

    override fun initView() {
        dataBinding.rebateRv.layoutManager = LinearLayoutManager(mContext)
        // The adapter gets the same list and LoadFinish instances that later code changes in
        // place. Neither field is ever reassigned, so updates go through clear, addAll and
        // isFinish, followed by notifyDataSetChanged.
        rebateAdapter = RebateAdapter(rebateList, mContext, glide, rebateLoadFinish)
        dataBinding.rebateRv.adapter = rebateAdapter
        initListener()
    }


    private var rebateAdapter: RebateAdapter? = null
    /**
     * One past the last completely visible position, recomputed on every scroll. It equals the
     * item count when the final item is fully on screen.
     */
    private var rebateLastDataId: Int = 0
    /**
     * The next page to request. It is set back to 1 before a full reload and incremented by
     * refreshRebate after each non-null result.
     */
    private var rebatePage: Int = 1
    private var rebateList = ArrayList<RebateBean>()
    private var rebateLoadFinish: LoadFinish = LoadFinish(false)
    /**
     * True while a scroll-triggered page request is in flight, so repeated idle events don't send
     * duplicate requests.
     */
    private var rebateLoading = false
    private val glide: RequestManager by lazy { Glide.with(this) } // glide 图片加载对象


    private fun initListener() {
        dataBinding.rebateRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // More items load only when the last item is fully visible. For example, with
                    // 10 items and position 9 completely shown, rebateLastDataId is 10.
                    if (rebateLastDataId == rebateAdapter?.itemCount) {
                        if (rebateLoadFinish.isFinish || rebateLoading) {
                            return
                        }
                        // Set before the request and cleared on both success and failure, so a
                        // failed load does not block later attempts.
                        rebateLoading = true
                        mPresenter?.refreshRebate(rebatePage, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ArrayList<RebateBean>> {
                            override fun onSuccess(rebateList: ArrayList<RebateBean>?) {
                                rebateLoading = false
                                refreshRebate(rebateList)
                            }

                            override fun onFailure(error: String) {
                                rebateLoading = false
                                toast(error)
                            }

                            override fun onCompleted() {

                            }

                        })
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                var layoutManager: RecyclerView.LayoutManager = recyclerView.layoutManager ?: return
                if (layoutManager is LinearLayoutManager) {
                    var manager = layoutManager
                    val firstIndex = manager.findFirstVisibleItemPosition() //开始的position
                    val lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition()// 最后的position
                    val visibleCount = lastVisibleItemPosition - firstIndex  //显示数量
                    // This reduces to the last completely visible position plus one. For example,
                    // a first position of 3 and a last completely visible position of 9 give 3 + 6
                    // + 1 = 10.
                    rebateLastDataId = firstIndex + visibleCount + 1
                }
            }
        })

        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Restarting at page 1 makes refreshRebate clear the old items before adding the
                // new ones.
                rebatePage = 1
                mPresenter?.refreshRebate(rebatePage, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ArrayList<RebateBean>> {
                    override fun onSuccess(rebateList: ArrayList<RebateBean>?) {
                        dataBinding.refreshLayout.isRefreshing = false
                        refreshRebate(rebateList)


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


    override fun onResume() {
        super.onResume()
        // Exceptions from refreshData are caught, so the analytics page start below still runs.
        try {
            refreshData()
        } catch (e: Exception) {

        }
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("RebateAccountFragment")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("RebateAccountFragment")
    }


    private fun refreshData() {
        // When logged out, this resets the paging state and empties the list instead of requesting
        // data.
        if (!UserInfo.isLogin()) {
            rebateList.clear()
            rebatePage = 1
            rebateLastDataId = 0
            rebateLoadFinish.isFinish = false
            rebateAdapter?.notifyDataSetChanged()
            return
        }
        // Requests page 1, so a resume reloads the list from the start and replaces it.
        rebatePage = 1
        mPresenter?.refreshRebate(rebatePage, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ArrayList<RebateBean>> {
            override fun onSuccess(rebateList: ArrayList<RebateBean>?) {
                refreshRebate(rebateList)
            }

            override fun onFailure(error: String) {
                toast(error)
            }

            override fun onCompleted() {

            }

        })

    }


    /**
     * Shared result handler for every request path. The parameter shadows the field, which is why
     * the field is reached through this.rebateList.
     */
    fun refreshRebate(rebateList: ArrayList<RebateBean>?) {
        // Page 1 means a fresh load, so the old items are removed even if the response turns out
        // to be null.
        if (rebatePage == 1) {
            this.rebateList.clear()
            rebateAdapter?.notifyDataSetChanged()
        }
        if (dataBinding.refreshLayout.isRefreshing) {
            dataBinding.refreshLayout.isRefreshing = false
        }
        // A null response leaves rebatePage and isFinish unchanged, so the same page is requested
        // again next time.
        rebateList?.let {
            rebateLoadFinish.isFinish = false
            // A short page marks the end of the data. With a page size of 20, a page of 12 items
            // sets isFinish, which stops scroll loads until a later non-null result clears it.
            if (it.size < GeneralRequest.PAGE_SIZE) {
                rebateLoadFinish.isFinish = true
            }
            rebatePage++
            this.rebateList.addAll(it)
            rebateAdapter?.notifyDataSetChanged()
        }


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 0x1111 together with RESULT_OK triggers a reload from page 1.
            if (requestCode == 0x1111) {
                rebatePage = 1
                mPresenter?.refreshRebate(rebatePage, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ArrayList<RebateBean>> {
                    override fun onSuccess(rebateList: ArrayList<RebateBean>?) {
                        refreshRebate(rebateList)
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


}
