/*
 * Shows a list of game entries in a RecyclerView, followed by one trailing footer row. The adapter
 * reads the passed-in list and reports one extra item, so the last position is the footer and
 * every earlier position maps to the data entry at the same index. Data rows load the game icon
 * through the supplied Glide RequestManager and send taps to GameListener with the game's id. The
 * footer asks LoadFinish whether loading is over, and uses the answer to choose between a loading
 * hint, an end-of-list hint and an empty view.
 */
package com.selvovel.btgame.ui.gamemanagement.adapter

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
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.ui.gamemanagement.model.GameManagementBean

/**
 * The list is held by reference and read on every bind, so a caller that changes it must also call
 * the adapter's notify methods.
 */
class GameManagementAdapter(private val data: ArrayList<GameManagementBean>,
                            private val mContext: Context,
                            private val glide: RequestManager,
                            private val gameListener: GameListener,
                            private val loadFinish: LoadFinish): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder inflates a footer for any
     * value other than ITEM_DATA.
     */
    private val ITEM_FOOTER = 1
    private val ITEM_DATA = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_DATA) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_game, parent, false)
            // Fresh layout params make each row fill the list's width and wrap its content height.
            view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            GameHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent,false)
            view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            FootHolder(view)
        }
    }

    /**
     * The +1 reserves the footer slot, so an empty list still has one row: the footer at position
     * 0.
     */
    override fun getItemCount(): Int = data.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameHolder) {
            val item = data[position]
            // The first data row hides its divider so the list does not open with a separator
            // line.
            if (position == 0) {
                holder.division.visibility = View.GONE
            } else {
                holder.division.visibility = View.VISIBLE
            }
            holder.apply {
                // For example, a member_recharge_sum of 12345 becomes 123.45 before
                // DataUtil.doubleFormat formats it.
                accountMoneyTv.text = "累计充值: ${DataUtil.doubleFormat((item.member_recharge_sum) * 0.01)}" // 分转元

                glide.load(item.game_icon)
                        .placeholder(R.drawable.bg_grey_circular20)
                        .error(R.drawable.bg_load_img)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                        .into(iconIv)

                DataUtil.changeName(nameTv,smallNameTv,item.game_name,item.game_name_no_tag,item.game_name_tag)

                accountNumsTv.text = item.member_sum.toString()
                // The management button is throttled through OnClickTime; the whole-row listener
                // set below reports the same game_id without that check.
                gameManagementTv.setOnClickListener{
                    if (!OnClickTime.isFastDoubleClick()) {//防重复点击
                        gameListener.click(item.game_id)
                    }
                }
            }
            holder.itemView.setOnClickListener { gameListener.click(item.game_id) }
        } else if (holder is FootHolder) {
            holder.apply {
                // Holders are recycled, so the empty view is hidden first and only shown again
                // when the list is finished and empty.
                emptyTv.visibility = View.GONE
                // When loading is finished, position 0 means there are no data rows, so the empty
                // view takes the hint's place; otherwise the end hint shows. While loading is
                // still running, the progress bar and the loading hint show.
                if (loadFinish.isFinish()) {
                    progress.visibility = View.GONE
                    if (position == 0) {
                        hintTv.visibility = View.GONE
                        emptyTv.visibility = View.VISIBLE
                    } else {
                        hintTv.visibility = View.VISIBLE
                        hintTv.text = mContext.getString(R.string.foot_hint)
                    }
                } else {
                    hintTv.visibility = View.VISIBLE
                    progress.visibility = View.VISIBLE
                    hintTv.text = mContext.getString(R.string.loading_hint)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int =
            if (position == itemCount - 1) {
                ITEM_FOOTER
            } else {
                ITEM_DATA
            }


    /**
     * Looks up each child view once when the row is inflated; onBindViewHolder then refills these
     * fields for whichever game the row shows.
     */
    class GameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var  division: View = itemView.findViewById(R.id.division)
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)//游戏名称
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)//游戏副标题
        var accountNumsTv: TextView = itemView.findViewById(R.id.account_nums_tv)

        var accountMoneyTv: TextView = itemView.findViewById(R.id.account_money_tv)
        var gameManagementTv: TextView = itemView.findViewById(R.id.game_management_tv)
    }


    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
        var emptyTv: TextView = itemView.findViewById(R.id.empty_tv)
    }

    /*
    游戏点击监听接口
     */
    interface GameListener {
        /**
         * Receives the game_id of the row that was tapped, whether the tap was on the row itself
         * or on its management button.
         */
        fun click(gameId: Int)
    }
}
