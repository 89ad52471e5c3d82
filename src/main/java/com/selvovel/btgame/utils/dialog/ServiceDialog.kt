/*
 * Builds and shows a customer-service contact dialog whose texts and actions come from
 * UIInfo.ui?.service, with a fixed default for each missing field. show() inflates the layout and
 * creates a new Dialog, then initView looks up the views and fills them, and initListener wires
 * the clicks. Both helpers read from dialog, so they only work after show() has set it. Click
 * handlers read UIInfo again when tapped, and OnClickTime.isFastDoubleClick filters repeated taps
 * on every action except close.
 */
package com.selvovel.btgame.utils.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.R
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.ui.web.activity.WebActivity

/**
 * mContext is cast to Activity when the call button is tapped, so passing a non-Activity context
 * makes that click throw ClassCastException.
 */
class ServiceDialog(val mContext: Context) {
    /**
     * Stays null until show(), and each show() call replaces it and rebinds every view field below
     * to the new dialog.
     */
    private var dialog: Dialog? = null
    private var closeIv: ImageView? = null
    private var feedbackTimeTv: TextView? = null
    private var feedbackTelTv: TextView? = null
    private var feedbackQQTv: TextView? = null
    private var feedbackWXTv: TextView? = null
    private var feedbackQQSLayout: LinearLayout? = null
    private var feedbackQQSTv: TextView? = null
    private var feedbackCallTel: TextView? = null
    private var feedbackCallQQ: TextView? = null
    private var feedbackCopyWX: TextView? = null
    private var feedbackCopyQQS: TextView? = null
    private var feedbackView: View? = null
    private var feedbackQQSName: TextView? = null

    fun show() {
        val inflater = LayoutInflater.from(mContext)
        val v = inflater.inflate(R.layout.dialog_service, null)
        dialog = Dialog(mContext)
        dialog?.setContentView(v)
        // These calls must follow setContentView, because findViewById on the dialog only finds
        // views once the layout is attached; called earlier, every field would be null and the
        // safe calls would silently do nothing.
        initView()
        initListener()
        val wm = mContext
            .getSystemService(Activity.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        val dialogWindow = dialog?.window
        // FLAG_FULLSCREEN is passed as both value and mask, so only that flag changes and the
        // other window flags keep their values.
        dialogWindow?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialogWindow?.setBackgroundDrawableResource(R.color.color_transparent)
        // With both outside-touch and back-key cancel disabled, the close icon is the only way to
        // dismiss the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.show()
    }

    private fun initView() {
        closeIv = dialog?.findViewById(R.id.close_iv)
        feedbackTimeTv = dialog?.findViewById(R.id.feedback_time_tv)
        feedbackTelTv = dialog?.findViewById(R.id.feedback_tel_tv)
        feedbackQQTv = dialog?.findViewById(R.id.feedback_qq_tv)
        feedbackWXTv = dialog?.findViewById(R.id.feedback_wx_tv)
        feedbackQQSLayout = dialog?.findViewById(R.id.feedback_qqs_layout)
        feedbackQQSTv = dialog?.findViewById(R.id.feedback_qqs_tv)
        feedbackCallTel = dialog?.findViewById(R.id.feedback_call_tel)
        feedbackCallQQ = dialog?.findViewById(R.id.feedback_call_qq)
        feedbackCopyWX = dialog?.findViewById(R.id.feedback_copy_wx)
        feedbackCopyQQS = dialog?.findViewById(R.id.feedback_copy_qqs)
        feedbackView = dialog?.findViewById(R.id.feedback_view)
        feedbackQQSName = dialog?.findViewById(R.id.feedback_qqs_name)
        feedbackTimeTv?.setText(
            "服务时间：" + (UIInfo.ui?.service?.time_range ?: "每天09:00-22:00")
        )
        feedbackTelTv?.setText(UIInfo.ui?.service?.tel ?: "0000-00000000")
        feedbackQQTv?.setText(UIInfo.ui?.service?.qq ?: "123456789")
        feedbackWXTv?.setText(UIInfo.ui?.service?.wxmp ?: "示例公众号")
        // The group row and its divider keep the layout's own visibility unless qq_qun is
        // non-null; in that case both are shown with the group number.
        UIInfo.ui?.service?.let {
            it.qq_qun?.let {
                feedbackQQSLayout?.visibility = View.VISIBLE
                feedbackView?.visibility = View.VISIBLE
                feedbackQQSTv?.setText(it)
            }
        }

        // When qq_qun_title is present it is shown with a colon appended; otherwise the layout's
        // text is left unchanged.
        UIInfo.ui?.service?.let {
            it.qq_qun_title?.let {
                feedbackQQSName?.setText("${it}：")
            }
        }
    }

    private fun initListener() {
        closeIv?.setOnClickListener { dialog?.dismiss() }
        feedbackCallTel?.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                AndroidUtil.callPhone(
                    mContext as Activity,
                    19,
                    UIInfo.ui?.service?.tel ?: "0000-00000000",
                    object : AndroidUtil.CallPhoneListener {
                        override fun onCallBack() {}
                    }
                )
            }
        }
        feedbackCallQQ?.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                // WebActivity receives the link, a fixed title and web_full=false through these
                // bundle keys; a default URL is used when qq_link is null.
                val bundle = Bundle()
                bundle.putString(
                    "web_url",
                    UIInfo.ui?.service?.qq_link ?: "https://service.example/qq"
                )
                bundle.putString("title", "QQ咨询")
                bundle.putBoolean("web_full", false)
                val intent = Intent(mContext, WebActivity::class.java)
                intent.putExtras(bundle)
                mContext.startActivity(intent)
            }
        }
        feedbackCopyWX?.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                AndroidUtil.copy(mContext, UIInfo.ui?.service?.wxmp ?: "示例公众号")
                ShowToast.getInstance(mContext).show("已复制到剪切板")
            }
        }
        // The listener is attached only if qq_qun_androidurl is non-null when show() runs, and the
        // url is captured then, while the fallback group number is read when the button is tapped.
        UIInfo.ui?.service?.qq_qun_androidurl?.let { url ->
            feedbackCopyQQS?.setOnClickListener {
                if (!OnClickTime.isFastDoubleClick()) {
                    // When the QQ group can't be opened, copy the group number instead
                    if (!AndroidUtil.joinQQGroup(
                            mContext,
                            url
                        )
                    ) {
                        // Nothing is copied when joinQQGroup returns true.
                        AndroidUtil.copy(mContext, UIInfo.ui?.service?.qq_qun ?: "987654321")
                        ShowToast.getInstance(mContext).show("已复制到剪切板")
                    }
                }
            }
        }

    }
}
