/*
 * Presents a bottom-anchored sheet of four share targets and hands the chosen platform to
 * ShareHelper through the Umeng share API. show() requires a logged-in user; otherwise it opens
 * the login screen and returns null. When the user is logged in, it builds the Dialog, and
 * initView() wires each target to toShare() with its SHARE_MEDIA value. toShare() branches on the
 * constructor's type to share either an H5 link with title, icon and content, or an image at url.
 * Every listener callback closes both the progress indicator and this sheet, so the sheet lasts
 * for one share attempt.
 */
package com.selvovel.btgame.utils.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.utils.ShareHelper

/**
 * 分享弹窗
 */
class ShareDialog(val mActivity: Activity, val type: Int, val url: String, val title: String, val icon: String, val content:String) {
    /**
     * Created anew on each show(); the click and share listeners read this field when they fire,
     * so they close whichever dialog was built last.
     */
    private var dialog: Dialog? = null

    private var shareWX: LinearLayout? = null
    private var shareWxCircle: LinearLayout? = null
    private var shareQQ: LinearLayout? = null
    private var shareQQZone: LinearLayout? = null

    fun show(): Dialog? {
        // Without a login no dialog is built, and callers get null back instead of a Dialog.
        if (!UserInfo.isLogin()) {
            val intent = Intent(mActivity, LoginActivity::class.java)
            mActivity.startActivity(intent)
            return null
        }

        dialog = Dialog(mActivity, R.style.DialogTheme)
        val layoutInflater = LayoutInflater.from(mActivity)
        val view = layoutInflater.inflate(R.layout.dialog_share, null)
        dialog?.setContentView(view)
        // The lookup searches the dialog's content view, so it has to come after setContentView.
        dialog?.findViewById<TextView>(R.id.cancel_tv)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        dialog?.dismiss()
                    }
                })
        // initView() relies on dialog already holding the inflated share layout.
        initView()
        val window = dialog?.window
        // The fullscreen flag, bottom gravity and the width and height set below make the sheet
        // span the screen width at the bottom, only as tall as its content.
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window?.setGravity(Gravity.BOTTOM)
        var wl: WindowManager.LayoutParams? = null
        if (window != null) {
            wl = window.attributes
        }
        wl?.width = WindowManager.LayoutParams.MATCH_PARENT//设置弹窗宽度为屏幕的宽度
        wl?.height = WindowManager.LayoutParams.WRAP_CONTENT//设置弹窗高度为内容的高度
        // Assigning the attributes back pushes the edited width and height to the window.
        window?.attributes = wl
        window?.setWindowAnimations(R.style.dialogStyleUp)
        dialog?.show()
        return dialog
    }

    private fun initView() {
        shareWX = dialog?.findViewById(R.id.share_wx)
        shareWxCircle = dialog?.findViewById(R.id.share_wx_circle)
        shareQQ = dialog?.findViewById(R.id.share_qq)
        shareQQZone = dialog?.findViewById(R.id.share_qzone)
        shareWX?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toShare(SHARE_MEDIA.WEIXIN)
            }
        })

        shareWxCircle?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toShare(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
        })
        shareQQ?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toShare(SHARE_MEDIA.QQ)
            }
        })

        shareQQZone?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toShare(SHARE_MEDIA.QZONE)
            }
        })
    }


    /**
     * Shows the progress indicator, then starts a link or image share for the chosen platform with
     * a listener that closes both dialogs when the share ends.
     */
    private fun toShare(shareType: SHARE_MEDIA) {
        ProgressDialog.show(mActivity)
        // Taps that OnClickTime flags as too fast return here without starting another share.
        if (OnClickTime.isFastDoubleClick()) {
            return
        }
        // 1: H5 链接分享, 2: 图片分享
        when (type) {
            // Type 1 shares a web link with title, thumbnail icon and content; a type other than 1
            // or 2 matches no branch, and nothing is shared.
            1 ->
                ShareHelper.shareH5(mActivity, shareType, url, title, icon, content, object : UMShareListener {
                    override fun onResult(p0: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                        dialog?.dismiss()
                    }

                    override fun onCancel(p0: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                        dialog?.dismiss()
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        ProgressDialog.dismiss()
                        dialog?.dismiss()
                    }

                    // onStart schedules a close after 3000 ms, so the progress indicator and the
                    // sheet go away even if no result, cancel or error callback arrives.
                    override fun onStart(p0: SHARE_MEDIA?) {
                        val handler = Handler()
                        handler.postDelayed({
                            ProgressDialog.dismiss()
                            dialog?.dismiss()
                        }, 3000)
                    }

                })

            // Type 2 passes only url, as the image to share; title, icon and content are not used
            // in this branch.
            2 ->
                ShareHelper.shareImage(mActivity, shareType, url, object : UMShareListener {
                    override fun onResult(p0: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                        dialog?.dismiss()
                    }

                    override fun onCancel(p0: SHARE_MEDIA?) {
                        ProgressDialog.dismiss()
                        dialog?.dismiss()
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        ProgressDialog.dismiss()
                        dialog?.dismiss()
                    }

                    // Same 3000 ms fallback close as in the link branch.
                    override fun onStart(p0: SHARE_MEDIA?) {
                        val handler = Handler()
                        handler.postDelayed({
                            ProgressDialog.dismiss()
                            dialog?.dismiss()
                        }, 3000)
                    }

                })
        }
    }

}
