/*
 * Controls for one download: start it with or without an observer, pause, cancel, and read its
 * DownloadInfo.
 */
package com.fenneto.okhttp.download;

import com.fenneto.okhttp.listener.OnDownLoadObserver;

public interface DownloadConfig {

    void start();

    void start(OnDownLoadObserver onDownLoadObserver);

    void pause();

    void cancel();

    boolean getDownloadUrl();

    DownloadInfo getDownloadInfo();

}
