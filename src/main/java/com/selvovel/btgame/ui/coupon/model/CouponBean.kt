/*
 * Plain holder for one coupon entry; the snake_case property names must match the JSON keys that
 * Gson maps into it in the presenter.
 */
package com.selvovel.btgame.ui.coupon.model

data class CouponBean(
    val canuse_games: String,
    val coupon_id: Int,
    val gain_end_time: Long,
    val gain_start_time: Long,
    val recharge_note: String,
    var status: Int,
    var use_end_time: Int,
    val use_order_minfee: Int,
    var use_start_time: Int,
    val game_icon: String,
    val game_id: Int,
    val game_type: String
)
