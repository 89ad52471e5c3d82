/*
 * Shows favorited accounts in a RecyclerView, with one footer row after the data that reports
 * loading, end-of-list or empty state from the shared LoadFinish. Data rows load the game icon
 * through Glide and show region, price and status. Tapping a row opens the order detail screen.
 * Its remove button asks for confirmation before calling GeneralRequest.collectCreate. The caller
 * owns the data list, and the adapter removes entries from it in place after a successful removal,
 * then redraws every row.
 */
package com.selvovel.btgame.ui.collection.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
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
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.ui.collection.model.CollectionBean
import com.selvovel.btgame.ui.orderdetail.activity.OrderDetailActivity
import com.selvovel.btgame.utils.dialog.HintDialog

/**
 * 收藏帐号的adapter
 * */
class CollectionAccountAdapter(
    val data: ArrayList<CollectionBean>,
    val mContext: Context,
    private val glide: RequestManager,
    private var  loadFinish:LoadFinish) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * View type codes: the last position is always the footer and every other position is a data
     * row, as getItemViewType decides.
     */
    private val ITEM_FOOTER = 1
    private val ITEM_DATA = 2

    /**
     * Both branches replace the inflated layout params, so each row fills the list width and wraps
     * its content height.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_DATA) {
            val v = LayoutInflater.from(mContext).inflate(R.layout.item_transaction, parent, false)
            v.run {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                CollectionAccountHolder(this)
            }
        } else {
            val v = LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false)
            v.run {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                FootHolder(this)
            }
        }
    }

    /**
     * One extra slot for the footer, so an empty list still has one row: with 3 items the count is
     * 4 and position 3 is the footer.
     */
    override fun getItemCount(): Int {
        return data.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CollectionAccountHolder) {
            // Data positions match list indices directly, because the footer sits after them and
            // never before.
            val item = data[position].linkdata

            glide.load(item.game_icon).error(R.drawable.bg_load_img)
                .placeholder(R.drawable.bg_grey_circular20).apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            20
                        )
                    )
                ).into(holder.iconIv)

            DataUtil.changeName(holder.nameTv, holder.smallNameTv, item.game_name
                ,item.game_name_no_tag,item.game_name_tag)

            holder.accountRegionalTv.text = "区服：${item.server_id}"
            // Price is stored in hundredths and must be non-null here, since !! throws otherwise;
            // 1999 becomes 19.99 before DataUtil.doubleFormat formats it.
            holder.priceTv.text = "¥ ${DataUtil.doubleFormat(item.price!! * 0.01)}"
            holder.tipsTv.text = item.status_name
            holder.apply {
                firstBtnTv.visibility = View.VISIBLE
                firstBtnTv.text = "移除"
            }
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Taps that come close together are dropped by OnClickTime.isFastDoubleClick,
                    // so one tap opens one detail screen.
                    if (!OnClickTime.isFastDoubleClick()) {
                        var intent = Intent(mContext, OrderDetailActivity::class.java)
                        val bundle = Bundle()
                        intent.run {
                            bundle.putInt("exchange_id", item.exchange_id!!)
                            putExtras(bundle)
                            // CLEAR_TOP with SINGLE_TOP reuses an order detail activity already in
                            // the task, clearing the activities above it, instead of stacking a
                            // new one.
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            mContext.startActivity(this)
                        }
                    }
                }
            })

            holder.firstBtnTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (!OnClickTime.isFastDoubleClick()) {
                        // Confirmation dialog: its click action sends the removal request, and its
                        // finish action only runs the dialog callback.
                        HintDialog(
                            mContext, null, SpannableString("是否将该项收藏移除收藏列表\n\n\n"),
                            "确定移除", "取消", object : HintDialog.HintDialogListener {
                                override fun click(callback: HintDialog.CallBack) {
                                    GeneralRequest.collectCreate(item.exchange_id.toString(),
                                        2,object : HttpCallBack<Boolean> {
                                            override fun onSuccess(t: Boolean?) {
                                                // Only an explicit false counts as removed; true or
                                                // null both show the failure toast.
                                                if (t == false) {
                                                    // The row is found by its item, as rows may have
                                                    // shifted since this one was bound.
                                                    data.removeAll { it.linkdata === item }
                                                    // A full refresh also rebinds the footer, so
                                                    // removing the last entry moves it to position 0 and
                                                    // shows the empty state.
                                                    notifyDataSetChanged()
                                                } else {
                                                    ShowToast.getInstance(mContext).show("取消收藏失败，请稍后重试")
                                                }
                                            }

                                            override fun onFailure(error: String) {
                                                ShowToast.getInstance(mContext).show(error)
                                            }

                                            override fun onCompleted() {

                                            }

                                        })
                                    // Runs as soon as the request is sent, before any response
                                    // arrives.
                                    callback.callback()
                                }

                                override fun finish(callback: HintDialog.CallBack) {
                                    // This action runs the callback without sending any request.
                                    callback.callback()
                                }

                            }, true
                        ).run {
                            show()
                        }
                    }

                }
            })

        } else if (holder is FootHolder) {
            // Holders are recycled, so the empty text is reset before the branches decide what to
            // show.
            holder.emptyTv.visibility=View.GONE
            if (loadFinish.isFinish()){
                holder.progress.visibility=View.GONE
                // A footer at position 0 means the data list is empty, so the empty view replaces
                // the end-of-list hint.
                if (position==0){
                    holder.hintTv.visibility=View.GONE
                    holder.emptyTv.visibility=View.VISIBLE
                }else{
                    holder.hintTv.visibility=View.VISIBLE
                    holder.hintTv.text=mContext.getString(R.string.foot_hint)
                }
            }else{
                // While loading is not finished, the spinner and loading text stay visible until
                // loadFinish reports done and the footer is rebound.
                holder.hintTv.visibility=View.VISIBLE
                holder.progress.visibility=View.VISIBLE
                holder.hintTv.text=mContext.getString(R.string.loading_hint)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Derived from itemCount, so the footer stays last as the data grows or shrinks.
        return if (position == itemCount - 1) ITEM_FOOTER else ITEM_DATA
    }

    /**
     * Holds the views of one data row, looked up once when the holder is created.
     */
    class CollectionAccountHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var accountRegionalTv: TextView = itemView.findViewById(R.id.account_regional_tv)
        var priceTv: TextView = itemView.findViewById(R.id.price_tv)
        var tipsTv: TextView = itemView.findViewById(R.id.tips_tv)
        var firstBtnTv: TextView = itemView.findViewById(R.id.first_btn_tv)
    }

    /**
     * Holds the footer's hint text, progress bar and empty-state text.
     */
    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
        var emptyTv:TextView=itemView.findViewById(R.id.empty_tv)
    }


}
