/*
 * Settings screen that mirrors stored preferences into switches and handles row taps. init reads
 * the "auto_del" and "auto_download" flags from SharedUtil, wires the listeners, then fills in the
 * version, the cache size and the switch states. Each switch handler updates its field and
 * recolours the switch blue or gray; the two download switches also write their flag back to
 * shared preferences. Turning auto-download off can pause all downloads and offer to resume them
 * on a non-WiFi network. Row taps, debounced by OnClickTime, clear the cache, ask the presenter
 * for an update check, or open a web page through startWeb.
 */
package com.selvovel.btgame.ui.setting.activity

import android.net.ConnectivityManager
import android.os.Bundle
import android.text.SpannableString

import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.AppUtils
import com.selvovel.base.utils.CleanDataUtils
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.InternetUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.utils.SharedUtil
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.UIBean
import com.selvovel.btgame.databinding.SettingModel
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.ui.setting.presenter.SettingPresenter
import com.selvovel.btgame.ui.setting.view.ISettingView
import com.selvovel.btgame.ui.web.activity.WebActivity
import com.selvovel.btgame.utils.UpdateUtils
import com.selvovel.btgame.utils.dialog.HintDialog

/**
 * 设置
 */
class SettingActivity : BaseActivity<SettingModel, ISettingView, SettingPresenter>() {


    /**
     * Mirrors the "auto_del" preference; loaded in init and updated by the autoDelSb handler.
     */
    private var isCheckAutoDel: Boolean = false  //是否开启自动删除安装包
    var isCheckAutoDownload: Boolean = false  //是否开启自动下载
    /**
     * Kept only in memory: the push handler sets it, but nothing here stores it or reads it back.
     */
    private var isCheckPush: Boolean = false   //是否开启推送

    override fun setLayoutID(): Int {
        return R.layout.act_setting
    }

    override fun createPresenter(): SettingPresenter {
        return SettingPresenter()
    }

    /**
     * Preferences must be read before initView, which copies these fields into the switches.
     */
    override fun init(savedInstanceState: Bundle?) {
        //是否开启自动删除安装包
        isCheckAutoDel = SharedUtil.getInstance().getShaBoolean("auto_del")
        isCheckAutoDownload = SharedUtil.getInstance().getShaBoolean("auto_download")

        initListener()
        initView()
    }

