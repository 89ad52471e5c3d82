// Stand-in for the video player library's player view: a FrameLayout showing the cover and the control layer; plays nothing.
package com.video.player.lib.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.video.player.lib.controller.DefaultCoverController;
import com.video.player.lib.listener.OnVideoEventListener;
import com.video.player.lib.manager.VideoPlayerManager;

public class BaseVideoPlayer<V extends BaseVideoController> extends FrameLayout {

    private V videoController;
    private BaseCoverController coverController;
    private OnVideoEventListener eventListener;
    private String dataSource;
    private String title;

    public BaseVideoPlayer(Context context) {
        this(context, null);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        coverController = new DefaultCoverController(context);
        addView(coverController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public V getVideoController() {
        return videoController;
    }

    /** Puts the control layer over the cover; with replace, an earlier one is taken out first. */
    public void setVideoController(V controller, boolean replace) {
        if (videoController != null && (replace || controller == null)) {
            removeView(videoController);
        }
        videoController = controller;
        if (controller != null && controller.getParent() == null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public BaseCoverController getCoverController() {
        return coverController;
    }

    public void setOnVideoEventListener(OnVideoEventListener listener) {
        eventListener = listener;
    }

    public void setDataSource(String url, String title) {
        this.dataSource = url;
        this.title = title;
    }

    public void startPlayVideo(String url, String title) {
        setDataSource(url, title);
        startPlayVideo();
    }

    public void startPlayVideo() {
        VideoPlayerManager.getInstance().setCurrentPlayer(this);
    }

    public void onReset() {
        coverController.setVisibility(VISIBLE);
    }
}
