/*
 * Connectivity checks on the active network. A null context or a missing service gives false or
 * -1.
 */
package com.selvovel.base.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * 网络状态工具
 */
object InternetUtil {

    /**
     * 是否有可用网络连接
     */
    fun isNetWorkConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        val info = manager.activeNetworkInfo
        // Requires a network that is actually connected, not just present.
        return info != null && info.isConnected
    }

    /**
     * 当前连接类型，如 ConnectivityManager.TYPE_WIFI；无连接时为 -1
     */
    fun getConnectedType(context: Context?): Int {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return -1
        val info = manager.activeNetworkInfo
        // Uses isAvailable, not isConnected, so a network that is available but still connecting
        // returns its type here while isNetWorkConnected returns false.
        return if (info != null && info.isAvailable) info.type else -1
    }
}
