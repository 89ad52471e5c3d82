/*
 * Builds the device and app block sent with each request and computes the MD5 request signature.
 * HttpUtil calls getSign on the envelope first, then getDataExtra, which adds system, identifier,
 * app and network fields to the payload. A client id is kept in memory, loaded from shared storage
 * or generated once and saved.
 */
package com.selvovel.btgame.http

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.AppUtils
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.DeviceInfo
import com.selvovel.base.utils.EncryptUtil
import com.selvovel.base.utils.MapUtil
import com.selvovel.base.utils.SharedUtil
import com.selvovel.btgame.config.HttpConfig.Data
import com.selvovel.btgame.info.AppInfo

import java.util.UUID

object ServiceInfo {

    /**
     * Cached client id: empty until getData first runs, then reused without reading storage.
     */
    private var uuid: String? = ""

    /**
     * Writes into oData itself when given, so the caller's map keeps these fields afterwards. A
     * null argument gets a fresh HashMap.
     */
    private fun getData(oData: HashMap<Any, Any>?): HashMap<Any, Any> {
        val data = oData ?: HashMap<Any, Any>()
        data[Data.SDK_VERSION] = 1
        data[Data.SYSTEM_OS] = "android"
        data[Data.FROM] = "android"
        data[Data.SYSTEM_VERSION] = DeviceInfo.getSystemVersion()
        data[Data.MEID] = DeviceInfo.getMeid()
        data[Data.IMSI] = DeviceInfo.getIMSI()
        data[Data.IMSI2] = "unknown"
        data[Data.IMEI] = DeviceInfo.getImeis()[0]
        data[Data.IMEI2] = DeviceInfo.getImeis()[1]
        data[Data.DEVICE_ID] = DeviceInfo.getDeviceUUID()
        data[Data.APPLICATION_NAME] = AppUtils.getAppName()
        data[Data.APPLICATION_VERSION] = AppUtils.getVersionCode()
        data[Data.APP_VERSION] = AppUtils.getVersionCode()
        data[Data.PACKAGE_NAME] = AppUtils.getPackageName()
        data[Data.SCREEN_SIZE] = DeviceInfo.getDisplay().x.toString() + "|" + DeviceInfo.getDisplay().y
        data[Data.DEVICE_NAME] = DeviceInfo.getDeviceName()
        data[Data.ANDROID_ID] = DeviceInfo.getAndroidID()
        data[Data.SSID] = AndroidUtil.getSsid()
        data[Data.MAC] = AndroidUtil.getMac()
        if (DeviceInfo.oaid == null) {
            data[Data.OAID] = "UNKNOWN"
        } else {
            data[Data.OAID] = DeviceInfo.oaid!!
        }
        val ua = System.getProperty("http.agent")
        if (ua == null) {
            data[Data.UA] = "UNKNOWN"
        } else {
            data[Data.UA] = ua
        }
        // Lookup order is memory, then the stored value, then a new random UUID that is saved so
        // later runs send the same CUID.
        if (DataUtil.isEmpty(uuid)) {
            uuid = SharedUtil.getInstance().getShaString(Data.UUID, "")
        }
        if (DataUtil.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString()
            SharedUtil.getInstance().saveShaString(Data.UUID, uuid!!)
        }
        data[Data.CUID] = uuid!!
        Jlog.json(Gson().toJson(data))
        return data
    }

    /**
     * Appends key=value& for each entry in the order sortMapByKey returns, then appends the app
     * key and hashes. For entries a=1 and b=2 the hashed text is "a=1&b=2" followed by the app
     * key.
     */
    fun getSign(map: HashMap<Any, Any>): String {
        val p = MapUtil.sortMapByKey(map)
        val sb = StringBuilder("")
        for ((key, value) in p!!) {
            sb.append(key)
            sb.append("=" + value + "&")
        }
        // Drops the trailing '&'. An empty map would make this index -1, but each call in HttpUtil
        // adds three keys first.
        sb.deleteCharAt(sb.length - 1)
        sb.append(AppInfo.getAppKey())
        return EncryptUtil.md5(sb.toString())!!
    }

    fun getDataExtra(map: HashMap<Any, Any>?): HashMap<Any, Any> {
        return getData(map)
    }
}
