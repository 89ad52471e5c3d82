// Stand-in for the one-click sign-in SDK's auth-screen hooks; the stand-in never opens that screen.
package org.ox.base;

import android.app.Activity;
import android.view.View;

public abstract class OxAuthLoginActivityCallbacks {

    public void onLayoutCompleted(Activity activity, View view) {
    }

    public void onLayoutError(String msg, Exception e) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onClickLoginListener() {
    }

    public boolean onStartLoginLoading(Activity activity) {
        return false;
    }

    public boolean onStopLoginLoading() {
        return false;
    }
}
