/*
 * Reports and clears the app's cache folders. The internal cache dir is always included, and the
 * external cache dir only when external storage is mounted. Sizes are summed recursively in bytes
 * and then formatted. Clearing deletes the folders' contents but keeps the two roots.
 */
package com.selvovel.base.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

/**
 * 缓存大小统计与清理（内部缓存与外部缓存目录）
 */
object CleanDataUtils {

    fun getTotalCacheSize(context: Context): String {
        var cacheSize = getFolderSize(context.cacheDir)
        // externalCacheDir can be null; getFolderSize returns 0 for null.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            cacheSize += getFolderSize(context.externalCacheDir)
        }
        return getFormatSize(cacheSize.toDouble())
    }

    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context.externalCacheDir)
        }
    }

    /**
     * 删除目录下的内容，目录本身保留
     */
    private fun deleteDir(dir: File?): Boolean {
        // Null or missing folders count as already deleted.
        if (dir == null || !dir.exists()) return true
        if (dir.isDirectory) {
            dir.listFiles()?.forEach {
                if (it.isDirectory) {
                    // A subfolder is emptied first because File.delete fails on a non-empty
                    // directory.
                    deleteDir(it)
                }
                // Each delete result is ignored; the method returns true even when deletes fail.
                it.delete()
            }
        }
        return true
    }

    private fun getFolderSize(file: File?): Long {
        if (file == null || !file.exists()) return 0
        // A plain file contributes its length; folders add up their children recursively.
        if (!file.isDirectory) return file.length()
        var size = 0L
        file.listFiles()?.forEach {
            size += getFolderSize(it)
        }
        return size
    }

    /**
     * 格式化单位，如 0K、12.50KB、3.20MB
     */
    private fun getFormatSize(size: Double): String {
        val kiloByte = size / 1024
        // Anything under 1024 bytes reports "0K"; 1536 bytes gives 1.5 and formats as "1.50KB".
        if (kiloByte < 1) {
            return "0K"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            // Rounded half-up to two places: 1048575 bytes is 1023.999 KB and prints "1024.00KB".
            return BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            return BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            return BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
        }
        return BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
    }
}
