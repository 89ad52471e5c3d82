/*
 * Wraps PhotoView so that an IllegalArgumentException thrown while handling a touch is swallowed,
 * and every touch event reports false.
 */
package com.selvovel.btgame.weight

import android.content.Context
import android.view.MotionEvent

import com.github.chrisbanes.photoview.PhotoView

class BigImgView(context: Context?) : PhotoView(context) {

    /**
     * 防止图片捏合时的异常
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        try {
            super.onTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            return false
        }
        return false
    }
}
