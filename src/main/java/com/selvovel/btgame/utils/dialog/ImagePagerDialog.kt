/*
 * Shows one full-screen dialog that pages through image URLs with a ViewPager and keeps a
 * "current/total" label in step with the selected page. The shared fields hold the single open
 * dialog and its activity. show replaces any dialog already showing, and dismiss restores the
 * status bar through that activity before clearing both fields.
 */
package com.selvovel.btgame.utils.dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.RequestManager
import com.selvovel.base.utils.StatusBarUtil
import com.selvovel.btgame.R
import com.selvovel.btgame.utils.adapter.ImagePagerAdapter

object ImagePagerDialog {
    private var dialog: AlertDialog? = null
    private var mActivity: Activity? = null

    fun show(mActivity: Activity, glide: RequestManager, imgUrls: List<String>,id:Int){
        if (dialog != null && dialog?.isShowing == true) {
            dismiss()
        }
        this.mActivity = mActivity
        val inflater = LayoutInflater.from(mActivity)
        val view = inflater.inflate(R.layout.dialog_image_pager,null)
        val image_vp = view.findViewById<ViewPager>(R.id.image_vp)
        val image_tv = view.findViewById<TextView>(R.id.image_tv)
        val imagePagerAdapter = ImagePagerAdapter(mActivity,glide,imgUrls)
        image_vp.adapter = imagePagerAdapter
        image_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            /*选中滚动监听*/
            override fun onPageSelected(position: Int) {
                // Positions start at zero, so selecting position 2 of five images shows 3/5.
                image_tv.text = "${position.plus(1)}/${imgUrls.size}"
            }

        })
        image_vp.setCurrentItem(id)
        // The label is also set here because staying on page 0 triggers no page-selected callback.
        image_tv.text = "${id.plus(1)}/${imgUrls.size}"

        /* 使用StatusBarUtil设置沉浸 */
         dialog?.window?.setFlags(-1,-1)
        StatusBarUtil.setStatusBarColor(mActivity,R.color.color_black)


        dialog = AlertDialog.Builder(mActivity, R.style.dialogFullScreen).create()
        val shown = dialog
        // The identity check makes a user close, such as back, run the full cleanup. A dismissal
        // started by dismiss() or aimed at an older dialog finds the field null or changed, so it
        // neither recurses nor clears a newer dialog.
        dialog?.setOnDismissListener { if (dialog === shown) dismiss() }
        dialog?.setView(view)
        dialog?.show()

    }
    fun dismiss(){
        mActivity?.let {
            StatusBarUtil.transparencyBar(it)
            StatusBarUtil.StatusBarLightMode(mActivity)
        }
        dialog?.dismiss()
        dialog = null
        mActivity = null
    }
}
