/*
 * Shares a web link card or an image through the Umeng share SDK, but only after checking that the
 * target app is installed. Both methods take the same path. A QQ target needs the QQ package, and
 * every other platform is checked against the WeChat package. If the app is missing, they dismiss
 * the shared ProgressDialog, show a toast and return. Otherwise they build the media object and
 * pass it to ShareAction with the caller's listener.
 */
package com.selvovel.btgame.utils

import android.app.Activity
import android.content.Context

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.utils.dialog.ProgressDialog

object ShareHelper {
    fun shareH5(mActivity: Activity, shareType: SHARE_MEDIA, url: String,title:String,icon:String,content:String,umShareListener: UMShareListener) {
        // Only SHARE_MEDIA.QQ uses the QQ package check; any other platform value falls to the
        // WeChat package check.
        if (shareType == SHARE_MEDIA.QQ){
            if (!AndroidUtil.isInstall(mActivity, "com.tencent.mobileqq")) {
                // The dialog is dismissed here because share is never called on this return, so
                // the listener never fires to close it.
                ProgressDialog.dismiss()
                ShowToast.getInstance(mActivity).show("请先安装QQ")
                return
            }
        }else{
            if (!AndroidUtil.isInstall(mActivity, "com.tencent.mm")) {
                ProgressDialog.dismiss()
                ShowToast.getInstance(mActivity).show("请先安装微信")
                return
            }
        }
        // The card's thumbnail is built from the icon URL, and title and description come straight
        // from the arguments.
        val web = UMWeb(url)
        val image = UMImage(mActivity, icon)//网络图片
        web.title = title//标题
        web.setThumb(image)  //缩略图
        web.description = content//描述
        ShareAction(mActivity).setPlatform(shareType).withMedia(web).setCallback(umShareListener).share()
    }

    fun shareImage(mActivity: Activity, shareType: SHARE_MEDIA, url: String,umShareListener: UMShareListener) {
        if (shareType == SHARE_MEDIA.QQ){
            if (!AndroidUtil.isInstall(mActivity, "com.tencent.mobileqq")) {
                ProgressDialog.dismiss()
                ShowToast.getInstance(mActivity).show("请先安装QQ")
                return
            }
        }else{
            if (!AndroidUtil.isInstall(mActivity, "com.tencent.mm")) {
                ProgressDialog.dismiss()
                ShowToast.getInstance(mActivity).show("请先安装微信")
                return
            }
        }
        val image = UMImage(mActivity, url)//网络图片
        image.compressStyle = UMImage.CompressStyle.SCALE
        // The caller's listener receives the result, so success, failure and cancel handling all
        // live with the caller.
        ShareAction(mActivity).setPlatform(shareType).withMedia(image).setCallback(umShareListener).share()
    }
}
