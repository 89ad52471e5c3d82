package com.selvovel.btgame.ui.main.model

import com.selvovel.base.bean.TypeBean
import com.selvovel.btgame.ui.coupon.model.CouponBean
import java.util.ArrayList

/**
 *  @describe 板块游戏bean
 */
class PlateBean(

    game_id: Int = 0,
    game_icon: String = "",
    game_name: String = "",
    user_ratio: Double = 0.00,
    player_nums: Int = 0,
    server_name: String = "",
    game_android_url: String = "",
    android_package_name: String = "",// 包名
    progress: String = "0%",
    tag_list: ArrayList<String>? = null,
    android_package_size: String = "未知",
    file_url: String = "",
    var game_info_list: ArrayList<TypeBean>? = null,
    var game_name_no_tag: String = "",
    var game_name_tag: String = "",
    var game_categories_name: String = "",
    // banner
    val img_url: String = "",
    val link: String = "",
    val type: String = "",
    val title: String = "",
    // 板块游戏
    val icon: String = "",
    val navigate: String = "",
    val icon_corner: String? = null,
    val data: String? = null,
    var plate_type: Int = 0, // 板块类型
    var plate_name: String = "",
    var banner_url: String = "", // banner
    var banner_status: Boolean = false,
    var banner_type: Int = 0, // banner type
    var video_url: String = "", // video
    var video_banner_url: String = "", // video banner image
    var tag_download_status: Boolean? = true,
    var name: String = "",
    val link_url: String = "",
    var coupon_list: ArrayList<CouponBean>? = null,
    var display_type:Int  = 1,
) : GameListBean(
    game_id,
    game_icon,
    game_name,
    user_ratio,
    player_nums,
    server_name,
    game_android_url,
    android_package_name,
    progress,
    tag_list,
    file_url,
    android_package_size,
)
