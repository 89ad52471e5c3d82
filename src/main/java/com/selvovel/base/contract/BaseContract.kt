/*
 * Declares the view-side operations a presenter may call on a screen: launching activities with
 * optional extras or a request code, hiding the keyboard, showing toasts and finishing.
 */
package com.selvovel.base.contract

import android.app.Activity
import android.os.Bundle

interface BaseContract {
    interface IBaseView {

        fun startAct(cls: Class<out Activity>)

        fun startAct(cls: Class<out Activity>, bundle: Bundle?)

        fun startAct(cls: Class<out Activity>, requestCode: Int)

        fun startAct(cls: Class<out Activity>, bundle: Bundle?, requestCode: Int)

        fun hintKbTwo()

        fun toast(obj: Any)

        fun toastTest()

        fun errorToast(obj: Any)

        fun finishAct()
    }
}
