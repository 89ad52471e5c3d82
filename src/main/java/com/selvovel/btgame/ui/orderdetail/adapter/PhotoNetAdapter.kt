/*
 * Shows image URLs as square Glide thumbnails, each a quarter of the screen width. getView reuses
 * rows through a view holder kept in the row's tag, sizes and loads the image, and hides the
 * delete icon. Tapping a thumbnail opens ImagePagerDialog at that index and resets any video
 * recorded in AppContext.playerBean.
 */
package com.selvovel.btgame.ui.orderdetail.adapter

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.RequestManager
import com.video.player.lib.manager.VideoPlayerManager
import com.selvovel.btgame.R
import com.selvovel.btgame.application.AppContext
import com.selvovel.btgame.utils.dialog.ImagePagerDialog

class PhotoNetAdapter(
    list: ArrayList<String>, activity: Activity,
    val glide: RequestManager
) : BaseAdapter() {

    private var urlList: ArrayList<String> = list
    /**
     * Thumbnails per screen row: a 1080 px wide display gives 1080 / 4 = 270 px squares.
     */
    private val MAX_SINGLE_LINE = 4
    private var mActivity: Activity? = activity
    override fun getItem(position: Int): Any {
        return urlList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return urlList.size
    }


    /**
     * Kept in the row's tag so reused rows skip findViewById.
     */
    class MyViewHolder{
        var photoIv: ImageView? = null
        var delIv: ImageView? = null

    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder: MyViewHolder?
        var convertView = convertView
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_game_photo, null)
            holder = MyViewHolder()
            holder.photoIv=convertView!!.findViewById(R.id.photo_iv)
            holder.delIv=convertView.findViewById(R.id.del_iv)
            convertView.tag = holder
        } else {
            holder = convertView.tag as MyViewHolder
        }
        // Size comes from the full display width, read again on every getView call.
        val wm = mActivity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        val width: Int = displayMetrics.widthPixels
        val llp = RelativeLayout.LayoutParams(width / MAX_SINGLE_LINE, width / MAX_SINGLE_LINE)
        holder.photoIv?.layoutParams = llp
        holder.photoIv?.let {
            glide.load(urlList[position])
                .error(R.drawable.bg_load_img)
                .into(it)
        }
        // The dialog gets the whole URL list plus this position, so it opens on the tapped image.
        holder.photoIv?.setOnClickListener {

            mActivity?.let {
                ImagePagerDialog.show(
                    it,
                    glide,
                    urlList, position
                )
            }
            // An id of -1 means no video is playing; it is set back to -1 after the reset so later
            // taps skip it.
            if (AppContext.playerBean.id!=-1) {
                //有视频播放 李出
                VideoPlayerManager.getInstance().onReset()
                AppContext.playerBean.id=-1
            }
        }
        // The delete icon is always hidden, so these thumbnails cannot be removed here.
        holder.delIv?.visibility = View.GONE

        return convertView
    }

}
