/*
 * Looks up three values through AndroidUtil.getMetaData, keyed by Code.MetaData constants; every
 * call needs AppContext.appContext set, or the !! throws.
 */
package com.selvovel.btgame.info

import com.selvovel.base.utils.AndroidUtil
import com.selvovel.btgame.application.AppContext
import com.selvovel.btgame.config.Code

object AppInfo {


    fun getAppId(): String {

        return AndroidUtil.getMetaData(AppContext.appContext!!, Code.MetaData.APP_ID)

    }

    /**
     * Renamed so its JVM getter does not clash with getChannel.
     */
    @get:JvmName("channel") val channel get() = getChannel()

    fun getChannel(): String {

        return AndroidUtil.getMetaData(AppContext.appContext!!, Code.MetaData.BT_CHANNEL)

    }

    fun getAppKey(): String {

        return AndroidUtil.getMetaData(AppContext.appContext!!, Code.MetaData.APP_KEY)

    }
}
