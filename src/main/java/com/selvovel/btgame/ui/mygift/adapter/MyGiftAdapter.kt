/*
 * Shows a list of gift-bundle game entries followed by one footer row in a RecyclerView. Each data
 * row shows an icon loaded through Glide with rounded corners, a name set by DataUtil.changeName,
 * and remaining and claimed gift counts. Tapping a data row passes its adapter position to the
 * ClickListener. The footer reads the shared LoadFinish flag: it shows a spinner with a loading
 * hint while loading, an end-of-list hint once finished, or the empty view when finished with no
 * data. The caller owns the data list and the LoadFinish flag, so it must notify the adapter after
 * changing either.
 */
package com.selvovel.btgame.ui.mygift.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.ui.mygift.model.MyGiftBean

/**
 *我的礼包界面 适配器
 */
class MyGiftAdapter(
    private val data: ArrayList<MyGiftBean>,
    private val mContext: Context,
    private val glide: RequestManager,
    private val clickListener: ClickListener,
    private val loadFinish: LoadFinish
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type of the single footer row, which getItemViewType gives only to the last position.
     */
    private val ITEM_FOOTER = 1
    private val ITEM_DATA = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if (viewType == ITEM_DATA) {
            var view =
                LayoutInflater.from(mContext).inflate(R.layout.item_gift_game, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(-1, -2)
            holder = GiftGameHolder(view)
        } else {
            var view = LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(-1, -2)
            holder = FootHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        // The extra slot is the footer, so an empty list still shows one row: the footer at
        // position 0.
        return data.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GiftGameHolder) {
            // Position is always below data.size here, because getItemViewType gives the footer
            // type to the last position.
            var bean = data[position]
            // Only the first data row hides its divider. Holders are recycled, so every other row
            // sets it back to visible.
            if (position == 0) {
                holder.division.visibility = View.GONE
            } else {
                holder.division.visibility = View.VISIBLE
            }
            glide.load(bean.game_ico)
                .placeholder(R.drawable.bg_grey_circular20)
                .error(R.drawable.bg_load_img)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(holder.iconIv)
            DataUtil.changeName(
                holder.nameTv, holder.smallNameTv, bean.game_name,
                bean.game_name_no_tag, bean.game_name_tag
            )
            holder.giftHaveNumsTv.setText("" + bean.gift_num_stay)
            holder.giftUseHintTv.text = "已领礼包数: " + bean.gift_num_already
            // A new listener is set on each bind and captures the bound position. The value passed
            // to click is that adapter position, not a field of the bean.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    clickListener.click(position)
                }
            })
        } else if (holder is FootHolder) {
            // Reset first because holders are recycled. Only the finished-and-empty case turns it
            // back on.
            holder.emptyTv.visibility = View.GONE
            if (loadFinish.isFinish) {
                holder.progress.visibility = View.GONE
                // The footer sits at position 0 only when data is empty. For example, with no
                // beans, itemCount is 1, so a finished load shows the empty view instead of the
                // end hint.
                if (position == 0) {
                    holder.hintTv.visibility = View.GONE
                    holder.emptyTv.visibility = View.VISIBLE
                } else {
                    holder.hintTv.visibility = View.VISIBLE
                    holder.hintTv.text = mContext.getString(R.string.foot_hint)
                }
            } else {
                holder.hintTv.visibility = View.VISIBLE
                holder.progress.visibility = View.VISIBLE
                holder.hintTv.text = mContext.getString(R.string.loading_hint)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, with 3 beans itemCount is 4, so position 3 is the footer and positions 0 to
        // 2 are data.
        return if (position == itemCount - 1) ITEM_FOOTER else ITEM_DATA
    }

    class GiftGameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var division: View = itemView.findViewById(R.id.division)
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var giftHaveHintTv: TextView = itemView.findViewById(R.id.gift_have_hint_tv)
        var giftHaveNumsTv: TextView = itemView.findViewById(R.id.gift_have_nums_tv)
        var giftUseHintTv: TextView = itemView.findViewById(R.id.gift_use_hint_tv)
        var giftManagementTv: TextView = itemView.findViewById(R.id.gift_management_tv)
    }
    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
        var emptyTv: TextView = itemView.findViewById(R.id.empty_tv)
    }

    /**
     * The argument is the tapped row's adapter position, which also indexes the data list.
     */
    interface ClickListener {
        fun click(gameId: Int)
    }
}
