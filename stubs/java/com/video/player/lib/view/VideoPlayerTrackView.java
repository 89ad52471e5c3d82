// Stand-in for the video player library's list-row player view.
package com.video.player.lib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.video.player.lib.base.BaseVideoController;
import com.video.player.lib.base.BaseVideoPlayer;

public class VideoPlayerTrackView extends BaseVideoPlayer<BaseVideoController> {

    public VideoPlayerTrackView(Context context) {
        super(context);
    }

    public VideoPlayerTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
