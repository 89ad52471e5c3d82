/*
 * Shows a horizontal, scrollable row of game cards, each with an icon, a name and one action
 * button whose label and action follow the game's install and download state. Games come from a
 * list of PlateBean passed in by the caller. Binding fills the name and icon, sets up a guarded
 * click that reports the game id to the listener, then styles the button through changeDownload.
 * That button asks MyDownloadInfo for the current state twice: once when the card is bound, to
 * draw it, and again when it is tapped, to decide which action to start.
 */
package com.selvovel.btgame.ui.main.adapter

import android.app.Activity
import android.graphics.Color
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
import com.selvovel.btgame.R
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.utils.GameUtils

import java.util.ArrayList

class GameListHorizontalAdapter(
        private val datas: ArrayList<PlateBean>,
        private val mActivity: Activity,
        private val glide: RequestManager,
        private var gameListener: GameListAdapter.GameListener?,
        private val rxPermissions: RxPermissions
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Returned by getItemViewType for every position, so all cards share one view type and one
     * holder class.
     */
    private val ITEM_DATA = 2

    /**
     * getDimension returns pixels as a float; toInt drops the fraction.
     */
    private val paddingpage = mActivity.resources.getDimension(R.dimen.padding_page).toInt()

    private val padding12 = mActivity.resources.getDimension(R.dimen.padding12).toInt()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v =
                LayoutInflater.from(mActivity).inflate(
                        R.layout.item_game_horizontal,
                        parent,
                        false
                )
        // Replaces the inflated layout params so that each card is only as wide and tall as its
        // content inside the horizontal list.
        v.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return GameHorizontalHolder(v)
    }

    override fun getItemCount(): Int {
        return datas.size;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameHorizontalHolder) {
            val item = datas[position]
            // The untagged name and the tag are passed separately to DataUtil.changeName, which
            // fills the main and small name views.
            DataUtil.changeName(holder.nameTv, holder.smallNameTv, item.game_name_no_tag, item.game_name_tag)
            // The grey placeholder shows while the icon loads, the error drawable shows if loading
            // fails, and corners are rounded with a 20-pixel radius.
            glide.load(item.game_icon).placeholder(R.drawable.bg_grey_circular20)
                    .error(R.drawable.bg_load_img)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(20))).into(holder.iconIv)
            // A tap is ignored when OnClickTime reports a fast double click, and nothing happens
            // if gameListener is null.
            holder.itemView.setOnClickListener {
                if (!OnClickTime.isFastDoubleClick()) {
                    gameListener?.click(item.game_id)
                }
            }
            changeDownload(holder, item)
            // Gives the first card page padding on the left and the last card page padding on the
            // right, with 12 between cards; vertical padding is set to zero. With a single card,
            // position 0 takes the first branch, so it gets no right page padding.
            if (position == 0) {
                holder.itemView.setPadding(paddingpage, 0, 0, 0)
            } else if (position == itemCount - 1) {
                holder.itemView.setPadding(padding12, 0, paddingpage, 0)
            } else {
                holder.itemView.setPadding(padding12, 0, 0, 0)
            }
        }
    }

    /**
     * An installed package always gets a launch button. Otherwise the button shows the download
     * state, and its click handler reads that state again when tapped, so it acts on the current
     * state rather than the one shown at bind time.
     */
    private fun changeDownload(holder: GameHorizontalHolder, item: PlateBean) {
        if (AndroidUtil.isInstall(mActivity, item.android_package_name)) {
            holder.downloadTv.setOnClickListener {
                GameUtils.openGame(
                        mActivity,
                        item.android_package_name,
                        item.game_id
                )
            }
            holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
            holder.downloadTv.setTextColor(Color.WHITE)
            holder.downloadTv.text = "启动"
        } else {
            // besides the state constants, checkDownload returns the progress in percent
            val checkDownload = MyDownloadInfo.checkDownload(mActivity, item.game_android_url)
            if (checkDownload == MyDownloadInfo.NORMAL) {
                holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                holder.downloadTv.setTextColor(Color.WHITE)
                holder.downloadTv.text = "下载"
            } else if (checkDownload == MyDownloadInfo.PAUSE) {
                holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                holder.downloadTv.setTextColor(
                        ContextCompat.getColor(
                                mActivity,
                                R.color.color_switch_blue_bg
                        )
                )
                holder.downloadTv.text = "继续"
            } else if (checkDownload == MyDownloadInfo.OVER) {
                holder.downloadTv.setBackgroundResource(R.drawable.btn_blue_circular)
                holder.downloadTv.setTextColor(Color.WHITE)
                holder.downloadTv.text = "安装"
            } else if (checkDownload == MyDownloadInfo.ERROR) {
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
                // A value that matches no state constant and falls outside 0..100 is shown as an
                // error. A value such as 42 is stored in item.progress as "42%", so a later tap
                // can show that text again.
                if (checkDownload < 0 || 100 < checkDownload) {
                    holder.downloadTv.text = "下载出错"
                } else {
                    item.progress = "${checkDownload}%"
                    holder.downloadTv.text = item.progress
                }
            }
            // The state is read again here because the download may have moved on since this card
            // was bound.
            holder.downloadTv.setOnClickListener {
                val checkDownload = MyDownloadInfo.checkDownload(mActivity, item.game_android_url)
                if (checkDownload == MyDownloadInfo.NORMAL) {
                    // A game with no recorded progress shows "0%" straight away, before
                    // addDownload starts the download.
                    if (DataUtil.isEmpty(item.progress)) {
                        item.progress = "0%"
                    }
                    holder.downloadTv.text = item.progress
                    // The button switches from the filled to the outlined style, matching how the
                    // bind code draws a download in progress.
                    holder.downloadTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                    holder.downloadTv.setTextColor(
                            ContextCompat.getColor(
                                    mActivity,
                                    R.color.color_switch_blue_bg
                            )
                    )
                    MyDownloadInfo.addDownload(rxPermissions, mActivity, item)
                } else if (checkDownload == MyDownloadInfo.PAUSE) {
                    if (DataUtil.isEmpty(item.progress)) {
                        item.progress = "0%"
                    }
                    holder.downloadTv.text = item.progress
                    MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, item)
                } else if (checkDownload == MyDownloadInfo.OVER) {
                    // A finished download is handed to installApp; the label is left as it is.
                    MyDownloadInfo.installApp(mActivity, item.game_android_url)
                } else if (checkDownload == MyDownloadInfo.ERROR) {
                    // An error state and an out-of-range value are handled the same way: the label
                    // resets to "0%" and recoveryDownload restarts the download.
                    holder.downloadTv.text = "0%"
                    MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, item)
                } else if (checkDownload < 0 || 100 < checkDownload) {
                    holder.downloadTv.text = "0%"
                    MyDownloadInfo.recoveryDownload(rxPermissions, mActivity, item)
                } else {
                    // Any remaining value is a running percentage, so the tap pauses the download
                    // and shows the continue label; the outlined style already matches the paused
                    // state.
                    holder.downloadTv.text = "继续"
                    MyDownloadInfo.pauseDownload(mActivity, item.game_android_url)
                }
            }
        }
    }

    /**
     * Always returns ITEM_DATA, whatever the position.
     */
    override fun getItemViewType(position: Int): Int {
        return ITEM_DATA
    }

    /**
     * Looks up the four child views once, when the holder is created, so binding can reuse them
     * without searching again.
     */
    class GameHorizontalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var downloadTv: TextView = itemView.findViewById(R.id.download_tv)
    }
}
