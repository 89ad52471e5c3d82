/*
 * Holds shared client settings: two logging interceptors routed to OkHttpLog, the disk cache
 * factory and the hostname verifier.
 */
package com.fenneto.okhttp.type;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenneto.okhttp.util.OkHttpLog;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.logging.HttpLoggingInterceptor;

class HttpConfig {

    /**
     * Logs request and response lines, headers and full bodies.
     */
    static HttpLoggingInterceptor HTTP_LOGGING_INTERCEPTOR = new
            HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(@NonNull String message) {
                    OkHttpLog.d(message);
                }
            }).setLevel(HttpLoggingInterceptor.Level.BODY);

    /**
     * Logs headers only; Client picks this one for file uploads so that multipart bodies are not
     * logged.
     */
    static HttpLoggingInterceptor HTTP_LOGGING_INTERCEPTOR_FILE = new
            HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(@NonNull String message) {
                    OkHttpLog.d(message);
                }
            }).setLevel(HttpLoggingInterceptor.Level.HEADERS);

    static Cache privateCache(Context mContext) {
        // The maximum size is 100 * 1024 * 1024 = 104857600 bytes, stored in the app's cache
        // directory.
        return new Cache(mContext.getCacheDir(), 100 * 1024 * 1024);
    }


    static HostnameVerifier verifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostName, SSLSession session) {
                // Looks up the platform default verifier on each check rather than once, so a
                // later change to the default takes effect.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
            }
        };
    }

}
