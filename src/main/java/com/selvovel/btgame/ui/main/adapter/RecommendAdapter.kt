/*
 * Builds the home recommendation list as one RecyclerView adapter: one row per entry in mDatas,
 * plus a trailing footer row. getItemViewType turns each row's template_id into a view type, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then fills the
 * holder, for several row types by installing a fresh nested adapter and layout manager for a
 * banner, grid or horizontal child list. Each bound holder is kept in holderMap under its adapter
 * position, so refreshData can later update either the nested list inside that row or the row
 * itself. The footer reads loadFinish to choose its state, and the video pager row keeps the
 * playing page in videoPos through VideoPlayerUtils.
 */
package com.selvovel.btgame.ui.main.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tbruyelle.rxpermissions3.RxPermissions
import com.video.player.lib.listener.OnVideoEventListener
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.SelfAdaptionGridView
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.IndexBanner
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.manage.GravitySnapHelper
import com.selvovel.btgame.ui.gamelist.activity.GameListActivity
import com.selvovel.btgame.ui.main.model.RecommendGameBean
import com.selvovel.btgame.ui.search.adapter.SearchHotAdapter
import com.selvovel.btgame.ui.web.activity.WebActivity
import com.selvovel.btgame.utils.GameUtils
import com.selvovel.btgame.utils.VideoPlayerUtils
import com.selvovel.btgame.weight.BTVideoController
import com.selvovel.btgame.weight.BTVideoPlayer
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.util.BannerUtils

import java.util.HashMap

import kotlin.math.abs

/**
 * 首页适配器
 */
