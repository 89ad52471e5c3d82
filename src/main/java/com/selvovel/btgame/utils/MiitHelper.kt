package com.selvovel.btgame.utils

import android.content.Context

import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

/**
 * Reads the OAID through the MSA SDK. When the SDK has no id, the updater gets an empty string.
 */
class MiitHelper(private val appIdsUpdater: AppIdsUpdater?) : IIdentifierListener {

    fun getDeviceIds(cxt: Context) {
        MdidSdkHelper.InitSdk(cxt, true, this)
    }

    override fun OnSupport(isSupported: Boolean, supplier: IdSupplier?) {
        appIdsUpdater?.OnIdsAvalid(supplier?.oaid ?: "")
    }

    interface AppIdsUpdater {
        fun OnIdsAvalid(OAID: String)
    }
}
