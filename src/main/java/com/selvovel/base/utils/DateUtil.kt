/*
 * Time helpers: the current time in seconds, millisecond timestamp to date text, and a
 * remaining-time label in days, hours or minutes.
 */
package com.selvovel.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 时间工具
 */
object DateUtil {

    /**
     * 当前时间戳（秒）
     */
    fun timeStamp(): String {
        // Integer division drops the milliseconds, so the result is whole seconds.
        return (System.currentTimeMillis() / 1000).toString()
    }

    /**
     * 毫秒时间戳转日期字符串
     *
     * @param ms 毫秒时间戳
     * @param format 日期格式
     */
    fun timeStamp2Date(ms: String, format: String = "yyyy-MM-dd"): String {
        if (DataUtil.isEmpty(ms)) {
            return ""
        }
        return try {
            // Locale.CHINA is fixed; input that is not a number returns "" instead of throwing.
            SimpleDateFormat(format, Locale.CHINA).format(Date(ms.toLong()))
        } catch (e: NumberFormatException) {
            ""
        }
    }

    /**
     * 两个毫秒时间戳的剩余时长，如 "使用截止：剩余3天"
     */
    fun timeDifferenceByDay(prefix: String, nowMs: String, endMs: String): String {
        val diff = try {
            endMs.toLong() - nowMs.toLong()
        } catch (e: NumberFormatException) {
            // Unparseable input yields the prefix alone.
            return prefix
        }
        if (diff <= 0) {
            return prefix + "已过期"
        }
        val day = 24 * 60 * 60 * 1000L
        val hour = 60 * 60 * 1000L
        // Integer division truncates: 1.9 days shows "剩余1天" and 90 minutes shows "剩余1小时"; anything
        // under a minute still shows 1 minute.
        return when {
            diff >= day -> prefix + "剩余" + (diff / day) + "天"
            diff >= hour -> prefix + "剩余" + (diff / hour) + "小时"
            else -> prefix + "剩余" + Math.max(1, diff / 60000) + "分钟"
        }
    }
}
