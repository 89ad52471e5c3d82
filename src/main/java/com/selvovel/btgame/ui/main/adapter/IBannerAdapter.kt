/*
 * Supplies the banner carousel with full-size image pages built from PlateBean items and turns a
 * tap on each page into navigation. onCreateHolder makes a bare ImageView per page, and onBindView
 * loads the item's picture through the shared Glide RequestManager, then attaches a click
 * listener. After a fast-double-click check, the listener picks a destination from the item's type
 * string. Every Intent built here is started from the constructor's Context with CLEAR_TOP and
 * SINGLE_TOP flags.
 */
package com.selvovel.btgame.ui.main.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.selvovel.base.utils.AndroidUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.gamelist.activity.GameListActivity
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.ui.web.activity.WebActivity
import com.youth.banner.adapter.BannerAdapter

class IBannerAdapter(private val  mContext:Context, val  glide: RequestManager, mDatas: MutableList<PlateBean>?) :
    BannerAdapter<PlateBean, IBannerAdapter.BannerViewHolder>(mDatas) {
    /**
     * 创建ViewHolder
     */

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // The ImageView itself is the whole page: it matches the parent in both directions and is
        // center-cropped, so images of any aspect ratio cover the banner.
        val imageView = ImageView(parent.context)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.layoutParams = params
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    /**
     * 绑定数据
     */
    override fun onBindView(holder: BannerViewHolder?, data: PlateBean?, position: Int, size: Int) {
        // The base signature allows a null holder, and with no holder there is no view to bind.
        if(holder == null) return
        // If the load fails, Glide shows bg_load_img in place of the picture.
        glide.load(data?.img_url).error(R.drawable.bg_load_img).into(holder.iv)
        holder.iv.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                // A null item or a type with no matching branch makes the tap do nothing.
                when (data?.type) {
                    "action" -> {
                        val intent = Intent(mContext, GameListActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("title", data?.title)
                        // For "action", link is forwarded as the category of the game list and
                        // title as its heading.
                        bundle.putString("category", data?.link)
                        intent.putExtras(bundle)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        mContext.startActivity(intent)
                    }
                    "game" -> {
                        val intent = Intent(mContext, GameDetailActivity::class.java)
                        val bundle = Bundle()
                        // link carries a number as text, which is parsed as a Double and
                        // truncated, so "123.0" gives game_id 123.
                        bundle.putInt("game_id", data?.link?.toDouble()!!.toInt())
                        intent.putExtras(bundle)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        mContext.startActivity(intent)
                    }
                    "plate" -> {
                        val intent = Intent(mContext, GameListActivity::class.java)
                        val bundle = Bundle()
                        // For "plate", plate_name serves both as the screen title and as the plate
                        // key, alongside plate_type.
                        bundle.putString("title", data?.plate_name)
                        bundle.putString("plate_name", data?.plate_name)
                        bundle.putInt("plate_type", data!!.plate_type)
                        intent.putExtras(bundle)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        mContext.startActivity(intent)
                    }
                    "url" -> {
                        if (data!!.link!!.startsWith("openweb://")) {
                            AndroidUtil.openBrowser(
                                mContext,
                                data.link.substring(10, data.link.length)
                            )
                        } else {
                            // Any other link loads inside the app's WebActivity.
                            val intent = Intent(mContext, WebActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("web_url", data.link)
                            intent.putExtras(bundle)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            mContext.startActivity(intent)
                        }
                    }
                    "activity" -> {
                        val intent = Intent(mContext, WebActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString(
                            "web_url",
                            UIInfo.navbar.news_detail_url + "?news_id=" + data!!.link!!.toDouble().toInt() + "&type=" + "activity"
                        )
                        bundle.putString("title", "资讯详情")
                        bundle.putBoolean("web_full", false)
                        intent.putExtras(bundle)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        mContext.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * The holder keeps its ImageView as iv, which is both the item's root view and the Glide
     * target.
     */
    class BannerViewHolder(var iv: ImageView) :
        RecyclerView.ViewHolder(iv)
}
