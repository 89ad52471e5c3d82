/*
 * Displays a list of completed account trades in a RecyclerView, followed by one footer row.
 * getItemCount reports one more row than the data holds, and getItemViewType marks that last
 * position as the footer. onCreateViewHolder and onBindViewHolder branch on the view type to build
 * and fill either a trade row or the footer. The shared LoadFinish object decides whether the
 * footer shows a loading spinner, an end-of-list hint or an empty view, so the caller must update
 * it and notify the adapter when loading ends. Tapping a trade row opens OrderDetailActivity with
 * that row's exchange_id.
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

/**
 * 交易动态适配器
 */
class TransactionDynamicsAdapter(private val datas: ArrayList<AccountBean>, private val mContext: Context, private val glide: RequestManager, private var loadFinish: LoadFinish) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view-type codes are only compared for equality, so any two distinct values work.
     */
    private val ITEM_FOOTER = 1

    private val ITEM_DATA = 2

    /**
     * Any viewType other than ITEM_DATA gets the footer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_DATA) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_transaction, parent, false)
            TransactionDynamicsHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false)
            // The layout params are replaced so the footer fills the list's width and wraps its
            // height.
            view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            FootHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is the footer, so an empty list still has one row, at position 0.
        return datas.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TransactionDynamicsHolder) {
            // Because the footer is always last, trade rows occupy positions 0 to datas.size - 1
            // and index datas directly.
            val item = datas[position]
            // A new listener is set on every bind, so a recycled holder always opens the item it
            // currently shows.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (!OnClickTime.isFastDoubleClick()) {
                        val intent = Intent(mContext, OrderDetailActivity::class.java)
                        // If OrderDetailActivity is already in the task, activities above it are
                        // cleared and that instance receives the intent instead of a new one being
                        // created.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        val bundle = Bundle()
                        bundle.putInt("exchange_id", item.exchange_id)
                        intent.putExtras(bundle)
                        mContext.startActivity(intent)
                    }
                }
            })
            glide.load(item.game_icon)
                    .placeholder(R.drawable.bg_grey_circular20)
                    .error(R.drawable.bg_load_img)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                    .into(holder.iconIv)
            DataUtil.changeName(holder.nameTv,
                    holder.smallNameTv,
                    item.game_name,
                    item.game_name_no_tag,
                    item.game_name_tag)
            holder.accountRegionalTv.text = "所在区服：" + item.server_id
            holder.tipsTv.text = "成交时间：" + item.exchange_date
            // price is stored in cents
            holder.priceTv.text = "¥" + DataUtil.doubleFormat(item.price * 0.01)
            holder.firstBtnTv.visibility = View.VISIBLE
            holder.firstBtnTv.text = "查看"
        } else if (holder is FootHolder) {
            // The empty view is hidden first because a recycled footer holder may still show it
            // from an earlier bind.
            holder.emptyTv.visibility = View.GONE
            if (loadFinish.isFinish) {
                holder.progress.visibility = View.GONE
                // A footer at position 0 means datas is empty, so the empty view replaces the
                // end-of-list hint.
                if (position == 0) {
                    holder.hintTv.visibility = View.GONE
                    holder.emptyTv.visibility = View.VISIBLE
                } else {
                    holder.hintTv.visibility = View.VISIBLE
                    holder.hintTv.text = mContext.getString(R.string.foot_hint)
                }
            } else {
                // While loading, the hint and the spinner are both shown; the empty view was
                // already hidden above.
                holder.hintTv.visibility = View.VISIBLE
                holder.progress.visibility = View.VISIBLE
                holder.hintTv.text = mContext.getString(R.string.loading_hint)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // itemCount is datas.size + 1, so with three trades position 3 is the footer, and with
        // none position 0 is.
        return if (position == itemCount - 1) {
            ITEM_FOOTER
        } else {
            ITEM_DATA
        }
    }

    /**
     * Holds the views of one trade row, looked up once when the holder is created.
     */
    class TransactionDynamicsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var division: View = itemView.findViewById(R.id.division)
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var accountRegionalTv: TextView = itemView.findViewById(R.id.account_regional_tv)
        var priceTv: TextView = itemView.findViewById(R.id.price_tv)
        var tipsTv: TextView = itemView.findViewById(R.id.tips_tv)
        var firstBtnTv: TextView = itemView.findViewById(R.id.first_btn_tv)
    }

    /**
     * Holds the footer's hint text, spinner and empty view, whose visibility onBindViewHolder
     * switches.
     */
    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
        var emptyTv: TextView = itemView.findViewById(R.id.empty_tv)
    }
}
