/*
 * Binds a list of CouponBean entries to item_dialog_coupon rows, loading each game icon with the
 * supplied Glide RequestManager. Taps are reported back through ClickListener by position. The
 * adapter keeps the list it was given, so the item count and bindings follow that list. Row text
 * comes from the bean: game names through DataUtil.changeName, the game type, the amount with a
 * leading ￥ removed, and a minimum-spend hint.
 */
package com.selvovel.btgame.utils.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.coupon.model.CouponBean

class CouponAdapter(
    private val mContext: Context,
    private val data: java.util.ArrayList<CouponBean>,
    private val glide: RequestManager,
    private val clickListener: ClickListener
) :
    RecyclerView.Adapter<CouponAdapter.CouponHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponHolder {
        val holder = CouponHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_dialog_coupon, parent, false)
        )
        // Replacing the params makes each row fill the parent's width and wrap its height,
        // whatever the inflated root declared.
        holder.itemView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holderData: CouponHolder, position: Int) {
        val bean = data[position]
        // click receives the position captured when the row was bound, not one looked up at tap
        // time.
        holderData.itemView.setOnClickListener {
            clickListener.click(position)
        }
        // Corners are rounded with a radius of 20; the grey placeholder shows while loading and
        // bg_load_img shows on failure.
        glide.load(bean.game_icon).error(R.drawable.bg_load_img)
            .placeholder(R.drawable.bg_grey_circular20)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(20))).into(holderData.iconIv)
        DataUtil.changeName(holderData.useGameTv, holderData.smallNameTv, bean.canuse_games, null, null)
        holderData.gameTypeTv.text = bean.game_type
        bean.recharge_note.apply {
            // A leading ￥ is stripped, so "￥10" shows as "10" and other text shows as is; indexing
            // the first character needs a non-empty note.
            holderData.couponMoneyTv.text = if (this[0] == '￥' ) subSequence(1,length) else this
        }
        // A minimum fee of 0 shows 无门槛; a fee of 100 shows 满100可用.
        holderData.couponHintTv.text = if (bean.use_order_minfee == 0) "无门槛" else "满${bean.use_order_minfee}可用"
    }

    /**
     * Views are found once per holder and reused on every rebind.
     */
    class CouponHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var useGameTv: TextView = itemView.findViewById(R.id.use_game_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var gameTypeTv: TextView = itemView.findViewById(R.id.game_type_tv)
        var couponMoneyTv: TextView = itemView.findViewById(R.id.coupon_money_tv)
        var couponHintTv: TextView = itemView.findViewById(R.id.coupon_hint_tv)
    }

    /**
     * The implementer receives the adapter position of the tapped row.
     */
    interface ClickListener {
        fun click(position: Int)
    }
}
