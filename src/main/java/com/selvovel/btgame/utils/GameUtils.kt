/*
 * Launches installed games and fills rows of the game list. openGame checks that the package is
 * installed. For a logged-in user it then posts the game id with the access token, and uses the
 * returned login token to start a fixed activity inside the package the server names. Every other
 * path falls back to AndroidUtil.startApp. bind styles one GameVerticalHolder from a PlateBean:
 * the icon, a download button driven by MyDownloadInfo state, the discount, an image or video
 * banner, the click listeners and the divider. Video banners write the playing row's position into
 * the shared AppContext.playerBean.id.
 */
package com.selvovel.btgame.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.fenneto.loglib.Jlog
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tbruyelle.rxpermissions3.RxPermissions
import com.video.player.lib.controller.DefaultCoverController
import com.video.player.lib.listener.OnVideoEventListener
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.R
import com.selvovel.btgame.application.AppContext
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.ui.main.adapter.GameListAdapter
import com.selvovel.btgame.ui.main.model.GameListBean
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.weight.BTVideoController
import org.json.JSONObject
import java.util.HashMap
import kotlin.math.abs

/**
 * Singleton with no fields of its own; the only shared state it touches is UserInfo,
 * MyDownloadInfo and AppContext.playerBean.
 */
object GameUtils {

    //打開游戲
    fun openGame(
        mContext: Context,
        packageName: String?,
        gameId: Int,
        callback: MainActivity.Callback? = null,
        type: String = "open"
    ) {
        // An empty package name and an uninstalled package are handled alike: a toast, the
        // callback, and no launch attempt at all.
        if (DataUtil.isEmpty(packageName) || !AndroidUtil.isInstall(mContext, packageName)) {
            ShowToast.getInstance(mContext).show("启动失败，没有找到该应用")
            callback?.callback()
            return
        }
        if (UserInfo.isLogin()) {
            val headers = HashMap<String, Any?>()
            // When UserInfo has no stored token the method returns here, so neither a launch nor
            // the callback happens.
            val userToken = UserInfo.getToken() ?: return
            headers["access_token"] = userToken.access_token
            val map = HashMap<String, Any?>()
            map["game_id"] = gameId
            // The request is asynchronous; the game is launched from the callbacks below, not when
            // this call returns.
            HttpUtil.post("https://api.game-box.example/userapi/token?_action=onekey_create", map, headers, object : HttpCallBack<Any> {
                override fun onSuccess(t: Any?) {
                    Jlog.v("openGame", t)
                    // The response is read as a JSON object; missing keys become empty strings
                    // through optString, which the check below treats as absent.
                    val jsonObject = JSONObject(t.toString())
                    val token = jsonObject.optString("login_token")
                    val openPackage = jsonObject.optString("open_package")
                    val userId = jsonObject.optString("user_id")
                    val loginPhone = jsonObject.optString("login_phone")
                    // Both the login token and the package to open must be present; if either is
                    // empty the response is ignored and the game is started normally.
                    if (DataUtil.isNotEmpty(token) && DataUtil.isNotEmpty(openPackage)) {
                        try {
                            val intent = Intent(Intent.ACTION_MAIN)
                            // The target package comes from the server response rather than from
                            // packageName, while the activity class name is fixed.
                            val comp = ComponentName(
                                openPackage, "com.cnidl.btboxsdk.ui.activity.AwakenActivity"
                            )
                            intent.component = comp
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            intent.addCategory(Intent.CATEGORY_LAUNCHER)
                            // This replaces the ACTION_MAIN given to the constructor, so the
                            // intent is sent with ACTION_VIEW plus the launcher category.
                            intent.action = Intent.ACTION_VIEW
                            val bundle = Bundle()
                            bundle.putString("user_id", userId)
                            bundle.putString("account", loginPhone)
                            bundle.putString("token", token)
                            // The bundle is stored under the extra named by type, which defaults
                            // to "open", so the receiving activity must read the same key.
                            intent.putExtra(type, bundle)
                            mContext.startActivity(intent)
                            callback?.callback()
                        } catch (intentException: Exception) {
                            AndroidUtil.startApp(mContext, packageName)
                            callback?.callback()
                        }
                    } else {
                        AndroidUtil.startApp(mContext, packageName)
                        callback?.callback()
                    }
                }

                // A failed request still launches the game after showing the error, so the user is
                // never left without a launch.
                override fun onFailure(error: String) {
                    ShowToast.getInstance(mContext).show(error)
                    AndroidUtil.startApp(mContext, packageName)
                    callback?.callback()
                }

                override fun onCompleted() {

                }

            })
        } else {
            AndroidUtil.startApp(mContext, packageName)
            callback?.callback()
        }
    }

    //游戏状态上报
    fun upGameStatus(type: String, price: Int) {
        when (type) {
            "login", "pay", "register" -> {

            }
            else -> {

            }
        }
    }

