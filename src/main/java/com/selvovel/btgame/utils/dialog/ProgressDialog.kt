/*
 * Shows one blocking loading dialog with an optional message and keeps it in a shared field so
 * dismiss can close whichever dialog is current. Calling show again replaces a dialog that is
 * still showing. Back and outside touches cannot cancel it, so dismiss must be called to remove
 * it.
 */
package com.selvovel.btgame.utils.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.fenneto.loglib.Jlog
import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.R

object ProgressDialog {
    private var dialog:Dialog?=null
    /**
     *
     * 等待框提示
     */
    fun show(context: Context, msg:String="") {
        if (dialog!=null&&dialog?.isShowing==true){
            dialog?.dismiss()
        }
        val inflater = LayoutInflater.from(context)
        val v: View = inflater.inflate(R.layout.dialog_progress, null)// 得到加载view
        val content = v.findViewById<View>(R.id.progress_msg) as TextView
        // An empty message hides the text view, leaving only the loading view.
        if (!DataUtil.isNotEmpty(msg)) {
            content.visibility = View.GONE
        } else {
            content.text = msg
            content.visibility = View.VISIBLE
            Jlog.v("弹窗提示显示")
        }
        v.setBackgroundResource(android.R.color.transparent)// 设置加载view样式
        dialog= Dialog(context)
        dialog?.setContentView(v)
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)// 设置窗口背景透明
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.show()
    }
    //销毁
    fun dismiss(){
        dialog?.dismiss()
        // Clearing the field makes repeated dismiss calls do nothing.
        dialog = null
    }


}
