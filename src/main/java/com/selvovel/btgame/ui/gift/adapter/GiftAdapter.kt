/*
 * Fills a RecyclerView with a game's gift details from one mixed list of GiftBean rows plus one
 * footer slot at the end. Rows whose gift_id is -1 become section titles, rows with -2 become the
 * game info header, and all other rows become gift entries. getItemViewType picks the row kind
 * from the position, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it. The header reads the separate giftInfo field, the footer reads loadFinish.isFinish, and taps
 * on gift rows go out through giftClickListener.
 */
package com.selvovel.btgame.ui.gift.adapter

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
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.ui.gift.model.GiftBean
import com.selvovel.btgame.ui.mygift.model.MyGiftBean

import java.util.ArrayList

/**
 * 礼包详情
 */
class GiftAdapter(
    private val mContext: Context,
    private val datas: ArrayList<GiftBean>,
    private val giftClickListener: GiftClickListener,
    private val loadFinish: LoadFinish,
    private var glide: RequestManager, private var giftInfo: MyGiftBean?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These view type codes link getItemViewType to onCreateViewHolder, and any code other than
     * INFO, TITLE or DATA falls through to the footer layout.
     */
    private val ITEM_FOOTER = 1
    private val ITEM_DATA = 2
    private val ITEM_TITLE = 3
    private val ITEM_INFO = 4

    /**
     * Only the field is replaced and no notify call is made, so the caller must refresh the
     * adapter before the info row shows the new data.
     */
    fun setGiftInfo(giftInfo: MyGiftBean) {
        this.giftInfo = giftInfo
    }

    /**
     * Each branch inflates against parent without attaching, then overwrites the layout params so
     * every row is full width and as tall as its content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder:RecyclerView.ViewHolder
        if (viewType == ITEM_INFO) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_gift_info, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = InfoHolder(view)
        } else if (viewType == ITEM_TITLE) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_gift_title, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = TitleHolder(view)
        }else if (viewType == ITEM_DATA) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_gift, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = GiftHolder(view)
        } else {
            val footView =
                LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false)
            footView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = FootHolder(footView)
        }
        return holder
    }

    /**
     * The extra slot is the footer; when datas is empty the count is 1 and the footer is the only
     * row.
     */
    override fun getItemCount(): Int {
        return datas.size+1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is InfoHolder -> {
                // The mutable property is copied to a local so the null check smart-casts; if it
                // is null the info row keeps whatever it showed before.
                val giftInfo1 = giftInfo
                if (giftInfo1 != null) {
                    glide.load(giftInfo1.game_icon).error(R.drawable.bg_load_img)
                        .placeholder(R.drawable.bg_grey_circular20)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(20))).into(holder.iconIv)

                    DataUtil.changeName(
                        holder.nameTv,
                        holder.smallNameTv,
                        giftInfo1.game_name,
                        giftInfo1.game_name_no_tag,
                        giftInfo1.game_name_tag
                    )
                    // The label combines the pending and already-claimed gift counts, passed to
                    // DataUtil.setNumColor with the blue text colour and 1.
                    holder.typeTv.text =
                        DataUtil.setNumColor(
                            "待领礼包数: ${giftInfo1.gift_num_stay}   已领礼包数: ${giftInfo1.gift_num_already}",
                            ContextCompat.getColor(mContext, R.color.color_blue_text), 1
                        )
                    // An empty card_tips is overwritten on the bean itself, so the default text
                    // remains for later binds.
                    if (DataUtil.isEmpty(giftInfo1.card_tips)) {
                        giftInfo1.card_tips = "兑换方式:无"
                    }
                    // The colour span starts at 0 and ends at min(5, length - 1); for the
                    // six-character default this gives 5, and for a three-character tip it gives
                    // 2.
                    holder.giftHintTv.text =
                        DataUtil.stringToColor(
                            giftInfo1.card_tips!!,
                            0,
                            Math.min(5, giftInfo1.card_tips!!.length - 1),
                            ContextCompat.getColor(mContext, R.color.color_dialog_content)
                        )
                }
            }
            is TitleHolder -> {
                // A title row shows its gift_name as the section heading.
                val bean=datas[position]
                holder.titleName.text=bean.gift_name
                // The divider is hidden only on the first row, so the list has no separator line
                // at its top.
                if( position==0){
                    holder.division.visibility=View.GONE
                }else{
                    holder.division.visibility=View.VISIBLE
                }
            }
            is GiftHolder -> {
                // Both click listeners below capture this position and item at bind time, and they
                // are replaced on each rebind.
                val item = datas[position]
                holder.giftName.text=item.gift_name
                holder.giftContent.text=item.gift_content
                holder.submitTv.setOnClickListener {
                    // The button forwards to getGift only for status 1 or 2; every other status
                    // shows the "已领完" toast instead.
                    if(item.gift_status==1||item.gift_status==2) {
                        giftClickListener.getGift(position, item)
                    }else{
                        ShowToast.getInstance(mContext).show("已领完")
                    }
                }
                holder.itemView.setOnClickListener {
                    giftClickListener.click(position)
                }

                // Status 1 shows status_note in blue with the "领取" button, status 2 shows card_no
                // in green with the "复制" button, and any other status hides the hint and greys out
                // the button.
                when (item.gift_status) {
                    //显示提示与按钮
                    1-> {
                        holder.giftHint.text = item.status_note
                        holder.giftHint.visibility = View.VISIBLE
                        holder.giftHint.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.color_blue_text
                            )
                        )
                        holder.submitTv.text = "领取"
                        holder.submitTv.setBackgroundResource(R.drawable.btn_blue_circular)
                    }
                    //显示礼包码与复制按钮
                    2 -> {
                        holder.giftHint.text = "礼包码：${item.card_no}"
                        holder.giftHint.visibility = View.VISIBLE
                        holder.giftHint.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.color_green_text
                            )
                        )
                        holder.submitTv.text = "复制"
                        holder.submitTv.setBackgroundResource(R.drawable.btn_green_circular)
                    }
                    else -> {
                        // Recycled holders may still carry a visible hint from an earlier row,
                        // which is why it is set to GONE explicitly here.
                        holder.giftHint.visibility = View.GONE
                        holder.submitTv.text = "已领完"
                        holder.submitTv.setBackgroundResource(R.drawable.btn_gray_circular)
                    }
                }
            }
            is FootHolder -> {
                // The empty view is hidden first on every bind and shown again only in the
                // finished-and-empty case.
                holder.emptyTv.visibility = View.GONE
                if (loadFinish.isFinish) {
                    holder.progress.visibility = View.GONE
                    // When the footer is at position 0, datas is empty, so the empty view replaces
                    // the end-of-list hint.
                    if (position == 0) {
                        holder.hintTv.visibility = View.GONE
                        holder.emptyTv.visibility = View.VISIBLE
                    } else {
                        holder.hintTv.visibility = View.VISIBLE
                        holder.hintTv.text = mContext.getString(R.string.foot_hint)
                    }
                } else {
                    // While loading is unfinished, the progress bar is shown together with the
                    // loading text.
                    holder.hintTv.visibility = View.VISIBLE
                    holder.progress.visibility = View.VISIBLE
                    holder.hintTv.text = mContext.getString(R.string.loading_hint)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer check has to come first, because the last position equals datas.size and
        // would be out of range for datas.
        if (position == itemCount - 1) {
            return ITEM_FOOTER
        }else if(datas[position].gift_id==-1){
            return ITEM_TITLE
        }else if(datas[position].gift_id==-2){
            return ITEM_INFO
        }
        return ITEM_DATA
    }



    /**
     * Each holder looks up its views once at creation, so binding only sets values.
     */
    class InfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var typeTv: TextView = itemView.findViewById(R.id.type_tv)
        var giftHintTv: TextView = itemView.findViewById(R.id.gift_hint_tv)

    }

    /**
     * The division view is the separator that onBindViewHolder hides on the first row.
     */
    class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleName: TextView = itemView.findViewById(R.id.title_tv)
        var division: View = itemView.findViewById(R.id.division)

    }

    class GiftHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var giftName: TextView = itemView.findViewById(R.id.gift_name)
        var giftContent: TextView = itemView.findViewById(R.id.gift_content)
        var giftHint: TextView = itemView.findViewById(R.id.gift_hint)
        var submitTv: TextView = itemView.findViewById(R.id.submit_tv)
    }

    /**
     * The three footer views switch between loading, end-of-list and empty states based on
     * loadFinish.isFinish and position.
     */
    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
        var emptyTv: TextView = itemView.findViewById(R.id.empty_tv)
    }

    // 0.条目点击 1.领取
    interface GiftClickListener {
        /**
         * Called for a tap anywhere on a gift row, whatever its status.
         */
        fun click(position: Int)
        /**
         * Called only from the button, and only when gift_status is 1 or 2, with the row's
         * position and bean.
         */
        fun getGift(position: Int, giftBean: GiftBean)
    }
}