    /**
     * Binds one list row; the row is recycled, so every view whose visibility or listener differs
     * between cases is set on each branch.
     */
    fun bind(
        mActivity: Activity,
        position: Int,
        item: PlateBean,
        holder: GameListAdapter.GameVerticalHolder,
        glide: RequestManager,
        gameListener: GameListAdapter.GameListener? = null,
        rxPermissions: RxPermissions,
        isFirst: Boolean = false
    ) {
        // Only an explicit false shows the compact icon-only layout; that layout gets no download
        // button or listener.
        if (item.tag_download_status == false) {
            //未参与下载游戏处理
            glide.load(item.game_icon)
                .placeholder(R.drawable.bg_grey_circular20)
                .error(R.drawable.bg_load_img)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(holder.smallIconIv)
            holder.smallIconIv.visibility = View.VISIBLE
            holder.iconIv.visibility = View.GONE
            holder.gameFlagLayout.visibility = View.GONE
            holder.downloadTv.visibility = View.GONE
        } else {
            //正常下载游戏处理
            holder.smallIconIv.visibility = View.GONE
            holder.iconIv.visibility = View.VISIBLE
            holder.gameFlagLayout.visibility = View.VISIBLE
            holder.downloadTv.visibility = View.VISIBLE
            glide.load(item.game_icon)
                .placeholder(R.drawable.bg_grey_circular20)
                .error(R.drawable.bg_load_img)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(holder.iconIv)
            holder.gameFlagLayout.addGameTags(item.tag_list)
            // An installed package turns the button into a launch button that calls openGame
            // without a callback.
            if (AndroidUtil.isInstall(
                    mActivity,
                    item.android_package_name
                )
            ) {
                holder.downloadTv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        openGame(mActivity, item.android_package_name, item.game_id)
                    }
                })
                holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                holder.downloadTv.setTextColor(Color.WHITE)
                holder.downloadTv.text = "启动"
            } else {
                // checkDownload returns one of the MyDownloadInfo constants or a progress value;
                // the constants are tested first, so they win over the 0..100 range check below.
                val downloadState =
                    MyDownloadInfo.checkDownload(mActivity, item.game_android_url)
                if (downloadState == MyDownloadInfo.NORMAL) {
                    //未加入下载
                    holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                    holder.downloadTv.setTextColor(Color.WHITE)
                    holder.downloadTv.text = "下载"
                } else if (downloadState == MyDownloadInfo.PAUSE) {
                    //暂停
                    holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                    holder.downloadTv.setTextColor(
                        ContextCompat.getColor(mActivity, R.color.color_switch_blue_bg)
                    )
                    holder.downloadTv.text = "继续"
                } else if (downloadState == MyDownloadInfo.OVER) {
                    //完成
                    holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                    holder.downloadTv.setTextColor(Color.WHITE)
                    holder.downloadTv.text = "安装"
                } else if (downloadState == MyDownloadInfo.ERROR) {
                    //下载失败
                    holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                    holder.downloadTv.setTextColor(
                        ContextCompat.getColor(mActivity, R.color.color_switch_blue_bg)
                    )
                    holder.downloadTv.text = "下载失败"
                } else {
                    holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                    holder.downloadTv.setTextColor(
                        ContextCompat.getColor(mActivity, R.color.color_switch_blue_bg)
                    )
                    // A progress value such as 42 becomes the label "42%" and is kept in
                    // item.progress so the click handler can show it again immediately.
                    if (0 <= downloadState && downloadState <= 100) {
                        //正常进度状态
                        item.progress = (downloadState.toString() + "%")
                        holder.downloadTv.text = item.progress
                    } else {
                        holder.downloadTv.text = "下载出错"
                    }
                }
                // The state is read again at click time, because the row may have been bound long
                // before and the download may have moved on.
                holder.downloadTv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val downloadState = MyDownloadInfo.checkDownload(
                            mActivity,
                            item.game_android_url
                        )
                        // Starting a download shows the last known progress (or "0%") in the
                        // in-progress style before addDownload runs, so the button reacts at once.
                        if (downloadState == MyDownloadInfo.NORMAL) {
                            //未加入下载  =》加入下载
                            if (DataUtil.isEmpty(item.progress)) {
                                item.progress = "0%"
                            }
                            holder.downloadTv.text = item.progress
                            holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                            holder.downloadTv.setTextColor(
                                ContextCompat.getColor(mActivity, R.color.color_switch_blue_bg)
                            )
                            // The cast requires the bound item to really be a GameListBean; any
                            // other PlateBean would throw here.
                            MyDownloadInfo.addDownload(
                                rxPermissions, mActivity, item as GameListBean
                            )
                        } else if (downloadState == MyDownloadInfo.PAUSE) {
                            //暂停   =》继续
                            if (DataUtil.isEmpty(item.progress)) {
                                item.progress = "0%"
                            }
                            holder.downloadTv.text = item.progress
                            // Resuming reuses the saved progress label rather than waiting for the
                            // next rebind to show a percentage.
                            MyDownloadInfo.recoveryDownload(
                                rxPermissions, mActivity, item as GameListBean
                            )
                        } else if (downloadState == MyDownloadInfo.OVER) {
                            //完成   =》安装
                            MyDownloadInfo.installApp(mActivity, item.game_android_url)
                        } else if (downloadState == MyDownloadInfo.ERROR) {
                            //下载失败   =》重新下载
                            holder.downloadTv.text = "0%"
                            // A failed download is restarted through recoveryDownload with the
                            // label reset to "0%".
                            MyDownloadInfo.recoveryDownload(
                                rxPermissions, mActivity, item as GameListBean
                            )
                        } else if (0 <= downloadState && downloadState <= 100) {
                            //下载中   =》暂停
                            holder.downloadTv.text = "继续"
                            MyDownloadInfo.pauseDownload(mActivity, item.game_android_url)
                        } else {
                            //出错   =》重新下载
                            holder.downloadTv.text = "0%"
                            // Any state outside the constants and 0..100 is treated like a failure
                            // and restarted from "0%".
                            MyDownloadInfo.recoveryDownload(
                                rxPermissions, mActivity, item as GameListBean
                            )
                        }
                    }
                })
            }
        }

        // The name is split into its tagged and untagged parts, which DataUtil spreads across the
        // two name views.
        DataUtil.changeName(
            holder.nameTv,
            holder.smallNameTv,
            item.game_name_no_tag,
            item.game_name_tag
        )
        // The type line combines package size and category, for example "35M · RPG" when the size
        // field holds "35M" and the category is "RPG".
        DataUtil.changeType(
            holder.typeTv,
            item.android_package_size.toString() + " · " + item.game_categories_name,
            item.game_info_list
        )
        // A ratio of 1 (or within 1e-7 of it) means no discount; otherwise the ratio times ten is
        // shown, so 0.85 becomes "8.5折".
        if (item.user_ratio == 1.0 || abs(item.user_ratio - 1.0) < 0.0000001) {
            holder.discountTv.visibility = View.GONE
        } else {
            holder.discountTv.visibility = View.VISIBLE
            holder.discountTv.text =
                DataUtil.doubleFormat(item.user_ratio * 10, "%.1f折")
        }

        //针对广告处理
        if (item.banner_status) {
            // Banner type 1 shows a static image, type 2 a video player; any other type hides the
            // banner card as if the banner were off.
            when (item.banner_type) {
                1 -> {
                    //图片介绍
                    holder.bannerCV.visibility = View.VISIBLE
                    holder.bannerImage.visibility = View.VISIBLE
                    holder.bannerPlayer.visibility = View.GONE
                    glide.load(item.banner_url)
                        .into(holder.bannerImage)
                }
                2 -> {
                    //视频介绍
                    holder.bannerCV.visibility = View.VISIBLE
                    holder.bannerPlayer.visibility = View.VISIBLE
                    holder.bannerImage.visibility = View.GONE
                    // The cover frame is loaded with Glide tied to the activity, and this is
                    // skipped once the activity is finishing.
                    if (!mActivity.isFinishing) {
                        Glide.with(mActivity)
                            .asBitmap()
                            .load(item.video_banner_url)
                            .into(object : SimpleTarget<Bitmap>() {
                                // The cover bitmap goes straight into the DefaultCoverController's
                                // image, so the player must be using that controller type or the
                                // cast fails.
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    (holder.bannerPlayer.coverController as DefaultCoverController).mVideoCover.setImageBitmap(
                                        resource
                                    )
                                }
                            })
                    }
                    // A controller is created only the first time, so rebinding a recycled row
                    // reuses the existing BTVideoController.
                    if (holder.bannerPlayer.videoController == null) {
                        holder.bannerPlayer.setVideoController(BTVideoController(mActivity), true)
                    }
                    holder.bannerPlayer.setOnVideoEventListener(object :
                        OnVideoEventListener() {
                        // States 1 and 5 record this row's position as the playing one in the
                        // shared playerBean, and state 4 resets it to -1; other states leave it
                        // unchanged.
                        override fun onPlayerStatus(videoPlayerState: Int) {
                            when (videoPlayerState) {
                                1, 5 -> {
                                    AppContext.playerBean.id = position
                                }
                                4 -> {
                                    AppContext.playerBean.id = -1
                                }
                            }
                        }
                    })
                    holder.bannerPlayer.videoController.setSound()
                    // The data source is set on every bind, so a recycled player always points at
                    // the current item's video.
                    holder.bannerPlayer.setDataSource(
                        item.video_url,
                        item.game_name
                    )
                }
                else -> {
                    holder.bannerCV.visibility = View.GONE
                    holder.bannerPlayer.visibility = View.GONE
                }
            }
        } else {
            holder.bannerCV.visibility = View.GONE
            holder.bannerPlayer.visibility = View.GONE
        }

        // The game area always forwards the game id to the listener, whatever the banner type.
        holder.gameLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                gameListener?.click(item.game_id)
            }
        })
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps on the whole row are ignored for video banner rows, so touching the player
                // does not also open the game; any other row forwards the id.
                if (!item.banner_status || item.banner_type != 2) {
                    gameListener?.click(item.game_id)
                }
            }
        })

        /**
         * 分割
         */
        if (isFirst || position == 0) {
            holder.division.visibility = View.GONE
        } else {
            holder.division.visibility = View.VISIBLE
        }

    }
}
