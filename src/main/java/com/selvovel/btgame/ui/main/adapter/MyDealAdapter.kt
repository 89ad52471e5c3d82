/*
 * Binds a list of AccountBean records as transaction rows in a RecyclerView, plus one footer row
 * appended after the last record. The `type` argument picks one of three mappings from each bean's
 * status to a tip colour and zero to two action buttons. The footer asks the LoadFinish callback
 * at bind time whether to show a loading spinner, an end-of-list hint or an empty view. The row,
 * its buttons and the adapter's shared onClick handler pass the clicked view and the position
 * stored in its tag to the optional OnItemClickListener.
 */
package com.selvovel.btgame.ui.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.AccountBean
import com.selvovel.btgame.bean.LoadFinish

/**
 * The adapter keeps the given datas list by reference, so callers change that list and then notify
 * the adapter.
 */
class MyDealAdapter(private val datas: ArrayList<AccountBean>,
                    private val mContext:Context,
                    private val glide: RequestManager,
                    private var loadFinish: LoadFinish,
                    private var type:Int=0,
                    private var itemClickListener: OnItemClickListener?=null): RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener{
    /**
     * View types returned by getItemViewType; onCreateViewHolder tests only for ITEM_DATA, so any
     * other value gets a footer.
     */
    private val ITEM_FOOTER=1
    private val ITEM_DATA=2
    /**
     * These are compared with the `type` argument in onBindViewHolder; its default of 0 matches
     * PURCHASED.
     */
    private val SELL=1
    private var PURCHASED=0
    private val COLLECTOIN=2
    /**
     * One callback serves row clicks and button clicks, so implementations tell them apart by the
     * view passed in.
     */
    interface OnItemClickListener {
        fun OnClick(view: View, position: Int=0)
    }
    class MyDealHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconIv: ImageView =itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView =itemView.findViewById(R.id.name_tv)
        var smallNameTv: TextView =itemView.findViewById(R.id.small_name_tv)
        var accountRegionalTv: TextView =itemView.findViewById(R.id.account_regional_tv)
        var priceTv: TextView =itemView.findViewById(R.id.price_tv)
        var tipsTv: TextView =itemView.findViewById(R.id.tips_tv)
        var closeTipsTv: TextView =itemView.findViewById(R.id.close_tips_tv)
        var firstBtnTv: TextView =itemView.findViewById(R.id.first_btn_tv)
        var secondBtnTv: TextView =itemView.findViewById(R.id.second_btn_tv)
    }

    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv: TextView =itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar =itemView.findViewById(R.id.progress)
        var emptyTv: TextView =itemView.findViewById(R.id.empty_tv)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == ITEM_DATA) {//自定义类型
            holder = MyDealHolder(LayoutInflater.from(mContext).inflate(R.layout.item_transaction, parent, false))
        } else {//底部footer
            val view =LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false)
            // Width and height are set explicitly so the footer fills the row width and wraps its
            // content height, replacing the params given at inflation.
            view.layoutParams= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = FootHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        // One slot is added for the footer, so an empty list still yields a count of 1.
        return datas.size+1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MyDealHolder){
            // Only positions before the footer reach here, so the index stays within datas.
            val bean=datas[position]
            glide.load(bean.game_icon).placeholder(R.drawable.bg_grey_circular20).error(R.drawable.bg_load_img).apply(RequestOptions.bitmapTransform(RoundedCorners(20))).into(holder.iconIv) //设置圆角
            DataUtil.changeName(holder.nameTv,holder.smallNameTv,bean.game_name,bean.game_name_no_tag,bean.game_name_tag)
            holder.accountRegionalTv.text="区服："+bean.server_id
            // The price is scaled by 0.01 before formatting, e.g. 1999 becomes 19.99.
            holder.priceTv.text="¥ "+DataUtil.doubleFormat(bean.price.toDouble()*0.01)
            // The position stored in the tag is what onClick reports to the listener.
            holder.itemView.tag=position
            holder.itemView.setOnClickListener(this)
            holder.tipsTv.text=bean.status_name
            // Buttons are hidden first because holders are recycled; without this, buttons from a
            // previously bound status would stay visible.
            if(type==PURCHASED){
                holder.firstBtnTv.visibility=View.GONE
                holder.secondBtnTv.visibility=View.GONE
                // Statuses other than 2 and 3 leave both buttons hidden and only set the tip text.
                when(bean.status){
                    2->{
                        holder.tipsTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink_content))
                        holder.firstBtnTv.visibility=View.VISIBLE
                        holder.firstBtnTv.text="支付"
                        holder.firstBtnTv.tag=position
                        holder.firstBtnTv.setOnClickListener(this)
                        holder.secondBtnTv.visibility=View.VISIBLE
                        holder.secondBtnTv.text="取消"
                        holder.secondBtnTv.tag=position
                        holder.secondBtnTv.setOnClickListener(this)
                    }
                    3->{
                        holder.tipsTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_tips_text))
                        holder.firstBtnTv.visibility=View.VISIBLE
                        holder.firstBtnTv.text="查看"
                        holder.firstBtnTv.tag=position
                        holder.firstBtnTv.setOnClickListener(this)

                    }
                }
            }else if(type==SELL){
                holder.firstBtnTv.visibility=View.GONE
                holder.secondBtnTv.visibility=View.GONE
                holder.closeTipsTv.visibility=View.GONE
                // As in the purchased branch, all buttons and the close tip are hidden first, and
                // unlisted statuses show none of them.
                when(bean.status){
                    0->{
                        holder.tipsTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_rebate_orange))
                        holder.firstBtnTv.visibility=View.VISIBLE
                        holder.firstBtnTv.text="修改"
                        holder.firstBtnTv.tag=position
                        holder.firstBtnTv.setOnClickListener(this)
                        holder.secondBtnTv.visibility=View.VISIBLE
                        holder.secondBtnTv.text="下架"
                        holder.secondBtnTv.tag=position
                        holder.secondBtnTv.setOnClickListener(this)
                    }
                    1->{
                        holder.tipsTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink_content))
                        holder.firstBtnTv.visibility=View.VISIBLE
                        holder.firstBtnTv.text="查看"
                        holder.firstBtnTv.tag=position
                        holder.firstBtnTv.setOnClickListener(this)
                    }
                    3->{
                        holder.tipsTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_text))
                        holder.firstBtnTv.visibility=View.VISIBLE
                        holder.firstBtnTv.text="查看"
                        holder.firstBtnTv.tag=position
                        holder.firstBtnTv.setOnClickListener(this)
                    }
                    // Status 4 offers no action; it shows only the close tip.
                    4->{
                        holder.tipsTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_tips_text))
                        holder.closeTipsTv.visibility=View.VISIBLE
                        holder.closeTipsTv.text="游戏停服，无法交易"
                    }
                }
            }else if(type==COLLECTOIN){
                // In this mode the bean's status is ignored and every row gets a single button.
                holder.tipsTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_tips_text))
                holder.firstBtnTv.visibility=View.VISIBLE
                holder.firstBtnTv.text="移除"
                holder.firstBtnTv.tag=position
                holder.firstBtnTv.setOnClickListener(this)
            }
        }else if(holder is FootHolder){
            holder.emptyTv.visibility=View.GONE
            // While loading is not finished, the footer shows the spinner with the loading text.
            if (loadFinish.isFinish()) {
                holder.progress.visibility=View.GONE

                // The footer sits at position 0 only when datas is empty, so the empty view
                // replaces the end hint.
                if (position == 0) {
                    holder.hintTv.visibility=View.GONE
                    holder.emptyTv.visibility=View.VISIBLE
                } else {
                    holder.hintTv.visibility=View.VISIBLE
                    holder.hintTv.text=mContext.getString(R.string.foot_hint)
                }
            } else {
                holder.hintTv.visibility=View.VISIBLE
                holder.progress.visibility=View.VISIBLE
                holder.hintTv.text=mContext.getString(R.string.loading_hint)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is the footer, e.g. with 3 beans, positions 0–2 are data and position
        // 3 is the footer.
        return if (position == itemCount - 1) {
            ITEM_FOOTER
        } else {
            ITEM_DATA
        }
    }

    override fun onClick(v: View?) {
        // Null views and clicks that OnClickTime reports as fast double clicks are dropped before
        // the listener is called.
        if (v!=null && !OnClickTime.isFastDoubleClick()) {
            if (itemClickListener != null) {
                itemClickListener!!.OnClick(v, v.tag as Int)
            }
        }
    }
}
