/*
 * Loads the next page of comments when the list stops scrolling with its last item fully visible.
 * onScrolled stores the position just past the last completely visible item in the activity. On
 * idle, onScrollStateChanged compares that position with the adapter's item count and asks the
 * presenter for the next page, using a local flag to block overlapping requests.
 */
package com.selvovel.btgame.ui.gamedetail.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.ui.comment.model.CommentBean

class CommentScrollListener(private val activity: GameDetailActivity) :
    RecyclerView.OnScrollListener() {
    private var loading = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (activity.commentLastDataId == activity.commentAdapter?.itemCount) {
                if (activity.commentLoadFinish.isFinish() || loading) {
                    return
                }
                // The flag is set only when a presenter exists, so a missing presenter never
                // leaves it stuck true.
                loading = activity.mPresenter != null
                activity.mPresenter?.refreshCommentList(
                    activity.gameId!!,
                    activity.commentPage,
                    activity.PAGE_SIZE,
                    object : HttpCallBack<ArrayList<CommentBean>> {
                    override fun onSuccess(t: ArrayList<CommentBean>?) {
                        // The flag is cleared on both success and failure, so a later idle scroll
                        // can fetch or retry.
                        loading = false
                        activity.refreshComment(t)
                    }

                    override fun onFailure(error: String) {
                        loading = false
                        activity.toast(error)
                    }
                    override fun onCompleted() {
                    }
                    },
                "like"
                )

            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val linearManager: LinearLayoutManager = layoutManager
            val firstItem: Int = linearManager.findFirstVisibleItemPosition()
            val lastItem: Int = linearManager.findLastCompletelyVisibleItemPosition()
            val itemNum = lastItem - firstItem
            // This reduces to lastItem + 1: if items 10 to 19 are fully visible, the value is 20,
            // which matches an item count of 20 at the list's end.
            activity.commentLastDataId = firstItem + itemNum + 1
        }
    }
}
