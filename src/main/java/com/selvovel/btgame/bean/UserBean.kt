/*
 * Holds a user's profile, coin counts, identity fields and menu as one value type with generated
 * equals, hashCode and copy.
 */
package com.selvovel.btgame.bean

/**
 * Only the enable flags, their tips and usermenu are var, so they can change after construction;
 * tips and the trailing fields may be null.
 */
data class UserBean(
    val free_coin: Int,
    val header_pic: String,
    var header_pic_enable: Boolean,
    var header_pic_enable_tips: String?,
    val is_identity: Boolean,
    val identity_idcard: String,
    val identity_realname: String,
    val nickname: String,
    var nickname_enable: Boolean,
    var nickname_enable_tips: String?,
    val pay_coin: Int,
    val phone: String,
    val user_id: Int,
    var usermenu: Usermenu?,
    val integral_point: Int?,
    val coupon_num: Int?,
    val card_name: String?,
    val card_note: String?,
    val btn_status: Int?
)
