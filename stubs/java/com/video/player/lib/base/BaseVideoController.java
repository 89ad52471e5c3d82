// Stand-in for the video player library's control layer base: keeps the bar drawables it is given.
package com.video.player.lib.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseVideoController extends FrameLayout {

    private Drawable progressDrawable;
    private Drawable seekBarDrawable;
    private Drawable seekBarThumb;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressBarDrawable(Drawable drawable) {
        progressDrawable = drawable;
    }

    public void setSeekBarDrawable(Drawable drawable) {
        seekBarDrawable = drawable;
    }

    public void setSeekBarThumb(Drawable drawable) {
        seekBarThumb = drawable;
    }
}