    private fun initView() {

        dataBinding.let {
            it.versionTv.text = AppUtils.getVersionName()
            // The cache size text comes from CleanDataUtils and is read again after the cache is
            // cleared.
            it.cacheTv.text = CleanDataUtils.getTotalCacheSize(mContext)
            it.autoDelSb.isChecked = isCheckAutoDel
            it.autoDownloadSb.isChecked = isCheckAutoDownload
        }
    }

    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
            }
        })
        //自动删除安装包
        dataBinding.autoDelSb.setOnCheckedChangeListener { buttonView, isChecked ->
            isCheckAutoDel = isChecked
            // Stored on every toggle, so the value persists after leaving the screen without any
            // separate save step.
            SharedUtil.getInstance().saveShaBoolean("auto_del", isChecked)
            if (isCheckAutoDel) {
                dataBinding.autoDelSb.setBackColorRes(R.color.color_switch_blue_bg)
            } else {
                dataBinding.autoDelSb.setBackColorRes(R.color.color_switch_gray_bg)
            }
        }
        //自动下载安装包
        dataBinding.autoDownloadSb.setOnCheckedChangeListener { buttonView, isChecked ->
            isCheckAutoDownload = isChecked
            //保存是否自动下载开关状态
            SharedUtil.getInstance().saveShaBoolean("auto_download", isChecked)

            if (isCheckAutoDownload) {
                dataBinding.autoDownloadSb.setBackColorRes(R.color.color_switch_blue_bg)
            } else {
                // Prompt only when downloads exist and a connected non-WiFi network is active; the
                // last clause reads the flag that was just stored as false above, so it passes
                // here.
                if (MyDownloadInfo.haveDownload() && InternetUtil.isNetWorkConnected(mActivity)
                        && InternetUtil.getConnectedType(mActivity) != ConnectivityManager.TYPE_WIFI && !SharedUtil.getInstance().getShaBoolean("auto_download")
                ) {
                    // Choosing the first button stores auto_download as true again and restarts
                    // all downloads, while the switch itself stays off; the second button only
                    // closes the dialog.
                    HintDialog(
                            mActivity, "", SpannableString("当前处于非wifi网络，继续下载将消耗流量，是否继续下载？"), "继续下载",
                            "取消", object : HintDialog.HintDialogListener {
                        override fun click(callback: HintDialog.CallBack) {
                            SharedUtil.getInstance().saveShaBoolean("auto_download", true)
                            MyDownloadInfo.startDownloadAll(rxPermissions, mActivity)
                            callback.callback()
                        }

                        override fun finish(callback: HintDialog.CallBack) {
                            callback.callback()
                        }
                    }).show()
                    // Runs right after show() without waiting for a choice, so downloads are
                    // paused while the dialog is open.
                    MyDownloadInfo.pauseDownloadAll(mActivity)
                }
                    //取消自动下载时，取消只在wifi下提醒
                    SharedUtil.getInstance().saveShaBoolean(
                            "4g_download_hint",
                            false
                    )
                    dataBinding.autoDownloadSb.setBackColorRes(R.color.color_switch_gray_bg)

            }
        }
        //开启推送
        dataBinding.pushSb.setOnCheckedChangeListener { buttonView, isChecked ->
            isCheckPush = isChecked
            // This notice appears on every toggle, whether the switch goes on or off.
            toast("暂未开启")
            if (isCheckPush) {
                dataBinding.pushSb.setBackColorRes(R.color.color_switch_blue_bg)
            } else {
                dataBinding.pushSb.setBackColorRes(R.color.color_switch_gray_bg)
            }
        }
        //清除缓存
        dataBinding.cacheLayout.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                // The toast is shown before clearing; the size text is read again afterwards to
                // show what cache remains.
                toast("清除缓存成功")
                CleanDataUtils.clearAllCache(mContext)
                dataBinding.cacheTv.text = CleanDataUtils.getTotalCacheSize(mContext)
            }
        }
        //检测版本更新
        dataBinding.checkUpdateLayout.setOnClickListener {
            // A second tap that comes too soon after the last one is ignored, as on the other
            // rows.
            if (!OnClickTime.isFastDoubleClick()) {
                mPresenter?.checkUpdate(object : HttpCallBack<UIBean> {
                    override fun onSuccess(result: UIBean?) {
                        // If result is null, the safe call passes null as the version data as
                        // well.
                        UpdateUtils().checkUpdate(mActivity, null, true, result?.version_check,rxPermissions)
                    }

                    override fun onFailure(errorMsg: String) {
                        toast(errorMsg)
                    }

                    override fun onCompleted() {
                    }
                })
            }
        }
        //隐私政策
        dataBinding.privacyPolicyLayout.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                startWeb(UIInfo.getNavbar().privacy_url,"隐私政策")
            }
        }
        //用户协议
        dataBinding.userAgreementLayout.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                startWeb(UIInfo.getNavbar().agreement_url,"用户协议")
            }
        }
    }
    /**
     * An empty url opens nothing; otherwise the url, title and full-screen flag go to WebActivity
     * under the keys web_url, title and web_full. Both callers here pass only a title, so full
     * stays false.
     */
    private fun startWeb(url: String?, title:String = "", full: Boolean = false) {
        if (DataUtil.isEmpty(url)) {
            return
        }
        val bundle = Bundle()
        bundle.putString("web_url", url)
        bundle.putString("title", title)
        bundle.putBoolean("web_full", full)
        startAct(WebActivity::class.java, bundle)
    }

    override fun netChange() {
        // Network changes are handed to MyDownloadInfo together with this screen's rxPermissions.
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun openNetBroad(): Boolean {
        return false
    }

}
