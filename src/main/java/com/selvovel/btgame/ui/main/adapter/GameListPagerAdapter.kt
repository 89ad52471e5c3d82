/*
 * Shows a list of PlateBean games as cards, each with an icon, a name, size and category, a
 * discount label, tags and one action button. The button's label and style are chosen at bind time
 * from whether the package is installed, or else from MyDownloadInfo.checkDownload for the game's
 * download URL. A click queries that state again and acts on the current value, not the bound one.
 * Tapping a card goes to the optional GameListener. Each position's place in a group of three
 * decides its divider and width.
 */
package com.selvovel.btgame.ui.main.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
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
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.utils.GameUtils
import kotlin.math.abs

/**
 * datas is read by index on every bind, and its beans are changed here, because bind and click
 * write bean.progress.
 */
class GameListPagerAdapter(
    private val datas: ArrayList<PlateBean>,
    private val mActivity: Activity,
    private val glide: RequestManager,
    private var gameListener: GameListAdapter.GameListener?,
    private val rxPermissions: RxPermissions
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Equals 2, and it is the only view type getItemViewType returns, so onCreateViewHolder
     * ignores viewType.
     */
    private val ITEM_DATA = 1 shl 1
    /**
     * The dimension is cut to whole pixels. It is used both to narrow the card width and as the
     * card's side padding.
     */
    private val paddingpage: Int =
        mActivity.resources.getDimension(R.dimen.padding_page).toInt()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.item_game_page, parent, false)
        // Display width is in pixels. For example, 1080 wide with a padding of 40 gives a card
        // 1000 wide. onBindViewHolder may later replace this.
        view.layoutParams.width = mActivity.windowManager.defaultDisplay.width - paddingpage * 2
        return GamePagerHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GamePagerHolder -> {
                val bean = datas[position]
                // Shows the placeholder while loading and the error drawable on failure. The
                // bitmap is cropped with a 20-pixel corner radius.
                glide.load(bean.game_icon)
                    .placeholder(R.drawable.bg_grey_circular20)
                    .error(R.drawable.bg_load_img)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                    .into(holder.iconIv)
                DataUtil.changeName(
                    holder.nameTv,
                    holder.smallNameTv,
                    bean.game_name_no_tag,
                    bean.game_name_tag
                )
                DataUtil.changeType(
                    holder.typeTv,
                    "${bean.android_package_size} · ${bean.game_categories_name}",
                    bean.game_info_list
                )
                // user_ratio is a double, so it is compared to 1.0 with a tolerance rather than
                // ==. Otherwise the label shows ratio × 10 with one decimal, so 0.65 becomes
                // "6.5折".
                if (abs(bean.user_ratio - 1.0) < 0.0000001) {
                    holder.discountTv.visibility = View.GONE
                } else {
                    holder.discountTv.visibility = View.VISIBLE
                    holder.discountTv.text =
                        DataUtil.doubleFormat(bean.user_ratio * 10, "%.1f折")
                }
                holder.gameFlagLayout.addGameTags(bean.tag_list)
                // An installed package turns the button into a launcher, and no download state is
                // consulted. -0x1 is 0xFFFFFFFF, opaque white.
                if (AndroidUtil.isInstall(mActivity, bean.android_package_name)) {
                    holder.downloadTv.setOnClickListener {
                        GameUtils.openGame(
                            mActivity,
                            bean.android_package_name,
                            bean.game_id
                        )
                    }
                    holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                    holder.downloadTv.setTextColor(-0x1)
                    holder.downloadTv.text = "启动"
                } else {
                    // Besides the named state constants, the final else treats any value from 0 to
                    // 100 as percent done.
                    val page: Int =
                        MyDownloadInfo.checkDownload(mActivity, bean.game_android_url)
                    if (page == MyDownloadInfo.NORMAL) {
                        holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                        holder.downloadTv.setTextColor(-0x1)
                        holder.downloadTv.text = "下载"
                    } else if (page == MyDownloadInfo.PAUSE) {
                        holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                        holder.downloadTv.setTextColor(
                            ContextCompat.getColor(
                                mActivity,
                                R.color.color_switch_blue_bg
                            )
                        )
                        holder.downloadTv.text = "继续"
                    } else if (page == MyDownloadInfo.OVER) {
                        holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                        holder.downloadTv.setTextColor(-0x1)
                        holder.downloadTv.text = "安装"
                    } else if (page == MyDownloadInfo.ERROR) {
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
                        // The percentage is saved in bean.progress so that a later NORMAL or PAUSE
                        // click can show it, not a blank label. Values outside 0..100 get the
                        // error label.
                        if (0 <= page && page <= 100) {
                            bean.progress = page.toString() + "%"
                            holder.downloadTv.text = bean.progress
                        } else {
                            holder.downloadTv.text = "下载出错"
                        }
                    }
                    // The state is read again on click because the label set during bind may be
                    // stale while a download runs.
                    holder.downloadTv.setOnClickListener {
                        val event: Int =
                            MyDownloadInfo.checkDownload(mActivity, bean.game_android_url)
                        // A fresh download shows the saved progress, or "0%" if none is saved. It
                        // switches to the outlined style and starts through addDownload with the
                        // permissions helper.
                        if (event == MyDownloadInfo.NORMAL) {
                            if (DataUtil.isEmpty(bean.progress)) {
                                bean.progress = "0%"
                            }
                            holder.downloadTv.text = bean.progress
                            holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                            holder.downloadTv.setTextColor(
                                ContextCompat.getColor(
                                    mActivity,
                                    R.color.color_switch_blue_bg
                                )
                            )
                            MyDownloadInfo.addDownload(rxPermissions, mActivity, bean)
                        } else if (event == MyDownloadInfo.PAUSE) {
                            // Resuming also falls back to "0%" so the label is never empty before
                            // progress updates arrive.
                            if (DataUtil.isEmpty(bean.progress)) {
                                bean.progress = "0%"
                            }
                            holder.downloadTv.text = bean.progress
                            MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, bean)
                        } else if (event == MyDownloadInfo.OVER) {
                            // A finished download installs the file for this URL, and the label is
                            // left unchanged.
                            MyDownloadInfo.installApp(mActivity, bean.game_android_url)
                        } else if (event == MyDownloadInfo.ERROR) {
                            // After an error the label is reset to "0%" and the download is
                            // restarted through recoveryDownload.
                            holder.downloadTv.text = "0%"
                            MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, bean)
                        } else {
                            // A running download (0..100) is paused and labelled "继续". An
                            // out-of-range value is treated like an error and restarted.
                            if (0 <= event && event <= 100) {
                                holder.downloadTv.text = "继续"
                                MyDownloadInfo.pauseDownload(mActivity, bean.game_android_url)
                            } else {
                                holder.downloadTv.text = "0%"
                                MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, bean)
                            }
                        }
                    }
                }
                // OnClickTime filters rapid repeat taps, and nothing happens when no listener is
                // set.
                holder.itemView.setOnClickListener {
                    if (!OnClickTime.isFastDoubleClick()) {
                        if (gameListener != null)
                            gameListener!!.click(bean.game_id)
                    }
                }
                // The first card of each group of three, at positions 0, 3, 6 and so on, hides its
                // divider.
                if (position % 3 == 0) {
                    holder.division.visibility = View.GONE
                } else {
                    holder.division.visibility = View.VISIBLE
                }
                holder.itemView.apply {
                    // This checks whether the position is in the last group of three. With 7
                    // items, (7-1)/3 = 2, so only position 6 matches. With 9 items, positions 6–8
                    // match. Those cards fill the parent and get right padding. The others get the
                    // screen-minus-padding width back and no right padding. Holders are recycled,
                    // so each branch must reset what the other one set.
                    if (position / 3 == (itemCount - 1) / 3) {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        setPadding(paddingpage, 0, paddingpage, 0)
                    } else {
                        layoutParams.width =
                            mActivity.windowManager.defaultDisplay.width - paddingpage * 2
                        setPadding(paddingpage, 0, 0, 0)
                    }
                }
            }
        }
    }


    /**
     * All rows share one type, so a single holder kind serves every position.
     */
    override fun getItemViewType(position: Int): Int {
        return ITEM_DATA
    }

    /**
     * The views are looked up once per inflated item and reused on each bind.
     */
    class GamePagerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var downloadTv: TextView = itemView.findViewById(R.id.download_tv)
        var discountTv: TextView = itemView.findViewById(R.id.discount_tv)
        var typeTv: TextView = itemView.findViewById(R.id.type_tv)
        var gameFlagLayout: FlowTagLayout = itemView.findViewById(R.id.game_flag_layout)
        var division: View = itemView.findViewById(R.id.division)
    }
}
