/*
 * Keeps process-wide video state for scrolling lists: a remembered mute flag, a full-screen flag
 * that toggles, and the choice of which row's player should autoplay. setVolume reaches
 * IMediaPlayer's private mMediaPlayer field by reflection and sets both channels to 1 or 0.
 * changeVideo reads the visible range of the RecyclerView. It resets the player once the row
 * stored in AppContext.playerBean.id has scrolled above the first visible row. It then starts the
 * first fully visible BTVideoPlayer and returns that row's position.
 */
package com.selvovel.btgame.utils

import android.media.MediaPlayer
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.video.player.lib.base.IMediaPlayer
import com.video.player.lib.manager.VideoPlayerManager
import com.selvovel.btgame.R
import com.selvovel.btgame.application.AppContext
import com.selvovel.btgame.weight.BTVideoPlayer

object VideoPlayerUtils {

        /**
         * A value of true means sound on; the no-argument setVolume applies this stored value
         * again.
         */
        private var mVolumeStatus = false
        private var isFull = false

        fun setVolume(){
                setVolume(mVolumeStatus)
        }
        /**
         * Each read flips isFull before returning it, so the first read gives true and the second
         * gives false.
         */
        val full: Boolean
            get() {
                    isFull = !isFull
                    return isFull
            }

        fun setVolume(volumeStatus: Boolean){
                mVolumeStatus = volumeStatus
            try {
                val c = Class.forName("com.video.player.lib.base.IMediaPlayer")
                val declaredField = c.getDeclaredField("mMediaPlayer")
                declaredField.isAccessible = true
                // If the field is null, the cast throws and is caught below, so the volume stays
                // unchanged while mVolumeStatus has already been updated.
                val o = declaredField.get(IMediaPlayer.getInstance()) as MediaPlayer
                if (volumeStatus) {
                    o.setVolume(1f, 1f)
                } else {
                    o.setVolume(0f, 0f)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val volumeStatus: Boolean
            get() = mVolumeStatus

        fun changeVideo(recyclerView: RecyclerView,thisPosition:Int):Int{
                var position = thisPosition
                val manager = recyclerView.layoutManager as LinearLayoutManager?
                if (manager != null) {
                        val firstPosition = manager.findFirstVisibleItemPosition()
                        val firstCompletelyVisiblePosition = manager.findFirstCompletelyVisibleItemPosition()
                        val lastCompletelyVisiblePosition = manager.findLastCompletelyVisibleItemPosition()
                        // An id of -1 means no row is recorded. For example, with id 3 and
                        // firstPosition 5, the playing row is off screen, so the player is reset
                        // and the id is cleared.
                        if(AppContext.playerBean.id != -1 && firstPosition > AppContext.playerBean.id){
                                VideoPlayerManager.getInstance().onReset()
                                AppContext.playerBean.id = -1
                        }
                        // Returning early when the first fully visible row is already the current
                        // one keeps the same video from restarting.
                        if(firstCompletelyVisiblePosition == position) return position
                        if (firstCompletelyVisiblePosition > lastCompletelyVisiblePosition) return position
                        for(i in firstCompletelyVisiblePosition.. lastCompletelyVisiblePosition){
                                // getChildAt takes an index among attached children, so the
                                // adapter position is offset: firstPosition 4 and i 6 give child
                                // 2.
                                if(manager.getChildAt(i-firstPosition)==null) continue
                                val player = manager.getChildAt(i-firstPosition)?.findViewById<BTVideoPlayer>(R.id.banner_player)
                                if (player != null && player.visibility == View.VISIBLE){
                                        // Only a newly chosen row starts playback and updates
                                        // playerBean.id; the first visible player ends the search
                                        // either way.
                                        if(position != i){
                                                AppContext.playerBean.id = i
                                                player.startPlayVideo()
                                        }
                                        position = i
                                        break
                                }
                        }
                }
                return position
        }

        /**
         * Returns the given position unchanged and does not touch playback.
         */
        fun stopVideo(thisPosition: Int):Int{
                var position = thisPosition
                return position
        }

}
