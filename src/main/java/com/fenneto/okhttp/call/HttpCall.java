/*
 * Runs one configured OkHttp request and turns each outcome into a listener call. Builder collects
 * the context, client, request, cache key and cache flag, and builder() freezes them into an
 * HttpCall. async() enqueues the call, and every path ends in deliver(). Transport errors, non-2xx
 * codes and unreadable bodies go through fromCache() first. A reply that fails JSON parsing is
 * reported at once, and only a parsed reply is written to the cache.
 */
package com.fenneto.okhttp.call;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.fenneto.okhttp.listener.OnOkHttpListener;
import com.fenneto.okhttp.util.CacheUtils;
import com.fenneto.okhttp.util.FormatUtil;
import com.fenneto.okhttp.util.OkHttpLog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the request on OkHttp's threads and hands the parsed reply to the listener on the main
 * thread. With isCache, every parsed reply is stored under cacheUrl and the stored one is used
 * when the network or the server fails.
 */
public class HttpCall implements RequestConfig {

    private Context mContext;
    private OkHttpClient mClient;
    private Request mRequest;
    private String mCacheUrl;
    private boolean isCache;

    private HttpCall(Builder builder) {
        this.mContext = builder.mContext;
        this.mClient = builder.mClient;
        this.mRequest = builder.mRequest;
        this.mCacheUrl = builder.mCacheUrl;
        this.isCache = builder.isCache;
    }

    @Override
    public <T> void async(final Class<T> cls, final OnOkHttpListener<T> onOkHttpListener) {
        // The handler is built on the calling thread but bound to the main looper, so async may be
        // called from any thread and the listener still runs on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        mClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Connection failures, timeouts and cancellations all take the cache fallback
                // path.
                fromCache(handler, cls, onOkHttpListener, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String json;
                try {
                    ResponseBody body = response.body();
                    // A non-2xx code is treated like a network failure: a 500 reply becomes
                    // IOException "HTTP 500" and goes to the cache fallback.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // string() reads the whole body into memory; an IOException while reading also
                    // falls back to the cache.
                    json = body.string();
                } catch (IOException e) {
                    fromCache(handler, cls, onOkHttpListener, e);
                    return;
                } finally {
                    // The finally block closes the response on every path, including the early
                    // return after a failed read.
                    response.close();
                }
                T t;
                try {
                    // Invalid JSON for cls is reported as a failure right away; the cache is not
                    // consulted for parse errors.
                    t = new Gson().fromJson(json, cls);
                } catch (JsonParseException e) {
                    deliver(handler, onOkHttpListener, null, e);
                    return;
                }
                // Storing only after a successful parse means a malformed reply never replaces a
                // good stored copy.
                if (isCache) {
                    CacheUtils.getInstance(mContext).setCacheToLocalJson(mCacheUrl, json);
                }
                deliver(handler, onOkHttpListener, t, null);
            }
        });
    }

    private <T> void fromCache(Handler handler, Class<T> cls, OnOkHttpListener<T> onOkHttpListener, Throwable error) {
        // String.valueOf keeps a null exception message from breaking the log call; it logs
        // "null".
        OkHttpLog.e(String.valueOf(error.getMessage()));
        if (isCache) {
            String json = CacheUtils.getInstance(mContext).getCacheToLocalJson(mCacheUrl);
            // A missing or empty stored entry skips straight to reporting the original error.
            if (FormatUtil.isNotEmpty(json)) {
                try {
                    deliver(handler, onOkHttpListener, new Gson().fromJson(json, cls), null);
                    return;
                } catch (JsonParseException e) {
                    OkHttpLog.e(String.valueOf(e.getMessage()));
                }
            }
        }
        deliver(handler, onOkHttpListener, null, error);
    }

    private <T> void deliver(Handler handler, final OnOkHttpListener<T> onOkHttpListener, final T t, final Throwable error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null error marks success, so a reply served from the cache reaches onSuccess
                // exactly like a fresh one.
                if (error == null) {
                    onOkHttpListener.onSuccess(t);
                } else {
                    onOkHttpListener.onFailure(error);
                }
                // onCompleted runs after either branch, in the same posted runnable.
                onOkHttpListener.onCompleted();
            }
        });
    }

    public static class Builder {

        private Context mContext;
        private OkHttpClient mClient;
        private Request mRequest;
        private String mCacheUrl;
        private boolean isCache;

        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setHttpClient(OkHttpClient client) {
            this.mClient = client;
            return this;
        }

        public Builder setRequest(Request request) {
            this.mRequest = request;
            return this;
        }

        public Builder setCacheUrl(String cacheUrl) {
            this.mCacheUrl = cacheUrl;
            return this;
        }

        public Builder setCache(boolean isCache) {
            this.isCache = isCache;
            return this;
        }

        /**
         * The builder's values are copied as they are; none of them is checked here.
         */
        public RequestConfig builder() {
            return new HttpCall(this);
        }
    }
}
