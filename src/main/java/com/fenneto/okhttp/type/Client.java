/*
 * Builds a new OkHttpClient for each request with logging, an optional host redirect taken from a
 * system property, an optional shared disk cache, fixed timeouts, HTTP/1.1 only, custom SSL
 * settings and IPv4-first DNS.
 */
package com.fenneto.okhttp.type;

import android.content.Context;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

class Client {

    private static Cache sCache;

    /**
     * isFile selects headers-only logging instead of full-body logging; isCache adds both the
     * CacheInterceptor and the shared Cache.
     */
    static OkHttpClient getClient(Context mContext, boolean isCache, boolean isFile) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (isFile) {
            builder.addNetworkInterceptor(HttpConfig.HTTP_LOGGING_INTERCEPTOR_FILE);
        } else {
            builder.addNetworkInterceptor(HttpConfig.HTTP_LOGGING_INTERCEPTOR);
        }

        // Setting btgame.api (e.g. http://127.0.0.1:8080) sends every request to that address, path and query kept.
        String api = System.getProperty("btgame.api");
        if (api != null && !api.isEmpty()) {
            // HttpUrl.get throws IllegalArgumentException when the property is not a well-formed
            // URL, so a bad value makes client creation fail.
            HttpUrl to = HttpUrl.get(api);
            // Only scheme, host and port change; headers and body pass through, and this
            // interceptor runs before CacheInterceptor because it is added first.
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url()
                    .newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build()));
        }

        Cache cache;
        if (isCache) {
            cache = sharedCache(mContext);
            builder.addInterceptor(new CacheInterceptor(mContext));
            builder.cache(cache);
        }

        return builder
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .sslSocketFactory(SslConfig.createSSLSocketFactory(), SslConfig.getTrustManager())
                .hostnameVerifier(HttpConfig.verifier())
                .dns(new ApiDns())
                .build();
    }

    /**
     * Lazy initialisation is synchronized so that every client shares one Cache on the same
     * directory instead of opening several.
     */
    private static synchronized Cache sharedCache(Context context) {
        if (sCache == null) {
            sCache = HttpConfig.privateCache(context);
        }
        return sCache;
    }

}
