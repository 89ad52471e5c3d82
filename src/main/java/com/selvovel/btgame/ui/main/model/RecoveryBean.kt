/*
 * Holds one recovery record as fixed values: game, member, recharge and date fields, with two
 * optional game name parts.
 */
package com.selvovel.btgame.ui.main.model

/**
 * Equality, hashing and copy cover all sixteen properties, and both name parts default to null
 * when omitted.
 */
data class RecoveryBean(
    val android_package_name: String,
    val create_date: String,
    val create_time: Int,
    val game_android_url: String,
    val game_icon: String,
    val game_id: Int,
    val game_name: String,
    val last_logindate: String,
    val last_logintime: Int,
    val member_id: Int,
    val member_name: String,
    val recharge_money: Int,
    val recovery_date: String,
    val recovery_time: Int,
    val game_name_no_tag : String? = null,
    val game_name_tag : String? = null
)
