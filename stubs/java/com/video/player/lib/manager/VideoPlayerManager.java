// Stand-in for the video player library's manager: remembers the player last started and resets it.
package com.video.player.lib.manager;

import com.video.player.lib.base.BaseVideoPlayer;
import com.video.player.lib.base.IMediaPlayer;

public final class VideoPlayerManager {

    private static VideoPlayerManager sInstance;

    private BaseVideoPlayer<?> currentPlayer;

    private VideoPlayerManager() {
    }

    public static synchronized VideoPlayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoPlayerManager();
        }
        return sInstance;
    }

    public void setCurrentPlayer(BaseVideoPlayer<?> player) {
        currentPlayer = player;
    }

    public void onReset() {
        if (currentPlayer != null) {
            currentPlayer.onReset();
            currentPlayer = null;
        }
        IMediaPlayer.getInstance().reset();
    }
}
