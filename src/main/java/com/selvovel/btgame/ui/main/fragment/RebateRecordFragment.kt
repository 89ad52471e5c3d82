/*
 * Shows the user's rebate records in a paged list that loads more when scrolled to the bottom,
 * reloads from page one on pull-to-refresh and fetches again on each resume. Every request goes
 * through the presenter's refreshRecord with a page number and GeneralRequest.PAGE_SIZE, and every
 * successful result is handed to refreshRecord here, which clears the list only when recordPage is
 * 1 and then advances the page. recordPage, recordList and recordLoadFinish are shared state; the
 * adapter holds the same list and LoadFinish objects, so it sees their changes after
 * notifyDataSetChanged. Being logged out when the fragment resumes resets all paging state.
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
import com.selvovel.btgame.databinding.RebateRecordModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.TipsInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.adapter.RebateRecordAdapter
import com.selvovel.btgame.ui.main.model.RebateRecordBean
import com.selvovel.btgame.ui.main.presenter.RebateRecordPresenter
import com.selvovel.btgame.ui.main.view.IRebateRecordView

class RebateRecordFragment : BaseFragment<RebateRecordModel,IRebateRecordView, RebateRecordPresenter>() {

    /**
     * 返利记录 查询开始位置
     */
    private var recordPage = 1

    private var recordAdapter: RebateRecordAdapter? = null
    private var recordList = ArrayList<RebateRecordBean>()
    /**
     * The adapter receives this same object, so it sees every change to isFinish made here; once
     * isFinish is true, scroll-driven loading stops until a later non-null result or a logout sets
     * it back to false.
     */
    private var recordLoadFinish = LoadFinish(false)

    /**
     * 最后一条数据
     */
    private var recordLastDataId = 0
    /**
     * Blocks a second load-more request while one is still pending; both the success and failure
     * callbacks clear it.
     */
    private var recordLoading = false
    private val glide: RequestManager by lazy {
        Glide.with(this)
    }

    override fun createPresenter(): RebateRecordPresenter {
        return RebateRecordPresenter()
    }

    override fun initView() {
        //返利记录
        dataBinding.recordRv.layoutManager = LinearLayoutManager(mContext)
        recordAdapter = RebateRecordAdapter(recordList, mContext, recordLoadFinish)
        dataBinding.recordRv.adapter = recordAdapter
        dataBinding.rebateRecordHint.text = TipsInfo.rebateRecordTip
        initListener()

    }

    fun initListener(){
        dataBinding.recordRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // recordLastDataId counts the rows up to the last fully visible one, so
                    // matching itemCount means the final row is fully on screen, e.g. 20 items
                    // with row 19 fully visible gives 20.
                    if (recordLastDataId == recordAdapter?.itemCount) {
                        if (recordLoadFinish.isFinish || recordLoading) {
                            return
                        }
                        // Set to true only when a presenter exists, because otherwise no callback
                        // would ever run to clear it and scroll loading would stay blocked.
                        recordLoading = mPresenter != null
                        mPresenter?.refreshRecord(recordPage, GeneralRequest.PAGE_SIZE,object :
                            HttpCallBack<ArrayList<RebateRecordBean>> {
                            override fun onSuccess(t: ArrayList<RebateRecordBean>?) {
                                recordLoading = false
                                refreshRecord(t)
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

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstPosition = layoutManager
                        .findFirstVisibleItemPosition()
                    val lastPosition = layoutManager
                        .findLastCompletelyVisibleItemPosition()
                    // This reduces to lastPosition + 1; when no row is fully visible, lastPosition
                    // is -1 and the result is 0.
                    recordLastDataId = firstPosition + (lastPosition - firstPosition) + 1
                }
            }
        })

        //返利记录刷新
        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                //返利记录
                recordPage = 1
                mPresenter?.refreshRecord(recordPage, GeneralRequest.PAGE_SIZE,object : HttpCallBack<ArrayList<RebateRecordBean>> {
                    override fun onSuccess(t: ArrayList<RebateRecordBean>?) {
                        dataBinding.refreshLayout.isRefreshing = false
                        refreshRecord(t)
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
        try {
            refreshData()
        }catch (e:Exception){}

        //友盟统计调用
        MobclickAgent.onPageStart("RebateRecordFragment") //统计页面
    }

    override fun onPause() {
        super.onPause()

        MobclickAgent.onPageEnd("RebateRecordFragment") //统计页面
    }

    private fun refreshData(){
        // When logged out, the list is emptied and every paging value returns to its starting
        // state, so the next logged-in load begins at page one.
        if(!UserInfo.isLogin()){
            recordList.clear()
            recordPage = 1
            recordLastDataId = 0
            recordLoadFinish.isFinish = false
            recordAdapter?.notifyDataSetChanged()
        }else{
            //返利记录
            mPresenter?.refreshRecord(recordPage, GeneralRequest.PAGE_SIZE,object : HttpCallBack<ArrayList<RebateRecordBean>> {
                override fun onSuccess(t: ArrayList<RebateRecordBean>?) {
                    refreshRecord(t)
                }

                override fun onFailure(error: String) {
                    toast(error)
                }

                override fun onCompleted() {

                }

            })
        }

    }

    fun refreshRecord(list: java.util.ArrayList<RebateRecordBean>?){
        // A page-one result is a fresh load, so old rows are dropped even when the returned list
        // is null.
        if (recordPage == 1) {
            recordList.clear()
            recordAdapter?.notifyDataSetChanged()
        }
        // Stops the swipe spinner on any successful load, including load-more and resume requests.
        if(dataBinding.refreshLayout.isRefreshing){
            dataBinding.refreshLayout.isRefreshing = false
        }
        // A null result leaves the page number and finish flag unchanged, so the same page is
        // requested again next time.
        if (list != null) {
            recordLoadFinish.isFinish = false
            // A short page marks the end of the data: if PAGE_SIZE were 10, a response of 7 items
            // would set isFinish and stop scroll loading, while a full page keeps it false.
            if (list.size < GeneralRequest.PAGE_SIZE) {
                recordLoadFinish.isFinish = true
            }
            // Advanced only after a non-null result, so it always holds the next page to request.
            recordPage++
            recordList.addAll(list)
            recordAdapter?.notifyDataSetChanged()
        }
    }



    override fun setLayoutID(): Int = R.layout.frg_rebate_record
}
