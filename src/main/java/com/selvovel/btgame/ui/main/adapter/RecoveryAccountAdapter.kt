/*
 * Shows a list of recoverable game sub-accounts plus one footer row, and sends taps on the two
 * per-row buttons to a host callback. Row count, row kind and footer states follow the same
 * scheme: the footer sits at position datas.size and reflects loadFinish.isFinish when it is
 * bound. Each record row loads the game icon through the supplied Glide RequestManager and
 * converts the stored recharge amount for display. The adapter does not act on the records itself.
 * It hands the row position to RecoveryListener, and the host looks the record up in the list it
 * owns.
 */
package com.selvovel.btgame.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.ui.main.model.RecoveryBean

class RecoveryAccountAdapter(private val datas: ArrayList<RecoveryBean>,
                             private val mContext: Context,
                             private val glide: RequestManager,
                             private val loadFinish: LoadFinish,private val recoveryListener :RecoveryListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Host callbacks for the recovery and transaction buttons. Each receives the row position as
     * it was when the row was last bound.
     */
    interface RecoveryListener{
        fun recovery(position :Int)
        fun transaction(position:Int)
    }

    private val ITEM_FOOTER = 1
    private val ITEM_DATA = 2

    /**
     * Data rows inflate item_recovery_account, and every other view type gets the shared footer
     * layout. Both are forced to full width.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == ITEM_DATA) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_recovery_account, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = RecoveryAccountHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = FootHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        // One slot is added for the footer, so an empty list still shows a single row.
        return datas.size + 1
    }

    // The last position is always the load-more footer
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            ITEM_FOOTER
        } else {
            ITEM_DATA
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecoveryAccountHolder) {
            val bean = datas[position]
            // Glide shows the grey placeholder while the icon loads and bg_load_img if the load
            // fails. Because a fresh request is issued on each bind, a recycled row does not keep
            // the previous icon.
            glide
                .load(bean.game_icon)
                .placeholder(R.drawable.bg_grey_circular20)
                .error(R.drawable.bg_load_img)
                .into(holder.iconIv)
            DataUtil.changeName(holder.nameTv, holder.smallNameTv, bean.game_name, bean.game_name_no_tag, bean.game_name_tag)
            // The member name is shown after a fixed Chinese label prefix.
            holder.accountNameTv.text = "小号："+bean.member_name
            // recharge_money is in hundredths of a yuan
            holder.rechargeTv.text ="累计充值: ${DataUtil.doubleFormat(bean.recharge_money.toDouble() * 0.01)}元"
            // Listeners are replaced on every bind and capture that bind's position. Fast repeated
            // taps are filtered by OnClickTime before the host is called.
            holder.recoveryTv.setOnClickListener (object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if (!OnClickTime.isFastDoubleClick()) {
                        recoveryListener.recovery(position)
                    }
                }
            })
            holder.transactionTv.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (!OnClickTime.isFastDoubleClick()) {
                        recoveryListener.transaction(position)
                    }
                }
            })

        } else if (holder is FootHolder) {
            // Footer visibility is reset on every bind because footer holders are recycled between
            // states.
            holder.emptyTv.visibility = View.GONE
            if (loadFinish.isFinish) {
                holder.progress.visibility = View.GONE
                // When loading is finished and the footer is at position 0, no records exist, so
                // only the empty view is shown.
                if (position == 0) {
                    holder.hintTv.visibility = View.GONE
                    holder.emptyTv.visibility = View.VISIBLE
                } else {
                    holder.hintTv.visibility = View.VISIBLE
                    holder.hintTv.text = mContext.getString(R.string.foot_hint)
                }
            } else {
                // When loading is not finished, the footer shows progress with the loading text,
                // regardless of how many records are present.
                holder.hintTv.visibility = View.VISIBLE
                holder.progress.visibility = View.VISIBLE
                holder.hintTv.text = mContext.getString(R.string.loading_hint)
            }
        }
    }

    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
        var emptyTv: TextView = itemView.findViewById(R.id.empty_tv)
    }

    class RecoveryAccountHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv :TextView = itemView.findViewById(R.id.name_tv)
        var smallNameTv :TextView = itemView.findViewById(R.id.small_name_tv)
        var accountNameTv :TextView = itemView.findViewById(R.id.account_name_tv)
        var rechargeTv :TextView = itemView.findViewById(R.id.recharge_money_tv)
        var recoveryTv :TextView = itemView.findViewById(R.id.recovery_tv)
        var transactionTv :TextView = itemView.findViewById(R.id.transaction_tv)
    }

}
