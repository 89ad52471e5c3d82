/*
 * Shows a member's rebate payment records, followed by one footer row. The footer's look depends
 * on loadFinish.isFinish, shared with the caller: while loading it shows a spinner and loading
 * text, and once finished it shows an end-of-list hint or, when there are no records, an empty
 * view. Tapping a record's status text opens RebateDetailActivity for a result, passing that
 * payment's identifiers. The adapter reads datas and loadFinish only at bind time, so the caller
 * must notify it after changing either.
 */
package com.selvovel.btgame.ui.applyrebate.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.selvovel.base.utils.DateUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.ui.applyrebate.model.RebatePay
import com.selvovel.btgame.ui.rebatedetail.activity.RebateDetailActivity

import java.util.ArrayList

/**
 * datas is used directly rather than copied, so the caller's changes to that list show up here;
 * mContext must be an Activity because the tap handler casts it to start the detail screen.
 */
class ApplyRebateAdapter(private val datas:ArrayList<RebatePay>,private val mContext:Context,private val loadFinish:LoadFinish):RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * View type codes; any type other than ITEM_DATA gets a footer in onCreateViewHolder.
     */
    private val ITEM_FOOTER = 1//foot 布局
    private val ITEM_DATA = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType==ITEM_DATA){
            val root = LayoutInflater.from(mContext).inflate(R.layout.item_apply_rebate,parent,false)
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            RebateHolder(root)
        }else{
            val foot = LayoutInflater.from(mContext).inflate(R.layout.item_footer,parent,false)
            foot.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            foot.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_main_bg))
            FootHolder(foot)
        }
    }

    override fun getItemCount(): Int {
        // One extra slot is always reserved for the footer, so an empty list still has one row.
        return datas.size+1
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is the last position, equal to datas.size; with 3 records, positions 0 to 2
        // are data and 3 is the footer.
        return if(position == itemCount-1){
            ITEM_FOOTER
        }else{
            ITEM_DATA
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is RebateHolder){
            val item = datas[position]
            holder.rechargeMoneyTv.text = item.pay_money
            // parseColor expects a string such as #RRGGBB and throws on anything it cannot parse.
            holder.rechargeMoneyTv.setTextColor(Color.parseColor(item.pay_money_colour))
            // Appending three zeros scales pay_time by 1000, e.g. 1700000000 becomes
            // 1700000000000, before it is formatted.
            holder.timeTv.text = DateUtil.timeStamp2Date(item.pay_time.toString() + "000", "yyyy-MM-dd HH:mm")
            holder.rebateTv.text = item.status_name
            holder.rebateTv.setOnClickListener {
                // Taps that OnClickTime reports as fast repeats are dropped, so one tap opens one
                // detail screen.
                if(!OnClickTime.isFastDoubleClick()){
                    val intent = Intent(mContext, RebateDetailActivity::class.java)
                    val bundle = Bundle()
                    bundle.putInt("game_id", item.game_id)
                    bundle.putInt("member_id", item.member_id)
                    bundle.putString("role_id", item.role_id)
                    bundle.putString("pay_date", item.pay_date)
                    bundle.putString("order_no", item.order_no)
                    bundle.putInt("type", 0)
                    intent.putExtras(bundle)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    (mContext as Activity).startActivityForResult(intent, 4369)
                }
            }

        }else if(holder is FootHolder){
            // Reset first, since the footer holder can be rebound after the load state changes.
            holder.emptyTv.visibility = View.GONE
            if(loadFinish.isFinish){
                holder.progress.visibility = View.GONE
                // The footer sits at position 0 only when datas is empty, so a finished load with
                // no records shows the empty view instead of the end hint.
                if(position==0){
                    holder.hintTv.visibility = View.GONE
                    holder.emptyTv.visibility = View.VISIBLE
                }else{
                    holder.hintTv.visibility = View.VISIBLE
                    holder.hintTv.text = mContext.getString(R.string.foot_hint)
                }

            }else{
                holder.hintTv.visibility = View.VISIBLE
                holder.progress.visibility = View.VISIBLE
                holder.hintTv.text = mContext.getString(R.string.loading_hint)
            }
        }
    }

    class RebateHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        var rechargeMoneyTv: TextView = itemView.findViewById(R.id.recharge_money_tv)
        var timeTv: TextView = itemView.findViewById(R.id.time_tv)
        var rebateTv: TextView = itemView.findViewById(R.id.rebate_tv)
    }

    class FootHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var hintTv: TextView =  itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar =  itemView.findViewById(R.id.progress)
        var emptyTv: TextView = itemView.findViewById(R.id.empty_tv)
    }

}
