/*
 * Builds a scrolling list for three tabs, each backed by its own list of PlateBean rows. Position
 * 0 shows a banner image for the current tab, position 1 the tab bar, and the last position a
 * footer with loading or end-of-list state; everything between is a data row. The field index
 * selects the tab and decides which list feeds getItemCount, getItemViewType and onBindViewHolder,
 * so all three must agree on it. Tapping a tab goes through changeStatus, which updates index and
 * triggers a full rebind. Tab 1 rows show a download or launch button driven by MyDownloadInfo,
 * while tabs 0 and 2 rows show a nested horizontal coupon list.
 */
package com.selvovel.btgame.ui.reward.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tbruyelle.rxpermissions3.RxPermissions
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.FlowTagLayout
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.main.adapter.GameListAdapter
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.utils.GameUtils

import kotlin.math.abs

/**
 * Expects banner to hold an entry for every tab index that can be shown (0, 1, 2), since the head
 * binding reads banner[index] directly. The three LoadFinish objects are read only by the footer,
 * one per tab, and index is the tab shown first.
 */
class RewardAdapter(private val mActivity: Activity,
                    private val banner: ArrayList<String>,
                    private var zeroDatas: ArrayList<PlateBean>,
                    private var oneDatas: ArrayList<PlateBean>,
                    private var bigDatas: ArrayList<PlateBean>,
                    private val glide: RequestManager,
                    private var gameListener: GameListAdapter.GameListener? = null,
                    private var zeroloadFinish: LoadFinish,
                    private var oneloadFinish: LoadFinish,
                    private var bigloadFinish: LoadFinish,
                    private var index: Int = 0,
                    private var rxPermissions: RxPermissions) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * False until the first changeStatus call and true afterwards; it both suppresses the first
     * notifyDataSetChanged and stops the tab bar from being rebound later.
     */
    private var notInit = false
    /**
     * View type codes; ITEM_FOOTER doubles as the fallback in onCreateViewHolder for any unknown
     * code.
     */
    private val ITEM_FOOTER = 1
    private val ITEM_DATA_HEAD = 2
    private val ITEM_DATA_TAB = 3
    private val ITEM_DATA_COUPON_LIST = 4
    private val ITEM_DATA_GAME_LIST = 5

    /**
     * Picks a layout and holder from the code returned by getItemViewType; every branch inflates
     * without attaching, then overrides the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == ITEM_DATA_HEAD) {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_reward_head, parent, false)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row fills the list width and
            // sizes its own height.
            view.layoutParams = ViewGroup.LayoutParams(-1, -2)
            holder = HeadHolder(view)
        } else if (viewType == ITEM_DATA_TAB) {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_reward_tab, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(-1, -2)
            holder = TabHolder(view)
        } else if (viewType == ITEM_DATA_COUPON_LIST) {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_reward_coupon, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(-1, -2)
            holder = CouponHolder(view)
        } else if (viewType == ITEM_DATA_GAME_LIST) {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_reward_game, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(-1, -2)
            holder = GameHolder(view)
        } else {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_footer, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(-1, -2)
            holder = FootHolder(view)
        }
        return holder
    }

    /**
     * Counts only the list of the current tab, then adds the head, tab bar and footer. Example:
     * index 1 with 4 games gives 7 items, with games at positions 2 to 5 and the footer at 6.
     */
    override fun getItemCount(): Int {
        val count = when (index) {
            0 -> {
                zeroDatas.size
            }
            1 -> {
                oneDatas.size
            }
            2 -> {
                bigDatas.size
            }
            else -> {
                0
            }
        }
        return count + 2 + 1
    }

    // position 0 is the head, 1 the tabs, the last one the footer
    override fun getItemViewType(position: Int): Int {
        // Positions 0 and 1 are tested before the footer, and itemCount is at least 3, so the
        // fixed rows never collide with the footer position.
        return when (position) {
            0 -> {
                ITEM_DATA_HEAD
            }
            1 -> {
                ITEM_DATA_TAB
            }
            itemCount - 1 -> {
                ITEM_FOOTER
            }
            else -> {
                // Only tab 1 uses the game layout; tab 0, tab 2 and any other index fall through
                // to the coupon layout.
                when (index) {
                    0 -> {
                        ITEM_DATA_COUPON_LIST
                    }
                    1 -> {
                        ITEM_DATA_GAME_LIST
                    }
                    else -> {
                        ITEM_DATA_COUPON_LIST
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameHolder) {
            // Subtracts 2 to skip the head and tab rows, so position 2 maps to the first element
            // of oneDatas.
            val item = oneDatas[position - 2]
            glide.load(item.game_icon)
                    .placeholder(R.drawable.bg_grey_circular20)
                    .error(R.drawable.bg_load_img)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                    .into(holder.iconIv)

            DataUtil.changeName(holder.nameTv, holder.smallNameTv, item.game_name_no_tag, item.game_name_tag)
            DataUtil.changeType(holder.typeTv, "${item.android_package_size} · ${item.game_categories_name}", item.game_info_list)

            // A ratio within 1e-7 of 1.0 is treated as no discount, which avoids an exact
            // comparison on a Double.
            if (abs(item.user_ratio - 1.0) < 1e-7) {
                holder.discountTv.visibility = View.GONE
            } else {
                holder.discountTv.visibility = View.VISIBLE
                // The ratio is scaled to a tenths value, so a ratio of 0.35 becomes 3.5 before the
                // suffix is appended.
                holder.discountTv.text = DataUtil.doubleFormat(10.0 * item.user_ratio, "%.1f折")
            }
            holder.gameFlagLayout.addGameTags(item.tag_list)

            // An installed package gets a launch button that opens the game directly, skipping all
            // download state.
            if (AndroidUtil.isInstall(mActivity, item.android_package_name)) {
                holder.downloadTv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        GameUtils.openGame(mActivity, item.android_package_name, item.game_id)
                    }

                })
                holder.downloadTv.text = "启动"
                holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                holder.downloadTv.setTextColor(Color.WHITE)
            } else {
                // The status is either one of the named MyDownloadInfo constants or, in the final
                // branch, a percentage of a download in progress.
                val status = MyDownloadInfo.checkDownload(mActivity, item.game_android_url)
                if (status == MyDownloadInfo.NORMAL) {
                    holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                    holder.downloadTv.setTextColor(Color.WHITE)
                    holder.downloadTv.text = "下载"
                } else if (status == MyDownloadInfo.PAUSE) {
                    holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                    holder.downloadTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_switch_blue_bg))
                    holder.downloadTv.text = "继续"
                } else if (status == MyDownloadInfo.OVER) {
                    holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                    holder.downloadTv.setTextColor(Color.WHITE)
                    holder.downloadTv.text = "安装"
                } else if (status == MyDownloadInfo.ERROR) {
                    holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                    holder.downloadTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_switch_blue_bg))
                    holder.downloadTv.text = "下载失败"
                } else {
                    holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                    holder.downloadTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_switch_blue_bg))
                    // Stores the percentage on the item so the click handler below can show it
                    // again; values outside 0 to 100 get an error label instead.
                    if (status in 0..100) {
                        item.progress = "$status%"
                        holder.downloadTv.text = item.progress
                    } else {
                        holder.downloadTv.text = "下载出错"
                    }
                }

                // Reads the status again at click time instead of reusing the value from bind
                // time, so the action matches the download's current state even if the row was not
                // rebound.
                holder.downloadTv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val downloadStatus = MyDownloadInfo.checkDownload(mActivity, item.game_android_url)
                        if (downloadStatus == MyDownloadInfo.NORMAL) {
                            // Falls back to 0% when no progress has been recorded on the item yet,
                            // so the button never shows an empty label.
                            if (DataUtil.isEmpty(item.progress)) {
                                item.progress = "0%"
                            }
                            holder.downloadTv.text = item.progress
                            holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                            holder.downloadTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_switch_blue_bg))
                            MyDownloadInfo.addDownload(rxPermissions, mActivity, item)
                        } else if (downloadStatus == MyDownloadInfo.PAUSE) {
                            if (DataUtil.isEmpty(item.progress)) {
                                item.progress = "0%"
                            }
                            holder.downloadTv.text = item.progress
                            MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, item)
                        } else if (downloadStatus == MyDownloadInfo.OVER) {
                            MyDownloadInfo.installApp(mActivity, item.game_android_url)
                        } else if (downloadStatus == MyDownloadInfo.ERROR) {
                            holder.downloadTv.text = "0%"
                            MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, item)
                        } else if (downloadStatus in 0..100) {
                            holder.downloadTv.text = "继续"
                            MyDownloadInfo.pauseDownload(mActivity, item.game_android_url)
                        } else {
                            holder.downloadTv.text = "0%"
                            MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, item)
                        }
                    }

                })
            }

            // Row taps are passed to gameListener by game id, unless OnClickTime reports a fast
            // double click; a null listener makes the tap do nothing.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (!OnClickTime.isFastDoubleClick()) {
                        gameListener?.click(item.game_id)
                    }
                }
            })
        } else if (holder is HeadHolder) {
            // Each tab has its own banner URL and its own local drawable, used both while loading
            // and when the load fails.
            when (index) {
                0 -> {
                    glide.load(banner[0])
                            .placeholder(R.drawable.bg_head_zero)
                            .error(R.drawable.bg_head_zero)
                            .into(holder.headIv)
                }
                1 -> {
                    glide.load(banner[1])
                            .placeholder(R.drawable.bg_head_one)
                            .error(R.drawable.bg_head_one)
                            .into(holder.headIv)
                }
                2 -> {
                    glide.load(banner[2])
                            .placeholder(R.drawable.bg_head_big)
                            .error(R.drawable.bg_head_big)
                            .into(holder.headIv)
                }
            }
        } else if (holder is TabHolder) {
            // Runs only on the first bind: the first changeStatus styles the starting tab and sets
            // notInit, so later rebinds skip this block and the listeners set here stay in place.
            if (!notInit) {
                changeStatus(index, holder)
                holder.tabLayout[0].setOnClickListener {
                    changeStatus(0, holder)
                }
                holder.tabLayout[1].setOnClickListener {
                    changeStatus(1, holder)
                }
                holder.tabLayout[2].setOnClickListener {
                    changeStatus(2, holder)
                }
            }
        } else if (holder is CouponHolder) {
            // Tab 0 reads zeroDatas and every other index reads bigDatas, matching the coupon rows
            // that getItemViewType returns for those tabs.
            val item = if (index == 0) {
                zeroDatas[position - 2]
            } else {
                bigDatas[position - 2]
            }
            glide.load(item.game_icon)
                    .placeholder(R.drawable.bg_grey_circular20)
                    .error(R.drawable.bg_load_img)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                    .into(holder.iconIv)

            DataUtil.changeName(holder.nameTv, holder.smallNameTv, item.game_name_no_tag, item.game_name_tag)
            // Unlike game rows, coupon rows pass only the category name, without the package size.
            DataUtil.changeType(holder.typeTv, item.game_categories_name, item.game_info_list)

            if (abs(item.user_ratio - 1.0) < 1e-7) {
                holder.discountTv.visibility = View.GONE
            } else {
                holder.discountTv.visibility = View.VISIBLE
                holder.discountTv.text = DataUtil.doubleFormat(10.0 * item.user_ratio, "%.1f折")
            }

            // A new CouponAdapter and layout manager are created on each bind, and the nested list
            // is hidden when the item has no coupon list.
            if (item.coupon_list != null) {
                holder.couponRv.visibility = View.VISIBLE
                val manager = LinearLayoutManager(mActivity)
                manager.orientation = RecyclerView.HORIZONTAL
                holder.couponRv.layoutManager = manager
                holder.couponRv.adapter = CouponAdapter(mActivity, item.coupon_list!!)
            } else {
                holder.couponRv.visibility = View.GONE
            }

            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (!OnClickTime.isFastDoubleClick()) {
                        gameListener?.click(item.game_id)
                    }
                }

            })
        } else if (holder is FootHolder) {
            holder.emptyTv.visibility = View.GONE
            // Checks the LoadFinish of the current tab only, so switching tabs shows that tab's
            // own loading state.
            if ((index == 0 && zeroloadFinish.isFinish) || (index == 1 && oneloadFinish.isFinish) || (index == 2 && bigloadFinish.isFinish)) {
                holder.progress.visibility = View.GONE
                // An item count of 3 means the finished tab has no data rows at all, so the empty
                // text replaces the end-of-list hint.
                if (itemCount == 3) {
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
    }

    /**
     * Clears the bold text, color and indicator of the previously selected tab, moves index to
     * pos, then applies them to the new tab. The old index must be reset before index is
     * reassigned, or the previous tab would keep its selected look.
     */
    private fun changeStatus(pos: Int, holder: TabHolder) {
        // A tap on the tab that is already selected does nothing once set up; on the first call
        // this check is skipped so the starting tab still gets styled.
        if (pos == index && notInit) return
        holder.tabTv[index].typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        holder.tabTv[index].setTextColor(ContextCompat.getColor(mActivity, R.color.color_tips_text))
        holder.tabIv[index].visibility = View.GONE
        index = pos
        holder.tabTv[index].typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        holder.tabTv[index].setTextColor(ContextCompat.getColor(mActivity, R.color.color_black5))
        holder.tabIv[index].visibility = View.VISIBLE
        // Rebinds every row so the item count, view types and footer follow the new index; the
        // first call skips it because the list is already being bound.
        if (notInit) notifyDataSetChanged()
        notInit = true
    }

    /**
     * Lets callers read which tab is currently selected, since index changes inside the adapter
     * when a tab is tapped.
     */
    fun getIndex(): Int {
        return index
    }

    class HeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var headIv: ImageView = itemView.findViewById(R.id.head_iv)
    }

    class TabHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The three lists are in tab order (zero, one, big), so changeStatus can index them
         * directly with the tab number.
         */
        var tabLayout = arrayListOf<LinearLayout>(itemView.findViewById(R.id.zero_layout),
                itemView.findViewById(R.id.one_layout),
                itemView.findViewById(R.id.big_layout))
        var tabTv = arrayListOf<TextView>(itemView.findViewById(R.id.zero_tv),
                itemView.findViewById(R.id.one_tv),
                itemView.findViewById(R.id.big_tv))
        var tabIv = arrayListOf<ImageView>(itemView.findViewById(R.id.zero_iv),
                itemView.findViewById(R.id.one_iv),
                itemView.findViewById(R.id.big_iv))
    }

    /**
     * Views for a tab 0 or tab 2 row, including the nested horizontal coupon list.
     */
    class CouponHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var discountTv: TextView = itemView.findViewById(R.id.discount_tv)
        var typeTv: TextView = itemView.findViewById(R.id.type_tv)
        var couponRv: RecyclerView = itemView.findViewById(R.id.coupon_rv)
    }

    /**
     * Views for a tab 1 row; downloadTv carries both the status label and the download or launch
     * action.
     */
    class GameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var downloadTv: TextView = itemView.findViewById(R.id.download_tv)
        var discountTv: TextView = itemView.findViewById(R.id.discount_tv)
        var typeTv: TextView = itemView.findViewById(R.id.type_tv)
        var gameFlagLayout: FlowTagLayout = itemView.findViewById(R.id.game_flag_layout)
    }

    /**
     * Views for the footer, which switches between loading, end-of-list and empty states.
     */
    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
        var emptyTv: TextView = itemView.findViewById(R.id.empty_tv)
    }
}
