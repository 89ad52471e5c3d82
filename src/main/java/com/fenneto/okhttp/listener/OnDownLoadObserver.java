package com.fenneto.okhttp.listener;

import com.fenneto.okhttp.download.DownloadInfo;

import io.reactivex.Observer;

/**
 * Receives download progress on the main thread: onNext after every chunk, then onComplete or
 * onError.
 */
public interface OnDownLoadObserver extends Observer<DownloadInfo> {
}
