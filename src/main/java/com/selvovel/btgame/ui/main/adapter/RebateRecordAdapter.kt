/*
 * Shows a list of rebate records followed by one footer row, and opens a detail screen when a
 * record is tapped. getItemCount reserves the position after the last record for the footer,
 * getItemViewType picks the row kind by position, and onCreateViewHolder and onBindViewHolder
 * build and fill the matching holder. The records list and the loadFinish flag are owned by the
 * caller, and the footer reads that flag at bind time. After the caller changes either one, it
 * must notify the adapter so that rows and footer are bound again.
 */
package com.selvovel.btgame.ui.main.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.DateUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.ui.main.model.RebateRecordBean
import com.selvovel.btgame.ui.rebatedetail.activity.RebateDetailActivity

class RebateRecordAdapter(private val datas: ArrayList<RebateRecordBean>,
                          private val mContext: Context,
                          private val loadFinish: LoadFinish) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder. Any value
     * other than ITEM_DATA is built as a footer.
     */
    private val ITEM_FOOTER = 1
    private val ITEM_DATA = 2
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == ITEM_DATA) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_rebate_record, parent, false)
            // The layout params are replaced with match-parent width and wrap-content height, so
            // the row always spans the list.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = RebateRecordHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = FootHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        // The extra slot is the footer, so an empty list still has one row. For example, 3 records
        // give 4 rows with the footer at position 3.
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
        if (holder is RebateRecordHolder) {
            // The first record hides its divider, so no separator line is drawn above the top row.
            if (position == 0) {
                holder.division.visibility = View.GONE
            } else {
                holder.division.visibility = View.VISIBLE
            }
            // The position is always below datas.size here because the last position is the
            // footer.
            val item = datas[position]
            DataUtil.changeName(holder.nameTv, holder.smallNameTv, item.game_name, item.game_name_no_tag, item.game_name_tag)
            // Appending "000" multiplies the stored value by 1000 as text, so 1500 becomes 1500000
            // before it is formatted.
            holder.timeTv.text = DateUtil.timeStamp2Date("${item.create_time}${"000"}", "yyyy-MM-dd HH:mm")
            holder.accountNameTv.text = "角色名: ${item.role_name}"
            holder.moneyTv.text = "充值金额: ${item.pay_total}"
            holder.rebateHintTv.text = item.status_name
            // A new listener is set on every bind, so a recycled view always opens the record it
            // currently shows.
            holder.itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Taps that OnClickTime reports as a fast double click are dropped, which
                    // keeps one tap from opening the detail screen twice.
                    if (!OnClickTime.isFastDoubleClick()) {
                        val intent = Intent(mContext, RebateDetailActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("game_id",item.game_id)
                        bundle.putInt("rebate_id",item.rebate_id)
                        // The type extra is fixed at 1 for every record opened from this list.
                        bundle.putInt("type",1)
                        intent.putExtras(bundle)
                        // With CLEAR_TOP plus SINGLE_TOP, an existing RebateDetailActivity in the
                        // task is reused and receives the new extras. Activities above it are
                        // removed, and no second copy is stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        mContext.startActivity(intent)
                    }
                }
            })
        } else if (holder is FootHolder) {
            // The empty view is hidden first because a recycled footer may still show it from an
            // earlier bind.
            holder.emptyTv.visibility = View.GONE
            if (loadFinish.isFinish) {
                holder.progress.visibility = View.GONE
                // The footer at position 0 means the list holds no records, so the finished state
                // shows the empty view instead of the end-of-list hint.
                if (position == 0) {
                    holder.hintTv.visibility = View.GONE
                    holder.emptyTv.visibility = View.VISIBLE
                } else {
                    holder.hintTv.visibility = View.VISIBLE
                    holder.hintTv.text = mContext.getString(R.string.foot_hint)
                }
            } else {
                // While loading is not finished, the footer shows the progress bar with the
                // loading text.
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

    class RebateRecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var timeTv: TextView = itemView.findViewById(R.id.time_tv)
        var accountNameTv: TextView = itemView.findViewById(R.id.account_name_tv)
        var moneyTv: TextView = itemView.findViewById(R.id.money_tv)
        var rebateHintTv: TextView = itemView.findViewById(R.id.rebate_hint_tv)
        var division: View = itemView.findViewById(R.id.division)
    }
}
