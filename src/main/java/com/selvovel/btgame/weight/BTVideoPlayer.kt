package com.selvovel.btgame.weight

import android.content.Context
import android.util.AttributeSet

import com.video.player.lib.base.BaseVideoPlayer

/**
 * List/banner video player using BTVideoController as its control layer.
 */
class BTVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseVideoPlayer<BTVideoController>(context, attrs, defStyleAttr)
