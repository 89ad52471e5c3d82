// Stand-in for the video player library's shared media player: holds one android MediaPlayer, plays nothing.
package com.video.player.lib.base;

import android.media.MediaPlayer;

public final class IMediaPlayer {

    private static IMediaPlayer sInstance;

    private MediaPlayer mMediaPlayer;

    private IMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
    }

    public static synchronized IMediaPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new IMediaPlayer();
        }
        return sInstance;
    }

    public void reset() {
        try {
            mMediaPlayer.reset();
        } catch (Exception ignored) {
        }
    }
}
