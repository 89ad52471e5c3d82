/*
 * Binds each PlateBean to a game card whose width is the screen width less two page paddings, and
 * shows the game's icon, name, type line, discount, tags and an optional image or video banner.
 * The action button reads the download state from MyDownloadInfo twice: once at bind time to
 * choose its label and style, and again on every click to decide whether to start, resume, pause
 * or install. Video banners report their player status into AppContext.playerBean.id, which holds
 * the adapter position of the playing item or -1. Because holders are recycled, every bind resets
 * sizing, padding, visibility and listeners that an earlier item may have changed.
 */
package com.selvovel.btgame.ui.main.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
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
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.weight.FlowTagLayout
import com.selvovel.btgame.R
import com.selvovel.btgame.application.AppContext
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.utils.GameUtils
import com.selvovel.btgame.weight.BTVideoController
import com.selvovel.btgame.weight.BTVideoPlayer

import kotlin.math.abs

/**
 * Items are read from datas by position on each bind, so the list must stay in step with notify
 * calls. gameListener may be null and is checked before each use; rxPermissions is only passed on
 * to the download calls.
 */
class GameVideoListPagerAdapter(
    private val datas: ArrayList<PlateBean>,
    private val mActivity: Activity,
    private val glide: RequestManager,
    private var gameListener: GameListAdapter.GameListener?,
    private val rxPermissions: RxPermissions
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Returned for every position, so all items share one view type and one holder class.
     */
    private val ITEM_DATA = 2
    /**
     * Page padding converted to whole pixels; it both narrows each card and pads its edges.
     */
    private val paddingpage=mActivity.resources.getDimension(R.dimen.padding_page).toInt()


    /**
     * Looks up the card's views once so that each bind only assigns values to them.
     */
    class VideoPagerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gameLayout: RelativeLayout = itemView.findViewById(R.id.game_layout)
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var downloadTv: TextView = itemView.findViewById(R.id.download_tv)
        var discountTv: TextView = itemView.findViewById(R.id.discount_tv)
        var typeTv: TextView = itemView.findViewById(R.id.type_tv)
        var gameFlagLayout: FlowTagLayout = itemView.findViewById(R.id.game_flag_layout)
        var bannerCV: CardView = itemView.findViewById(R.id.banner_cv)
        var bannerPlayer: BTVideoPlayer = itemView.findViewById(R.id.banner_player)
        var bannerImage: ImageView = itemView.findViewById(R.id.banner_image)
        // Last cover bitmap request started for this holder, kept so that a rebind can cancel it
        // before starting the next one.
        var coverTarget: SimpleTarget<Bitmap?>? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_game_video_page, parent, false)
        val layoutParams = itemView.layoutParams

        val windowManager = mActivity.windowManager
        //获取屏幕的宽度
        val width = windowManager.defaultDisplay.width
        // Each card is narrower than the screen by one padding on each side, e.g. a 1080 px screen
        // with 40 px padding gives 1000 px.
        layoutParams.width = width - paddingpage*2
        return VideoPagerHolder(itemView)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoPagerHolder){

            val item: PlateBean = datas[position]

            glide.load(item.game_icon).placeholder(R.drawable.bg_grey_circular20)
                .error(R.drawable.bg_load_img)
                .apply(
                RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(holder.iconIv)
            DataUtil.changeName(holder.nameTv, holder.smallNameTv, item.game_name_no_tag, item.game_name_tag)


            DataUtil.changeType(holder.typeTv,
                item.android_package_size + " · " + item.game_categories_name,item.game_info_list)


            // A ratio within 1e-7 of 1.0 counts as no discount and hides the label. Otherwise the
            // ratio is shown in tenths with one decimal, e.g. 0.65 gives "6.5折".
            if (abs(item.user_ratio - 1.0) < 0.0000001) {
                holder.discountTv.visibility = View.GONE
            } else {
                holder.discountTv.visibility = View.VISIBLE
                holder.discountTv.text=DataUtil.doubleFormat(item.user_ratio * 10.0,"%.1f折")

            }
            holder.gameFlagLayout.addGameTags(item.tag_list)
            // An installed package turns the button into a launcher, and the download state is not
            // consulted.
            if (AndroidUtil.isInstall(mActivity,item.android_package_name)) {
                holder.downloadTv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        GameUtils.openGame(mActivity,item.android_package_name,item.game_id)
                    }

                })
                holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                holder.downloadTv.setTextColor(Color.WHITE)
                holder.downloadTv.text = "启动"
            } else {
                // Any result that matches none of the four named constants is treated as a
                // percentage of progress. Values outside 0..100 show an error label instead.
                var fale = MyDownloadInfo.checkDownload(mActivity, item.game_android_url)
                if (fale == MyDownloadInfo.NORMAL) {
                    holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                    holder.downloadTv.setTextColor(Color.WHITE)
                    holder.downloadTv.text = "下载"
                } else if (fale == MyDownloadInfo.PAUSE) {
                    holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                    holder.downloadTv.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_switch_blue_bg
                        )
                    )
                    holder.downloadTv.text = "继续"
                } else if (fale == MyDownloadInfo.OVER) {
                    holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                    holder.downloadTv.setTextColor(Color.WHITE)
                    holder.downloadTv.text = "安装"
                } else if (fale == MyDownloadInfo.ERROR) {
                    holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                    holder.downloadTv.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_switch_blue_bg
                        )
                    )
                    holder.downloadTv.text = "下载失败"
                } else {
                    holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                    holder.downloadTv.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.color_switch_blue_bg
                        )
                    )
                    if (fale < 0 || 100 < fale) {
                        holder.downloadTv.text = "下载出错"
                    } else {
                        // The text is cached on the item so that the click handler can show the
                        // last known progress right away.
                        item.progress = fale.toString() + "%"
                        holder.downloadTv.text = item.progress
                    }
                }
                // The state is read again at click time rather than reusing fale, because the
                // download may have moved on since this bind.
                holder.downloadTv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        var fale1 = MyDownloadInfo.checkDownload(mActivity, item.game_android_url)
                        // Not yet downloading: the button switches to the bordered style, shows
                        // the cached progress or "0%", and then starts the download.
                        if (fale1 == MyDownloadInfo.NORMAL) {
                            if (DataUtil.isEmpty(item.progress)) {
                                item.progress = "0%"
                            }
                            holder.downloadTv.text = item.progress
                            holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                            holder.downloadTv.setTextColor(
                                ContextCompat.getColor(
                                    mActivity,
                                    R.color.color_switch_blue_bg
                                )
                            )
                            MyDownloadInfo.addDownload(rxPermissions, mActivity, item)
                        } else if (fale1 == MyDownloadInfo.PAUSE) {
                            if (DataUtil.isEmpty(item.progress)) {
                                item.progress = "0%"
                            }
                            holder.downloadTv.text = item.progress
                            MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, item)
                        } else if (fale1 == MyDownloadInfo.OVER) {
                            // Finished: the downloaded file is handed to the installer.
                            MyDownloadInfo.installApp(mActivity, item.game_android_url)
                        } else if (fale1 == MyDownloadInfo.ERROR) {
                            holder.downloadTv.text = "0%"
                            MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, item)
                        } else {
                            // An out-of-range value restarts through recoveryDownload. A value in
                            // 0..100 means the download is running, so a tap pauses it and the
                            // label changes to "继续".
                            if (fale1 < 0 || 100 < fale1) {
                                holder.downloadTv.text = "0%"
                                MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, item)
                            } else {
                                holder.downloadTv.text = "继续"
                                MyDownloadInfo.pauseDownload(mActivity, item.game_android_url)
                            }
                        }
                    }
                })
            }



            // Taps on the game info area always forward game_id when a listener is set, including
            // on video cards.
            holder.gameLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (gameListener != null)
                        gameListener!!.click(item.game_id)
                }
            })
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A tap on the whole card is ignored only when a type 2 (video) banner is
                    // shown, so on those cards only gameLayout opens the game.
                    if (!item.banner_status||item.banner_type!=2){
                        if (gameListener != null)
                            gameListener!!.click(item.game_id)
                    }
                }
            })

            // The last card fills the parent width and is padded on both sides, so the list ends
            // with a margin. Every other card pads only its left edge.
            if (position == itemCount - 1) {
                holder.itemView.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                holder.itemView.setPadding(paddingpage, 0, paddingpage, 0)
            }else{
                // Recycling means this holder may have been the last card before. The width and
                // the right padding must therefore be set again, or the card would stay full
                // width.
                val layoutParams = holder.itemView.layoutParams
                val windowManager = mActivity.windowManager
                //获取屏幕的宽度
                val width = windowManager.defaultDisplay.width
                layoutParams.width = width - paddingpage*2
                holder.itemView?.setPadding(paddingpage, 0, 0, 0);
            }
            // Only banner_type 1 (image) and 2 (video) show a banner. Any other type, or
            // banner_status false, hides the banner card and the player.
            if (item.banner_status) {
                when (item.banner_type) {
                    1 -> {
                        holder.bannerCV.visibility = View.VISIBLE
                        holder.bannerPlayer.visibility=View.GONE
                        holder.bannerImage.visibility=View.VISIBLE
                        // Image banner: the player is hidden and the banner URL is loaded into the
                        // plain image view.
                        glide.load(item.banner_url).into(holder.bannerImage)
                    }
                    2 -> {
                        holder.bannerCV.visibility = View.VISIBLE
                        holder.bannerPlayer.visibility=View.VISIBLE
                        holder.bannerImage.visibility=View.GONE
                        // No cover request is started with Glide once the activity is finishing.
                        if (!mActivity.isFinishing){

                            // Clearing the old target stops an earlier, slower request from
                            // putting another item's cover onto this recycled player.
                            holder.coverTarget?.let { Glide.with(mActivity).clear(it) }
                            holder.coverTarget = Glide.with(mActivity).asBitmap().load(item.video_banner_url)
                                .into(object : SimpleTarget<Bitmap?>() {
                                    // The loaded bitmap is set directly into the cover view of the
                                    // player's cover controller.
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                                        (holder.bannerPlayer.coverController as DefaultCoverController).mVideoCover.setImageBitmap(resource)
                                    }
                                })
                        }

                        // A controller is created only the first time, so rebinding the same
                        // player reuses it.
                        if (holder.bannerPlayer.videoController==null){
                            holder.bannerPlayer.setVideoController(BTVideoController(mActivity), true)
                        }
                        // The listener captures this bind's position. States 1 and 5 mark the
                        // position as the playing item, and state 4 clears the mark to -1.
                        holder.bannerPlayer.setOnVideoEventListener(object : OnVideoEventListener() {
                            override fun onPlayerStatus(videoPlayerState: Int) {
                                when (videoPlayerState) {
                                    1, 5 -> {
                                        //设置播放的item
                                        AppContext.playerBean.id = position
                                    }
                                    4 -> {
                                        AppContext.playerBean.id = -1
                                    }
                                    else -> {
                                    }
                                }
                            }
                        })
                        // The sound setting is applied before the data source is set on every
                        // bind.
                        holder.bannerPlayer.videoController.setSound()
                        // The player's source is replaced on each bind, so a recycled player never
                        // keeps the previous item's video.
                        holder.bannerPlayer.setDataSource(item.video_url, item.game_name)

                    }
                    else -> {
                        holder.bannerCV.visibility = View.GONE
                        holder.bannerPlayer.visibility=View.GONE
                    }
                }
            } else {
                holder.bannerCV.visibility = View.GONE
                holder.bannerPlayer.visibility=View.GONE
            }

        }
    }

    /**
     * A single constant is returned, so onBindViewHolder only needs its VideoPagerHolder check.
     */
    override fun getItemViewType(position: Int): Int {
        return ITEM_DATA
    }
}
