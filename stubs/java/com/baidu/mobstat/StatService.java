// Stand-in for the Baidu mobile statistics SDK: keeps the calls, sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {

    private StatService() {
    }

    public static void setDebugOn(boolean debug) {
    }

    public static void setAppKey(String appKey) {
    }

    public static void setStartType(boolean start) {
    }

    public static void autoTrace(Context context) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void setOaid(Context context, String oaid) {
    }
}
