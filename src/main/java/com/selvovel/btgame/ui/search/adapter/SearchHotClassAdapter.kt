/*
 * Lists the category names of one hot plate inside SearchHotAdapter's nested grid. Each cell shows
 * a HotBean's name. A tap reports that bean's plate_name with gameId -1 to the shared HotListener,
 * and the listener can use that id to tell category taps from game taps.
 */
package com.selvovel.btgame.ui.search.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.search.model.HotBean

class SearchHotClassAdapter(private val datas: ArrayList<HotBean>, private val mActivity: Activity, private var hotListener: SearchHotAdapter.HotListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every position returns this same view type, so all cells use HotClassHolder.
     */
    private val ITEM_DATA = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.item_hot_class, parent, false)
        // Overriding the inflated params makes each cell span its grid column's width.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return HotClassHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HotClassHolder -> {
                val data = datas[position]
                holder.classTv.text = data.name
                holder.itemView.setOnClickListener {
                    // With a null listener a tap does nothing. The bean's plate_name, not its
                    // displayed name, is sent as type.
                    hotListener?.click(data.plate_name, -1)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return ITEM_DATA
    }

    class HotClassHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var classTv: TextView = itemView.findViewById(R.id.class_tv)
    }
}
