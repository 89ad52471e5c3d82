/*
 * Binds rebate records to a RecyclerView, followed by one trailing footer row. The footer shows
 * loading, end-of-list or empty state, depending on the shared LoadFinish flag. Data rows load the
 * game icon through the given Glide RequestManager and fill in the account, recharge total and
 * dates. They show action buttons only when status is 1, and otherwise show a colored status
 * label. The two buttons open RebateDetailActivity (for a result, so mContext must be an Activity)
 * or ApplyRebateActivity, passing the row's identifiers in a Bundle. After changing datas or
 * loadFinish.isFinish, callers must notify the adapter for the rows and footer to redraw.
 */
package com.selvovel.btgame.ui.main.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.ui.applyrebate.activity.ApplyRebateActivity
import com.selvovel.btgame.ui.main.model.RebateBean
import com.selvovel.btgame.ui.rebatedetail.activity.RebateDetailActivity

class RebateAdapter(private val datas: ArrayList<RebateBean>, private val mContext: Context, private val glide: RequestManager, private val loadFinish: LoadFinish) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private val ITEM_FOOTER = 1
    private val ITEM_DATA = 2
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == ITEM_DATA) {
            val root = LayoutInflater.from(mContext).inflate(R.layout.item_rebate, parent, false)
            // Replaces the inflated params so every row fills the list's width and wraps its
            // height.
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = RebateHolder(root)
        } else {
            val root = LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false)
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = FootHolder(root)
        }
        return holder
    }

    override fun getItemCount(): Int {
        // One extra slot for the footer. An empty list still has a count of 1, with the footer at
        // position 0.
        return datas.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position is the footer. Every earlier position indexes datas directly.
        return if (position == itemCount - 1) ITEM_FOOTER else ITEM_DATA
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RebateHolder) {
            val data = datas[position]
            // Shows a grey placeholder while loading and bg_load_img if the load fails, with
            // corners rounded by 20 px.
            glide.load(data.game_icon).placeholder(R.drawable.bg_grey_circular20).error(R.drawable.bg_load_img).apply(RequestOptions.bitmapTransform(RoundedCorners(20))).into(holder.iconIv)

            DataUtil.changeName(holder.nameTv, holder.smallNameTv, data.game_name, data.game_name_no_tag, data.game_name_tag)
            holder.accountTv.setText("小号: " + data.member_name)
            val rechargeMoney = data.pay_total_title.toString() + ": " + data.pay_total
            // Passes start = title length + 1 and end = full length. For example, a 2-character
            // title with total "30" gives a 6-character string, start 3 and end 6: the part after
            // the colon. Color.parseColor throws IllegalArgumentException on a malformed color
            // string.
            holder.rechargeMoneyTv.setText(DataUtil.stringToColor(rechargeMoney, data.pay_total_title.length + 1, rechargeMoney.length, Color.parseColor(data.pay_total_title_colour)))
            holder.endTimeTv.setText("申请截至: " + data.rebate_end_date)
            holder.timeTv.setText(data.pay_date)
            // Each branch sets the visibility of all three views, so a recycled holder never keeps
            // state from its previous row.
            if (data.status == 1) {
                holder.tipsTv.visibility = View.GONE
                if (data.rebate_all) {
                    holder.mergeRebateTv.visibility = View.VISIBLE
                } else {
                    holder.mergeRebateTv.visibility = View.GONE
                }
                if (data.rebate_each) {
                    holder.rebateTv.visibility = View.VISIBLE
                } else {
                    holder.rebateTv.visibility = View.GONE
                }
            } else {
                holder.tipsTv.setText(data.status_name)
                holder.tipsTv.setTextColor(Color.parseColor(data.status_name_colour))
                holder.tipsTv.visibility = View.VISIBLE
                holder.mergeRebateTv.visibility = View.GONE
                holder.rebateTv.visibility = View.GONE
            }
            // Listeners are set on every bind, so each click uses the data of the row currently
            // shown.
            holder.mergeRebateTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!OnClickTime.isFastDoubleClick()) {
                        val intent = Intent(mContext, RebateDetailActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("game_id", data.game_id)
                        bundle.putInt("member_id", data.member_id)
                        bundle.putString("role_id", data.role_id)
                        bundle.putString("pay_date", data.pay_date)
                        bundle.putInt("type", 0)
                        intent.putExtras(bundle)
                        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target
                        // activity on the back stack instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        (mContext as Activity).startActivityForResult(intent, 0x1111)
                    }
                }
            })
            holder.rebateTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!OnClickTime.isFastDoubleClick()) {
                        val intent = Intent(mContext, ApplyRebateActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("game_id", data.game_id)
                        bundle.putInt("member_id", data.member_id)
                        bundle.putString("role_id", data.role_id)
                        bundle.putString("game_icon", data.game_icon)
                        bundle.putString("game_name", data.game_name)
                        // Sends the same prefixed label shown in accountTv, so the next screen can
                        // display it unchanged.
                        bundle.putString("member_name", "小号: " + data.member_name)
                        // Sends the already-formatted "title: total" text rather than the raw
                        // amount.
                        bundle.putString("recharge_money", rechargeMoney)
                        bundle.putString("pay_date", data.pay_date)
                        bundle.putString("game_name_no_tag", data.game_name_no_tag)
                        bundle.putString("game_name_tag", data.game_name_tag)
                        intent.putExtras(bundle)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        mContext.startActivity(intent)
                    }
                }

            })
        } else if (holder is FootHolder) {
            // Reset first, because a recycled footer may still show the empty view from an earlier
            // bind.
            holder.emptyTv.visibility = View.GONE
            if (loadFinish.isFinish) {
                holder.progress.visibility = View.GONE
                // A footer at position 0 means there is no data, so the empty view replaces the
                // end-of-list hint.
                if (position == 0) {
                    holder.hintTv.visibility = View.GONE
                    holder.emptyTv.visibility = View.VISIBLE
                } else {
                    holder.hintTv.visibility = View.VISIBLE
                    holder.hintTv.setText(mContext.getString(R.string.foot_hint))
                }
            } else {
                holder.hintTv.visibility = View.VISIBLE
                holder.progress.visibility = View.VISIBLE
                holder.hintTv.setText(mContext.getString(R.string.loading_hint))
            }
        }
    }

    /**
     * Looks up every child view once per holder, so binding only sets values.
     */
    class RebateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconIv: ImageView
        var nameTv: TextView
        var smallNameTv: TextView
        var accountTv: TextView
        var rechargeMoneyTv: TextView
        var endTimeTv: TextView
        var timeTv: TextView
        var tipsTv: TextView
        var rebateTv: TextView
        var mergeRebateTv: TextView

        init {
            iconIv = itemView.findViewById(R.id.icon_iv)
            nameTv = itemView.findViewById(R.id.name_tv)
            smallNameTv = itemView.findViewById(R.id.small_name_tv)
            accountTv = itemView.findViewById(R.id.account_tv)
            rechargeMoneyTv = itemView.findViewById(R.id.recharge_money_tv)
            endTimeTv = itemView.findViewById(R.id.end_time_tv)
            timeTv = itemView.findViewById(R.id.time_tv)
            tipsTv = itemView.findViewById(R.id.tips_tv)
            rebateTv = itemView.findViewById(R.id.rebate_tv)
            mergeRebateTv = itemView.findViewById(R.id.merge_rebate_tv)
        }
    }

    /*
	自定义布局加载更多
	 */
    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once in init and toggled by onBindViewHolder for the loading, finished and
         * empty states.
         */
        var progress: ProgressBar
        var hintTv: TextView
        var emptyTv: TextView

        init {
            hintTv = itemView.findViewById(R.id.hint_tv)
            progress = itemView.findViewById(R.id.progress)
            emptyTv = itemView.findViewById(R.id.empty_tv)
        }
    }

}
