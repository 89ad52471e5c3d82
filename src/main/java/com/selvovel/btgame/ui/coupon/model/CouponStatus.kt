/*
 * Holds the outcome of a coupon claim that getCoupon passes on.
 */
package com.selvovel.btgame.ui.coupon.model

data class CouponStatus(
    val status: Boolean,
    val tips: String,
    val use_end_time: Int,
    val use_start_time: Int
)
