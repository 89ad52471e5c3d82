/*
 * Exposes a bound AIDL binder that other processes call to report uploads; it logs the type and
 * forwards type and price to GameUtils.upGameStatus.
 */
package com.selvovel.btgame.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.fenneto.loglib.Jlog
import com.selvovel.btgame.IAwakenAidl
import com.selvovel.btgame.utils.GameUtils

class AwakenService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return AwakenBinder()
    }

    class AwakenBinder : IAwakenAidl.Stub() {
        override fun sdkUpData(
            pkg: String?,
            accessToken: String?,
            memberId: Int,
            type: String?,
            price: Int,
            orderNo: String?
        ): Boolean {
            Jlog.v("AwakenService", type)
            // A null type skips the status update, yet the call still returns true.
            type?.let { GameUtils.upGameStatus(it, price) }
            return true
        }
    }
}
