/*
 * Lists AccountManagementBean rows in a RecyclerView and adds one footer row that shows the
 * loading state. getItemCount adds one to the list size, and getItemViewType marks the last
 * position as the footer. onCreateViewHolder and onBindViewHolder then choose GameHolder or
 * FootHolder from that type. The list and the LoadFinish flag are read at bind time. Taps on the
 * change and delete views go back through AccountListener with the row position.
 */
package com.selvovel.btgame.ui.accountmanagement.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.ui.accountmanagement.model.AccountManagementBean

import java.util.ArrayList

class AccountManagementAdapter(
    private val data: ArrayList<AccountManagementBean>,
    private val mContext: Context,
    private val accountListener: AccountListener,
    private val loadFinish: LoadFinish
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are view type codes. onCreateViewHolder treats any type other than ITEM_DATA as the
     * footer.
     */
    private val ITEM_FOOTER=1
    private val ITEM_DATA=2

    interface AccountListener{
        fun clickChange(position:Int)
        fun clickDel(position: Int)
    }

    class GameHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        var division: View = itemView.findViewById(R.id.division)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var accountChangeTv: TextView = itemView.findViewById(R.id.account_change_tv)
        var accountMoneyTv: TextView = itemView.findViewById(R.id.account_money_tv)
        var accountDelTv: TextView = itemView.findViewById(R.id.account_del_tv)
    }

    class FootHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
        var emptyTv: TextView = itemView.findViewById(R.id.empty_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType==ITEM_DATA){
            val view=LayoutInflater.from(mContext).inflate(R.layout.item_account,parent,false)
            view.layoutParams= ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            holder= GameHolder(view)

        }else{
            val view=LayoutInflater.from(mContext).inflate(R.layout.item_footer,parent,false)
            view.layoutParams= ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            holder= FootHolder(view)
        }
        return holder
    }

    // one extra row for the footer
    override fun getItemCount(): Int {
        return data.size+1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameHolder){
            val bean=data[position]
            // Only the first row hides its division view, and every later row shows it again.
            // Setting both ways matters because recycled holders move between positions.
            if (position==0){
                holder.division.visibility=View.GONE
            }else{
                holder.division.visibility=View.VISIBLE
            }
            holder.nameTv.text=bean.member_name
            // recharge_money is multiplied by 0.01 before DataUtil.doubleFormat, so 12345 becomes
            // 123.45. The prefix is six characters long, so coloring from index 6 to txt.length
            // colors only the amount.
            val txt="累计充值: ${DataUtil.doubleFormat(bean.recharge_money*0.01)}"
            holder.accountMoneyTv.text=
                DataUtil.stringToColor(txt,6,txt.length,ContextCompat.getColor(mContext,R.color.color_blue_text))

            // Listeners are set again on every bind. They pass the bound position to
            // AccountListener and drop taps that OnClickTime flags as a fast double click.
            holder.accountChangeTv.setOnClickListener {
                if (!OnClickTime.isFastDoubleClick()){
                    accountListener.clickChange(position)
                }
            }

            holder.accountDelTv.setOnClickListener {
                if(!OnClickTime.isFastDoubleClick()) {
                    accountListener.clickDel(position)
                }
            }
        }else if (holder is FootHolder){
            // The empty view is reset first because footer holders are recycled and only one
            // branch shows it.
            holder.emptyTv.visibility=View.GONE
            if (loadFinish.isFinish()) {
                holder.progress.visibility = View.GONE
                // A footer at position 0 means the data list is empty, so the empty view replaces
                // the hint.
                if (position==0){
                    holder.hintTv.visibility=View.GONE
                    holder.emptyTv.visibility=View.VISIBLE
                }else{
                    holder.hintTv.visibility = View.VISIBLE
                    holder.hintTv.text = mContext.getString(R.string.foot_hint)
                }
            } else {
                holder.hintTv.visibility=View.VISIBLE
                holder.progress.visibility = View.VISIBLE
                holder.hintTv.text = mContext.getString(R.string.loading_hint)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 beans, itemCount is 4, so position 3 is the footer and positions 0 to 2 are data.
        return if (position == itemCount-1) ITEM_FOOTER else ITEM_DATA
    }
}
