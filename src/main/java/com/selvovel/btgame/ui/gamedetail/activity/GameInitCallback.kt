/*
 * Fills the game detail screen from a GameDetailBean reply. It keeps the bean on the activity,
 * then sets the icon, names, tags, welfare, rebate and VIP text, the screenshot or video strip,
 * the badge counts and the collection state. It also builds the GameListBean the activity keeps
 * for this game, and opens the share dialog once if one was asked for. A null reply closes the
 * screen unless an earlier reply already stored a detail. A failure only shows a toast.
 */
package com.selvovel.btgame.ui.gamedetail.activity

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.R
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.ui.gamedetail.adapter.IGameBannerAdapter
import com.selvovel.btgame.ui.gamedetail.model.GameDetailBean
import com.selvovel.btgame.ui.gamedetail.model.VideoInfo
import com.selvovel.btgame.ui.main.model.GameListBean
import com.selvovel.btgame.utils.dialog.ShareDialog

class GameInitCallback (private val activity: GameDetailActivity) : HttpCallBack<GameDetailBean> {
    override fun onSuccess(bean: GameDetailBean?) {
        if (bean != null) {
            // This is stored before anything else, and the check at the end of onSuccess reads it
            // to decide whether the screen stays open.
            activity.gameDetail = bean
            // 游戏信息
            // 游戏图标
            activity.glide.load(bean.game_info.game_icon)
                .placeholder(R.drawable.bg_grey_circular20)
                .error(R.drawable.bg_load_img)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                .into(activity.dataBinding.iconIv)
            // 名字和副标题
            DataUtil.changeName(
                activity.dataBinding.nameTv,
                activity.dataBinding.smallNameTv,
                bean.game_info.game_name_no_tag,
                bean.game_info.game_name_tag
            )
            // 游戏类型
            DataUtil.changeType(
                activity.dataBinding.typeTv,
                bean.game_info.game_categories_name,
                bean.game_info.game_info_list
            )
            // 标签
            activity.dataBinding.gameFlagLayout.addGameTags(bean.game_info.tag_list)
            // The views change only when the flag is 1; for any other value the layout's own
            // visibility is left as it is.
            if (bean.game_info.open_rebate_auto == 1) {
                activity.dataBinding.discountTv.visibility = View.VISIBLE
                activity.dataBinding.rebateTv.visibility = View.GONE
                activity.dataBinding.discountTv.text ="自动\n返利"
            }

            // 开服类型
            activity.dataBinding.serviceTypeTv.text = bean.server_name ?: ""
            // Any status other than 1 shows the extra server layout. This code never hides it
            // again.
            if (bean.dynamic_server_status != 1) {
                activity.dataBinding.moreServiceLayout.visibility = View.VISIBLE
            }

            // 福利
            if (DataUtil.isEmpty(bean.gift_description)) {
                // When gift_description is empty, its text, its hint and the more layout are
                // hidden together.
                activity.dataBinding.welfareTv.visibility = View.GONE
                activity.dataBinding.welfareHint.visibility = View.GONE
                activity.dataBinding.moreLayout.visibility = View.GONE
            } else {
                activity.dataBinding.welfareTv.text = bean.gift_description
            }
            // 返利
            if (DataUtil.isEmpty(bean.rebate_description)) {
                activity.dataBinding.rebateLayout.visibility = View.GONE
                activity.dataBinding.rebateHintTv.visibility = View.GONE
            } else {
                activity.dataBinding.rebateHintTv.text = bean.rebate_description
            }

            // vip
            if (DataUtil.isEmpty(bean.vip_description)) {
                activity.dataBinding.vipHintWebview.visibility = View.GONE
                activity.dataBinding.vipHint.visibility = View.GONE
            } else {
                // Sizes the WebView to its content. Once loading reaches 100 a posted task
                // measures it with an unspecified spec (0, 0) and sets the height to the measured
                // height, so the HTML shows in full inside the page.
                activity.dataBinding.vipHintWebview.webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(p0: WebView?, process: Int) {
                        super.onProgressChanged(p0, process)
                        if (process == 100) {
                            activity.dataBinding.vipHintWebview.post(object :Runnable{
                                override fun run() {
                                    activity.dataBinding.vipHintWebview.measure(0, 0)
                                    val height = activity.dataBinding.vipHintWebview.measuredHeight
                                    val layoutParams = activity.dataBinding.vipHintWebview.layoutParams
                                    layoutParams.height = height
                                    activity.dataBinding.vipHintWebview.layoutParams = layoutParams
                                }
                            })
                        }
                    }
                }
                // Returning true marks every long press as handled, so it goes no further.
                activity.dataBinding.vipHintWebview.setOnLongClickListener {
                    return@setOnLongClickListener true
                }
                activity.dataBinding.vipHintWebview.isLongClickable = false
                activity.dataBinding.vipHintWebview.loadUrl("javascript:stopScroll()")
                // The VIP text is HTML and is loaded as UTF-8 data with no base URL. A null
                // description loads an empty page.
                activity.dataBinding.vipHintWebview.loadDataWithBaseURL(null,
                    bean.vip_description ?: ""
                    , "text/html; charset=UTF-8", "utf-8", null)
            }

            // With no screenshots the whole horizontal strip is hidden, even when a video URL is
            // present.
            if(bean.screen_imgs.isEmpty()){
                activity.dataBinding.gameRv.visibility = View.GONE
            }else{
                val linearLayoutManager  = LinearLayoutManager(activity.mContext)
                linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                activity.dataBinding.gameRv.layoutManager = linearLayoutManager
                var videoInfo :VideoInfo? = null
                if(DataUtil.isNotEmpty(bean.video_url)){
                    videoInfo = VideoInfo(
                        bean.game_info.game_name,
                        bean.video_url,
                        bean.video_banner_url
                    )
                    // The video URL is put at index 0 of the bean's own list, so the adapter sees
                    // it as the first item, next to the VideoInfo.
                    bean.screen_imgs.add(0,bean.video_url!!)
                }
                activity.dataBinding.gameRv.adapter = IGameBannerAdapter(
                    activity.mActivity,
                    activity.glide,
                    bean.screen_imgs,
                    videoInfo
                )
            }

            // The size is written with an M suffix. For example, game_size 52 gives "52M".
            activity.gameListBean  = GameListBean(
                bean.game_info.game_id,
                bean.game_info.game_icon,
                bean.game_info.game_name,
                1.0,
                0,
                "",
                bean.game_info.game_android_url,
                bean.game_info.android_package_name,
                android_package_size = "${bean.game_info.game_size}M"
            )
            // 打开分享
            if(activity.needShare){
                // needShare is cleared right after, so the dialog opens only on the first
                // successful reply that finds it set.
                activity.dialog = ShareDialog(
                    activity.mActivity,
                    bean.game_info.share_type,
                    bean.game_info.share_url,
                    bean.game_info.share_title,
                    bean.game_info.share_icon,
                    bean.game_info.share_content
                ).show()
                activity.needShare = false
            }


            // 礼包
            if (bean.gift_nums > 0) {
                // The gift and coupon badges show the full count with no cap, unlike the activity
                // and comment badges.
                activity.dataBinding.giftPointTv.visibility = View.VISIBLE
                activity.dataBinding.giftPointTv.text = "" + bean.gift_nums
            } else {
                activity.dataBinding.giftPointTv.visibility = View.GONE
            }
            // 代金券
            if (bean.coupon_nums > 0) {
                activity.dataBinding.couponPointTv.visibility = View.VISIBLE
                activity.dataBinding.couponPointTv.text = "" + bean.coupon_nums
            } else {
                activity.dataBinding.couponPointTv.visibility = View.GONE
            }
            // 活动
            if (bean.news_nums != null && bean.news_nums!! > 0) {
                // Counts over 99 show as "99+". For example, 150 gives "99+" and 42 gives "42". A
                // null or zero count leaves the badge as the layout has it.
                activity.dataBinding.activityPointTv.text =
                    if (bean.news_nums!! > 99) "99+" else "" + bean.news_nums
                activity.dataBinding.activityPointTv.visibility = View.VISIBLE
            }
            // 评论
            if (bean.suggest_nums != null && bean.suggest_nums!! > 0) {
                activity.dataBinding.commentPointTv.text = if (bean.suggest_nums!! > 99) "99+" else "" + bean.suggest_nums
                activity.dataBinding.commentPointTv.visibility = View.VISIBLE
            }

            // 获取游戏状态
            activity.changeBtnStatus()
            // The icon, text and colour below all follow this flag from the reply.
            activity.isCollection = bean.game_info.is_collect
            // 获取收藏状态
            if (activity.isCollection) {
                activity.dataBinding.collectionIv.setImageResource(R.drawable.new_btn_collection)
                activity.dataBinding.collectionTv.text = "已收藏"
                activity.dataBinding.collectionTv.setTextColor(
                    ContextCompat.getColor(
                        activity.mContext,
                        R.color.color_blue_text
                    )
                )
            } else {
                activity.dataBinding.collectionIv.setImageResource(R.drawable.new_btn_not_collection)
                activity.dataBinding.collectionTv.text = "收藏"
                activity.dataBinding.collectionTv.setTextColor(
                    ContextCompat.getColor(
                        activity.mContext,
                        R.color.color_grey_text
                    )
                )
            }
        }
        // This is reached with a null bean when no earlier reply stored a detail; the screen then
        // closes.
        if (activity.gameDetail == null) {
            activity.finish()
        }
    }

    /**
     * Only a toast is shown; the screen stays open even when it has no detail yet.
     */
    override fun onFailure(error: String) {
        activity.toast(error)
    }

    override fun onCompleted() {
    }
}
