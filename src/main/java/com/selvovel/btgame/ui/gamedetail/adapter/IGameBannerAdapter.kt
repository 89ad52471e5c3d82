/*
 * Shows a list of media URLs as banner cells, choosing a video cell or an image cell for each URL
 * from its file extension. Image cells load through the injected Glide manager. Tapping one opens
 * ImagePagerDialog over imgUrls, starting at the tapped image. Every video cell plays the single
 * VideoInfo. AppContext.playerBean.id holds the adapter position of the playing video, and
 * detaching that cell or tapping an image resets the player and sets it back to -1.
 */
package com.selvovel.btgame.ui.gamedetail.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.video.player.lib.controller.DefaultCoverController
import com.video.player.lib.listener.OnVideoEventListener
import com.video.player.lib.manager.VideoPlayerManager
import com.selvovel.btgame.R
import com.selvovel.btgame.application.AppContext
import com.selvovel.btgame.ui.gamedetail.model.VideoInfo
import com.selvovel.btgame.utils.dialog.ImagePagerDialog
import com.selvovel.btgame.weight.BTVideoController
import com.selvovel.btgame.weight.BTVideoPlayer

class IGameBannerAdapter(private val mActivity: Activity, private val glide: RequestManager, private val mDatas: List<String>,
                          private val video: VideoInfo?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val padding: Int = mActivity.resources.getDimension(R.dimen.padding_page).toInt()
    private val itemPadding: Int = mActivity.resources.getDimension(R.dimen.padding5).toInt()
    /**
     * Image URLs in mDatas order; a URL's index here is the page the dialog opens on.
     */
    private val imgUrls: ArrayList<String>


    class BannerVideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var player: BTVideoPlayer

        init {
            player = itemView.findViewById<BTVideoPlayer>(R.id.player)
        }
    }

    class BannerImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv: ImageView

        init {
            iv = itemView.findViewById<ImageView>(R.id.image)
        }
    }

    /**
     * Built with getItemViewType, so every URL is classified here; for ["a.mp4", "b.jpg", "c.png"]
     * this holds ["b.jpg", "c.png"].
     */
    init {
        imgUrls = ArrayList<String>()
        var i: Int = 0
        val len: Int = mDatas.size
        while (i < len) {
            if (getItemViewType(i) == 1) {
                imgUrls.add(mDatas.get(i))
            }
            i++
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == 0) {
            val view: View = LayoutInflater.from(mActivity).inflate(R.layout.item_banner_video, parent, false)
            val layoutParams: ViewGroup.LayoutParams = view.getLayoutParams()
            val windowManager: WindowManager = mActivity.getWindowManager()
            val defaultDisplay: Display = windowManager.defaultDisplay
            // Video cells take the display width less three page paddings, e.g. 1080 - 3 * 30 =
            // 990.
            layoutParams.width = defaultDisplay.width - padding * 3
            holder = BannerVideoHolder(view)
        } else {
            val view: View = LayoutInflater.from(mActivity).inflate(R.layout.item_banner_image, parent, false)
            // Replaces the inflated params so the cell's width follows the image and its height
            // fills the parent.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            holder = BannerImageHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {

        return mDatas.size
    }

    /**
     * Returns 1 for image URLs and 0 for everything else, which is then shown as video. Matching
     * is case-sensitive, so "x.JPG" gets type 0. The substrings need URLs of at least four
     * characters, and at least five when the .jpeg check is reached.
     */
    override fun getItemViewType(position: Int): Int {
        val url: String = mDatas.get(position)
        val type: String = url.substring(url.length - 4)
        if (type == ".jpg" || type == ".png" || type == ".gif") {
            return 1
        } else if (url.substring(url.length - 5) == ".jpeg") {
            return 1
        }
        return 0
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Only the cell whose position matches the playing id stops the shared player when it
        // leaves the window.
        if (AppContext.playerBean.id == holder.getAdapterPosition()) {
            VideoPlayerManager.getInstance().onReset()
            AppContext.playerBean.id = -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerImageHolder) {
            glide.load(mDatas.get(position)).error(R.drawable.bg_load_img).into(holder.iv)
            holder.itemView.setOnClickListener(View.OnClickListener {
                // Finds the tapped URL in imgUrls; if a URL appears twice, the first match
                // supplies the start index.
                for ((index, url) in imgUrls.withIndex()) {
                    if (url == mDatas.get(position)) {
                        if(AppContext.playerBean.id != -1){
                            VideoPlayerManager.getInstance().onReset()
                            AppContext.playerBean.id = -1
                        }
                        ImagePagerDialog.show(mActivity, glide, imgUrls, index)
                        break
                    }
                }
            })
        } else if (holder is BannerVideoHolder) {
            // Starts no Glide load or playback once the activity is finishing.
            if (!mActivity.isFinishing) {
                if(video!=null){
                    // The cover loads through Glide.with(mActivity) rather than the injected
                    // manager, and the cast requires the cover controller to be a
                    // DefaultCoverController.
                    Glide.with(mActivity).asBitmap().load(video.video_banner_url).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            (holder.player.coverController as DefaultCoverController).mVideoCover.setImageBitmap(resource)
                        }
                    })
                    // A recycled holder keeps the controller it was given on its first bind.
                    if (holder.player.videoController == null) {
                        holder.player.setVideoController(BTVideoController(mActivity), true)
                    }
                    // remember which banner item is the one currently playing
                    holder.player.setOnVideoEventListener(object : OnVideoEventListener() {
                        // States 1 and 5 record this position, state 4 clears it, and any other
                        // state leaves the id as it is.
                        override fun onPlayerStatus(playerState: Int) {
                            if (playerState == 1 || playerState == 5) {
                                AppContext.playerBean.id = position
                            } else if (playerState == 4) {
                                AppContext.playerBean.id = -1
                            }
                        }
                    })

                    holder.player.videoController.setSound()
                    // Each bind of a video cell sets sound on its controller and starts playback
                    // of video_url again.
                    holder.player.startPlayVideo(video.video_url, video.game_name)
                }
            }
        }

        // The last cell also gets page padding on its right. A one-item list takes this branch, so
        // its only cell gets itemPadding on the left, not padding.
        if (position == mDatas.size - 1) {
            holder.itemView.setPadding(itemPadding, 0, padding, 0)
        } else if (position == 0) {
            holder.itemView.setPadding(padding, 0, 0, 0)
        } else {
            holder.itemView.setPadding(itemPadding, 0, 0, 0)
        }
    }
}
