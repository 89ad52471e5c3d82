/*
 * Turns one URL plus parameters into an OkHttp request and hands it to HttpCall with a matching
 * client, or hands the URL to DownloadCall for downloads. Each request method builds its request
 * into a field, extends the cache key with its parameters and calls send. send builds a fresh
 * client through Client.getClient, and the returned RequestConfig or DownloadConfig carries the
 * call onward.
 */
package com.fenneto.okhttp.type;

import android.content.Context;
import android.net.Uri;

import com.fenneto.okhttp.call.HttpCall;
import com.fenneto.okhttp.call.RequestConfig;
import com.fenneto.okhttp.download.DownloadCall;
import com.fenneto.okhttp.download.DownloadConfig;
import com.fenneto.okhttp.util.FormatUtil;
import com.fenneto.okhttp.util.OkHttpLog;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequest implements RequestType {

    private Context context;

    private String url;
    /**
     * Overwritten by each request method just before send reads it.
     */
    private Request request;
    /**
     * Cache key that starts as the URL; each request method appends its parameters, so a second
     * call on the same instance extends the already extended key.
     */
    private String mCacheName;
    private boolean isCache;

    public HttpRequest(Context context, String url, boolean isCache) {
        this.context = context;
        this.url = url;
        this.isCache = isCache;
        this.mCacheName = url;
    }

    /**
     * 获取文本
     */
    @Override
    public RequestConfig getText(Map<Object, Object> map) {
        StringBuilder stringBuilder = new StringBuilder(url);
        if (FormatUtil.isMapNotEmpty(map)) {
            mCacheName += map.toString();
            stringBuilder.append("?");
            for (Map.Entry<Object, Object> entry : map.entrySet()) {
                stringBuilder.append(entry.getKey()).append("=").append(Uri.encode(String.valueOf(entry.getValue()))).append("&");
            }
            // Drops the trailing "&" left by the last entry.
            stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
        }
        OkHttpLog.d(stringBuilder);
        request = new Request.Builder().url(stringBuilder.toString()).get().build();
        return send();
    }

    /**
     * post获取文本
     */
    @Override
    public RequestConfig postText(Map<Object, Object> headerMap, Map<Object, Object> parameterMap) {
        FormBody.Builder builder = new FormBody.Builder();
        if (FormatUtil.isMapNotEmpty(parameterMap)) {
            mCacheName += parameterMap.toString();
            for (Map.Entry<Object, Object> entry : parameterMap.entrySet()) {
                // Keys and values go through toString, so a null key or value throws
                // NullPointerException.
                builder.add(entry.getKey().toString(), entry.getValue().toString());
            }
        }

        FormBody body = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        // Headers are not part of the cache key, so two calls that differ only in headers share
        // one key.
        if (FormatUtil.isMapNotEmpty(headerMap)) {
            for (Map.Entry<Object, Object> entry : headerMap.entrySet()) {
                requestBuilder.addHeader(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        request = requestBuilder.url(url).post(body).build();
        return send();
    }

    /**
     * post获取json
     */
    @Override
    public RequestConfig postJson(Map<Object, Object> map) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        if (FormatUtil.isMapNotEmpty(map)) {
            mCacheName += map.toString();
            // Gson writes the map as a JSON object; an empty or null map instead sends an empty
            // form body and leaves the key unchanged.
            RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(map));
            request = new Request.Builder().url(url).addHeader("content-type", "application/json").post(requestBody).build();
        } else {
            FormBody.Builder formBuilder = new FormBody.Builder();
            RequestBody requestBody = formBuilder.build();
            request = new Request.Builder().url(url).post(requestBody).build();
        }
        return send();
    }

    /**
     * 直接的json
     */
    @Override
    public RequestConfig postJson(String json) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        // Null or empty json sends an empty form body rather than an empty JSON body.
        if (FormatUtil.isNotEmpty(json)) {
            mCacheName += json;
            RequestBody body = RequestBody.create(mediaType, json);
            request = new Request.Builder().url(url).addHeader("content-type", "application/json").post(body).build();
        } else {
            FormBody.Builder formBuilder = new FormBody.Builder();
            RequestBody requestBody = formBuilder.build();
            request = new Request.Builder().url(url).post(requestBody).build();
        }

        return send();
    }

    /**
     * post提交xml
     */
    @Override
    public RequestConfig xml(String xml) {
        MediaType mediaType = MediaType.parse("text/xml; charset=UTF-8");

        if (FormatUtil.isNotEmpty(xml)) {
            mCacheName += xml;
        } else {
            // A null or empty xml still posts an empty text/xml body, and the cache key stays
            // unchanged.
            xml = "";
        }

        RequestBody body = RequestBody.create(mediaType, xml);
        request = new Request.Builder().url(url).post(body).build();
        return send();
    }


    @Override
    public RequestConfig file(Map<Object, Object> map) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if (FormatUtil.isMapNotEmpty(map)) {
            for (Map.Entry<Object, Object> entry : map.entrySet()) {
                // Each value is a file path and each key serves as both field name and file name;
                // files are not added to the cache key.
                RequestBody fileBody = RequestBody.create(new File(entry.getValue().toString()), MediaType.parse("multipart/form-data"));
                String fileName = entry.getKey().toString();
                builder.addFormDataPart(entry.getKey().toString(), fileName, fileBody);
            }
        }

        MultipartBody requestBody = builder.build();
        request = new Request.Builder().url(url).post(requestBody).build();
        // true selects headers-only logging, so file contents are not logged.
        return send(true);
    }

    @Override
    public DownloadConfig download() {
        // Defaults are no overwrite and an empty suffix; the other overloads replace one or both.
        return new DownloadCall.Builder().setContext(context).setUrl(url)
                .setCover(false).setSuffix("").builder();
    }

    @Override
    public DownloadConfig download(boolean isCover) {
        return new DownloadCall.Builder().setContext(context).setUrl(url)
                .setCover(isCover).setSuffix("").builder();
    }

    @Override
    public DownloadConfig download(String suffix) {
        return new DownloadCall.Builder().setContext(context).setUrl(url)
                .setCover(false).setSuffix(suffix).builder();
    }

    @Override
    public DownloadConfig download(boolean isCover, String suffix) {
        return new DownloadCall.Builder().setContext(context).setUrl(url)
                .setCover(isCover).setSuffix(suffix).builder();
    }

    private RequestConfig send(){
        return send(false);
    }

    private RequestConfig send(boolean isFile) {
        // A new OkHttpClient is built on every send; only the Cache is shared between them.
        return new HttpCall.Builder().setCache(isCache)
                .setCacheUrl(mCacheName).setContext(context)
                .setHttpClient(Client.getClient(context, isCache, isFile))
                .setRequest(request).builder();
    }
}
