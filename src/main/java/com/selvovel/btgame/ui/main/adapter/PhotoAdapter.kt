/*
 * Shows square photo tiles for a list of file paths. The entry "default" shows an add-image
 * placeholder with no delete button. getView reuses inflated rows through a holder kept in the
 * view tag and sizes every tile to a quarter of the screen width. Real entries are decoded
 * straight from disk by loadUrl. Delete taps pass the tile's position to the optional DelListener,
 * unless OnClickTime reports a fast double click.
 */
package com.selvovel.btgame.ui.main.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout

import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R

import java.io.FileInputStream

class PhotoAdapter(private val urlList: ArrayList<String>, private val mContext: Context, private var mDelListener: DelListener? = null) : BaseAdapter() {
    /**
     * Number of tiles per row. On a screen 1080 px wide, each tile is 1080 / 4 = 270 px square.
     */
    private val MAX_SINGLE_LINE = 4
    override fun getCount(): Int {
        return urlList.size
    }

    override fun getItem(position: Int): Any {
        return urlList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: MyViewHolder
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_game_photo, null)
            holder = MyViewHolder()
            holder.photoIv = convertView.findViewById(R.id.photo_iv)
            holder.delIv = convertView.findViewById(R.id.del_iv)
            convertView.tag = holder
        } else {
            holder = convertView.tag as MyViewHolder
        }
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        // Integer division drops the remainder, so four tiles may leave a few pixels unused at the
        // row's end.
        val imgWidth = metrics.widthPixels / MAX_SINGLE_LINE
        val params = RelativeLayout.LayoutParams(imgWidth, imgWidth)
        if ("default" == urlList[position]) {
            holder.photoIv?.layoutParams = params
            holder.photoIv?.setImageResource(R.drawable.bg_add_img)
            holder.delIv?.visibility = View.GONE
        } else {
            val url = urlList[position]
            // The file is read and decoded on every call to getView, including when a recycled row
            // is bound again.
            val bitmap = loadUrl(url)
            // When decoding fails, the tile keeps its size and shows no image.
            if (bitmap != null) {
                holder.photoIv?.layoutParams = params
                holder.photoIv?.setImageBitmap(bitmap)
            } else {
                holder.photoIv?.layoutParams = params
                holder.photoIv?.setImageDrawable(null)
            }
            holder.delIv?.visibility = View.VISIBLE
            // A new listener is set on every bind, so the captured position always matches the row
            // being shown.
            holder.delIv?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!OnClickTime.isFastDoubleClick()) {
                        mDelListener?.del(position)
                    }
                }

            })
        }
        return convertView
    }

    private fun loadUrl(url: String): Bitmap? {
        var bmp: Bitmap? = null
        try {
            // use closes the stream even if decoding throws. decodeStream returns null for data it
            // cannot decode.
            bmp = FileInputStream(url).use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            // an unreadable file leaves the image unset
        }
        return bmp
    }

    /**
     * Filled once when a row is inflated and then read back from the view's tag for recycled rows.
     */
    class MyViewHolder {
        var photoIv: ImageView? = null
        var delIv: ImageView? = null
    }

    interface DelListener {
        fun del(position: Int)
    }

}
