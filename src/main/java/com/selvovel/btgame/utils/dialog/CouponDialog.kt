/*
 * Shows a non-cancelable dialog that lists coupons from mDatas in a RecyclerView through
 * CouponAdapter. A tap on a coupon is not handled here. Its position goes to ClickListener.click
 * together with a CallBack. The dialog closes only when that CallBack is invoked or the close
 * button is tapped, so the caller decides whether a selection ends the dialog.
 */
package com.selvovel.btgame.utils.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.RequestManager
import com.selvovel.btgame.R
import com.selvovel.btgame.ui.coupon.model.CouponBean
import com.selvovel.btgame.utils.adapter.CouponAdapter

class CouponDialog(
    val mContext: Context,
    val mDatas: ArrayList<CouponBean>,
    private val glide: RequestManager,
    val mClickListener: ClickListener
) {

    internal var dialog: Dialog? = null
    private var bgIv: ImageView? = null
    private var couponRv: RecyclerView? = null
    private var btnClose: ImageView? = null
    private var couponAdapter: CouponAdapter? = null

    /**
     * Each call builds a new Dialog and a new adapter over mDatas, replacing the earlier field
     * values.
     */
    fun show() {
        val mView: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_coupon, null)
        dialog = Dialog(mContext)
        dialog?.setContentView(mView)
        initView()

        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        val window: Window? = dialog?.window
        window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window?.setBackgroundDrawableResource(R.color.color_transparent)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.show()
    }

    private fun initView() {
        bgIv = dialog?.findViewById(R.id.bg_iv)
        couponRv = dialog?.findViewById(R.id.coupon_rv)
        btnClose = dialog?.findViewById(R.id.btn_close)
        couponRv?.layoutManager = LinearLayoutManager(mContext)
        (couponRv?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        couponAdapter = CouponAdapter(mContext,mDatas,glide,object:CouponAdapter.ClickListener{
            override fun click(position: Int) {
                // Each tap passes a new CallBack. The caller may invoke it right away or after its
                // own work finishes to close the dialog, or never invoke it to keep the list open.
                mClickListener.click(position,object :CallBack{
                    override fun callback() {
                        dialog?.dismiss()
                    }
                })
            }
        })
        couponRv?.adapter = couponAdapter
        // Closing this way dismisses directly and never notifies mClickListener.
        btnClose?.setOnClickListener {
            dialog?.dismiss()
        }
    }

    interface ClickListener {
        fun click(position: Int,callBack: CallBack)
    }

    interface CallBack {
        fun callback()
    }
}
