package com.fenneto.okhttp;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fenneto.okhttp.type.HttpRequest;
import com.fenneto.okhttp.type.RequestType;

import java.io.File;

/**
 * Entry point: url(...) starts one request chain.
 */
public class OkHttpUtil {

    /**
     * Folder for CacheUtils; null means the app's own files folder.
     */
    public static File cacheFile;

    @SuppressLint("StaticFieldLeak")
    private static OkHttpUtil instance;

    private Context mContext;

    private OkHttpUtil(Context context) {
        this.mContext = context;
    }

    public static synchronized OkHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpUtil(context);
        }
        return instance;
    }

    public RequestType url(String url, boolean isCache) {
        return new HttpRequest(mContext, url, isCache);
    }
}
