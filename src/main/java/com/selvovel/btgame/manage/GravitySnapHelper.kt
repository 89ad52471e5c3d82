package com.selvovel.btgame.manage

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * With Gravity.START a horizontal list snaps its first visible item to the start edge; any other
 * gravity keeps LinearSnapHelper's centre snapping. snapListener gets the snapped adapter position
 * each time scrolling settles on a new item.
 */
class GravitySnapHelper(private val gravity: Int) : LinearSnapHelper() {

    var snapListener: SnapListener? = null

    private var recyclerView: RecyclerView? = null
    private var lastSnapPosition = RecyclerView.NO_POSITION

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager ?: return
                // At the end of the list no snap happens; the first fully shown item is reported.
                val view = findSnapView(layoutManager)
                    ?: (layoutManager as? LinearLayoutManager)?.let { it.findViewByPosition(it.findFirstCompletelyVisibleItemPosition()) }
                    ?: return
                val position = recyclerView.getChildAdapterPosition(view)
                if (position != RecyclerView.NO_POSITION && position != lastSnapPosition) {
                    lastSnapPosition = position
                    snapListener?.onSnap(position)
                }
            }
        }
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        lastSnapPosition = RecyclerView.NO_POSITION
        recyclerView?.addOnScrollListener(scrollListener)
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {
        if (!snapToStart(layoutManager)) return super.calculateDistanceToFinalSnap(layoutManager, targetView)
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        return intArrayOf(helper.getDecoratedStart(targetView) - helper.startAfterPadding, 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (!snapToStart(layoutManager)) return super.findSnapView(layoutManager)
        val manager = layoutManager as LinearLayoutManager
        val first = manager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return null
        // At the end of the list the last item is already fully shown and nothing moves.
        if (manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1) return null
        val child = manager.findViewByPosition(first) ?: return null
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        // The first item wins while at least half of it is still visible, otherwise the next one.
        return if (helper.getDecoratedEnd(child) - helper.startAfterPadding >= helper.getDecoratedMeasurement(child) / 2) {
            child
        } else {
            manager.findViewByPosition(first + 1)
        }
    }

    private fun snapToStart(layoutManager: RecyclerView.LayoutManager): Boolean {
        return gravity == Gravity.START && layoutManager is LinearLayoutManager && layoutManager.canScrollHorizontally()
    }

    interface SnapListener {
        fun onSnap(position: Int)
    }
}
