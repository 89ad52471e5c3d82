/*
 * Shows a list of ActivityBean entries in a RecyclerView, followed by one footer row that reports
 * the loading state. getItemCount adds one slot to the list size, and getItemViewType marks the
 * last position as the footer. onCreateViewHolder inflates the layout that matches the view type,
 * and onBindViewHolder fills either a data row or the footer. The footer reads the shared
 * LoadFinish object each time it is bound, so the caller must update isFinish and notify the
 * adapter before the footer changes. Tapping a data row opens WebActivity with a detail URL built
 * from that item's news_id.
 */
package com.selvovel.btgame.ui.gamedetail.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.ui.gamedetail.model.ActivityBean
import com.selvovel.btgame.ui.web.activity.WebActivity

import java.util.ArrayList

/**
 * datas is kept by reference, so items the caller adds or removes appear only after a notify call
 * on this adapter.
 */
class ActivityAdapter(private val datas: ArrayList<ActivityBean>,
                      private val mContext: Context,
                      private var loadFinish: LoadFinish)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type codes are returned by getItemViewType and checked again in
     * onCreateViewHolder.
     */
    private val ITEM_FOOTER = 1
    private val ITEM_DATA = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_DATA) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_activity, parent, false)
            // Replaces the inflated layout params so the row fills the list width and wraps its
            // content height.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            ActivityHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            FootHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is the footer, so an empty list still gives a count of 1 with the footer
        // at position 0.
        return datas.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ActivityHolder) {
            // Data rows occupy positions 0 to size-1, so the position indexes datas directly.
            val item = datas[position]
            // A category other than 1, 2 or 3 leaves the label untouched, so a recycled view keeps
            // the text and background from its previous item.
            when(item.news_category){
                1->{
                    holder.activityType.text = "活动"
                    holder.activityType.setBackgroundResource(R.drawable.bg_orange_circular)
                }
                2->{
                    holder.activityType.text = "公告"
                    holder.activityType.setBackgroundResource(R.drawable.bg_blue_circular20)
                }
                3->{
                    holder.activityType.text = "攻略"
                    holder.activityType.setBackgroundResource(R.drawable.bg_pink_circular20)
                }
            }
            holder.activityName.text = item.title
            holder.activityTime.text = item.publish_time
            // The listener is replaced on every bind so that it captures the item now shown in
            // this row.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The page starts only when OnClickTime.isFastDoubleClick returns false.
                    if (!OnClickTime.isFastDoubleClick()) {
                        val intent = Intent(mContext, WebActivity::class.java)
                        val bundle = Bundle()
                        // For example, news_id 42 gives news_detail_url followed by
                        // "?news_id=42&type=activity".
                        bundle.putString("web_url",UIInfo.navbar.news_detail_url+"?news_id=${item.news_id}&type=activity")
                        bundle.putString("title", "公告详情")
                        bundle.putBoolean("web_full",false)
                        intent.putExtras(bundle)
                        // CLEAR_TOP with SINGLE_TOP reuses a WebActivity already on the back stack
                        // and closes the activities above it, instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        mContext.startActivity(intent)
                    }
                }

            })

        } else if (holder is FootHolder) {
            if (loadFinish.isFinish) {
                holder.progress.visibility = View.GONE
                // The footer sits at position 0 only when datas is empty, so this case shows the
                // no-content text instead of the end-of-list hint.
                if (position == 0) {
                    holder.hintTv.text = "暂无内容"
                } else {
                    holder.hintTv.text = mContext.getString(R.string.foot_hint)
                }
            } else {
                // Until isFinish is true, the footer shows the spinner and the loading hint.
                holder.progress.visibility = View.VISIBLE
                holder.hintTv.text = mContext.getString(R.string.loading_hint)

            }
        }
    }

    class ActivityHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var activityTime: TextView = itemView.findViewById(R.id.activity_time)
        var activityName: TextView = itemView.findViewById(R.id.activity_name)
        var activityType: TextView = itemView.findViewById(R.id.activity_type)
    }


    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
    }

    /**
     * Only the last position is the footer; for example, 3 items give data at positions 0 to 2 and
     * the footer at 3.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            ITEM_FOOTER
        } else {
            ITEM_DATA
        }
    }

}
