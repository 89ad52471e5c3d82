package com.selvovel.btgame.weight

import android.app.Activity

import com.selvovel.btgame.utils.VideoPlayerUtils
import com.video.player.lib.base.BaseVideoController

/**
 * Control layer of BTVideoPlayer.
 */
class BTVideoController(activity: Activity) : BaseVideoController(activity) {

    /**
     * Applies the sound state last chosen in VideoPlayerUtils to the player.
     */
    fun setSound() {
        VideoPlayerUtils.setVolume()
    }
}
