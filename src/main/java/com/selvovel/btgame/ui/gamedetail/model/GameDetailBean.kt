/*
 * Groups a game's descriptions, info, screenshot strings, server list and counters into one
 * immutable-by-default value object.
 */
package com.selvovel.btgame.ui.gamedetail.model

/**
 * The trailing nullable fields default to zero or null, so callers may omit them; the var counts
 * and media fields can be reassigned after construction.
 */
data class GameDetailBean(
    val description: String,
    val game_info: GameInfo,
    val gift_description: String,
    val rebate_description: String,
    val screen_imgs: ArrayList<String>,

    val server_list: List<Server>,
    val vip_description: String?,
    var coupon_nums: Int,
    var gift_nums: Int,
    var dynamic_server_status: Int? = 0,
    var server_name: String? = null,
    var video_url: String? = null,
    var video_banner_url: String? = null,
    val news_nums: Int? = 0,
    val suggest_nums: Int? = 0,

)
