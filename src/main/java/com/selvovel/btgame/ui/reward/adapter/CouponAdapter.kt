/*
 * Binds coupon records to RecyclerView rows, showing the amount, the minimum-fee hint, the end
 * time and a claim button whose look follows the coupon's numeric status. When a logged-in user
 * clicks a claimable coupon (status 10 or 12), the adapter logs an analytics event and asks
 * CouponPresenter to claim it. On success the bean is set to status 21 with the returned times.
 * Expired statuses 13 and 23 are grayed by a shared Paint carrying a zero-saturation color filter.
 */
package com.selvovel.btgame.ui.reward.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.umeng.analytics.MobclickAgent
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.DateUtil
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.R
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.coupon.model.CouponBean
import com.selvovel.btgame.ui.coupon.model.CouponStatus
import com.selvovel.btgame.ui.coupon.presenter.CouponPresenter
import com.selvovel.btgame.ui.login.activity.LoginActivity

class CouponAdapter(val mActivity: Activity, val mDatas: List<CouponBean> ) :
        RecyclerView.Adapter<CouponAdapter.CouponHolder>() {

    /**
     * The init block turns this matrix grayscale before grayColorFilter is built. Initializers and
     * init blocks run top to bottom, so the declaration order guarantees this.
     */
    private val cm = ColorMatrix()

    /**
     * One Paint is shared by every bound row, and its color filter is reset on each bind.
     */
    private val paint = Paint()

    private val padding = mActivity.resources.getDimension(R.dimen.padding_page).toInt()

    val couponPresenter = CouponPresenter()

    init {
        cm.setSaturation(0f)
    }

    private val grayColorFilter = ColorMatrixColorFilter(cm)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponHolder {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.item_reward_game_coupon, parent, false)
        // A lone coupon fills the width. With several coupons, each row wraps its content.
        if (mDatas.size == 1){
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }else{
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return CouponHolder(view)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: CouponHolder, position: Int) {
        val bean = mDatas[position]
        // A note that starts with '￥' goes to stringToSpannable over characters 0 to 1 with factor
        // .5, and any other note is shown as is. Index 0 is read, so the note must not be empty.
        holder.couponMoney.text = if (bean.recharge_note[0] == '￥') DataUtil.stringToSpannable(bean.recharge_note, 0, 1, .5f) else bean.recharge_note
        // A minimum fee of 0 shows a no-threshold label. Otherwise the fee is placed in the text,
        // so 50 gives 满50可用.
        holder.couponHintTv.text = if (bean.use_order_minfee == 0) "无门槛" else "满" + bean.use_order_minfee + "可用"
        if (bean.status == 10 || bean.status == 12){
            holder.endTimeTv.text = "5天后结束"
        }else {
            // Appending "000" as text multiplies use_end_time by 1000 to match currentTimeMillis,
            // so 1234 becomes 1234000.
            holder.endTimeTv.text = DateUtil.timeDifferenceByDay("使用截止：", System.currentTimeMillis().toString(), bean.use_end_time.toString() + "000").toString()
        }
        holder.btnCoupon.setOnClickListener {
            // The status is read when the click happens. A coupon already claimed through this
            // listener reads 21, so it only shows the hint toast.
            if (bean.status == 10 || bean.status == 12){
                if (UserInfo.isLogin()){
                    if (bean.use_order_minfee == 0){
                        MobclickAgent.onEvent(mActivity, "free", bean.coupon_id.toString())
                    }else{
                        MobclickAgent.onEvent(mActivity, "coupon", bean.coupon_id.toString())
                    }
                    // The claim runs asynchronously. The callback changes the bean itself, so a
                    // later bind shows the coupon as claimed even if the row scrolled away.
                    couponPresenter.getCoupon(bean.coupon_id, object : HttpCallBack<CouponStatus> {
                        override fun onSuccess(t: CouponStatus?) {
                            if (t != null && t.status) {
                                ShowToast.getInstance(mActivity).show(t.tips)
                                mDatas[position].status = 21
                                mDatas[position].use_end_time = t.use_end_time
                                mDatas[position].use_start_time = t.use_start_time
                                // The holder may have been reused for another position while the
                                // request ran, so the button is restyled only if the holder still
                                // shows this one.
                                if (holder.adapterPosition == position) {
                                    holder.btnCoupon.text = "已领"
                                    holder.btnCoupon.setTextColor(ContextCompat.getColor(mActivity, R.color.color_btn_text_pink))
                                    holder.btnCoupon.setBackgroundResource(R.drawable.bg_grey_pink_circular20)
                                }
                            }
                        }

                        override fun onFailure(error: String) {
                            ShowToast.getInstance(mActivity).show(error)
                        }

                        override fun onCompleted() {

                        }

                    })
                }else{
                    // A user who is not logged in is sent to the login screen instead, and nothing
                    // is claimed.
                    val intent = Intent(mActivity, LoginActivity::class.java)
                    mActivity.startActivity(intent)
                }
            }else if (bean.status == 20 || bean.status == 21 || bean.status == -21){
                // Claimed statuses only show a usage hint. Any other status does nothing on click.
                ShowToast.getInstance(mActivity).show("游戏充值时使用")
            }
        }
        // Resetting the filter keeps a row bound after an expired one from being grayed too.
        paint.colorFilter = null
        // Statuses -21, 20 and 21 get the claimed style, 13 and 23 get the expired style with the
        // gray filter, and 10, 12 and any other value get the claim style.
        when(bean.status){
            -21-> {
                holder.btnCoupon.text = "已领"
                holder.btnCoupon.setTextColor(ContextCompat.getColor(mActivity, R.color.color_btn_text_pink))
                holder.btnCoupon.setBackgroundResource(R.drawable.bg_grey_pink_circular20)
            }
            23 -> {
                holder.btnCoupon.text = "过期"
                paint.colorFilter = grayColorFilter
                holder.btnCoupon.setTextColor(ContextCompat.getColor(mActivity, R.color.color_btn_text_pink))
                holder.btnCoupon.setBackgroundResource(R.drawable.bg_grey_pink_circular20)
            }
            13 -> {
                holder.btnCoupon.text = "过期"
                paint.colorFilter = grayColorFilter
                holder.btnCoupon.setTextColor(ContextCompat.getColor(mActivity, R.color.color_btn_text_pink))
                holder.btnCoupon.setBackgroundResource(R.drawable.bg_grey_pink_circular20)
            }
            20, 21 -> {
                holder.btnCoupon.text = "已领"
                holder.btnCoupon.setTextColor(ContextCompat.getColor(mActivity, R.color.color_btn_text_pink))
                holder.btnCoupon.setBackgroundResource(R.drawable.bg_grey_pink_circular20)
            }
            12, 10 -> {
                holder.btnCoupon.text = "领取"
                holder.btnCoupon.setBackgroundResource(R.drawable.bg_pink_circular20)
                holder.btnCoupon.setTextColor(ContextCompat.getColor(mActivity, R.color.color_white))
            }
            else -> {
                holder.btnCoupon.text = "领取"
                holder.btnCoupon.setBackgroundResource(R.drawable.bg_pink_circular20)
                holder.btnCoupon.setTextColor(ContextCompat.getColor(mActivity, R.color.color_white))
            }
        }
        // The hardware layer draws the whole row through paint, which grays it when the filter is
        // set.
        holder.itemView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        // The first row gets no left padding. Later rows get padding_page as a gap before them.
        if (position == 0) {
            holder.itemView.setPadding(0, 0, 0, 0)
        } else {
            holder.itemView.setPadding(padding, 0, 0, 0)
        }
    }

    class CouponHolder(view: View) : RecyclerView.ViewHolder(view) {
        var couponMoney: TextView = itemView.findViewById(R.id.coupon_money)
        var couponHintTv: TextView = itemView.findViewById(R.id.coupon_hint_tv)
        var endTimeTv: TextView = itemView.findViewById(R.id.end_time_tv)
        var btnCoupon: TextView = itemView.findViewById(R.id.btn_coupon)
    }
}
