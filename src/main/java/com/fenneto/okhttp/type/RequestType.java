/*
 * Declares the request kinds a caller can start from one URL: text GET, form POST, JSON POST from
 * a map or a string, XML POST, file upload, and downloads with optional overwrite and suffix.
 */
package com.fenneto.okhttp.type;

import com.fenneto.okhttp.call.RequestConfig;
import com.fenneto.okhttp.download.DownloadConfig;

import java.util.Map;

public interface RequestType {

    RequestConfig getText(Map<Object, Object> map);

    RequestConfig postText(Map<Object, Object> headerMap, Map<Object, Object> parameterMap);

    RequestConfig postJson(Map<Object, Object> map);

    RequestConfig postJson(String json);

    RequestConfig xml(String xml);

    RequestConfig file(Map<Object, Object> map);

    DownloadConfig download();

    DownloadConfig download(String suffix);

    DownloadConfig download(boolean isCover);

    DownloadConfig download(boolean isCover, String suffix);

}
