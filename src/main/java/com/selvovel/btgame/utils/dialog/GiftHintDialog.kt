/*
 * Shows a pop-up that displays a gift code and its redemption hint, with a close icon and a copy
 * button, and which back presses and outside taps cannot close. Each show() call inflates the
 * layout, builds a new Dialog, sets up the views in initView() and then displays it. The copy
 * button passes the code to the supplied listener and then dismisses the dialog.
 */
package com.selvovel.btgame.utils.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R

class GiftHintDialog(val mActivity: Activity, val content:String, var giftTip:String, val clickListener: EditDialog.EditDialogListener?) {
    private var dialog: Dialog? = null
    private var closeIv: ImageView? = null
    private var contentTv: TextView? = null
    private var hintTv: TextView? = null
    private var copyTv: TextView? = null

    fun show() {
        val mInflater = LayoutInflater.from(mActivity)
        val layout = mInflater.inflate(R.layout.dialog_gift_hint, null)

        dialog = Dialog(mActivity)
        dialog?.setContentView(layout)
        initView()
        val wm = mActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        val window = dialog?.window
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window?.setBackgroundDrawableResource(R.color.color_transparent)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // If the activity is finishing, the dialog is never displayed.
        if(!mActivity.isFinishing){
            dialog?.show()
        }
    }

    private fun initView() {
        closeIv = dialog?.findViewById(R.id.close_iv) as ImageView?
        contentTv = dialog?.findViewById(R.id.content_tv) as TextView?
        hintTv = dialog?.findViewById(R.id.hint_tv) as TextView?
        copyTv = dialog?.findViewById(R.id.copy_tv) as TextView?
        contentTv?.text = "礼包码：${content}"
        // An empty tip is replaced by a fallback text before the colouring step below.
        if(DataUtil.isEmpty(giftTip)){
            giftTip = "兑换方式:无"
        }
        // The end index is capped at length - 1 so it stays inside the tip; for a 3-character tip,
        // min(5, 2) gives 2.
        hintTv?.text = DataUtil.stringToColor(giftTip,0,
            Math.min(5, giftTip.length -1),
            ContextCompat.getColor(mActivity,R.color.color_dialog_content))
        closeIv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // OnClickTime marks some taps as fast repeats, and those are ignored here; other
                // taps close the dialog.
                if (OnClickTime.isFastDoubleClick()) {
                } else {
                    dialog?.dismiss()
                }
            }
        })
        copyTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (!OnClickTime.isFastDoubleClick()) {
                 clickListener?.click(content)
                 dialog?.dismiss()
                }
            }
        })
    }
}
