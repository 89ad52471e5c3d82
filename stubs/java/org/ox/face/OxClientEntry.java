// Stand-in for the one-click sign-in SDK: reports sign-in as unavailable, so the app falls back to its other sign-in forms.
package org.ox.face;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.ox.base.OxAuthLoginActivityCallbacks;
import org.ox.base.OxLoginThemeConfig;
import org.ox.base.OxNotifier;
import org.ox.base.OxRequestParam;
import org.ox.base.OxRequestResult;

public final class OxClientEntry {

    public static final int UNAVAILABLE = -1;

    private OxClientEntry() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setDefaultTimeout(int timeoutMs) {
    }

    public static void setLoginThemeConfig(OxLoginThemeConfig config) {
    }

    public static void setAuthLoginActivityCallback(OxAuthLoginActivityCallbacks callbacks) {
    }

    /** Answers the request on the main thread with a failure reply. */
    public static void init(Context context, OxRequestParam param, final OxNotifier notifier) {
        if (notifier == null) {
            return;
        }
        final OxRequestResult result = new OxRequestResult();
        result.actionType = param != null ? param.actionType : null;
        result.strData = unavailable();
        new Handler(Looper.getMainLooper()).post(() -> notifier.onActionResult(result));
    }

    public static int requestAction(OxRequestParam param) {
        return UNAVAILABLE;
    }

    public static void finishAuthActivity() {
    }

    private static String unavailable() {
        try {
            return new JSONObject().put("code", String.valueOf(UNAVAILABLE))
                    .put("msg", "one-click sign-in unavailable").toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
