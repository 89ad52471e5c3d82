/*
 * Binds a list of coupons to a RecyclerView and always adds one footer row after the data rows.
 * Each coupon's numeric status picks the date text, the action button's label and style, and what
 * a tap does. Claimable coupons report their position through ClickListener, while the others only
 * show a toast. Expired statuses gray out the whole row by drawing it on a hardware layer whose
 * shared Paint carries a zero-saturation color filter. The footer reads the shared LoadFinish flag
 * to show a loading indicator, an end-of-list hint, or an empty message when there are no coupons.
 */
package com.selvovel.btgame.ui.coupon.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.DateUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.ui.coupon.model.CouponBean

import java.util.ArrayList

class CouponAdapter(
    private val data: ArrayList<CouponBean>,
    private val mContext: Context,
    private var loadFinish: LoadFinish,
    private val clickListener: ClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These are view type ids; onCreateViewHolder treats every value other than ITEM_DATA as the
     * footer.
     */
    private val ITEM_FOOTER = 1
    private val ITEM_DATA = 2
    /**
     * Both are shared by every row: cm feeds grayColorFilter, and paint is handed to each row's
     * hardware layer.
     */
    private val cm = ColorMatrix()
    private val paint = Paint()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_DATA) {
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false)
            // This replaces the inflated layout params so the row spans the list's width and wraps
            // its content in height.
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            CouponHolder(view)
        } else {
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            FootHolder(view)
        }
    }

    /**
     * The extra slot is the footer, so an empty list still has a count of 1 and shows the footer
     * at position 0.
     */
    override fun getItemCount() = data.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CouponHolder) {
            val item = data[position]
            // A note starting with '￥' becomes a spannable, with range 0..1 and 0.57f passed to
            // DataUtil; any other note is shown as plain text.
            holder.couponMoney.text = if (item.recharge_note[0] == '￥') {
                DataUtil.stringToSpannable(item.recharge_note, 0, 1, 0.57f)
            } else {
                item.recharge_note
            }
            // A minimum fee of 0 shows the no-threshold label; any other value is placed inside
            // the text, so 100 gives 满100可用.
            holder.couponHintTv.text =
                if (item.use_order_minfee == 0) "无门槛" else "满" + item.use_order_minfee + "可用"
            holder.useGameTv.text = "使用范围：" + item.canuse_games
            // The status chooses which timestamps form the date text. Appending "000" multiplies
            // each stored value by 1000 as text before DateUtil formats it, so 1600000000 becomes
            // 1600000000000.
            when (item.status) {
                10, 12 -> { //可领取
                    holder.endTimeTv.visibility = View.VISIBLE
                    holder.endTimeTv.text =
                        "领取截至日期: " + DateUtil.timeStamp2Date((item.gain_end_time.toString() + "000"))
                    holder.useTimeTv.text =
                        "有效期：" + DateUtil.timeStamp2Date((item.gain_start_time.toString() + "000")) + "至" + DateUtil.timeStamp2Date(
                            (item.gain_end_time.toString() + "000")
                        )
                }
                13 -> { //已过期
                    holder.endTimeTv.visibility = View.GONE
                    holder.useTimeTv.text =
                        "有效期：" + DateUtil.timeStamp2Date((item.gain_start_time.toString() + "000")) + "至" + DateUtil.timeStamp2Date(
                            (item.gain_end_time.toString() + "000")
                        )
                }
                -21 -> { //已领
                    // For status -21 the end time is hidden and the validity text is emptied, so
                    // no dates show.
                    holder.endTimeTv.visibility = View.GONE
                    holder.useTimeTv.text = ""
                }
                else -> {
                    // Every other status shows the use window (use_start_time to use_end_time)
                    // rather than the claim window.
                    holder.endTimeTv.visibility = View.GONE
                    holder.useTimeTv.text =
                        "有效期：" + DateUtil.timeStamp2Date((item.use_start_time.toString() + "000")) + "至" + DateUtil.timeStamp2Date(
                            (item.use_end_time.toString() + "000")
                        )
                }
            }
            // The listener captures item and position from this bind. The double-click guard drops
            // taps that come too fast, and a status outside both branches below does nothing.
            holder.btnCoupon.setOnClickListener {
                if (!OnClickTime.isFastDoubleClick()) {
                    when (item.status) {
                        10, 12 -> {
                            // Only the claimable statuses 10 and 12 reach the caller.
                            clickListener.click(position)
                        }
                        20, 21, -21 -> {
                            ShowToast.getInstance(mContext).show("游戏充值时使用")
                        }
                    }
                }
            }
            // The filter is cleared first because paint is reused for every row; without this, a
            // row bound after an expired one would keep the gray filter.
            paint.colorFilter = null
            when (item.status) {
                // Statuses 23 and 13 both get the gray filter and the pink-on-grey expired button.
                23 -> {
                    holder.btnCoupon.text = "过期"
                    paint.colorFilter = grayColorFilter
                    holder.btnCoupon.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_btn_text_pink
                        )
                    )
                    holder.btnCoupon.setBackgroundResource(R.drawable.bg_grey_pink_circular20)
                }
                10, 12 -> { //可领取
                    holder.btnCoupon.text = "领取"
                    holder.btnCoupon.setBackgroundResource(R.drawable.bg_pink_circular20)
                    holder.btnCoupon.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
                }
                20, 21 -> { //已领
                    holder.btnCoupon.text = "已领"
                    holder.btnCoupon.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_btn_text_pink
                        )
                    )
                    holder.btnCoupon.setBackgroundResource(R.drawable.bg_grey_pink_circular20)
                }
                -21 -> { //已领
                    holder.btnCoupon.text = "已领"
                    holder.btnCoupon.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_btn_text_pink
                        )
                    )
                    holder.btnCoupon.setBackgroundResource(R.drawable.bg_grey_pink_circular20)
                }
                13 -> { //已过期
                    holder.btnCoupon.text = "过期"
                    paint.colorFilter = grayColorFilter
                    holder.btnCoupon.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_btn_text_pink
                        )
                    )
                    holder.btnCoupon.setBackgroundResource(R.drawable.bg_grey_pink_circular20)
                }
                else -> {
                    holder.btnCoupon.text = "领取"
                    holder.btnCoupon.setBackgroundResource(R.drawable.bg_pink_circular20)
                    holder.btnCoupon.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
                }
            }

            // Drawing the row on a hardware layer with this paint applies its color filter to the
            // whole item view, and that is what turns expired rows gray.
            holder.itemView.setLayerType(
                View.LAYER_TYPE_HARDWARE,
                paint
            )
        } else if (holder is FootHolder) {
            // The empty message stays hidden unless loading has finished and there are no data
            // rows.
            holder.emptyTv.visibility = View.GONE
            if (loadFinish.isFinish) {
                holder.progress.visibility = View.GONE
                // When the footer sits at position 0 the data list is empty, so the empty text
                // replaces the end hint.
                if (position == 0) {
                    holder.hintTv.visibility = View.GONE
                    holder.emptyTv.visibility = View.VISIBLE
                    holder.emptyTv.text = "暂无代金券"
                } else {
                    holder.hintTv.visibility = View.VISIBLE
                    holder.hintTv.text = mContext.getString(R.string.foot_hint)
                }
            } else {
                // While loading is unfinished, the spinner and loading hint show no matter how
                // many rows exist.
                holder.hintTv.visibility = View.VISIBLE
                holder.progress.visibility = View.VISIBLE
                holder.hintTv.text = mContext.getString(R.string.loading_hint)
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this runs before
     * grayColorFilter below is built from cm.
     */
    init {
        // 饱和度为 0，用于置灰过期的券
        cm.setSaturation(0f)
    }

    private val grayColorFilter = ColorMatrixColorFilter(cm)

    /**
     * The last position is always the footer, which matches the +1 in getItemCount.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) ITEM_FOOTER else ITEM_DATA
    }

    internal class CouponHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var couponMoney: TextView = itemView.findViewById(R.id.coupon_money)
        var couponHintTv: TextView = itemView.findViewById(R.id.coupon_hint_tv)
        var useGameTv: TextView = itemView.findViewById(R.id.use_game_tv)
        var endTimeTv: TextView = itemView.findViewById(R.id.end_time_tv)
        var useTimeTv: TextView = itemView.findViewById(R.id.use_time_tv)
        var btnCoupon: TextView = itemView.findViewById(R.id.btn_coupon)
    }

    /**
     * These are the footer views: hint text, progress spinner and empty-list text.
     */
    internal class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv: TextView
        var progress: ProgressBar
        var emptyTv: TextView

        init {
            hintTv = itemView.findViewById(R.id.hint_tv)
            progress = itemView.findViewById(R.id.progress)
            emptyTv = itemView.findViewById(R.id.empty_tv)
        }
    }

    /**
     * It receives the adapter position of a claimable coupon whose button was tapped.
     */
    interface ClickListener {
        fun click(position: Int)
    }
}
