/*
 * Turns bitmaps into Base64 text, either at full JPEG quality or shrunk by lowering quality until
 * the bytes fit a size limit, and downloads an image from a URL into a folder on external storage.
 * The download path runs url2bitmap, which decodes the HTTP stream, then save2Album, which writes
 * a quality-100 JPEG under a timestamped name, then onSaveSuccess, which asks the media scanner to
 * index the file and shows a toast. Toasts go through runOnUiThread so they can be shown from the
 * worker thread that does the download.
 */
package com.selvovel.base.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import com.selvovel.base.utils.toast.ShowToast
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date

object BitmapUtils {

    /**
     * Returns null when bitmap is null or an IOException occurs; otherwise the quality-100 JPEG
     * bytes are passed to Base64.encode.
     */
    fun bitmapToBase64(bitmap: Bitmap?): String? {
        var result: String? = null
        var baos: ByteArrayOutputStream ?= null
        try {
            if (bitmap != null) {
                baos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                baos.flush()
                baos.close()
                val bitmapBytes = baos.toByteArray()
                result = Base64.encode(bitmapBytes)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                baos?.flush()
                baos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return result
    }

    fun compressImage(image: Bitmap): String? {
        var result: String? = null

        val baos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // Size in whole kilobytes, truncated, so 2047 bytes counts as 1.
        val size = baos.toByteArray().size / 1024

        // Larger first-pass sizes pick lower quality: 4500 KB is recompressed at 20 and 2500 KB at
        // 70, while 2000 KB or less keeps the quality-100 bytes.
        if (size > 5000) {
            baos.reset()
            //以质量10压缩，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, 10, baos)

        } else if (size > 4000) {
            baos.reset()
            //以质量20压缩，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, 20, baos)
        } else if (size > 3000) {
            baos.reset()
            //以质量50压缩，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        } else if (size > 2000) {
            baos.reset()
            //以质量70压缩，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, 70, baos)
        }
        // Each pass recompresses the original image, not the previous output, at 90, 80 and so on
        // down to 10 while the result exceeds 668 KB. After the pass at 10, options reaches 0 and
        // the loop stops, so the result can still be above the limit.
        var options = 90
        while (baos.toByteArray().size / 1024 > 668) {  //循环判断压缩后图片是否大于668kb,大于继续压缩
            baos.reset()//重置baos即让下一次的写入覆盖之前的内容
            image.compress(Bitmap.CompressFormat.JPEG, options,
                    baos)//将压缩后的图片存放到baos中
            options -= 10//图片质量每次减少10
            if (options == 0) {
                break
            }
        }


        try {
            val bitmapBytes = baos.toByteArray()
            result = Base64.encode(bitmapBytes)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                baos.flush()
                baos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return result
    }

    /**
     * Does network I/O, so it must run off the main thread. Nothing is returned and the outcome is
     * reported only by toast. A stream that decodes to null is dropped without a toast.
     */
    fun url2bitmap(mActivity: Activity, url: String?) {
        try {
            val imageUrl = URL(url)
            var bitmap: Bitmap? = null
            val conn = imageUrl.openConnection()
            // contentLength is -1 when the server sends no length, which selects the default
            // buffer size below.
            val contentLength = (conn as HttpURLConnection).contentLength
            conn.connect()
            val `is` = conn.getInputStream()
            // 长度未知时使用默认缓冲区大小
            val bufis = if (contentLength > 0) BufferedInputStream(`is`, contentLength) else BufferedInputStream(`is`)
            bitmap = BitmapFactory.decodeStream(bufis)
            bufis.close()
            `is`.close()
            if (null != bitmap) {
                save2Album(mActivity, bitmap, url!!)
            }
        } catch (e: Exception) {
            mActivity.runOnUiThread { ShowToast.getInstance(mActivity).show("保存失败") }
            e.printStackTrace()
        }

    }

    private fun save2Album(mActivity: Activity, bitmap: Bitmap, picUrl: String) {
        /* 保存图片到SD卡 */
        val folder = File(Environment.getExternalStorageDirectory(),
                "相册名称")
        if (!folder.exists()) {
            // mkdir creates only the last directory level, and its result is not checked.
            folder.mkdir()
        }
        // Takes the extension from the URL path: "/a/b.png?x=1" gives "b.png" and then ".png". A
        // segment with no dot gives an empty suffix.
        val lastSegment = picUrl.substringBefore('?').substringBefore('#').substringAfterLast('/')
        val imgLocName = if (lastSegment.contains('.')) lastSegment.substring(lastSegment.lastIndexOf('.')) else ""

        val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        // The timestamp has one-second resolution, so two saves within the same second get the
        // same name, and FileOutputStream replaces the earlier file.
        val imgName = "H5_Pic_" + sdf1.format(Date(System.currentTimeMillis())).toString() + imgLocName

        val file = File(folder, imgName)
        try {
            // use closes the stream even when compress or flush throws.
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
            onSaveSuccess(mActivity, file)
        } catch (e: IOException) {
            mActivity.runOnUiThread { ShowToast.getInstance(mActivity).show("保存失败") }
            e.printStackTrace()
        }

    }

    /**
     * SaveSucess and update
     *
     * @param file
     */
    private fun onSaveSuccess(mActivity: Activity, file: File) {
        //发送广播，通知刷新图库的显示
        mActivity.runOnUiThread {
            // The scan broadcast makes the media scanner index the new file so gallery apps list
            // it.
            mActivity.sendBroadcast(
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(file)))
            ShowToast.getInstance(mActivity).show("保存成功")
        }
    }


}
