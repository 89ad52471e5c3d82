// Stand-in for the vendor log library: writes through android.util.Log, tagged with the calling file and line.
package com.fenneto.loglib;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Jlog {

    private static final String TAG = "Jlog";
    private static FileType sFileType = FileType.KOTLIN;

    private Jlog() {
    }

    public static void fileType(FileType type) {
        sFileType = type;
    }

    public static void v(Object msg) {
        print(Log.VERBOSE, null, msg, null);
    }

    public static void v(String tag, Object msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void d(Object msg) {
        print(Log.DEBUG, null, msg, null);
    }

    public static void d(String tag, Object msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void w(Object msg) {
        print(Log.WARN, null, msg, null);
    }

    public static void w(String tag, Object msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void e(Object msg) {
        print(Log.ERROR, null, msg, null);
    }

    public static void e(String tag, Object msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void json(String json) {
        String text = json;
        try {
            String s = json == null ? "" : json.trim();
            if (s.startsWith("{")) {
                text = new JSONObject(s).toString(2);
            } else if (s.startsWith("[")) {
                text = new JSONArray(s).toString(2);
            }
        } catch (Exception ignored) {
        }
        print(Log.DEBUG, null, text, null);
    }

    private static void print(int priority, String tag, Object msg, Throwable tr) {
        StringBuilder sb = new StringBuilder(where());
        if (tag != null) {
            sb.append(' ').append(tag);
        }
        sb.append(' ').append(msg);
        if (tr != null) {
            sb.append('\n').append(Log.getStackTraceString(tr));
        }
        Log.println(priority, TAG, sb.toString());
    }

    private static String where() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement e : trace) {
            if (!e.getClassName().equals(Jlog.class.getName())) {
                return "(" + e.getFileName() + ":" + e.getLineNumber() + ")";
            }
        }
        return "";
    }
}
