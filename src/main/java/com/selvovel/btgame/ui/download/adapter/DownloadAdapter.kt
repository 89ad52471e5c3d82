/*
 * Binds a list of game entries plus one trailing footer row into a RecyclerView. Each data row
 * shows the icon, name, size, category, discount and tags, and has a status button. When type is
 * 0, the button reflects the download state and toggles downloads through MyDownloadInfo.
 * Otherwise it launches the installed game. The shared DownloadActivity.edit flag switches rows
 * between delete and status mode. The footer reads the shared loadFinish flag to show a loading
 * spinner, an end-of-list hint or an empty message.
 */
package com.selvovel.btgame.ui.download.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.tbruyelle.rxpermissions3.RxPermissions
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.FlowTagLayout
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.download.activity.DownloadActivity
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.utils.GameUtils
import kotlin.math.abs

class DownloadAdapter(
    private val datas:ArrayList<PlateBean>,
    private val mActivity: Activity,
    private val glide : RequestManager,
     private var delListener:DelListener? = null,
    private var loadFinish: LoadFinish,
    private val type:Int,
    private val rxPermissions : RxPermissions
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for the single footer row, which is always the last adapter position.
     */
    private val ITEM_FOOTER = 1

    private val ITEM_DATA = 2

    /**
     * Chooses the layout by the view type from getItemViewType. Forcing MATCH_PARENT width keeps
     * rows full width whatever params the inflated root carried.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):RecyclerView.ViewHolder{
        val holder:RecyclerView.ViewHolder
        if(viewType == ITEM_DATA) {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_download, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            holder = DownloadHolder(view)
        }else{
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_footer, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            holder = FootHolder(view)
        }
        return holder
    }

    /**
     * The extra slot is the footer, so an empty list still yields one row.
     */
    override fun getItemCount(): Int {
        return datas.size+1
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position:Int){
        if(holder is DownloadHolder) {
            val item = datas[position]
            glide.load(item.game_icon)
                .error(R.drawable.bg_load_img)
                .placeholder(R.drawable.bg_grey_circular20)
                .into(holder.iconIv)

            // The edit flag is read only at bind time, so toggling it takes effect only after the
            // rows are rebound.
            if (DownloadActivity.edit) {
                holder.delTv.visibility = View.VISIBLE
                holder.downloadStatusTv.visibility = View.INVISIBLE
            } else {
                holder.delTv.visibility = View.INVISIBLE
                holder.downloadStatusTv.visibility = View.VISIBLE
            }

            DataUtil.changeName(holder.nameTv, holder.smallNameTv,item.game_name_no_tag,item.game_name_tag)
            DataUtil.changeType(
                holder.typeTv,
                "${item.android_package_size} · ${item.game_categories_name}",
                item.game_info_list
            )
            // a ratio of 1 means no discount
            if (abs(item.user_ratio - 1) < 0.0000001) {
                // A ratio such as 0.5 is multiplied by 10 to give 5.0 and formatted with one
                // decimal into the discount label.
                holder.discountTv.visibility = View.GONE
            } else {
                holder.discountTv.visibility = View.VISIBLE
                holder.discountTv.text = DataUtil.doubleFormat(item.user_ratio * 10, "%.1f折")
            }
            holder.gameFlagLayout.addGameTags(item.tag_list)
            // Any type other than 0 skips download tracking and turns the button into a launcher.
            if(this.type == 0) {
                val baseStatus = MyDownloadInfo.checkDownload(mActivity, item.game_android_url)
                // The named status codes are tested before the range check, so they are never
                // shown as a percentage. Values outside 0..100 are errors, and any remaining value
                // is treated as progress, e.g. 42 becomes "42%".
                when {
                    baseStatus == MyDownloadInfo.NORMAL -> {
                        holder.downloadStatusTv.text = "下载"
                    }
                    baseStatus == MyDownloadInfo.PAUSE -> {
                        holder.downloadStatusTv.text = "继续"
                    }
                    baseStatus == MyDownloadInfo.OVER -> {
                        holder.downloadStatusTv.text = "安装"
                    }
                    baseStatus == MyDownloadInfo.ERROR -> {
                        holder.downloadStatusTv.text = "下载失败"
                    }
                    baseStatus < 0 || 100 < baseStatus -> {
                        holder.downloadStatusTv.text = "下载出错"
                    }
                    else -> {
                        // Progress is stored on the item so the click handler can reuse it as the
                        // initial label.
                        item.progress = "${baseStatus}%"
                        holder.downloadStatusTv.text = item.progress
                    }
                }
                holder.downloadStatusTv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // The status is looked up again at click time because the download may
                        // have changed since the row was bound.
                        val baseStatus2 = MyDownloadInfo.checkDownload(mActivity,item.game_android_url)
                        if (baseStatus2 == MyDownloadInfo.NORMAL) {
                            // An item that has never been bound with progress starts its label at
                            // "0%".
                            if (DataUtil.isEmpty(item.progress)) {
                                item.progress = "0%"
                            }
                            holder.downloadStatusTv.text = item.progress

                            MyDownloadInfo.addDownload(rxPermissions,mActivity, item)
                        } else if (baseStatus2 == MyDownloadInfo.PAUSE) {
                            if (DataUtil.isEmpty(item.progress)) {
                                item.progress = "0%"
                            }
                            holder.downloadStatusTv.text = item.progress

                            MyDownloadInfo.recoveryDownload(rxPermissions,mActivity, item)
                        } else if (baseStatus2 == MyDownloadInfo.OVER) {
                            MyDownloadInfo.installApp(mActivity,item.game_android_url)
                        } else if (baseStatus2 == MyDownloadInfo.ERROR) {
                            // After a failure, progress is shown from zero before the download is
                            // resumed.
                            holder.downloadStatusTv.text = "0%"

                            MyDownloadInfo.recoveryDownload(rxPermissions,mActivity, item)
                        } else if (baseStatus2 < 0 || 100 < baseStatus2) {
                            holder.downloadStatusTv.text = "0%"
                            MyDownloadInfo.recoveryDownload(rxPermissions,mActivity, item)
                        } else {   //下载中
                            holder.downloadStatusTv.text = "继续"
                            MyDownloadInfo.pauseDownload(mActivity, item.game_android_url)
                        }
                    }
                })
            }else{
                holder.downloadStatusTv.text = "启动"
                holder.downloadStatusTv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Opens the game by package name, passing game_id along with it.
                        GameUtils.openGame(mActivity,item.android_package_name,item.game_id)
                    }
                })
            }
            holder.delTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Fast repeated taps are ignored so one tap cannot fire several deletions.
                    if(!OnClickTime.isFastDoubleClick()) {
                        // Passes the position captured when this row was bound, not a data id.
                        delListener?.del(position)
                    }
                }

            })

            holder.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    if(!OnClickTime.isFastDoubleClick()){
                        // Opens the game detail screen for this item's game_id. CLEAR_TOP with
                        // SINGLE_TOP reuses an existing detail activity in the task and clears the
                        // activities above it.
                        val intent = Intent(mActivity, GameDetailActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("game_id", item.game_id)
                        intent.putExtras(bundle)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        mActivity.startActivity(intent)
                    }
                }

            })
        }else if(holder is FootHolder){
            // The empty message is hidden by default and shown only for an empty, finished list.
            holder.emptyTv.visibility = View.GONE
            if(loadFinish.isFinish){
                holder.progress.visibility = View.GONE
                // The footer sits at position 0 only when datas is empty, so a finished load with
                // no data shows the empty message.
                if(position == 0){
                    holder.hintTv.visibility = View.GONE
                    holder.emptyTv.visibility = View.VISIBLE
                }else {
                    holder.hintTv.visibility = View.VISIBLE
                    holder.hintTv.text = mActivity.getString(R.string.foot_hint)
                }
            }else{
                // While loading is not finished, the spinner and loading hint are shown.
                holder.hintTv.visibility = View.VISIBLE
                holder.progress.visibility = View.VISIBLE
                holder.hintTv.text = mActivity.getString(R.string.loading_hint)
            }
        }
    }

    /**
     * The last position is the footer; every earlier position maps to a data row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount-1) {
            ITEM_FOOTER
        } else ITEM_DATA
    }

    /**
     * Callback through which the host removes a row, receiving the row's adapter position.
     */
    interface DelListener {
        fun del(id:Int)
    }

    /**
     * Caches the row's child views once per holder so binding avoids repeated lookups.
     */
    class DownloadHolder(itemView:View): RecyclerView.ViewHolder(itemView) {
        var iconIv:ImageView = itemView.findViewById(R.id.icon_iv)
        var downloadStatusTv: TextView = itemView.findViewById(R.id.download_status_tv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)
        var smallNameTv: TextView = itemView.findViewById(R.id.small_name_tv)
        var discountTv:TextView = itemView.findViewById(R.id.discount_tv)
        var typeTv:TextView = itemView.findViewById(R.id.type_tv)
        var gameFlagLayout:FlowTagLayout = itemView.findViewById(R.id.game_flag_layout)
        var delTv:TextView = itemView.findViewById(R.id.del_tv)
    }

    /**
     * Holds the footer's hint text, loading spinner and empty-state text, toggled by loadFinish
     * during binding.
     */
    class FootHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        var hintTv:TextView = itemView.findViewById(R.id.hint_tv)
        var progress:ProgressBar = itemView.findViewById(R.id.progress)
        var emptyTv:TextView = itemView.findViewById(R.id.empty_tv)
    }
}
