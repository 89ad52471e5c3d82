/*
 * Device identity and screen helpers over the application context. Each identifier read catches
 * its own exceptions, such as missing permissions, and returns "unknown" instead. The IMEI lookup
 * picks the telephony call by API level. The device UUID hashes ANDROID_ID together with build
 * fields.
 */
package com.selvovel.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.WindowManager
import com.selvovel.base.application.BaseApplication
import java.util.UUID

/**
 * 设备信息，读取不到（如无权限）时为 "unknown"
 */
@SuppressLint("MissingPermission", "HardwareIds")
object DeviceInfo {

    /**
     * Returned whenever a value cannot be read or is empty.
     */
    private const val UNKNOWN = "unknown"

    /**
     * 由 MSA SDK 取得后写入
     */
    @JvmStatic
    var oaid: String? = null

    /**
     * 两个卡槽的 IMEI，与 getImeis() 相同
     */
    val imeis: Array<String>
        /**
         * JvmName keeps the Java getter name from clashing with getImeis().
         */
        @JvmName("imeis") get() = getImeis()

    private fun context(): Context = BaseApplication.getApplication()

    /**
     * A null result means the device has no telephony service.
     */
    private fun telephony(): TelephonyManager? =
        context().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE ?: UNKNOWN

    @JvmStatic
    fun getDeviceName(): String = Build.MODEL ?: UNKNOWN

    @JvmStatic
    fun getImeis(): Array<String> {
        val result = arrayOf(UNKNOWN, UNKNOWN)
        // Only slots 0 and 1 are queried; the result always has two entries.
        for (slot in 0..1) {
            try {
                // Without a telephony service the loop ends and both slots stay "unknown".
                val tm = telephony() ?: break
                // API 26+ uses getImei(slot), 23 to 25 use getDeviceId(slot), and older versions
                // read slot 0 only.
                val imei = if (Build.VERSION.SDK_INT >= 26) tm.getImei(slot)
                else if (Build.VERSION.SDK_INT >= 23) tm.getDeviceId(slot)
                else if (slot == 0) tm.deviceId else null
                if (DataUtil.isNotEmpty(imei)) {
                    result[slot] = imei!!
                }
            } catch (e: Exception) {
            }
        }
        return result
    }

    @JvmStatic
    fun getMeid(): String {
        return try {
            // MEID is read only on API 26 and above.
            val meid = if (Build.VERSION.SDK_INT >= 26) telephony()?.meid else null
            if (DataUtil.isNotEmpty(meid)) meid!! else UNKNOWN
        } catch (e: Exception) {
            UNKNOWN
        }
    }

    @JvmStatic
    fun getIMSI(): String {
        return try {
            val imsi = telephony()?.subscriberId
            if (DataUtil.isNotEmpty(imsi)) imsi!! else UNKNOWN
        } catch (e: Exception) {
            UNKNOWN
        }
    }

    @JvmStatic
    fun getAndroidID(): String {
        return try {
            val id = Settings.Secure.getString(context().contentResolver, Settings.Secure.ANDROID_ID)
            if (DataUtil.isNotEmpty(id)) id else UNKNOWN
        } catch (e: Exception) {
            UNKNOWN
        }
    }

    /**
     * 由 ANDROID_ID 与机型生成的稳定设备标识
     */
    @JvmStatic
    fun getDeviceUUID(): String {
        // When ANDROID_ID cannot be read, the seed starts with "unknown", so devices of the same
        // brand, model and board produce the same UUID.
        val seed = getAndroidID() + Build.BRAND + Build.MODEL + Build.BOARD
        // nameUUIDFromBytes builds an MD5-based UUID, so the same seed always yields the same
        // value.
        return UUID.nameUUIDFromBytes(seed.toByteArray()).toString()
    }

    /**
     * 屏幕真实分辨率
     */
    @JvmStatic
    fun getDisplay(): Point {
        val point = Point()
        val wm = context().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        if (wm != null) {
            // getRealSize includes the system bars.
            wm.defaultDisplay.getRealSize(point)
        } else {
            // The fallback uses displayMetrics, which may leave out the system bars.
            val dm = context().resources.displayMetrics
            point.set(dm.widthPixels, dm.heightPixels)
        }
        return point
    }
}
