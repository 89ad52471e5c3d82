// Stand-in for the video player library's cover layer: one full-size picture.
package com.video.player.lib.controller;

import android.content.Context;
import android.widget.ImageView;

import com.video.player.lib.base.BaseCoverController;

public class DefaultCoverController extends BaseCoverController {

    public ImageView mVideoCover;

    public DefaultCoverController(Context context) {
        super(context);
        mVideoCover = new ImageView(context);
        mVideoCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mVideoCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
