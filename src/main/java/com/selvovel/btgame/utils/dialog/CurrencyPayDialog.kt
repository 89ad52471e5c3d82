/*
 * Offers a choice between the wx and zfb payment layouts in a non-cancelable dialog. The dialog
 * shows an optional title, service type and order amount. Unlike the show-time setup of the other
 * dialogs, the Dialog is built and bound once in init, so show and dismiss can be called
 * repeatedly on one instance. Tapping either layout calls the matching PayDialogListener method
 * with a CallBack that closes the dialog, or closes it at once when no listener was given.
 */
package com.selvovel.btgame.utils.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.R

class CurrencyPayDialog(
    val mActivity: Activity,
    val title: String?,
    val type: String? = null,
    val price: String? = null,
    val clickListener: PayDialogListener? = null
) {

    internal var dialog: Dialog? = null
    private var titleTv: TextView? = null
    private var closeIv: ImageView? = null
    private var typeTv: TextView? = null
    private var priceTv: TextView? = null
    private var wxLayout: LinearLayout? = null
    private var zfbLayout: LinearLayout? = null

    /**
     * Runs at construction, so the views already hold their text before show is first called.
     */
    init {
        val mView: View = LayoutInflater.from(mActivity).inflate(R.layout.dialog_currency_pay, null)
        dialog = Dialog(mActivity)
        dialog?.setContentView(mView)
        initView()

        val wm = mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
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
    }

    fun show() {
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    private fun initView() {
        titleTv = dialog?.findViewById(R.id.title_tv)
        closeIv = dialog?.findViewById(R.id.close_iv)
        typeTv = dialog?.findViewById(R.id.type_tv)
        priceTv = dialog?.findViewById(R.id.price_tv)
        wxLayout = dialog?.findViewById(R.id.wx_layout)
        zfbLayout = dialog?.findViewById(R.id.zfb_layout)

        // A null or empty title, type or price leaves the layout's own text for that view
        // unchanged.
        if (DataUtil.isNotEmpty(title)) {
            titleTv?.text = title
        }
        if (DataUtil.isNotEmpty(type)) {
            typeTv?.text = "开通服务：$type"
        }
        if (DataUtil.isNotEmpty(price)){
            // Index 5 is the length of the five-character label in front of the amount, so the
            // range from 5 to the end covers only the amount. For price "30" that range is 5 to 7.
            val priceStr = "订单金额：$price"
            priceTv?.text = DataUtil.stringToColor(priceStr,5,priceStr.length,ContextCompat.getColor(mActivity, R.color.color_download_orange))
        }

        //关闭弹窗
        closeIv?.visibility = View.VISIBLE
        closeIv?.setOnClickListener {
            dialog?.dismiss()
        }
        wxLayout?.setOnClickListener {
            // wxPay returns Unit, which is non-null, so with a listener present the elvis branch
            // never runs and the dialog stays open until the listener invokes the CallBack. Only a
            // null clickListener makes ?. yield null and dismiss at once.
            clickListener?.wxPay(object :CallBack {
                override fun callback() {
                    dialog?.dismiss()
                }

            }) ?: dialog?.dismiss()
        }
        // Same pattern as wx_layout, routed to zfbPay.
        zfbLayout?.setOnClickListener {
            clickListener?.zfbPay(object :CallBack{
                override fun callback() {
                    dialog?.dismiss()
                }
            }) ?: dialog?.dismiss()
        }
    }

    interface PayDialogListener {
        fun wxPay(callback: CallBack)
        fun zfbPay(callback: CallBack)
    }

    interface CallBack {
        fun callback()
    }
}
