// Stand-in for SwipeBackLayout's edge view: holds the gesture switch the activity sets; no edge drag.
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    private boolean gestureEnabled = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableGesture(boolean enable) {
        gestureEnabled = enable;
    }
}
