/*
 * Loads the next page of the game detail screen's activity list when the user stops scrolling with
 * the last item fully shown. onScrolled records how far the list is shown in activityLastDataId,
 * and onScrollStateChanged compares that with the adapter's item count. The loading flag keeps a
 * second request from starting while one page is still pending.
 */
package com.selvovel.btgame.ui.gamedetail.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.ui.gamedetail.model.ActivityBean

/**
 * 封装，动态列表滑动监听
 */
class ActivityScrollListener(activity: GameDetailActivity) : RecyclerView.OnScrollListener() {

    private var activity: GameDetailActivity = activity
    /**
     * True from the moment a request is sent until its onSuccess or onFailure arrives.
     */
    private var loading = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Both values are equal only when the last fully visible item is the last item of the
            // adapter.
            if (activity.activityLastDataId == activity.activityAdapter?.itemCount) {
                // Empty branch: nothing more to load, or a page is in flight.
                if (activity.activityLoadFinish.isFinish() || loading) {
                } else{
                    // With no presenter no request is made, so loading stays false and a later
                    // scroll can try again.
                    loading = activity.mPresenter != null
                    activity.mPresenter?.refreshActivityList(activity.gameId!!, activity.activityPage,
                            GeneralRequest.PAGE_SIZE, arrayListOf(1,2,3), object : HttpCallBack<ArrayList<ActivityBean>> {
                        override fun onSuccess(t: ArrayList<ActivityBean>?) {
                            loading = false
                            // The page number sent comes from activity.activityPage, so any
                            // advance to the next page is up to refreshActivity.
                            activity.refreshActivity(t)
                        }

                        override fun onFailure(error: String) {
                            loading = false
                            activity.toast(error)
                        }

                        override fun onCompleted() {
                        }
                    })
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val countVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition() - firstVisiblePosition
            // This works out to the last fully visible position plus one. For example, first 3 and
            // last full 7 give 3 + 4 + 1 = 8.
            activity.activityLastDataId = firstVisiblePosition + countVisibleItem + 1

        }
    }
}
