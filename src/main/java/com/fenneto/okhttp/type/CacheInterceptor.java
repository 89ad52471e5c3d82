/*
 * OkHttp interceptor that checks connectivity on every request. When offline, the request is
 * rewritten with FORCE_CACHE so OkHttp answers only from its disk cache; with no cached reply
 * OkHttp returns a 504 instead of touching the network.
 */
package com.fenneto.okhttp.type;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a connection the request is answered from OkHttp's disk cache only.
 */
class CacheInterceptor implements Interceptor {

    private Context mContext;

    CacheInterceptor(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (!isConnected()) {
            // Online requests pass through unchanged, so normal cache headers apply.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline, which forces the cache.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
