// Stand-in for the video player library's cover layer base.
package com.video.player.lib.base;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseCoverController extends FrameLayout {

    public BaseCoverController(Context context) {
        super(context);
    }
}
