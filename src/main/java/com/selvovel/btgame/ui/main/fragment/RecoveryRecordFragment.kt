/*
 * Shows recovery records in a RecyclerView as a paged list, with pull-to-refresh and loading more
 * on scroll. Every fetch calls the presenter's refreshMemberList with the current recordPage, the
 * page size and the constant 2. Every successful fetch goes through refreshRecord, which clears
 * the list when recordPage is 1, appends the page and advances recordPage. recordList and
 * recordLoadFinish are given to the adapter in initView, so they are changed in place and never
 * replaced. onResume starts a load each time the fragment resumes, or resets all paging state when
 * the user is logged out.
 */
package com.selvovel.btgame.ui.main.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.umeng.analytics.MobclickAgent
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.RecoveryRecordModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.adapter.RecoveryRecordAdapter
import com.selvovel.btgame.ui.main.model.RecoveryBean
import com.selvovel.btgame.ui.main.presenter.RecoveryRecordPresenter
import com.selvovel.btgame.ui.main.view.IRecoveryRecordView

class RecoveryRecordFragment : BaseFragment<RecoveryRecordModel, IRecoveryRecordView, RecoveryRecordPresenter>() {

    /**
     * One past the index of the last completely visible row, recomputed on every scroll and
     * compared with the adapter's item count to detect the end of the list.
     */
    var recordLastDataId = 0
    var recoveryRecordAdapter: RecoveryRecordAdapter? = null
    private val glide: RequestManager by lazy { Glide.with(this) }
    private val recordList = ArrayList<RecoveryBean>()
    var recordPage = 1
    /**
     * The same instance goes to the adapter in initView, so only its isFinish field is changed; it
     * is set true once a page comes back shorter than PAGE_SIZE.
     */
    var recordLoadFinish = LoadFinish(false)
    /**
     * Stops a second load-more request while one is pending; it is cleared on both success and
     * failure.
     */
    private var recordLoading = false

    override fun createPresenter(): RecoveryRecordPresenter {
        return RecoveryRecordPresenter()
    }

    override fun initView() {
        dataBinding.recoveryRecordRv.layoutManager = LinearLayoutManager(mContext)
        recoveryRecordAdapter = RecoveryRecordAdapter(recordList, mContext, glide, recordLoadFinish)
        dataBinding.recoveryRecordRv.adapter = recoveryRecordAdapter
        initListener()
    }

    private fun initListener() {
        dataBinding.recordRefreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.recordRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resetting to page 1 makes refreshRecord clear the old rows before adding the
                // fresh first page.
                recordPage = 1
                mPresenter?.refreshMemberList(recordPage, GeneralRequest.PAGE_SIZE, 2, object : HttpCallBack<ArrayList<RecoveryBean>> {
                    override fun onSuccess(response: ArrayList<RecoveryBean>?) {
                        dataBinding.recordRefreshLayout.isRefreshing = false
                        refreshRecord(response)
                    }

                    override fun onFailure(error: String) {
                        if (dataBinding.recordRefreshLayout.isRefreshing) {
                            dataBinding.recordRefreshLayout.isRefreshing = false
                        }
                        toast(error)
                    }

                    override fun onCompleted() {
                    }

                })
            }
        })
        dataBinding.recoveryRecordRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstPosition = layoutManager.findFirstVisibleItemPosition()
                    // For example, first visible 3 and last completely visible 12 give a count of
                    // 10 and recordLastDataId 13, which equals the item count only when the final
                    // row (index 12) is fully shown.
                    val visibleItemCount = layoutManager.findLastCompletelyVisibleItemPosition() - firstPosition + 1
                    recordLastDataId = firstPosition + visibleItemCount
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Load more only when scrolling has stopped with the last row fully visible,
                    // more pages may remain, and no request is pending.
                    if (recordLastDataId == recoveryRecordAdapter?.getItemCount()) {
                        if (recordLoadFinish.isFinish || recordLoading){
                            return
                        }
                        recordLoading = true
                        mPresenter?.refreshMemberList(recordPage, GeneralRequest.PAGE_SIZE, 2, object : HttpCallBack<ArrayList<RecoveryBean>> {
                            override fun onSuccess(response: ArrayList<RecoveryBean>?) {
                                recordLoading = false
                                refreshRecord(response)

                            }

                            override fun onFailure(error: String) {
                                recordLoading = false
                                toast(error)
                            }

                            override fun onCompleted() {

                            }

                        })
                    }
                }
            }
        })
    }

    /**
     * A null list leaves recordPage and the finish flag unchanged, so the same page is requested
     * again next time.
     */
    fun refreshRecord(list: ArrayList<RecoveryBean>?) {
        if (recordPage == 1) {
            recordList.clear()
            recoveryRecordAdapter?.notifyDataSetChanged()
        }
        if (dataBinding.recordRefreshLayout.isRefreshing) {
            dataBinding.recordRefreshLayout.isRefreshing = false
        }
        if (list != null) {
            recordLoadFinish.isFinish = false
            // A full page leaves isFinish false so scrolling can fetch the next page; a short page
            // ends paging.
            if (list.size < GeneralRequest.PAGE_SIZE) {
                recordLoadFinish.isFinish = true
            }
            // Advanced only after a non-null response, so the next request asks for the following
            // page.
            ++recordPage
            recordList.addAll(list)
            recoveryRecordAdapter?.notifyDataSetChanged()
        }
    }

    override fun setLayoutID(): Int {
        return R.layout.frg_recovery_record
    }

    private fun initData() {
        // Logged out: empty the list and rewind all paging state so a later login starts from page
        // 1.
        if (!UserInfo.isLogin()) {
            recordList.clear()
            recordPage = 1
            recordLastDataId = 0
            recordLoadFinish.isFinish = false
            recoveryRecordAdapter?.notifyDataSetChanged()
        } else {
            // recordPage is not reset here, so when earlier pages are already loaded, a resume
            // requests the next page and appends it.
            mPresenter?.refreshMemberList(recordPage, GeneralRequest.PAGE_SIZE, 2, object : HttpCallBack<ArrayList<RecoveryBean>> {
                override fun onSuccess(response: ArrayList<RecoveryBean>?) {
                    refreshRecord(response)

                }

                override fun onFailure(error: String) {
                    toast(error)
                }

                override fun onCompleted() {

                }

            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause to time this page in analytics.
        MobclickAgent.onPageStart("RecoveryRecordFragment")
        // Any exception thrown while starting the load is caught and discarded, so onResume always
        // finishes.
        try {
            initData()
        } catch (exception: Exception) {

        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("RecoveryRecordFragment")
    }
}
