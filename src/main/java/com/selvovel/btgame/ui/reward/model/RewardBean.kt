/*
 * Holds a game entry for the reward screen. The first twelve constructor arguments go straight to
 * GameListBean, and the mutable fields add coupons, a name split into plain part and tag, a
 * category name and info entries.
 */
package com.selvovel.btgame.ui.reward.model

import com.selvovel.base.bean.TypeBean
import com.selvovel.btgame.ui.coupon.model.CouponBean
import com.selvovel.btgame.ui.main.model.GameListBean

/**
 * Defaults are progress "0%", package size "未知" and an empty file_url; the superclass call passes
 * file_url before android_package_size.
 */
class RewardBean(
    game_id: Int,
    game_icon: String,
    game_name: String,
    user_ratio: Double,
    player_nums: Int,
    server_name: String,
    game_android_url: String,
    android_package_name: String,
    progress: String = "0%",
    tag_list: ArrayList<String>? = null,
    android_package_size: String = "未知",
    file_url: String = "",
    var coupon_list: ArrayList<CouponBean>? = null,
    var game_name_no_tag: String = "",
    var game_name_tag: String = "",
    var game_categories_name: String = "",
    var game_info_list: ArrayList<TypeBean>? = null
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
    android_package_size
)
