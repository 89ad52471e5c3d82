/*
 * Shows each PlateBean's name as a full-width row. Tapping a row passes the bean's plate_name and
 * -1 to the optional HotListener.
 */
package com.selvovel.btgame.ui.main.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.ui.search.adapter.SearchHotAdapter

class HotClassAdapter(
    private val datas: ArrayList<PlateBean>,
    private val mActivity: Activity,
    private var hotListener: SearchHotAdapter.HotListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Equals 2. It is the only type returned, so viewType is never checked.
     */
    private val ITEM_DATA = 1 shl 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.item_hot_class, parent, false)
        // The inflated params are replaced so each row fills the parent's width and wraps its
        // content height, whatever the XML says.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return HotClassHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HotClassHolder -> {
                val bean = datas[position]
                holder.classTv.text = bean.name
                // The listener captures this bind's bean, so a recycled row reports its current
                // item. Nothing happens when hotListener is null.
                holder.itemView.setOnClickListener {
                    if (null != hotListener)
                        hotListener!!.click(bean.plate_name, -1)
                }
            }
        }
    }

    /**
     * Every row uses one holder kind.
     */
    override fun getItemViewType(position: Int): Int {
        return ITEM_DATA
    }

    class HotClassHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var classTv: TextView = itemView.findViewById(R.id.class_tv)
    }
}
