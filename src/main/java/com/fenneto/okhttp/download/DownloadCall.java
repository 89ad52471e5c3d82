/*
 * Holds one download's settings (context, url, file-name suffix and overwrite flag) and forwards
 * every start, pause, cancel and query to the process-wide DownloadManager, which keys all its
 * state by the url. A Builder fills the fields, and builder() returns the call as a DownloadConfig
 * without validating any of them.
 */
package com.fenneto.okhttp.download;

import android.content.Context;

import com.fenneto.okhttp.listener.OnDownLoadObserver;

public class DownloadCall implements DownloadConfig {

    private Context mContext;
    private String url;
    private String suffix;
    private boolean isCover;

    private DownloadCall(Builder builder) {
        this.mContext = builder.mContext;
        this.url = builder.url;
        this.suffix = builder.suffix;
        this.isCover = builder.isCover;
    }

    @Override
    public void start() {
        // getInstance keeps whichever context reached it first, so mContext matters only if no
        // manager exists yet; isCover and suffix are captured for this start alone.
        DownloadManager.getInstance(mContext).download(url,isCover,suffix);
    }

    @Override
    public void start(OnDownLoadObserver onDownLoadObserver) {
        DownloadManager.getInstance(mContext).download(url,isCover,suffix,onDownLoadObserver);
    }


    @Override
    public void pause() {
        DownloadManager.getInstance(mContext).pause(url);
    }


    @Override
    public void cancel() {
        DownloadManager.getInstance(mContext).cancel(url);
    }


    @Override
    public boolean getDownloadUrl() {
        // True while the url has a claimed or running call in the manager, including the gap
        // before the connection opens; false after completion, pause or cancel.
        return DownloadManager.getInstance(mContext).getDownloadUrl(url);
    }


    @Override
    public DownloadInfo getDownloadInfo() {
        // Returns the latest progress snapshot for the url, or null before the transfer request is
        // made or once pause or cancel has dropped it.
        return DownloadManager.getInstance(mContext).getDownloadInfo(url);
    }

    public static class Builder {

        private Context mContext;
        private String url;
        private String suffix;
        private boolean isCover;

        public Builder setContext (Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setUrl (String url) {
            this.url = url;
            return this;
        }

        public Builder setSuffix (String suffix) {
            this.suffix = suffix;
            return this;
        }

        public Builder setCover (boolean isCover) {
            this.isCover = isCover;
            return this;
        }


        public DownloadConfig builder() {
            return new DownloadCall(this);
        }


    }


}
