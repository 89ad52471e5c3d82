/*
 * Shows a non-cancelable dialog for setting a new price. It displays the current price in yuan
 * next to an icon, reads the typed amount and converts it to cents. It passes the amount to
 * PriceDialogListener.change only when it is at least 600 cents. show builds the Dialog and sets
 * its content before initView looks up the views, because findViewById on the dialog needs that
 * content. Only the submit and cancel buttons close it, and both ignore taps that
 * OnClickTime.isFastDoubleClick reports as too quick.
 */
package com.selvovel.btgame.utils.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.R

class ChangePriceDialog(
    val mContext: Context,
    val glide: RequestManager,
    val iconUrl: String,
    val nowPrice: Int,
    private val clickListener: PriceDialogListener
) {

    private var dialog: Dialog? = null
    private var submitTv: TextView? = null
    private var cancelTv: TextView? = null
    private var changePriceEt: EditText? = null
    private var iconIv: ImageView? = null
    private var nowPriceTv: TextView? = null
    private var submitCv: CardView? = null

    /**
     * Every call creates a new Dialog and rebinds every view field, so the fields always point at
     * the most recently shown dialog.
     */
    fun show() {
        val mView: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_price, null)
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
        // Outside taps and back presses are ignored, so the dialog closes only through submit or
        // cancel.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.show()
    }

    private fun initView() {
        iconIv = dialog?.findViewById(R.id.icon_iv)
        nowPriceTv = dialog?.findViewById(R.id.now_price_tv)
        submitCv = dialog?.findViewById(R.id.submit_cv)
        submitTv = dialog?.findViewById(R.id.submit_tv)
        cancelTv = dialog?.findViewById(R.id.cancel_tv)
        changePriceEt = dialog?.findViewById(R.id.change_price_et)
        // nowPrice is in cents
        nowPriceTv?.text = "¥ ${DataUtil.doubleFormat(nowPrice * 0.01)}"
        // Glide loads iconUrl with 20-pixel rounded corners and shows bg_load_img if the load
        // fails.
        iconIv?.let {
            glide.load(iconUrl).error(R.drawable.bg_load_img)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                    .into(it)
        }

        submitCv?.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                val editText = changePriceEt?.text.toString()
                // Empty input gets the same toast as input that does not parse as a number.
                if (DataUtil.isNotEmpty(editText)) {
                    // Yuan to cents in decimal, with any fraction of a cent dropped: "12.5" becomes 1250.
                    val price = editText.toBigDecimalOrNull()?.movePointRight(2)?.toInt()
                    // toBigDecimalOrNull gives null for text such as "abc" or ".", which is
                    // rejected like empty input.
                    if (price == null) {
                        ShowToast.getInstance(mContext).show("请输入后再提交")
                    } else if (price < 600) {
                        ShowToast.getInstance(mContext).show("价格少于6元，请重新填写")
                    } else {
                        // The listener receives the price before the dialog is dismissed, and only
                        // on a valid submit.
                        clickListener.change(price)
                        dialog?.dismiss()
                    }
                } else {
                    ShowToast.getInstance(mContext).show("请输入后再提交")
                }
            }
        }

        cancelTv?.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                dialog?.dismiss()
            }
        }
    }

    interface PriceDialogListener {
        fun change(price: Int)
    }
}
