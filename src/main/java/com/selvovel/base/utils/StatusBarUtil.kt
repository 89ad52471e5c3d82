/*
 * Status bar helpers for an Activity's window, each doing nothing for a null Activity: make the
 * bar transparent with content drawn under it, switch to dark icons, or tint it with a color
 * resource.
 */
package com.selvovel.base.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * 状态栏工具：透明、亮色模式（深色图标）、着色
 */
object StatusBarUtil {

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    fun transparencyBar(activity: Activity?) {
        val window = activity?.window ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared because it would override statusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The new flags are ORed in so existing visibility flags are kept.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // statusBarColor takes effect only with this flag set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat only the system's translucent tint is available, not full transparency.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }

    /**
     * 状态栏亮色模式：白底黑字图标
     *
     * @return 6.0 以上设置成功为 true
     */
    fun StatusBarLightMode(activity: Activity?): Boolean {
        val window = activity?.window ?: return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flag is only added, never cleared, so this cannot switch back to light icons.
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            return true
        }
        // Below API 23 nothing changes and false is returned.
        return false
    }

    /**
     * 修改状态栏颜色
     */
    fun setStatusBarColor(activity: Activity?, @ColorRes colorId: Int) {
        val window = activity?.window ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // colorId is a resource id, resolved to a color value through ContextCompat.
            window.statusBarColor = ContextCompat.getColor(activity, colorId)
        }
    }
}
