/*
 * Binds each string in the given list as the money text of one row, sets fixed name and time
 * texts, and hides the divider under the last row. The list is held by reference, so the owner
 * changes it and then notifies the adapter.
 */
package com.selvovel.btgame.ui.rechargerecord.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selvovel.btgame.R

class RechargeRecordAdapter(private val datas:ArrayList<String>,private val mContext: Context):RecyclerView.Adapter<RechargeRecordAdapter.RechargeRecordHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RechargeRecordHolder= RechargeRecordHolder(
        LayoutInflater.from(mContext).inflate(R.layout.item_recharge_record,parent,false)
    )

    override fun getItemCount(): Int=datas.size

    /**
     * Example: with 3 items, position 2 has its divider hidden, while positions 0 and 1 show it;
     * an empty list gives a count of 0 and no binds.
     */
    override fun onBindViewHolder(holder: RechargeRecordHolder, position: Int) {
        holder.nameTv.text="平台账户充值"
        holder.timeTv.text="03/21  04:00"
        holder.moneyTv.text=datas[position]
        holder.division.visibility=when(position){
            (datas.size-1)->View.GONE
            else ->View.VISIBLE
        }
    }

    /**
     * The four row views are looked up once when the holder is created, so binding needs no
     * findViewById calls.
     */
    class RechargeRecordHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        var nameTv:TextView
        var timeTv:TextView
        var moneyTv:TextView
        val division:View

        init {
            nameTv=itemView.findViewById(R.id.name_tv)
            timeTv=itemView.findViewById(R.id.time_tv)
            moneyTv=itemView.findViewById(R.id.money_tv)
            division=itemView.findViewById(R.id.division)
        }
    }
}
