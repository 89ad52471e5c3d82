/*
 * Renders the search page's hot section as a vertical list of plates, each with a title and a
 * nested four-column grid. A plate's plate_name picks the nested adapter: game icons through
 * SearchHotGameAdapter or category names through SearchHotClassAdapter. Both receive this
 * adapter's Activity and HotListener, so clicks from every grid reach one callback. A new nested
 * adapter and GridLayoutManager are created on every bind of a row.
 */
package com.selvovel.btgame.ui.search.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.RequestManager
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.search.model.HotPlateBean

class SearchHotAdapter(private val datas: ArrayList<HotPlateBean>, private val mActivity: Activity, private val glide: RequestManager, private var hotListener: HotListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.item_search_hot, parent, false)
        // Replacing the inflated layout params makes each row span the parent's width while its
        // height follows the nested grid.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return SearchHotHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchHotHolder -> {
                val data = datas[position]
                holder.titleTv.text = data.name
                // Only these two plate_name values configure hotRv; the title is set for every
                // row.
                when (data.plate_name) {
                    "热门搜索" -> {
                        val plateAdapter = SearchHotGameAdapter(data.plate_data, mActivity, glide, hotListener)
                        val layoutManager = GridLayoutManager(mActivity, 4)
                        holder.hotRv.layoutManager = layoutManager
                        (holder.hotRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                        holder.hotRv.adapter = plateAdapter
                    }
                    "热门分类" -> {
                        val plateAdapter = SearchHotClassAdapter(data.plate_data, mActivity, hotListener)
                        val layoutManager = GridLayoutManager(mActivity, 4)
                        holder.hotRv.layoutManager = layoutManager
                        (holder.hotRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                        holder.hotRv.adapter = plateAdapter
                    }
                }

            }
        }
    }

    class SearchHotHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.title_tv)
        var hotRv: RecyclerView = itemView.findViewById(R.id.hot_rv)
    }

    /**
     * type receives the tapped item's plate_name; gameId is the game's id, or -1 when a category
     * was tapped.
     */
    interface HotListener {
        fun click(type: String, gameId: Int)
    }
}
