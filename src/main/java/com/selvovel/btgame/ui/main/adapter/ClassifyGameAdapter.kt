/*
 * Shows a list of game entries followed by one footer row in a RecyclerView. getItemCount reserves
 * one slot past the data, and getItemViewType maps that last slot to the footer type.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills either a game row or
 * the footer. A game row may carry an image banner or a video banner, and video rows write their
 * bound position into AppContext.playerBean.id as the player reports state changes. The footer
 * reads loadFinish.isFinish at bind time, so the caller must update that flag and notify the
 * adapter before the footer changes.
 */
package com.selvovel.btgame.ui.main.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.video.player.lib.controller.DefaultCoverController
import com.video.player.lib.listener.OnVideoEventListener
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.weight.FlowTagLayout
import com.selvovel.btgame.R
import com.selvovel.btgame.application.AppContext
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.weight.BTVideoController
import com.selvovel.btgame.weight.BTVideoPlayer
import kotlin.math.abs

/**
 * datas is held by reference, so the caller must notify the adapter after changing it; while
 * gameListener is null, row clicks do nothing.
 */
class ClassifyGameAdapter(
    private val datas: ArrayList<PlateBean>,
    private val mActivity: Activity,
    private val glide: RequestManager,
    private var gameListener: GameListAdapter.GameListener? = null,
    private var loadFinish: LoadFinish
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //条目类型
    private val ITEM_FOOTER = 1
    /**
     * getItemViewType returns these values and onCreateViewHolder checks them; any value other
     * than ITEM_DATA is treated as the footer.
     */
    private val ITEM_DATA = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_DATA) {
            val view: View = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_classify_game, parent, false)
            // The params set by inflate are replaced with plain ViewGroup.LayoutParams: full width
            // and content height.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            ClassifyGameHolder(view)
        } else {
            val view: View =
                LayoutInflater.from(mActivity).inflate(R.layout.item_footer, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            FootHolder(view)
        }
    }


    override fun getItemCount(): Int {
        // One extra slot for the footer, so an empty datas still yields a count of 1, with the
        // footer alone at position 0.
        return datas.size + 1
    }

    /**
     * Data rows index datas directly by position, which works because the footer is always the
     * last slot, so a data position is always below datas.size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ClassifyGameHolder) {
            //游戏列表数据
            val item = datas[position]

            // RoundedCorners takes its radius in pixels, so the 20 here does not scale with screen
            // density.
            glide.load(item.game_icon).placeholder(R.drawable.bg_grey_circular20)
                .error(R.drawable.bg_load_img).apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            20
                        )
                    )
                ).into(holder.iconIv)
            //游戏名称
            DataUtil.changeName(
                holder.nameTv,
                holder.smallNameTv,
                item.game_name_no_tag,
                item.game_name_tag
            )
            //游戏类型
            DataUtil.changeType(
                holder.typeTv,
                item.android_package_size + " · " + item.game_categories_name,
                item.game_info_list
            )
            // When plate_type is 2 the rank badge is hidden; for any other value it shows the
            // 1-based rank. For example, position 4 shows "5" with the generic background, and
            // only positions 0 to 2 get their own drawables.
            if (item.plate_type != 2) {
                holder.rankTv.visibility = View.VISIBLE
                when (position) {
                    0 -> {
                        holder.rankTv.setText("1")
                        holder.rankTv.setBackgroundResource(R.drawable.icon_rank_first)
                    }
                    1 -> {
                        holder.rankTv.setText("2")
                        holder.rankTv.setBackgroundResource(R.drawable.icon_rank_second)
                    }
                    2 -> {
                        holder.rankTv.setText("3")
                        holder.rankTv.setBackgroundResource(R.drawable.icon_rank_third)
                    }
                    else -> {
                        holder.rankTv.setText((position + 1).toString())
                        holder.rankTv.setBackgroundResource(R.drawable.icon_rank_other)
                    }
                }
            } else {
                holder.rankTv.visibility = View.GONE
            }
            //游戏折扣
            val userRatio = item.user_ratio
            // The ratio is compared with 1 within a small tolerance rather than by exact double
            // equality. For a value of 0.75, multiplying by 10 and formatting with "%.1f折" gives
            // "7.5折".
            if (abs(userRatio - 1) < 0.0000001) {
                holder.discountTv.visibility = View.GONE
            } else {
                holder.discountTv.visibility = View.VISIBLE
                holder.discountTv.setText(DataUtil.doubleFormat(userRatio * 10,"%.1f折"))
            }
            //游戏标签
            holder.gameFlagLayout.addGameTags(item.tag_list)

            // banner_type 1 shows an image and 2 shows a video player. Any other type, or
            // banner_status being false, hides the card and the player.
            when {
                item.banner_status -> {
                    when (item.banner_type) {
                        1 -> {
                            holder.bannerCV.visibility = View.VISIBLE
                            holder.bannerPlayer.visibility = View.GONE
                            holder.bannerImage.visibility = View.VISIBLE
                            glide.load(item.banner_url).into(holder.bannerImage)
                        }
                        2 -> {
                            holder.bannerCV.visibility = View.VISIBLE
                            holder.bannerPlayer.visibility = View.VISIBLE
                            holder.bannerImage.visibility = View.GONE
                            //设置封面
                            if (!mActivity.isFinishing) {
                                Glide.with(mActivity).asBitmap().load(item.video_banner_url)
                                    .into((holder.bannerPlayer.coverController as DefaultCoverController).mVideoCover)
                            }
                            //设置控制器
                            if (holder.bannerPlayer.getVideoController() == null) {
                                holder.bannerPlayer.setVideoController(
                                    BTVideoController(mActivity),
                                    true
                                )
                            }
                            //设置播放事件，记录当前播放的位置
                            holder.bannerPlayer.setOnVideoEventListener(object :
                                OnVideoEventListener() {
                                // States 1 and 5 record this row's adapter position, and state 4
                                // resets it to -1. The position is the one captured when this row
                                // was bound.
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
                            //设置数据
                            holder.bannerPlayer.videoController.setSound()
                            // The data source is set on every bind, including when a recycled
                            // holder is rebound to a different item.
                            holder.bannerPlayer.setDataSource(item.video_url, item.game_name)
                        }
                        else -> {
                            holder.bannerCV.visibility = View.GONE
                            holder.bannerPlayer.visibility = View.GONE
                        }
                    }
                }
                else -> {
                    holder.bannerCV.visibility = View.GONE
                    holder.bannerPlayer.visibility = View.GONE
                }
            }

            // A tap on gameLayout always reaches the listener. A tap on the rest of the row is
            // ignored for video-banner rows, so touches on the player are not also treated as
            // opening the game.
            holder.gameLayout.setOnClickListener {
                if (gameListener != null)
                    gameListener!!.click(item.game_id)
            }
            holder.itemView.setOnClickListener {
                if (!item.banner_status || item.banner_type != 2) {
                    if (gameListener != null)
                        gameListener!!.click(item.game_id)
                }
            }
            // The divider is hidden only above the first row.
            if (position == 0) {
                holder.division.visibility = View.GONE
            } else {
                holder.division.visibility = View.VISIBLE
            }
        } else if (holder is FootHolder) {
            // emptyTv is hidden first and shown again only when loading has finished at position
            // 0. Position 0 holds the footer only when datas is empty.
            holder.emptyTv.setVisibility(View.GONE)
            if (loadFinish.isFinish) {
                holder.progress.visibility = View.GONE
                if (position == 0) {
                    holder.hintTv.visibility = View.GONE
                    holder.emptyTv.visibility = View.VISIBLE
                } else {
                    holder.hintTv.visibility = View.VISIBLE
                    holder.hintTv.text = mActivity.getString(R.string.foot_hint)
                }
            } else {
                // While loading continues, the progress bar and the loading text are both shown.
                holder.hintTv.visibility = View.VISIBLE
                holder.progress.visibility = View.VISIBLE
                holder.hintTv.text = mActivity.getString(R.string.loading_hint)
            }
        }
    }

    /**
     * Child views are looked up once when the holder is created and reused on every later bind.
     */
    class ClassifyGameHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var gameLayout: RelativeLayout = itemView.findViewById(R.id.game_layout)
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var rankTv: TextView = itemView.findViewById(R.id.rank_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var discountTv: TextView = itemView.findViewById(R.id.discount_tv)
        var typeTv: TextView = itemView.findViewById(R.id.type_tv)
        var gameFlagLayout: FlowTagLayout = itemView.findViewById(R.id.game_flag_layout)
        var division: View = itemView.findViewById(R.id.division)
        var bannerCV: CardView = itemView.findViewById(R.id.banner_cv)
        var bannerPlayer: BTVideoPlayer = itemView.findViewById(R.id.banner_player)
        var bannerImage: ImageView = itemView.findViewById(R.id.banner_image)
    }

    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
        var emptyTv: TextView = itemView.findViewById(R.id.empty_tv)
    }

    /**
     * The last slot, itemCount - 1, which equals datas.size, is the footer, and every earlier
     * position is a game row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            ITEM_FOOTER
        } else ITEM_DATA
    }

}
