/*
 * Keeps the latest DownloadInfo passed to onNext so that onComplete can log the finished file's
 * path. Errors are only logged, and onSubscribe ignores the Disposable, so this observer cannot
 * stop the stream.
 */
package com.fenneto.okhttp.download;

import android.content.Context;

import com.fenneto.okhttp.listener.OnDownLoadObserver;
import com.fenneto.okhttp.util.OkHttpLog;

import io.reactivex.disposables.Disposable;

/**
 * Observer used when start() is called without one: it only logs the progress.
 */
class DownloadObserver implements OnDownLoadObserver {

    private Context mContext;
    private DownloadInfo downloadInfo;

    void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        // Only the most recent info is kept; each call overwrites the previous one.
        this.downloadInfo = downloadInfo;
        OkHttpLog.d(downloadInfo.getFileName() + " " + downloadInfo.getProgress() + "/" + downloadInfo.getTotal());
    }

    @Override
    public void onError(Throwable e) {
        OkHttpLog.e(String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
        // Guards against completion without any onNext, or without a file set, in which case
        // nothing is logged.
        if (downloadInfo != null && downloadInfo.getFile() != null) {
            OkHttpLog.d(downloadInfo.getFile().getAbsolutePath());
        }
    }
}
