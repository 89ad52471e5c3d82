/*
 * Pages through image URLs in a ViewPager, creating a BigImgView for each page and loading it with
 * Glide; a null list gives zero pages. Tapping or clicking an image dismisses ImagePagerDialog.
 * Each page is keyed by its own view, which isViewFromObject compares and destroyItem removes.
 */
package com.selvovel.btgame.utils.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.RequestManager
import com.selvovel.btgame.R
import com.selvovel.btgame.utils.dialog.ImagePagerDialog
import com.selvovel.btgame.weight.BigImgView

class ImagePagerAdapter(private val mContext: Context,private val glide: RequestManager,private val imageUrls: List<String>?): PagerAdapter() {

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun getCount(): Int {
        return imageUrls?.size ?:0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Pages exist only when the list is non-null, so url is null only if the list holds a
        // null; Glide then shows bg_load_img.
        val url = imageUrls ?.get(position)
        val view = BigImgView(mContext)
        // Both photo taps and plain clicks close the dialog, so any touch on the image exits the
        // viewer.
        view.setOnPhotoTapListener { _, _, _ ->
            ImagePagerDialog.dismiss()
        }
        view.setOnClickListener {
            ImagePagerDialog.dismiss()
        }
        glide.load(url).error(R.drawable.bg_load_img) .into(view)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }
}
