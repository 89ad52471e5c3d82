// Stand-in for the video player library's event callback (a class: most built callers write OnVideoEventListener()).
package com.video.player.lib.listener;

public abstract class OnVideoEventListener {

    public void onPlayerStatus(int playerState) {
    }
}
