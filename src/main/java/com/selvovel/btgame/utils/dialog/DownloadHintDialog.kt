/*
 * Shows a one-off install hint before a download goes ahead, unless the user has already opted
 * out. show() first reads a stored boolean flag. If the flag is set, or the device brand matches
 * none of the listed strings, it calls the listener at once and shows no dialog. Otherwise it
 * builds a dialog the user cannot cancel, and initView() binds its views and highlights part of
 * the message. The submit button then saves the opt-out flag if the checkbox is ticked, calls the
 * listener and dismisses.
 */
package com.selvovel.btgame.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.utils.SharedUtil
import com.selvovel.btgame.R

/**
 * The listener may be null. In that case every path that would let the download continue simply
 * ends without a call.
 */
class DownloadHintDialog(val mContext: Context, val clickListener: DownloadDialogListener?) {

    private var dialog: Dialog? = null
    /**
     * Stays empty unless Build.BRAND matches a case below. The instance keeps the value, so a
     * second show() on the same object reuses it.
     */
    private var content: String = ""
    /**
     * Preference key for the opt-out flag. It is only ever written as true, so once it is saved,
     * later show() calls skip the dialog.
     */
    val DOWNLOAD_HINT = "downloadHint"
    private var contentTv: TextView? = null
    private var submitTv: TextView? = null
    private var agreementChk: CheckBox? = null
    private var agreementTv: TextView? = null

    fun show() {
        if (SharedUtil.getInstance().getShaBoolean(DOWNLOAD_HINT, false)) {
            clickListener?.click()
            return
        }
        // Matching is exact and case-sensitive, which is why each spelling has its own branch. A
        // brand reported in any spelling not listed here leaves content empty.
        when (Build.BRAND) {
            "Huawei" -> {
                content = "您使用的是华为手机，安装游戏请选择“继续安装”（不要选择“去华为应用商店查找”）"
            }
            "HUAWEI" -> {
                content = "您使用的是华为手机，安装游戏请选择“继续安装”（不要选择“去华为应用商店查找”）"
            }
            "HONOR" -> {
                content = "您使用的是华为手机，安装游戏请选择“继续安装”（不要选择“去华为应用商店查找”）"
            }
            "XiaoMi" -> {
                content = "您使用的是小米手机，安装游戏请选择“继续安装”（不要选择“去小米应用商店查找”）"
            }
            "Xiaomi" -> {
                content = "您使用的是小米手机，安装游戏请选择“继续安装”（不要选择“去小米应用商店查找”）"
            }
            "xiaomi" -> {
                content = "您使用的是小米手机，安装游戏请选择“继续安装”（不要选择“去小米应用商店查找”）"
            }
            "XIAOMI" -> {
                content = "您使用的是小米手机，安装游戏请选择“继续安装”（不要选择“去小米应用商店查找”）"
            }
            "VIVO" -> {
                content = "您使用的是Vivo手机，安装游戏请选择“继续安装”（不要选择“去vivo应用商店查找”）"
            }
            "Vivo" -> {
                content = "您使用的是Vivo手机，安装游戏请选择“继续安装”（不要选择“去vivo应用商店查找”）"
            }
            "vivo" -> {
                content = "您使用的是Vivo手机，安装游戏请选择“继续安装”（不要选择“去vivo应用商店查找”）"
            }
            "OPPO" -> {
                content = "您使用的是OPPO手机，安装游戏请选择“继续安装”（不要选择“去oppo软件商店查找”）"
            }
            "Oppo" -> {
                content = "您使用的是OPPO手机，安装游戏请选择“继续安装”（不要选择“去oppo软件商店查找”）"
            }
            "oppo" -> {
                content = "您使用的是OPPO手机，安装游戏请选择“继续安装”（不要选择“去oppo软件商店查找”）"
            }
        }
        // An empty message means the brand is not listed, so the download continues straight away
        // without a dialog.
        if (content.isNotEmpty()) {

            // 获得LayoutInflater实例
            val inflater = LayoutInflater.from(mContext)
            // 调用LayoutInflater的inflate()方法加载dialog_download_hint布局，返回View
            val dialogLayout = inflater.inflate(R.layout.dialog_download_hint, null)
            dialog = Dialog(mContext)
            dialog?.setContentView(dialogLayout)
            // Must run after setContentView, because initView() looks its views up in the dialog's
            // content.
            initView()
            val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            manager.defaultDisplay.getMetrics(outMetrics)
            val dialogWindow = dialog?.window
            dialogWindow?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            dialogWindow?.setBackgroundDrawableResource(com.selvovel.btgame.R.color.color_transparent)
            // Outside touches and the back key cannot close the dialog, so the submit button is
            // the only shown way out.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            dialog?.show()
        } else {
            clickListener?.click()
        }
    }

    private fun initView() {
        contentTv = dialog?.findViewById(R.id.content_tv)
        submitTv = dialog?.findViewById(R.id.submit_tv)
        agreementChk = dialog?.findViewById(R.id.agreement_chk)
        agreementTv = dialog?.findViewById(R.id.agreement_tv)
        // The red span starts just after the first opening curly quote and covers four characters.
        // If that quote is at index 10, start is 11 and end is 15. With no such quote, indexOf
        // returns -1, so the span covers indices 0 to 4.
        val start = content.indexOf('“') + 1
        val end = start + 4
        contentTv?.text = DataUtil.stringToColor(content, start, end, ContextCompat.getColor(mContext, R.color.color_text_red))

        submitTv?.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            // Ticking the box is the opt-out. Submitting with it unticked lets the hint appear
            // again next time.
            if (agreementChk?.isChecked == true) {
                SharedUtil.getInstance().saveShaBoolean(DOWNLOAD_HINT, true)
            }
            // The listener runs before dismiss, so the dialog is still showing when it is called.
            clickListener?.click()
            dialog?.dismiss()
        }

        agreementTv?.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            // Tapping the label inverts the checkbox. An unchecked box reads as not true and
            // becomes checked.
            agreementChk?.isChecked = agreementChk?.isChecked != true
        }
    }

    interface DownloadDialogListener {
        fun click()
    }

}