class RecommendAdapter(
    private val mDatas: ArrayList<RecommendGameBean>,
    private val mActivity: Activity,
    private val glide: RequestManager,
    private var gameListener: GameListAdapter.GameListener? = null,
    private var loadFinish: LoadFinish,
    private val rxPermissions: RxPermissions,
    private var hotListener: SearchHotAdapter.HotListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. Only their
     * distinctness matters, and any value not tested there, ITEM_FOOTER included, falls through to
     * the footer layout.
     */
    private val ITEM_DATA_BANNER = 1
    private val ITEM_DATA_ACTION_LIST = 2
    private val ITEM_DATA_GAMELIST_HORIZONTAL = 3
    private val ITEM_DATA_GAMELIST_PAGER = 4
    private val ITEM_TITLE_GAMELIST_VERTICAL = 5
    private val ITEM_DATA_GAME_VERTICAL = 6
    private val ITEM_DATA_GAME_SMALL_ICON_VERTICAL = 7
    private val ITEM_DATA_GAME_VIEDO_PAGER = 8
    private val ITEM_IMAGE = 9
    private val ITEM_HOT = 16
    private val ITEM_UNKNOW = 256
    private val ITEM_FOOTER = 32

    /**
     * Holds the last holder bound at each adapter position. It is filled in onBindViewHolder for
     * each bound row except the footer and unknown rows, and read by refreshData. Because
     * RecyclerView reuses holders, an entry reflects whichever holder was most recently bound to
     * that position.
     */
    private val holderMap = HashMap<Int, RecyclerView.ViewHolder>()
    /**
     * Page index of the currently playing video in the video pager row, -1 before any snap. It is
     * one field for the whole adapter and takes the value returned by
     * VideoPlayerUtils.changeVideo.
     */
    private var videoPos = -1


    /**
     * 刷新item
     * id 为 RecyclerView item相对应的child（适合刷新横向滚动的idem）
     */
    fun refreshData(pid: Int, id: Int = -1) {
        // pid is the outer adapter position used as the holderMap key. When nothing has been bound
        // at that position, the call does nothing; title, image, footer and unknown holders also
        // fall into empty branches.
        val holder = holderMap[pid]
        if (holder != null) {
            // id == -1, the default, refreshes the whole row. For rows backed by a nested adapter
            // this means that adapter's notifyDataSetChanged, while single-game rows and hot rows
            // have no stored nested adapter and reload the entire outer list.
            if (id == -1) {
                when (holder) {
                    is BannerHolder -> {
                        holder.adapter?.notifyDataSetChanged()
                    }
                    is ActionListHolder -> {
                        holder.adapter?.notifyDataSetChanged()
                    }
                    is GameListHorizontalHolder -> {
                        holder.adapter?.notifyDataSetChanged()
                    }
                    is GameListPagerHolder -> {
                        holder.adapter?.notifyDataSetChanged()
                    }
                    is GameListAdapter.GameVerticalHolder -> {
                        notifyDataSetChanged()
                    }
                    is GameSmallIconHolder -> {
                        notifyDataSetChanged()
                    }
                    is GameVideoListPagerHolder -> {
                        holder.adapter?.notifyDataSetChanged()
                    }
                    is HotHolder -> {
                        notifyDataSetChanged()
                    }
                    else -> {
                    }
                }
            } else {
                // With a child index, nested lists redraw only that child: for example,
                // refreshData(3, 2) redraws the third game in the list held at row 3. Single-game
                // rows instead redraw row pid itself, and the action grid and hot row still reload
                // everything.
                when (holder) {
                    is BannerHolder -> {
                        holder.adapter?.notifyItemChanged(id)
                    }
                    is ActionListHolder -> {
                        holder.adapter?.notifyDataSetChanged()
                    }
                    is GameListHorizontalHolder -> {
                        holder.adapter?.notifyItemChanged(id)
                    }
                    is GameListPagerHolder -> {
                        holder.adapter?.notifyItemChanged(id)
                    }
                    is GameListAdapter.GameVerticalHolder -> {
                        notifyItemChanged(pid)
                    }
                    is GameSmallIconHolder -> {
                        notifyItemChanged(pid)
                    }
                    is GameVideoListPagerHolder -> {
                        holder.adapter?.notifyItemChanged(id)
                    }
                    is HotHolder -> {
                        notifyDataSetChanged()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Each branch inflates against parent with attachToRoot false, then replaces the layout params
     * with full width and wrap-content height so the row sizes to its content. The pager and video
     * pager types share one layout and differ only in the holder class created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_DATA_BANNER) {
            val view =
                LayoutInflater.from(mActivity).inflate(R.layout.item_recommend_banner, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            BannerHolder(view)
        } else if (viewType == ITEM_DATA_ACTION_LIST) {
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_recommend_action_list, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            ActionListHolder(view)
        } else if (viewType == ITEM_DATA_GAMELIST_HORIZONTAL) {
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_recommend_game_list_horizontal, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            GameListHorizontalHolder(view)
        } else if (viewType == ITEM_DATA_GAMELIST_PAGER) {
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_recommend_game_list_pager, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            GameListPagerHolder(view)
        } else if (viewType == ITEM_TITLE_GAMELIST_VERTICAL) {
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_title_game_list_vertical, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            GameListTitleHolder(view)
        } else if (viewType == ITEM_DATA_GAME_VERTICAL) {
            val view =
                LayoutInflater.from(mActivity).inflate(R.layout.item_game_vertical, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            GameListAdapter.GameVerticalHolder(view)
        } else if (viewType == ITEM_DATA_GAME_SMALL_ICON_VERTICAL) {
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_small_game_vertical, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            GameSmallIconHolder(view)
        } else if (viewType == ITEM_DATA_GAME_VIEDO_PAGER) {
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_recommend_game_list_pager, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            GameVideoListPagerHolder(view)
        } else if (viewType == ITEM_IMAGE) {
            val view =
                LayoutInflater.from(mActivity).inflate(R.layout.item_image, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            ImageHolder(view)
        } else if (viewType == ITEM_HOT) {
            val view =
                LayoutInflater.from(mActivity).inflate(R.layout.item_recommend_hot, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            HotHolder(view)
        } else if (viewType == ITEM_UNKNOW) {
            val view =
                LayoutInflater.from(mActivity).inflate(R.layout.item_unknow, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            UnknowHolder(view)
        } else {
            val view =
                LayoutInflater.from(mActivity).inflate(R.layout.item_footer, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            FootHolder(view)
        }

    }

    /**
     * One extra slot past the data holds the footer, so an empty mDatas still yields one row.
     */
    override fun getItemCount(): Int {
        return mDatas.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // Dispatches on the holder class rather than the view type. Every branch except the footer
        // reads mDatas[pos], which stays in range because getItemViewType always gives the last
        // position to the footer. UnknowHolder has no branch and is left as inflated.
        when (holder) {
            is BannerHolder -> {
                // A new banner adapter is built from this row's plate_data on every bind, so a
                // recycled holder never shows the previous row's slides.
                val bean = mDatas[pos]
                // banner
                holder.adapter = IBannerAdapter(mActivity, glide, bean.plate_data)
                holder.recommendBanner.setAdapter(holder.adapter!!)
                holder.recommendBanner.setUserInputEnabled(true)//允许手动滑动
                //设置指示器
                holder.recommendBanner.setIndicator(holder.recommendBannerIndicator, false)
                holder.recommendBanner.setBannerRound(15f)
                holder.recommendBanner.setIndicatorNormalColorRes(R.color.color_indicator_normal)
                holder.recommendBanner.setIndicatorSelectedColorRes(R.color.color_indicator_selected)
                // One 6 dp value, converted to pixels, sets the indicator corner radius, gap,
                // normal and selected widths, and height, so every indicator mark shares the same
                // size.
                val radius = BannerUtils.dp2px(6f).toInt()
                holder.recommendBanner.setIndicatorRadius(radius)
                holder.recommendBanner.setIndicatorSpace(radius)
                holder.recommendBanner.setIndicatorWidth(radius, radius)
                holder.recommendBanner.setIndicatorHeight(radius)
                // Registered before the notify, so refreshData can reach this row by its position.
                holderMap[pos] = holder
                if (holder.adapter != null)
                    holder.adapter!!.notifyDataSetChanged()
            }
            is ActionListHolder -> {
                val bean = mDatas[pos]
                holder.adapter = ActionAdapter(bean.plate_data, mActivity, glide)
                holder.actionGv.adapter = holder.adapter
                holderMap[pos] = holder
                // The column count follows the number of entries, capped at five: 3 actions give 3
                // columns, while 8 give 5 columns with the rest wrapping onto a second line.
                holder.actionGv.setNumColumns(Math.min(bean.plate_data.size, 5))
                if (holder.adapter != null)
                    holder.adapter!!.notifyDataSetChanged()
            }
            is GameListHorizontalHolder -> {
                val bean = mDatas[pos]
                holder.adapter =
                    GameListHorizontalAdapter(bean.plate_data, mActivity, glide, gameListener, rxPermissions)
                // A fresh horizontal LinearLayoutManager and adapter are installed on each bind,
                // replacing whatever a recycled holder carried.
                val mgr = LinearLayoutManager(mActivity)
                mgr.orientation = LinearLayoutManager.HORIZONTAL
                holder.gameRv.layoutManager = mgr
                //解决数据更新的时候，闪烁问题
                (holder.gameRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                holder.gameRv.adapter = holder.adapter
                // Adds the touch listener that splits vertical from horizontal drags. It marks the
                // RecyclerView with a tag, so rebinding the same holder adds it only once.
                noHorizontalMove(holder.gameRv)
                holderMap[pos] = holder
                // true forces the see-more controls on for this row type regardless of need_more.
                showTitle(holder, bean, pos, true)
                if (holder.adapter != null)
                    holder.adapter!!.notifyDataSetChanged()
            }
            is GameListPagerHolder -> {
                val bean = mDatas[pos]
                holder.adapter =
                    GameListPagerAdapter(bean.plate_data, mActivity, glide, gameListener, rxPermissions)
                // Lays games out in three rows: each column fills top to bottom, and the list
                // scrolls sideways column by column.
                val mgr = GridLayoutManager(mActivity, 3)
                mgr.orientation = GridLayoutManager.HORIZONTAL
                holder.gameRv.layoutManager = mgr
                (holder.gameRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                val snapHelper = GravitySnapHelper(Gravity.START)
                // SnapHelper.attachToRecyclerView throws if the RecyclerView already has an
                // OnFlingListener. A rebound holder therefore keeps the helper from its first
                // bind, and the helper created here is dropped.
                if (holder.gameRv.onFlingListener == null) snapHelper.attachToRecyclerView(holder.gameRv)
                // An empty decoration is added once; the count check stops repeated binds from
                // stacking copies.
                if (holder.gameRv.itemDecorationCount == 0) holder.gameRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                })
                noHorizontalMove(holder.gameRv)
                holder.gameRv.adapter = holder.adapter
                holderMap[pos] = holder
                showTitle(holder, bean, pos)
                if (holder.adapter != null)
                    holder.adapter!!.notifyDataSetChanged()
            }
            is GameListAdapter.GameVerticalHolder -> {
                // Vertical rows show a single game, the first entry of plate_data, so plate_data
                // must hold at least one entry.
                val bean = mDatas[pos].plate_data[0]
                holderMap[pos] = holder
                // The last argument is true when the previous row's template_id is the negation of
                // this row's; for example, a title row with 5 followed by a game row with -5 gives
                // true. It reads mDatas[pos - 1], so such a row needs a row above it.
                GameUtils.bind(
                    mActivity,
                    pos,
                    bean,
                    holder,
                    glide,
                    gameListener,
                    rxPermissions,
                    mDatas[pos - 1].template_id == -mDatas[pos].template_id
                )
            }
            is GameSmallIconHolder -> {
                // Like the vertical rows, this binds only plate_data[0].
                val item = mDatas[pos].plate_data[0]
                holderMap[pos] = holder
                // The icon shows a grey placeholder while loading and a fallback image on error,
                // with 20-pixel rounded corners.
                glide
                    .load(item.game_icon)
                    .placeholder(R.drawable.bg_grey_circular20)
                    .error(R.drawable.bg_load_img)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                    .into(holder.iconIv)
                DataUtil.changeName(
                    holder.nameTv, holder.smallNameTv,
                    item.game_name_no_tag,
                    item.game_name_tag
                )
                DataUtil.changeType(
                    holder.typeTv,
                    item.android_package_size + " · " + item.game_categories_name,
                    item.game_info_list
                )
                //折扣百分比
                val discountDouble = item.user_ratio
                // A ratio within 1e-7 of 1.0 hides the label, which absorbs floating-point error.
                // Otherwise the ratio times ten is formatted to one decimal with the suffix from
                // the format string, so 0.85 gives 8.5.
                if (abs(discountDouble - 1.0) < 1e-7) {
                    holder.discountTv.visibility = View.GONE
                } else {
                    holder.discountTv.visibility = View.VISIBLE
                    holder.discountTv.text = DataUtil.doubleFormat(item.user_ratio * 10, "%.1f折")
                }
                // banner_status turns the media card on, and banner_type then chooses an image
                // (1), a video (2) or neither.
                if (item.banner_status) {
                    //banner
                    when (item.banner_type) {
                        1 -> { //图片
                            holder.bannerCV.visibility = View.VISIBLE
                            holder.bannerPlayer.visibility = View.GONE
                            holder.bannerImage.visibility = View.VISIBLE
                            glide.load(item.banner_url)
                                .into(holder.bannerImage)
                        }
                        2 -> {
                            holder.bannerCV.visibility = View.VISIBLE
                            holder.bannerPlayer.visibility = View.VISIBLE
                            holder.bannerImage.visibility = View.GONE
                            if (!mActivity.isFinishing) {
                                Glide
                                    .with(mActivity)
                                    .asBitmap()
                                    .load(item.video_banner_url)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(
                                            resource: Bitmap,
                                            transition: Transition<in Bitmap>?
                                        ) {
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                            }
                            // A controller is created only the first time this player is bound; a
                            // recycled holder keeps its existing one.
                            if (holder.bannerPlayer.videoController == null) {
                                holder.bannerPlayer.setVideoController(BTVideoController(mActivity), true)
                            }
                            // 设置播放状态监听
                            holder.bannerPlayer.setOnVideoEventListener(object : OnVideoEventListener() {
                            })
                            //开启声音
                            holder.bannerPlayer.getVideoController().setSound()
                            holder.bannerPlayer.setDataSource(item.video_url, item.game_name)

                        }
                        else -> { //其他
                            // Any other banner_type hides the card and the player, while
                            // bannerImage keeps whatever visibility it had before.
                            holder.bannerCV.visibility = View.GONE
                            holder.bannerPlayer.visibility = View.GONE

                        }
                    }
                } else {
                    holder.bannerCV.visibility = View.GONE
                    holder.bannerPlayer.visibility = View.GONE
                }
                //item点击事件
                holder.gameLayout.setOnClickListener {
                    if (gameListener != null)
                        gameListener!!.click(item.game_id)
                }
                holder.itemView.setOnClickListener {
                    // While a video banner is shown, taps on the rest of the row are ignored, so
                    // only gameLayout opens the game.
                    if (item.banner_status && item.banner_type == 2) return@setOnClickListener
                    if (gameListener != null)
                        gameListener!!.click(item.game_id)
                }
            }
            is GameVideoListPagerHolder -> {
                val bean = mDatas[pos]
                holder.adapter =
                    GameVideoListPagerAdapter(bean.plate_data, mActivity, glide, gameListener, rxPermissions)
                // As with the horizontal list, a fresh horizontal manager and adapter are
                // installed on every bind.
                val mgr = LinearLayoutManager(mActivity)
                mgr.orientation = LinearLayoutManager.HORIZONTAL
                holder.gameRv.layoutManager = mgr
                (holder.gameRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                val snapHelper = GravitySnapHelper(Gravity.START)
                // On each snap, playback switches only when the snapped position differs from
                // videoPos. videoPos then takes whatever changeVideo returns.
                snapHelper.snapListener = object : GravitySnapHelper.SnapListener {
                    override fun onSnap(position: Int) {
                        //切换播放的视频
                        if (videoPos != position) {
                            videoPos = VideoPlayerUtils.changeVideo(holder.gameRv, videoPos)
                        }
                    }
                }
                // A helper is attached only on the first bind, so the snap listener created at
                // that bind stays in effect for this RecyclerView on later binds.
                if (holder.gameRv.onFlingListener == null) snapHelper.attachToRecyclerView(holder.gameRv)
                if (holder.gameRv.itemDecorationCount == 0) holder.gameRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                })
                noHorizontalMove(holder.gameRv)
                holder.gameRv.adapter = holder.adapter
                holderMap[pos] = holder
                showTitle(holder, bean, pos)
                if (holder.adapter != null)
                    holder.adapter!!.notifyDataSetChanged()
            }
            is ImageHolder -> {
                // Image rows show their title bar plus one picture taken from plate_data[0]. With
                // an empty plate_data, only the title is updated.
                val item = mDatas[pos]
                holderMap[pos] = holder
                showTitle(holder, item, pos)
                if (item.plate_data.size > 0) {
                    glide.load(item.plate_data[0].banner_url)
                        .placeholder(R.drawable.bg_grey_circular20)
                        .error(R.drawable.bg_load_img)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                        .into(holder.gotoIv)
                    holder.gotoIv.setOnClickListener {
                        //根据展示类型跳转
                        val plate = item.plate_data[0]
                        // display_type 1 opens the game list screen for the plate, and 2 opens the
                        // web screen when link_url is not empty; any other value does nothing.
                        when (plate.display_type) {
                            1 -> { //游戏列表
                                // These extras use the same keys that showTitle sends for its
                                // see-more controls, but the values come from the plate entry
                                // instead of the row.
                                val bundle = Bundle()
                                bundle.putString("title", plate.name)
                                bundle.putString("plate_name", plate.plate_name)
                                bundle.putInt("plate_type", plate.plate_type)
                                val intent = Intent(
                                    mActivity,
                                    GameListActivity::class.java
                                )
                                intent.putExtras(bundle)
                                mActivity.startActivity(intent)
                            }
                            2 -> { //链接(跳转HTML)
                                if (DataUtil.isNotEmpty(plate.link_url)) {
                                    val bundle = Bundle()
                                    bundle.putString("web_url", plate.link_url)
                                    bundle.putString("title", plate.name)
                                    bundle.putBoolean("web_full", false)
                                    val intent = Intent(
                                        mActivity,
                                        WebActivity::class.java
                                    )
                                    intent.putExtras(bundle)
                                    mActivity.startActivity(intent)
                                }
                            }
                        }
                    }
                }


            }
            is HotHolder -> {
                // A new HotClassAdapter in a four-column grid is installed on every bind. The
                // holder keeps no adapter field, which is why refreshData reloads the whole outer
                // list for hot rows.
                val bean = mDatas[pos]
                holder.titleTv.text = bean.name
                holderMap[pos] = holder
                val hotAdapter = HotClassAdapter(bean.plate_data, mActivity, hotListener)
                val mgr = GridLayoutManager(mActivity, 4)
                holder.hotRv.layoutManager = mgr
                //解决数据更新的时候，闪烁问题
                (holder.hotRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                holder.hotRv.adapter = hotAdapter
            }
            is FootHolder -> {
                // emptyTv starts hidden and is shown only when loading has finished with no data
                // rows at all. Otherwise the hint shows either the loading text with a spinner or
                // the end-of-list text.
                holder.emptyTv.visibility = View.GONE
                if (loadFinish.isFinish) {
                    holder.progress.visibility = View.GONE
                    if (mDatas.size == 0) {
                        holder.hintTv.visibility = View.GONE
                        holder.emptyTv.visibility = View.VISIBLE
                    } else {
                        holder.hintTv.visibility = View.VISIBLE
                        holder.hintTv.text = mActivity.getString(R.string.foot_hint)
                    }
                } else {
                    holder.hintTv.visibility = View.VISIBLE
                    holder.progress.visibility = View.VISIBLE
                    holder.hintTv.text = mActivity.getString(R.string.loading_hint)
                }
            }
            is GameListTitleHolder -> {
                // Title-only rows, from template_id 5 or 6, carry no list of their own and only
                // set up the title bar.
                val bean = mDatas[pos]
                holderMap[pos] = holder
                showTitle(holder, bean, pos)
            }
        }
    }

    /**
     * 标题、加载更多
     */
    private fun showTitle(holder: GameListTitleHolder, item: RecommendGameBean, position: Int, isShow: Boolean = false) {
        //加载更多
        if (isShow || item.need_more) {
            // See-more shows when the caller forces it or the row's need_more is set. Both the
            // arrow and the text open GameListActivity with the row's name, plate_name and
            // plate_type, and each ignores a tap that OnClickTime reports as a fast double click.
            holder.seeMoreBtn.visibility = View.VISIBLE
            holder.seeMoreTv.visibility = View.VISIBLE
            holder.seeMoreBtn.setOnClickListener {
                if (!OnClickTime.isFastDoubleClick()) {
                    val bundle = Bundle()
                    bundle.putString("title", item.name)
                    bundle.putString("plate_name", item.plate_name)
                    bundle.putInt("plate_type", item.plate_type)
                    val intent = Intent(
                        mActivity,
                        GameListActivity::class.java
                    )
                    intent.putExtras(bundle)
                    mActivity.startActivity(intent)
                }
            }
            holder.seeMoreTv.setOnClickListener {
                if (!OnClickTime.isFastDoubleClick()) {
                    val bundle = Bundle()
                    bundle.putString("title", item.name)
                    bundle.putString("plate_name", item.plate_name)
                    bundle.putInt("plate_type", item.plate_type)
                    val intent = Intent(
                        mActivity,
                        GameListActivity::class.java
                    )
                    intent.putExtras(bundle)
                    mActivity.startActivity(intent)
                }
            }
        } else {
            //不显示"查看更多"
            holder.seeMoreBtn.visibility = View.INVISIBLE
            // INVISIBLE, unlike GONE, keeps the see-more space, so the title layout keeps its
            // size.
            holder.seeMoreTv.visibility = View.INVISIBLE
        }
        holder.titleTv.text = item.name
        // The top row gets zero margins. Its original layout params are saved once in the
        // R.id.title_layout tag, so when this holder is later bound lower down, the else branch
        // restores them. Holders never bound at position 0 have no tag and keep their params.
        if (position == 0) {
            if (holder.titleLayout.getTag(R.id.title_layout) == null) holder.titleLayout.setTag(R.id.title_layout, holder.titleLayout.layoutParams)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, 0, 0)
            holder.titleLayout.layoutParams = params
        } else if (holder.titleLayout.getTag(R.id.title_layout) is ViewGroup.LayoutParams) {
            holder.titleLayout.layoutParams = holder.titleLayout.getTag(R.id.title_layout) as ViewGroup.LayoutParams
        }
    }

    /**
     * The last position is always the footer. Otherwise template_id chooses the layout: 5 and 6
     * are title rows, -5 and -6 are single-game rows, and unlisted ids such as 0 or 10 get the
     * unknown layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            ITEM_FOOTER
        } else {
            when (mDatas[position].template_id) {
                -6, -5 -> ITEM_DATA_GAME_VERTICAL
                1 -> ITEM_DATA_BANNER//广告Banner
                2 -> ITEM_DATA_ACTION_LIST
                3 -> ITEM_DATA_GAMELIST_HORIZONTAL//游戏列表
                4 -> ITEM_DATA_GAMELIST_PAGER//游戏列表
                5,
                6 -> ITEM_TITLE_GAMELIST_VERTICAL //游戏列表-标题

                7 -> ITEM_IMAGE //图片
                8 -> ITEM_DATA_GAME_VIEDO_PAGER //视频列表
                9 -> ITEM_HOT //热门游戏
                else -> ITEM_UNKNOW//未知布局类型
            }
        }

    }


    /**
     * Holds the banner view and its indicator; adapter is replaced on every bind and read by
     * refreshData.
     */
    class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adapter: IBannerAdapter? = null
        var recommendBanner: Banner<PlateBean, IBannerAdapter> = itemView.findViewById(R.id.recommend_banner)
        var recommendBannerIndicator: RectangleIndicator =
            itemView.findViewById(R.id.recommend_banner_indicator)
    }

    /**
     * adapter backs the self-sizing grid of action entries and is replaced on every bind.
     */
    class ActionListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adapter: ActionAdapter? = null
        var actionGv: SelfAdaptionGridView = itemView.findViewById(R.id.action_gv)

    }

    /**
     * Base for each row with a title bar and see-more controls, so showTitle can take any of these
     * holders; subclasses add their own list or image view.
     */
    open class GameListTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleLayout: RelativeLayout
        var titleTv: TextView
        var seeMoreTv: TextView
        var seeMoreBtn: ImageView

        init {
            titleLayout = itemView.findViewById(R.id.title_layout)
            titleTv = itemView.findViewById(R.id.title_tv)
            seeMoreTv = itemView.findViewById(R.id.see_more_tv)
            seeMoreBtn = itemView.findViewById(R.id.see_more_btn)
        }
    }

    class GameListHorizontalHolder(itemView: View) : GameListTitleHolder(itemView) {
        var adapter: GameListHorizontalAdapter? = null
        var gameRv: RecyclerView = itemView.findViewById(R.id.game_rv)
    }

    class GameListPagerHolder(itemView: View) : GameListTitleHolder(itemView) {
        var adapter: GameListPagerAdapter? = null
        var gameRv: RecyclerView = itemView.findViewById(R.id.game_rv)

    }

    /**
     * Views for a single-game row with an optional image or video banner card.
     */
    class GameSmallIconHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gameLayout: RelativeLayout
        var iconIv: ImageView
        var nameTv: TextView
        var smallNameTv: TextView
        var discountTv: TextView
        var typeTv: TextView
        var division: View
        var bannerCV: CardView
        var bannerPlayer: BTVideoPlayer
        var bannerImage: ImageView

        init {
            gameLayout = itemView.findViewById(R.id.game_layout)
            iconIv = itemView.findViewById(R.id.icon_iv)
            nameTv = itemView.findViewById(R.id.name_tv)
            smallNameTv = itemView.findViewById(R.id.small_name_tv)
            discountTv = itemView.findViewById(R.id.discount_tv)
            typeTv = itemView.findViewById(R.id.type_tv)
            division = itemView.findViewById(R.id.division)
            bannerCV = itemView.findViewById(R.id.banner_cv)
            bannerPlayer = itemView.findViewById(R.id.banner_player)
            bannerImage = itemView.findViewById(R.id.banner_image)
        }

    }

    /**
     * Uses the pager layout; its adapter supplies the video pages that the snap listener switches
     * between.
     */
    class GameVideoListPagerHolder(itemView: View) : GameListTitleHolder(itemView) {
        var adapter: GameVideoListPagerAdapter? = null
        var gameRv: RecyclerView = itemView.findViewById(R.id.game_rv)
    }

    class ImageHolder(itemView: View) : GameListTitleHolder(itemView) {
        var gotoIv: ImageView = itemView.findViewById(R.id.goto_iv)
    }

    /**
     * No adapter field is kept, so refreshData reloads the outer list for hot rows.
     */
    class HotHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var titleTv: TextView = itemView.findViewById(R.id.title_tv)
        var hotRv: RecyclerView = itemView.findViewById(R.id.hot_rv)
    }

    /**
     * Three views that the footer bind switches between to show the loading, end-of-list or empty
     * state.
     */
    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
        var emptyTv: TextView = itemView.findViewById(R.id.empty_tv)
    }

    /**
     * Holder for unknown template ids; onBindViewHolder has no branch for it, so it stays as
     * inflated.
     */
    class UnknowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    /**
     * 解决不同方向滚动的bug
     */
    fun noHorizontalMove(gameRv: RecyclerView) {
        // startX and startY are local to this call, so each RecyclerView's listener captures its
        // own pair.
        var startY = 0
        var startX = 0
        // The R.id.game_rv tag marks a RecyclerView that already has the listener, so rebinding a
        // recycled row adds it only once.
        if (gameRv.getTag(R.id.game_rv) != null) return
        gameRv.setTag(R.id.game_rv, true)
        gameRv.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return when (e.action) {
                    // Records the press point and never claims the gesture on touch-down.
                    MotionEvent.ACTION_DOWN -> {
                        startY = e.y.toInt()
                        startX = e.x.toInt()

                        false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Compares travel since the last recorded point. From (100,100) to
                        // (110,140), the vertical 40 exceeds the horizontal 10, so it returns
                        // false; to (160,105), the horizontal 60 wins and it returns true. Equal
                        // distances also return true.
                        if (abs(startY - e.y.toInt()) > abs(startX - e.x.toInt())) {
                            //不拦截
                            false
                        } else {
                            // On an intercepting move, the reference point moves to the current
                            // position, so the next comparison measures only the newest step.
                            startY = e.y.toInt()
                            startX = e.x.toInt()
                            //拦截
                            true
                        }
                    }
                    else -> {
                        // UP, CANCEL and all other actions are never intercepted.
                        false
                    }
                }
            }

            // Has no body, so events delivered to this listener after it intercepts get no
            // handling here.
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }

        })
    }
}
