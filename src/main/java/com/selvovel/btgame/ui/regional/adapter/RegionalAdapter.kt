/*
 * Feeds a RecyclerView with game server rows followed by one footer row that shows loading
 * progress, an end-of-list hint or an empty view, depending on loadFinish. Each data row shows the
 * server name, its open time labelled today, tomorrow or by date, and a status label. For servers
 * that have not opened yet, tapping the label asks for calendar permissions and then turns a
 * calendar reminder on or off. That on/off state is stored per server_id in the "regional" shared
 * store, so rebinding reads back the same state.
 */
package com.selvovel.btgame.ui.regional.adapter

import android.Manifest
import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tbruyelle.rxpermissions3.RxPermissions
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.DateUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.utils.SharedUtil
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.ui.regional.model.RegionalBean
import com.selvovel.btgame.utils.CalendarReminderUtils

import java.util.TimeZone

/**
 * The adapter holds the datas list itself rather than a copy, and datas is read by position, so it
 * must match what has been notified. The value today is worked out once at construction, so rows
 * bound after local midnight still compare against the old day.
 */
class RegionalAdapter(private val datas: ArrayList<RegionalBean>, private val mActivity: Activity, private val loadFinish: LoadFinish, private val rxPermissions: RxPermissions) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //本地时区下的当天序号
    private val today = (System.currentTimeMillis() + TimeZone.getDefault().rawOffset) / 1000 / 60 / 60 / 24

    /**
     * These two view types are the only ones getItemViewType returns.
     */
    private val ITEM_FOOTER: Int = 1
    private val ITEM_DATA = 2

    /**
     * Any viewType other than ITEM_DATA gets the footer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //根据不同的viewType 返回不同的ViewHolder
        return if (viewType == ITEM_DATA) { //数据
            RegionalHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_regional, parent, false))
        } else {
            //脚布局
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_footer, parent, false)
            // Setting these params makes the footer span the full width whatever parent params the
            // inflation gave it.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            FootHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is the footer, so an empty datas still yields one row: the footer at
        // position 0.
        return datas.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position is the footer; every earlier one indexes datas directly.
        return if (position == itemCount - 1) {
            ITEM_FOOTER
        } else {
            ITEM_DATA
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RegionalHolder) {
            val bean = datas[position]
            holder.regionalTv.text = bean.server_name
            //开服时间（秒）在本地时区下的天序号
            val openTime = (bean.open_time * 1000 + TimeZone.getDefault().rawOffset) / 1000 / 60 / 60 / 24
            holder.timeTv.text = if (openTime == today) {
                DateUtil.timeStamp2Date("${bean.open_time * 1000}", "今日 HH:mm")
            } else if (openTime - today == 1L) {
                DateUtil.timeStamp2Date("${bean.open_time * 1000}", "明日 HH:mm")
            } else {
                DateUtil.timeStamp2Date("${bean.open_time * 1000}", "MM-dd HH:mm")
            }

            //1是已开服，2是已合区，3是已关服，0是未开服
            holder.remindTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_rounded_border_gray))
            holder.remindTv.setBackgroundResource(R.drawable.bg_gray_rounded20_border)
            when (bean.status) {
                1 -> {
                    holder.remindTv.text = "已开服"
                }
                2 -> {
                    holder.remindTv.text = "已合区"
                }
                3 -> {
                    holder.remindTv.text = "已关服"
                }
                0 -> {
                    // The stored flag decides whether the not-yet-open label reads as set or
                    // offers a reminder.
                    if (SharedUtil.getInstance("regional").getShaBoolean(bean.server_id, false)) {
                        holder.remindTv.text = "已设置"
                    } else {
                        holder.remindTv.text = "开服提醒"
                        holder.remindTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_blue_text))
                        holder.remindTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)

                    }
                }
            }

            // The listener is replaced on every bind so it captures this row's bean and holder.
            holder.remindTv.setOnClickListener {
                // Fast repeat taps are dropped, and only not-yet-open servers react.
                if (!OnClickTime.isFastDoubleClick() && bean.status == 0) {
                    try {
                        // requestEachCombined emits a single result for both permissions; granted
                        // is true only when both are granted.
                        rxPermissions.requestEachCombined(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                                .subscribe {
                                    if (it.granted) {
                                        // Handler() binds to the looper of the thread running this
                                        // callback, and the toggle runs 500 ms later.
                                        Handler().postDelayed({
                                            // The flag is read again here, so each granted tap
                                            // toggles: it adds a reminder if none is stored and
                                            // deletes it otherwise.
                                            if (!SharedUtil.getInstance("regional").getShaBoolean(bean.server_id, false)) {
                                                // The reminder time is open_time in milliseconds
                                                // minus 600,000. For example, 1,700,000,000 s
                                                // becomes 1,699,999,400,000 ms. The same text is
                                                // used as title and description.
                                                CalendarReminderUtils.addCalender(mActivity, "《${bean.game_name}》${bean.server_name}区服10分钟后开服啦~", "《${bean.game_name}》${bean.server_name}区服10分钟后开服啦~", bean.open_time * 1000 - 1000 * 60 * 10, object : CalendarReminderUtils.CalenderCallBack {
                                                    override fun success() {
                                                        ShowToast.getInstance(mActivity).show("已设置提醒，开服前10分钟提醒您")
                                                        // The flag is saved only on success, so after an
                                                        // error the next tap tries to add the reminder
                                                        // again.
                                                        SharedUtil.getInstance("regional").saveShaBoolean(bean.server_id, true)
                                                        holder.remindTv.text = "已设置"
                                                        holder.remindTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_rounded_border_gray))
                                                        holder.remindTv.setBackgroundResource(R.drawable.bg_gray_rounded20_border)

                                                    }

                                                    override fun error() {
                                                        ShowToast.getInstance(mActivity).show("开启提醒失败，请稍后重试")
                                                    }
                                                })
                                            } else {
                                                // The event is found by the same title text built
                                                // when it was added; the two strings must stay
                                                // identical or the delete will miss.
                                                CalendarReminderUtils.deleteCalendarEvent(mActivity, "《${bean.game_name}》${bean.server_name}区服10分钟后开服啦~")
                                                holder.remindTv.text = "开服提醒"
                                                holder.remindTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_blue_text))
                                                holder.remindTv.setBackgroundResource(R.drawable.bg_blue_rounded20_border)
                                                SharedUtil.getInstance("regional").saveShaBoolean(bean.server_id, false)
                                                ShowToast.getInstance(mActivity).show("已取消提醒")
                                            }
                                        }, 500)
                                    } else if (it.shouldShowRequestPermissionRationale) {
                                        ShowToast.getInstance(mActivity).show("添加提醒需要日历权限，请开启后重试")
                                    } else {
                                        ShowToast.getInstance(mActivity).show("添加提醒需要日历权限，请开启后重试")
                                        AndroidUtil.gotoSetting(mActivity)
                                    }
                                }
                    } catch (e: Exception) {
                        //权限请求异常时忽略
                    }
                }
            }

            // The divider is hidden on the first row only.
            holder.division.visibility = if (position == 0) View.GONE else View.VISIBLE


        } else if (holder is FootHolder) {
            // The empty view is hidden first because a recycled footer may still be showing it.
            holder.emptyTv.visibility = View.GONE
            if (loadFinish.isFinish()) {
                holder.progress.visibility = View.GONE
                // A footer at position 0 means datas is empty; returning early keeps the hint
                // hidden and the empty view shown.
                if (position == 0) {
                    holder.hintTv.visibility = View.GONE
                    holder.emptyTv.visibility = View.VISIBLE
                    return
                }
                holder.hintTv.visibility = View.VISIBLE
                holder.hintTv.text = mActivity.getString(R.string.foot_hint)
            } else {
                // Still loading: the hint and progress are shown together.
                holder.hintTv.visibility = View.VISIBLE
                holder.progress.visibility = View.VISIBLE
                holder.hintTv.text = mActivity.getString(R.string.loading_hint)
            }
        }
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    class RegionalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var timeTv: TextView = itemView.findViewById(R.id.time_tv)
        var regionalTv: TextView = itemView.findViewById(R.id.regional_tv)
        var remindTv: TextView = itemView.findViewById(R.id.remind_tv)
        val division: View = itemView.findViewById(R.id.division)
    }

    class FootHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var hintTv: TextView = itemView.findViewById(R.id.hint_tv)
        var progress: ProgressBar = itemView.findViewById(R.id.progress)
        var emptyTv: TextView = itemView.findViewById(R.id.empty_tv)
    }
}
