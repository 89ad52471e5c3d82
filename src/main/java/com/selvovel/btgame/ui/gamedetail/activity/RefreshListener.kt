/*
 * Reloads the first page of whichever list the game-detail screen is showing when the user pulls
 * to refresh. The activity's indexId picks the list: 1 reloads activities, 2 reloads comments, and
 * any other value does nothing. The matching page counter on the activity is reset to 1 before the
 * presenter call, and the results are handed to the activity's refresh methods. Success and
 * failure both clear the refresh spinner.
 */
package com.selvovel.btgame.ui.gamedetail.activity

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.ui.comment.model.CommentBean
import com.selvovel.btgame.ui.gamedetail.model.ActivityBean

/**
 * 封装活动/评论刷新监听事件
 */
class RefreshListener(activity: GameDetailActivity) : SwipeRefreshLayout.OnRefreshListener {

    private var activity: GameDetailActivity = activity

    override fun onRefresh() {
        // Only the values 1 and 2 are handled here.
        when (activity.indexId) {
            1 -> {
                // The page is reset before the request so that later page loads continue from page
                // one.
                activity.activityPage = 1
                // gameId is force-unwrapped, so a null id throws here, and a null mPresenter skips
                // the request.
                activity.mPresenter?.refreshActivityList(activity.gameId!!, activity.activityPage,
                        GeneralRequest.PAGE_SIZE, arrayListOf(1,2,3), object : HttpCallBack<ArrayList<ActivityBean>> {
                    override fun onSuccess(t: ArrayList<ActivityBean>?) {
                        // The list is passed on as received, possibly null; refreshActivity
                        // handles that.
                        activity.refreshActivity(t)
                        activity.dataBinding.refreshLayout.isRefreshing = false
                    }

                    override fun onFailure(error: String) {
                        // The error is shown as a toast, and the spinner is cleared so the user
                        // can pull again.
                        activity.toast(error)
                        activity.dataBinding.refreshLayout.isRefreshing = false
                    }

                    override fun onCompleted() {
                    }
                })
            }

            2 -> {
                activity.commentPage = 1
                // Comments use the activity's PAGE_SIZE, and the trailing "like" argument is
                // passed through unchanged.
                activity.mPresenter?.refreshCommentList(activity.gameId!!, activity.commentPage,
                        activity.PAGE_SIZE, object : HttpCallBack<ArrayList<CommentBean>> {
                    override fun onSuccess(t: ArrayList<CommentBean>?) {
                        // The list is passed on as received, possibly null; refreshComment handles
                        // that.
                        activity.refreshComment(t)
                        activity.dataBinding.refreshLayout.isRefreshing = false
                    }

                    override fun onFailure(error: String) {
                        activity.toast(error)
                        activity.dataBinding.refreshLayout.isRefreshing = false
                    }

                    override fun onCompleted() {
                    }
                }, "like")
            }
        }
    }
}
