/*
 * Shows one hot plate's games as icon-and-name cells in SearchHotAdapter's nested grid. Icons load
 * through the shared Glide RequestManager with rounded corners. A tap that passes the fast-click
 * check reports the bean's plate_name and game_id to the shared HotListener.
 */
package com.selvovel.btgame.ui.search.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.search.model.HotBean

class SearchHotGameAdapter(private val datas: ArrayList<HotBean>, private val mActivity: Activity, private val glide: RequestManager, private var hotListener: SearchHotAdapter.HotListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val ITEM_DATA = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.item_hot_game, parent, false)
        // Both dimensions wrap content, so a cell's size follows its icon and name rather than the
        // column width.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return HotGameHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HotGameHolder -> {
                val data = datas[position]
                // A new RoundedCorners transform with a 20-pixel corner radius is built on every
                // bind.
                val options = RequestOptions.bitmapTransform(RoundedCorners(20))
                // The grey rounded placeholder shows while loading and bg_load_img shows on
                // failure. Loading into a recycled holder's ImageView replaces that view's earlier
                // request, so a stale icon does not land in the reused cell.
                glide.load(data.game_icon).placeholder(R.drawable.bg_grey_circular20).error(R.drawable.bg_load_img).apply(options).into(holder.iconIv)
                holder.nameTv.text = data.game_name
                holder.itemView.setOnClickListener {
                    // Taps for which OnClickTime.isFastDoubleClick returns true are dropped before
                    // reaching the listener.
                    if (!OnClickTime.isFastDoubleClick()) {
                        // A nullable listener means a tap can do nothing. The game's real id is
                        // sent here, unlike the -1 sent for category cells.
                        hotListener?.click(data.plate_name, data.game_id)
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return ITEM_DATA
    }

    class HotGameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
    }
}
