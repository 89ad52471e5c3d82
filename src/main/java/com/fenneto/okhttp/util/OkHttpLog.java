/*
 * Library-wide log switch. Both methods check the static isDebug flag, so messages are dropped
 * until init(true) is called.
 */
package com.fenneto.okhttp.util;

import android.util.Log;

/**
 * Library log, silent until init(true).
 */
public class OkHttpLog {

    private static final String TAG = "OkHttp";
    private static boolean isDebug = false;

    public static void init(boolean debug) {
        isDebug = debug;
    }

    /**
     * String.valueOf lets any object be logged, including null, which prints "null".
     */
    public static void d(Object message) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void e(String message) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
