/*
 * Stores response text in files named from the request key, either under the configured
 * OkHttpUtil.cacheFile directory or under the app's external or internal files directory.
 * getInstance must be called first, since it sets the directory that both the write and the read
 * use. Each file holds a millisecond timestamp line followed by the data, and the read skips that
 * line.
 */
package com.fenneto.okhttp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.fenneto.okhttp.OkHttpUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

public final class CacheUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context mContext = null;
    @SuppressLint("StaticFieldLeak")
    private static CacheUtils instance = null;
    private static File realFile;//读写文件真实路径


    /**
     * 获得Instance，并执行初始化操作
     */
    public static CacheUtils getInstance(Context context) {

        // Only the first call's context is kept; later contexts are ignored, though the directory
        // below is recomputed on every call.
        if (instance == null) {
            instance = new CacheUtils();
            mContext = context;
        }

        if (OkHttpUtil.cacheFile == null) {
            // 获得外存储的路径,判断外存储是否可用，
            File _download_cache =
                    mContext.getExternalFilesDir(null);
            // External storage is used only when its directory is non-null and its state is
            // mounted; otherwise the internal files directory is used.
            if (_download_cache != null
                    && Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED)) {
                _download_cache.mkdirs();
            } else {
                // 外存储的路径不可用 用内存储
                _download_cache = mContext.getFilesDir();
                if (!_download_cache.exists()) {
                    _download_cache.mkdirs();
                }
            }
            realFile = _download_cache;
        } else {
            realFile = OkHttpUtil.cacheFile;
        }

        return instance;
    }


    /**
     * 缓存数据到本地
     *
     * @param key  请求参数
     * @param json 请求结果
     */
    public void setCacheToLocalJson(String key, String json) {

        // The write and getCacheToLocalJson both turn the key into a file name through Md5keyUtil
        // in the same way.
        String realKey = Md5keyUtil.newInstance().getKeyBeanOfStr(key);
        String key_path = realFile.getAbsolutePath() + "/" + realKey;
        FileOutputStream fos = null;
        try {
            File file = new File(key_path);
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);

            // 包装流
            BufferedWriter bw = new BufferedWriter(new
                    OutputStreamWriter(fos));

            // The timestamp is written, but getCacheToLocalJson skips it without checking its age.
            bw.write(System.currentTimeMillis() + "");// 第一行写时间戳
            // 因为write不换行所以换行
            bw.newLine();
            bw.write(json); // 写数据

            // Closing the writer flushes the data to fos, and the finally block closes fos again;
            // any failure is only printed and can leave a partial file.
            bw.close();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 获取本地缓存数据
     *
     * @param key 请求参数
     */
    public String getCacheToLocalJson(String key) {
        StringBuilder json = new StringBuilder();// 缓存信息

        String realKey = Md5keyUtil.newInstance().getKeyBeanOfStr(key);
        File fil = new File(realFile, realKey);
        // A missing file returns "", and a read error returns null.
        if (fil.exists()) {

            FileReader fr = null;
            try {

                fr = new FileReader(fil);
                BufferedReader bufferedReader = new BufferedReader(fr);
                String str;
                // 第一行为时间戳，故去掉
                bufferedReader.readLine();

                while ((str = bufferedReader.readLine()) != null) {
                    // Lines are joined without separators, so line breaks inside the stored data
                    // are lost.
                    json.append(str);

                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return json.toString();
    }
}
