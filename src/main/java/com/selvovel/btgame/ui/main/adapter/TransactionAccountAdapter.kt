/*
 * Shows account listings in a RecyclerView, followed by one extra footer row that reports loading,
 * end-of-list or empty state. getItemCount reserves the footer slot, and getItemViewType marks the
 * last position as the footer. onCreateViewHolder and onBindViewHolder then branch on that type.
 * Data rows are filled from datas, while the footer reads loadFinish.isFinish() each time it is
 * bound. Tapping a data row opens OrderDetailActivity for that row's exchange_id.
 */
package com.selvovel.btgame.ui.main.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import com.selvovel.btgame.bean.AccountBean
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.ui.orderdetail.activity.OrderDetailActivity

import java.util.ArrayList

class TransactionAccountAdapter(private val datas: ArrayList<AccountBean>, private val mContext: Context, private val glide: RequestManager, private var loadFinish: LoadFinish,
                                private var isBuy: Boolean = true, private val clickListener: TransactionListener? = null):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private val ITEM_FOOTER=1
    private val ITEM_DATA=2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both branches below assign holder, so the !! at the return cannot fail.
        var holder:RecyclerView.ViewHolder?=null
        if(viewType==ITEM_DATA){
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_account, parent, false)
            holder=TransactionAccountHolder(view)
        }else{
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false)
            // Replaces the inflated params so the footer spans the full width and wraps its
            // height.
            view.layoutParams= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            holder=FootHolder(view)
        }

        return holder!!
    }

    override fun getItemCount(): Int {
        // One extra slot for the footer. With empty datas the count is 1, and position 0 is the
        // footer.
        return datas.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is TransactionAccountHolder){
            // Only the last position is the footer, so any data-row position is below datas.size
            // and indexes datas directly.
            val data=datas[position]
            holder.itemView.setOnClickListener {
                //避免多次点击
                if (!OnClickTime.isFastDoubleClick()) {
                    val intent= Intent(mContext, OrderDetailActivity::class.java)
                    // With CLEAR_TOP and SINGLE_TOP, an OrderDetailActivity already running in the
                    // task is brought forward and receives the intent instead of a new copy being
                    // stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    var bundle= Bundle()
                    bundle.putInt("exchange_id",data.exchange_id)
                    intent.putExtras(bundle)
                    mContext.startActivity(intent)
                }
            }
            glide.load(data.game_icon)
                .placeholder(R.drawable.bg_grey_circular20)
                    .error(R.drawable.bg_load_img)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(holder.iconIv)
            DataUtil.changeName(holder.nameTv,holder.smallNameTv,data.game_name,data.game_name_no_tag,data.game_name_tag)
            holder.accountRegionalTv.text="区服："+data.server_id
            holder.accountDetailTv.text=data.content
            // prices are stored in cents
            var totalPrice="￥"+DataUtil.doubleFormat(data.price.toDouble()*0.01)
            // The range length-2 until length covers the last two characters of the price string,
            // which are passed with 0.8f.
            holder.priceTv.text= DataUtil.stringToSpannable(
                totalPrice,totalPrice.length-2,totalPrice.length,0.8f
            )
            // recharge_money is scaled from cents in the same way as price.
            holder.rechargeTv.text="实际充值："+ DataUtil.doubleFormat(data.recharge_money.toDouble()*0.01)+"元"
        }else if(holder is FootHolder){
            // Footer holders are recycled, so emptyTv is reset before each bind and shown again
            // only in the empty case.
            holder.emptyTv.visibility= View.GONE
            if (loadFinish.isFinish()) {
                holder.progress.visibility= View.GONE
                // A finished load with the footer at position 0 means datas is empty, so the empty
                // view replaces the hint.
                if (position==0){
                    holder.hintTv.visibility=View.GONE
                    holder.emptyTv.visibility= View.VISIBLE
                }else{
                    holder.hintTv.visibility=View.VISIBLE
                    holder.hintTv.text = mContext.getString(R.string.foot_hint)
                }
            } else {
                // Until loadFinish reports finished, the footer shows the spinner and the loading
                // text.
                holder.hintTv.visibility=View.VISIBLE
                holder.progress.visibility= View.VISIBLE
                holder.hintTv.text = mContext.getString(R.string.loading_hint)

            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // itemCount is datas.size + 1, so only the final position is the footer.
        return if(position==itemCount-1){
            ITEM_FOOTER
        }else{
            ITEM_DATA
        }
    }


    class TransactionAccountHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconIv:ImageView=itemView.findViewById(R.id.icon_iv)
        var nameTv:TextView=itemView.findViewById(R.id.name_tv)
        var smallNameTv:TextView=itemView.findViewById(R.id.small_name_tv)
        var accountRegionalTv:TextView=itemView.findViewById(R.id.account_regional_tv)
        var accountDetailTv:TextView=itemView.findViewById(R.id.account_detail_tv)
        var priceTv:TextView=itemView.findViewById(R.id.price_tv)
        var rechargeTv:TextView=itemView.findViewById(R.id.recharge_tv)
    }

    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv:TextView=itemView.findViewById(R.id.hint_tv)
        var progress:ProgressBar=itemView.findViewById(R.id.progress)
        var emptyTv:TextView=itemView.findViewById(R.id.empty_tv)
    }

    /**
     * Declares a callback that takes an Int id; this adapter's own row clicks start the detail
     * screen directly.
     */
    interface TransactionListener{
        fun click(id:Int)
    }

}
