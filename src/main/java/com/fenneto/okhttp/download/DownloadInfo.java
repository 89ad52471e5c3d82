/*
 * Mutable holder for one download's state. The url is fixed at construction; every other field is
 * filled in through setters as the download runs.
 */
package com.fenneto.okhttp.download;

import java.io.File;

/**
 * State of one download. downloadStatus is one of download_wait, download_ing, download_pause,
 * download_over, download_error, download_cancel (null until set).
 */
public class DownloadInfo {

    private String url;
    /**
     * total and progress both start at 0, so a log made before any data arrives reads "0/0".
     */
    private long total;
    private long progress;
    private String fileName;
    /**
     * Stays null until set; DownloadObserver.onComplete checks for null before logging the path.
     */
    private File file;
    private String downloadStatus;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
