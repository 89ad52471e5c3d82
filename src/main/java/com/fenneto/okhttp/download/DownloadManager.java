/*
 * Runs resumable HTTP file downloads into a per-package directory, at most one per url, using
 * OkHttp for transfers and RxJava to move the work onto an io thread and the progress onto the
 * main thread. A start goes through a chain: claim the url in downCalls, fetch the total length
 * with a separate request, choose the target file and resume offset, then stream the body with a
 * Range header, emitting the same DownloadInfo after every chunk. downCalls and downInfos, guarded
 * by the instance lock, are what pause, cancel and the queries read. A persisted download_start
 * flag decides whether an existing file is deleted or resumed when cover is set: pause and errors
 * set it false, while completion, cancel and resuming set it true.
 */
package com.fenneto.okhttp.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenneto.okhttp.listener.OnDownLoadObserver;
import com.fenneto.okhttp.util.OkHttpLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class DownloadManager {

    /**
     * Last suffix and cover flag handed to a public download call; each pipeline captures them
     * when it is assembled, because a later call may overwrite them before the io thread runs.
     */
    private String suffix = "";
    private boolean isCover = false;
    /**
     * Mirror of the persisted download_start flag, reread on every public download call.
     */
    private boolean isStart = true;

    /**
     * Maps a url to its running Call; a null value marks a url that is claimed but not yet
     * connected, and the key's presence alone blocks a second start.
     */
    private HashMap<String, Call> downCalls;
    /**
     * Maps a url to its latest DownloadInfo; entries survive completion and are removed only by
     * pause (also reached after a failed transfer) or cancel.
     */
    private HashMap<String, DownloadInfo> downInfos;
    private OkHttpClient mClient;
    private Context mContext;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor oEditor;

    private DownloadManager(Context context) {
        downCalls = new HashMap<>();
        downInfos = new HashMap<>();
        mClient = new OkHttpClient.Builder().build();
        // A single editor is reused for every write of download_start.
        sharedPreferences = context.getSharedPreferences("fenneto",Context.MODE_PRIVATE);
        oEditor = sharedPreferences.edit();
        this.mContext = context;

    }

    private static final AtomicReference<DownloadManager> INSTANCE = new AtomicReference<>();

    /**
     * Lock-free singleton: threads racing on first use may each build a manager, but only the one
     * that wins compareAndSet is kept and returned to all of them, so the context of that first
     * call is used for the rest of the process.
     */
    static DownloadManager getInstance(Context context) {
        for (; ; ) {
            DownloadManager instance = INSTANCE.get();
            if (instance != null) {
                return instance;
            }
            instance = new DownloadManager(context);
            if (INSTANCE.compareAndSet(null, instance)) {
                return instance;
            }
        }
    }

    /**
     * Also true in the gap between the filter claiming the url and the real call being stored.
     */
    synchronized boolean getDownloadUrl(String url){
        return downCalls.containsKey(url);
    }

    synchronized DownloadInfo getDownloadInfo(String url){
        return downInfos.get(url);
    }

    /**
     * Fields are set under the lock, and the private overload copies them into finals before
     * returning, so two back-to-back starts each keep their own settings.
     */
    synchronized void download(String url, boolean isCover, String suffix) {
        this.isCover = isCover;
        this.suffix = suffix;
        // The persisted flag is read here, on the caller's thread, and carried into the pipeline
        // as a final.
        isStart = sharedPreferences.getBoolean("download_start",true);
        download(url);
    }


    synchronized void download(String url,boolean isCover, String suffix,OnDownLoadObserver onDownLoadObserver) {
        this.isCover = isCover;
        this.suffix = suffix;
        isStart = sharedPreferences.getBoolean("download_start",true);
        download(url,onDownLoadObserver);
    }

    /**
     * Assembles the chain and returns at once; with subscribeOn(io), every step, including the
     * blocking length request and the file I/O, runs off the caller's thread, and observeOn
     * delivers the emissions to DownloadObserver on the main thread.
     */
    private void download(final String url) {
        final boolean cover = isCover;
        final String sfx = suffix;
        final boolean start = isStart;
        DownloadObserver downloadObserver = new DownloadObserver();
        downloadObserver.setContext(mContext);
        Observable.just(url)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull String s) throws Exception {
                        // A url that already has a live call is filtered out, so a second start
                        // while it runs emits nothing. The url is claimed here, before the length
                        // request, and the call replaces the claim once it exists.
                        synchronized (DownloadManager.this) {
                            if (downCalls.containsKey(s)) {
                                return false;
                            }
                            downCalls.put(s, null);
                            return true;
                        }
                    }
                })
                .flatMap(new Function<String, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                        // createDownInfo blocks on the length request; the total it stores later
                        // becomes the Range end and the limit for renaming.
                        DownloadInfo info = createDownInfo(s);
                        // Replaces the name createDownInfo built from the shared suffix field with
                        // one built from the captured suffix. The name keeps the url's last slash:
                        // for .../files/app.apk with suffix .tmp it is /app.apk.tmp.
                        info.setFileName(s.substring(s.lastIndexOf("/")) + sfx);
                        return Observable.just(info);
                    }
                })
                .map(new Function<Object, DownloadInfo>() {
                    @Override
                    public DownloadInfo apply(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        // getRealFileName reads isCover and isStart from the fields, so the
                        // captured values are written back under the lock just before it runs.
                        synchronized (DownloadManager.this) {
                            isCover = cover;
                            isStart = start;
                            return getRealFileName((DownloadInfo) o);
                        }
                    }
                })
                .flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(@io.reactivex.annotations.NonNull DownloadInfo downloadInfo) throws Exception {
                        // Hands the prepared info to DownloadSubscribe, which performs the
                        // transfer and emits progress.
                        return Observable.create(new DownloadSubscribe(downloadInfo));
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(downloadObserver);
    }

    /**
     *
     * @param url 下载地址
     * @param downloadObserver 监听
     */
    private void download(final String url, OnDownLoadObserver downloadObserver) {
        // Same pipeline as the other overload, except that the caller's observer receives the
        // main-thread emissions instead of a new DownloadObserver.
        final boolean cover = isCover;
        final String sfx = suffix;
        final boolean start = isStart;
        Observable.just(url)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull String s) throws Exception {
                        synchronized (DownloadManager.this) {
                            if (downCalls.containsKey(s)) {
                                return false;
                            }
                            downCalls.put(s, null);
                            return true;
                        }
                    }
                })
                .flatMap(new Function<String, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                        DownloadInfo info = createDownInfo(s);
                        info.setFileName(s.substring(s.lastIndexOf("/")) + sfx);
                        return Observable.just(info);
                    }
                })
                .map(new Function<Object, DownloadInfo>() {
                    @Override
                    public DownloadInfo apply(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        synchronized (DownloadManager.this) {
                            isCover = cover;
                            isStart = start;
                            return getRealFileName((DownloadInfo) o);
                        }
                    }
                })
                .flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(@io.reactivex.annotations.NonNull DownloadInfo downloadInfo) throws Exception {
                        return Observable.create(new DownloadSubscribe(downloadInfo));
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(downloadObserver);
    }


    /**
     * Cancelling the call makes the blocked execute or read in DownloadSubscribe throw, which ends
     * that transfer with an error. The partial file is kept, and download_start false makes the
     * next start resume it even when cover is set.
     */
    synchronized void pause(String url) {
        remove(url);
        downInfos.remove(url);
        oEditor.putBoolean("download_start",false);
        oEditor.apply();
        oEditor.commit();
    }

    /**
     * Like pause, but it also deletes the file recorded in downInfos, which must be read before
     * the removal below. Setting download_start back to true lets a later start with cover replace
     * any file of that name.
     */
    synchronized void cancel(String url) {
        remove(url);
        SecurityManager security = new SecurityManager();
        DownloadInfo downloadInfo = downInfos.get(url);
        if (downloadInfo != null) {
            File file = downloadInfo.getFile();
            if (file != null && file.exists()) {
                security.checkDelete(file.toString());
                if (file.isFile()) {
                    try {
                        file.delete();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        downInfos.remove(url);
        oEditor.putBoolean("download_start",true);
        oEditor.apply();
        oEditor.commit();
    }

    /**
     * A null value left by an unconnected claim is skipped, but the key is still removed, which
     * frees the url for a new start.
     */
    private void remove(String url) {
        Call call = downCalls.get(url);
        if (call != null) {
            call.cancel();
        }
        downCalls.remove(url);
    }


    /**
     * Blocks on a network request for the length; the caller replaces the name set here.
     */
    private DownloadInfo createDownInfo(String url) {
        DownloadInfo downloadInfo = new DownloadInfo(url);
        long contentLength = getContentLength(url);
        downloadInfo.setTotal(contentLength);
        String name = url.substring(url.lastIndexOf("/"));
        downloadInfo.setFileName(name + suffix);
        return downloadInfo;
    }

    /**
     * Chooses the target file and the resume offset. Example with a total of 1000: if app.apk
     * holds 400 bytes and cover is off, the download resumes at 400 under the same name. If
     * app.apk holds 1000, the loop tries app(1).apk, whose length is 0 when it is absent, so the
     * download starts fresh as app(1).apk.
     */
    private DownloadInfo getRealFileName(DownloadInfo downloadInfo) throws Exception {
        String fileName = downloadInfo.getFileName();

        String dir = FileUtil.isExistDir(mContext.getPackageName());
        long downloadLength = 0, contentLength = downloadInfo.getTotal();
        File file = new File(dir, fileName);
        //已下载字节
        if (file.exists()) {

            // Overwrites only when cover is requested and the last run did not stop through pause
            // or an error; otherwise the existing bytes count as already downloaded.
            if (isStart && isCover) {
                file.delete();
            } else {
                downloadLength = file.length();
                oEditor.putBoolean("download_start",true);
                oEditor.apply();
                oEditor.commit();
            }
        }

        //判断长度名字相等、加上（）重命名
        if (!isCover) {
            // Counter for the retry names: app(1).apk, app(2).apk and so on, until a name whose
            // length is below the total.
            int i = 1;
            // an unknown total length (-1) would never stop the renaming
            while (contentLength > 0 && downloadLength >= contentLength) {
                //重新设置文件名
                int dotIndex = fileName.lastIndexOf(".");
                String fileNameOther;
                // With no dot, the counter goes at the end, so readme becomes readme(1).
                if (dotIndex == -1) {
                    fileNameOther = fileName + "(" + i + ")";
                } else {
                    fileNameOther = fileName.substring(0, dotIndex)
                            + "(" + i + ")" + fileName.substring(dotIndex);
                }
                file = new File(dir, fileNameOther);
                // File.length returns 0 for a missing file, which ends the loop at the first
                // unused name.
                downloadLength = file.length();
                i++;
            }
        }

        //设置改变过的文件名/大小
        downloadInfo.setProgress(downloadLength);
        // The progress set just above is the resume offset that DownloadSubscribe puts at the
        // start of the Range header; the stored name may now carry a counter.
        downloadInfo.setFileName(file.getName());

        downloadInfo.setFile(file);
        return downloadInfo;
    }

    /**
     * Makes a full GET only to read the body's declared length, and closes the response without
     * reading the body.
     */
    private long getContentLength(String url) {
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = mClient.newCall(request).execute();
            if (response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                // A zero length is reported as -1, the same value OkHttp uses for an unknown
                // length; a failed status or an IOException also yields -1, which switches off the
                // renaming loop.
                return contentLength == 0 ? -1 : contentLength;
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Performs the transfer for one prepared DownloadInfo on the io thread, emitting it before the
     * request and after every chunk, then completing.
     */
    private class DownloadSubscribe implements ObservableOnSubscribe<DownloadInfo> {

        private DownloadInfo downloadInfo;

        DownloadSubscribe(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<DownloadInfo> e) {
            String url = downloadInfo.getUrl();
            long downloadLength = downloadInfo.getProgress();
            long contentLength = downloadInfo.getTotal();
            // This first emission lets the observer show the starting offset before any network
            // wait.
            e.onNext(downloadInfo);
            // Example: progress 400 and total 1000 give the header bytes=400-1000.
            Request request = new Request.Builder()
                    //确定下载的范围,添加此头,则服务器就可以跳过已经下载好的部分
                    .addHeader("RANGE", "bytes=" + downloadLength + "-" + contentLength)
                    .url(url)
                    .build();
            Call call = mClient.newCall(request);
            synchronized (DownloadManager.this) {
                // Replaces the null claim with the real call so that pause and cancel can abort
                // it; from here the info is also visible to getDownloadInfo.
                downCalls.put(url, call);
                downInfos.put(url, downloadInfo);
            }
            try {
                Response response = call.execute();
                String dir = FileUtil.isExistDir(mContext.getPackageName());
                File file = new File(dir, downloadInfo.getFileName());
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // A server that ignores the range sends the whole file, so it is written from
                    // the start.
                    boolean append = response.code() == 206;
                    // Example: a 200 reply to a request from offset 400 resets progress to 0 and
                    // truncates the file.
                    if (!append) {
                        downloadLength = 0;
                    }
                    if (response.body() != null) {
                        is = response.body().byteStream();
                        // Append mode when the range is honoured, so new bytes follow the resumed offset.
                        fileOutputStream = new FileOutputStream(file, append);
                        byte[] buffer = new byte[2048];//缓冲数组2kB
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                            downloadLength += len;
                            // The same DownloadInfo instance is emitted every time and keeps
                            // changing on this thread while the main thread reads it.
                            downloadInfo.setDownloadStatus("download_ing");
                            downloadInfo.setProgress(downloadLength);
                            synchronized (DownloadManager.this) {
                                downInfos.put(url, downloadInfo);
                            }
                            e.onNext(downloadInfo);
                        }
                        downloadInfo.setFile(file);
                        fileOutputStream.flush();
                        synchronized (DownloadManager.this) {
                            // Only the call entry is dropped, so the url can start again while its
                            // info stays available to getDownloadInfo.
                            downCalls.remove(url);
                        }
                        downloadInfo.setDownloadStatus("download_over");
                        // With download_start true, a later start with cover replaces this
                        // finished file instead of resuming it.
                        oEditor.putBoolean("download_start",true);
                        oEditor.apply();
                        oEditor.commit();
                        IoUtil.closeAll(is, fileOutputStream);
                        e.onComplete();
                        return;
                    }
                    // Reached only when the response has no body.
                    e.onError(new Throwable("下载文件为空"));
                } catch (Exception ex) {
                    // Only this message gets a special log line; every exception, including one
                    // caused by pause or cancel, ends up in the same handling.
                    if (ex.getMessage() != null && ex.getMessage().equals("Software caused connection abort")) {
                        OkHttpLog.e("网络断开");
                    }
                    // pause drops the call and the info and sets download_start false, so the next
                    // start resumes from the file's current length.
                    pause(url);
                    downloadInfo.setDownloadStatus("download_error");
                    e.onError(ex);
                } finally {
                    IoUtil.closeAll(is, fileOutputStream);
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            } catch (IOException ex) {
                // Catches an IOException thrown by execute before any response exists, including
                // when the call was cancelled before it connected.
                pause(url);
                downloadInfo.setDownloadStatus("download_error");
                e.onError(ex);
            }
        }
    }

    /**
     * Continues a transfer using a Call and a DownloadInfo already stored for the url, appending
     * to the file from the recorded progress. It expects an info to be stored for the url and
     * reads both maps without taking the lock.
     */
    private class DownloadingSubscribe implements ObservableOnSubscribe<DownloadInfo> {

        private String url;

        DownloadingSubscribe(String url) {
            this.url = url;
        }


        @Override
        public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<DownloadInfo> e) throws Exception {
            DownloadInfo downloadInfo = downInfos.get(url);
            long downloadLength = downloadInfo.getProgress();//已经下载好的长度
            e.onNext(downloadInfo);
            Call call = downCalls.get(url);
            if (call != null) {
                Response response = call.execute();
                String dir = FileUtil.isExistDir(mContext.getPackageName());
                File file = new File(dir, downloadInfo.getFileName());
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                try {
                    is = response.body().byteStream();
                    fileOutputStream = new FileOutputStream(file, true);
                    byte[] buffer = new byte[2048];//缓冲数组2kB
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                        downloadLength += len;
                        downloadInfo.setProgress(downloadLength);
                        downInfos.put(url, downloadInfo);
                        e.onNext(downloadInfo);
                    }
                    downloadInfo.setFile(file);
                    fileOutputStream.flush();
                    downCalls.remove(url);
                } finally {
                    IoUtil.closeAll(is, fileOutputStream);
                }
                e.onComplete();
            }else {
                e.onError(new Throwable("下载失败"));
                e.onComplete();
            }
        }
    }


}
