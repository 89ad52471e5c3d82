/*
 * Binds a list of PlateBean game entries into RecyclerView rows, each with an icon, name, size and
 * category line, discount badge, tags, an optional image or video banner, and a download button.
 * onBindViewHolder does all the per-row work, and GameVerticalHolder caches the child views found
 * once per inflated row. The download button's label, colours and click action follow the state
 * returned by MyDownloadInfo.checkDownload. A video banner writes posId or -1 into the shared
 * playerBean.id as the player's status changes. Taps on the row or its game area go to the
 * optional GameListener with the game id.
 */
package com.selvovel.btgame.ui.main.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tbruyelle.rxpermissions3.RxPermissions
import com.video.player.lib.controller.DefaultCoverController
import com.video.player.lib.listener.OnVideoEventListener
import com.video.player.lib.view.VideoPlayerTrackView
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.weight.FlowTagLayout
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.IndexBean
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.main.model.GameListBean
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.utils.GameUtils

/**
 * playerBean is shared with the caller, and this adapter writes posId or -1 into its id from video
 * player callbacks. When gameListener is null, row and game-area taps do nothing.
 */
class GameListVerticalAdapter(private val datas: ArrayList<PlateBean>,
                              private val mActivity: Activity,
                              private val glide: RequestManager,
                              private var gameListener: GameListAdapter.GameListener?,
                              private val rxPermissions: RxPermissions,
                              private val playerBean: IndexBean,
                              private val posId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the only view type. onCreateViewHolder ignores viewType and always builds a
     * GameVerticalHolder.
     */
    private val ITEM_DATA = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_game_vertical, parent, false)
        // Replaces the layout params from the inflated XML, so both dimensions of the row become
        // WRAP_CONTENT whatever the layout file declares.
        inflate.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return GameVerticalHolder(inflate)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Always true in practice, because onCreateViewHolder only creates GameVerticalHolder
        // instances.
        if (holder is GameVerticalHolder) {
            val plateBean = datas[position]
            //图片设置圆角
            val option = RequestOptions.bitmapTransform(RoundedCorners(20))
            // Shows the grey placeholder while the icon loads and bg_load_img if loading fails.
            // RoundedCorners takes its radius of 20 in pixels, not dp.
            glide.load(plateBean.game_icon).placeholder(R.drawable.bg_grey_circular20).error(R.drawable.bg_load_img).apply(option).into(holder.iconIv)
            DataUtil.changeName(holder.nameTv, holder.smallNameTv, plateBean.game_name_no_tag, plateBean.game_name_tag)
            DataUtil.changeType(holder.typeTv, plateBean.android_package_size + " · " + plateBean.game_categories_name, plateBean.game_info_list)
            // A ratio of 1.0 means no discount, and the tolerance avoids exact floating-point
            // equality. Otherwise the ratio is scaled by ten for the pattern "%.1f折", so 0.75 is
            // passed as 7.5.
            if (Math.abs(plateBean.user_ratio - 1.0) < 0.0000001) {
                holder.discountTv.visibility = View.GONE
            } else {
                holder.discountTv.visibility = View.VISIBLE
                holder.discountTv.text = DataUtil.doubleFormat(plateBean.user_ratio * 10, "%.1f折")
            }
            holder.gameFlagLayout.addGameTags(plateBean.tag_list)


            // Rows are recycled, so every branch sets the banner card's visibility explicitly and
            // a reused row never keeps the previous item's banner. Banner type 1 shows an image,
            // type 2 shows the video player, and any other type hides the card.
            if (plateBean.banner_status) {
                when (plateBean.banner_type) {
                    1 -> {//图片banner
                        holder.bannerCV.visibility = View.VISIBLE
                        holder.bannerPlayer.visibility = View.GONE
                        holder.bannerImage.visibility = View.VISIBLE
                        glide.load(plateBean.banner_url).into(holder.bannerImage)
                    }
                    2 -> {//视频banner
                        holder.bannerCV.visibility = View.VISIBLE
                        holder.bannerPlayer.visibility = View.VISIBLE
                        holder.bannerImage.visibility = View.GONE
                        //如果activity没有销毁 再加载图片
                        if (!mActivity.isFinishing) {
                            // Loads the cover as a bitmap into the player's cover image. The cast
                            // requires the player's cover controller to be a
                            // DefaultCoverController, otherwise a ClassCastException is thrown
                            // here.
                            Glide.with(mActivity).asBitmap()
                                .load(plateBean.video_banner_url)
                                .into(object : SimpleTarget<Bitmap?>() {
                                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
                                        (holder.bannerPlayer.coverController as DefaultCoverController).mVideoCover.setImageBitmap(bitmap)
                                    }
                                })
                        }
                        // Activity.getDrawable exists only from API 21. Older devices fall back to
                        // Resources.getDrawable, which resolves the drawable without a theme.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.bannerPlayer.videoController.setProgressBarDrawable(mActivity.getDrawable(R.drawable.seekbar_blue))
                            holder.bannerPlayer.videoController.setSeekBarDrawable(mActivity.getDrawable(R.drawable.seekbar_blue))
                            holder.bannerPlayer.videoController.setSeekBarThumb(mActivity.getDrawable(R.drawable.seekbar_thumb))
                        } else {
                            holder.bannerPlayer.videoController.setProgressBarDrawable(mActivity.resources.getDrawable(R.drawable.seekbar_blue))
                            holder.bannerPlayer.videoController.setSeekBarDrawable(mActivity.resources.getDrawable(R.drawable.seekbar_blue))
                            holder.bannerPlayer.videoController.setSeekBarThumb(mActivity.resources.getDrawable(R.drawable.seekbar_thumb))
                        }
                        // Statuses 1 and 5 mark this adapter's posId as the owner of the playing
                        // video in playerBean, and status 4 clears it to -1. Every other status
                        // leaves playerBean.id unchanged.
                        holder.bannerPlayer.setOnVideoEventListener(object : OnVideoEventListener() {
                            override fun onPlayerStatus(videoPlayerState: Int) {
                                when (videoPlayerState) {
                                    1 -> playerBean.id = posId
                                    5 -> playerBean.id = posId
                                    4 -> playerBean.id = -1
                                }
                            }
                        })
                        holder.bannerPlayer.setDataSource(plateBean.video_url, plateBean.game_name)
                    }
                    else -> {
                        holder.bannerCV.visibility = View.GONE
                    }
                }
            } else {
                holder.bannerCV.visibility = View.GONE
            }
            // An installed package turns the button into a launch button. -0x1 is the colour int
            // 0xFFFFFFFF, opaque white.
            if (AndroidUtil.isInstall(mActivity, plateBean.android_package_name)) {
                holder.downloadTv.setOnClickListener { v: View? -> GameUtils.openGame(mActivity, plateBean.android_package_name, plateBean.game_id) }
                holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                holder.downloadTv.setTextColor(-0x1)
                holder.downloadTv.text = "启动"
            } else {
                // checkDownload returns either one of the MyDownloadInfo state constants or a
                // progress percentage. For example, 42 is shown as "42%" and is stored in
                // plateBean.progress so a later click can show it again. A value outside 0..100
                // that matches no constant shows "下载出错".
                val downloadState = MyDownloadInfo.checkDownload(mActivity, plateBean.game_android_url)
                if (downloadState == MyDownloadInfo.NORMAL) {
                    holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                    holder.downloadTv.setTextColor(-0x1)
                    holder.downloadTv.text = "下载"
                } else if (downloadState == MyDownloadInfo.PAUSE) {
                    holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                    holder.downloadTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_switch_blue_bg))
                    holder.downloadTv.text = "继续"
                } else if (downloadState == MyDownloadInfo.OVER) {
                    holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                    holder.downloadTv.setTextColor(-0x1)
                    holder.downloadTv.text = "安装"
                } else if (downloadState == MyDownloadInfo.ERROR) {
                    holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                    holder.downloadTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_switch_blue_bg))
                    holder.downloadTv.text = "下载失败"
                } else {
                    holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                    holder.downloadTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_switch_blue_bg))
                    if (0 <= downloadState && downloadState <= 100) {
                        plateBean.progress = downloadState.toString() + "%"
                        holder.downloadTv.text = plateBean.progress
                    } else {
                        holder.downloadTv.text = "下载出错"
                    }
                }
                // The state is read again at click time instead of reusing downloadState from bind
                // time, because the download may have moved on since the row was bound. NORMAL
                // starts a download, PAUSE resumes it, OVER installs the APK, ERROR restarts it,
                // and an in-progress value pauses it.
                holder.downloadTv.setOnClickListener {
                    val downloadState1 = MyDownloadInfo.checkDownload(mActivity, plateBean.game_android_url)
                    if (downloadState1 == MyDownloadInfo.NORMAL) {
                        // An empty progress means no percentage has been recorded yet, so the
                        // label starts at "0%" until later state updates arrive.
                        if (DataUtil.isEmpty(plateBean.progress)) {
                            plateBean.progress = "0%"
                        }
                        holder.downloadTv.text = plateBean.progress
                        holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                        holder.downloadTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_switch_blue_bg))
                        // Each cast to GameListBean in this listener requires the list element to
                        // actually be a GameListBean, otherwise a ClassCastException is thrown.
                        MyDownloadInfo.addDownload(rxPermissions, mActivity, plateBean as GameListBean)
                    } else if (downloadState1 == MyDownloadInfo.PAUSE) {
                        if (DataUtil.isEmpty(plateBean.progress)) {
                            plateBean.progress = "0%"
                        }
                        holder.downloadTv.text = plateBean.progress
                        MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, plateBean as GameListBean)
                    } else if (downloadState1 == MyDownloadInfo.OVER) {
                        MyDownloadInfo.installApp(mActivity, plateBean.game_android_url)
                    } else if (downloadState1 == MyDownloadInfo.ERROR) {
                        holder.downloadTv.text = "0%"
                        MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, plateBean as GameListBean)
                    } else {
                        // While the download is in progress (0..100), a tap pauses it and the
                        // label switches to "继续" immediately, without waiting for a rebind. Any
                        // other unknown state is treated like ERROR and restarts from "0%".
                        if (0 <= downloadState1 && downloadState1 <= 100) {
                            holder.downloadTv.text = "继续"
                            MyDownloadInfo.pauseDownload(mActivity, plateBean.game_android_url)
                        } else {
                            holder.downloadTv.text = "0%"
                            MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, plateBean as GameListBean)
                        }
                    }
                }
            }
            // The game area always forwards taps to the listener. The whole-row listener below
            // forwards only for rows without a video banner.
            holder.gameLayout.setOnClickListener {
                if (null != gameListener) gameListener!!.click(plateBean.game_id)
            }
            holder.itemView.setOnClickListener {
                if (!plateBean.banner_status || plateBean.banner_type != 2) {
                    if (null != gameListener) {
                        gameListener!!.click(plateBean.game_id)
                    }
                }
            }
            // The first row hides its divider, so a divider appears only between rows, never above
            // the list.
            if (position == 0) {
                holder.division.visibility = View.GONE
            } else {
                holder.division.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns the same constant for every position, so all rows share one recycling pool.
     */
    override fun getItemViewType(position: Int): Int {
        return ITEM_DATA
    }

    /**
     * Views are looked up once, when the holder is built. Every id must exist in
     * item_game_vertical, because assigning a null lookup result to these non-null properties
     * throws a NullPointerException when the holder is constructed.
     */
    class GameVerticalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gameLayout: RelativeLayout = itemView.findViewById(R.id.game_layout)
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var downloadTv: TextView = itemView.findViewById(R.id.download_tv)
        var discountTv: TextView = itemView.findViewById(R.id.discount_tv)
        var typeTv: TextView = itemView.findViewById(R.id.type_tv)
        var gameFlagLayout: FlowTagLayout = itemView.findViewById(R.id.game_flag_layout)
        var division: View = itemView.findViewById(R.id.division)
        var bannerCV: CardView = itemView.findViewById(R.id.banner_cv)
        var bannerPlayer: VideoPlayerTrackView = itemView.findViewById(R.id.banner_player)
        var bannerImage: ImageView = itemView.findViewById(R.id.banner_image)
    }
}
