/*
 * Holds one rebate record as read-only values; the data class derives equality, hashing, copy and
 * toString from every constructor property.
 */
package com.selvovel.btgame.ui.main.model

/**
 * Only the last two properties are nullable and default to null, so callers may leave them out.
 */
data class RebateRecordBean(
    val rebate_id: Int,
    val create_date: String,
    val create_time: Int,
    val game_icon: String,
    val game_id: Int,
    val game_name: String,
    val member_id: Int,
    val member_name: String,
    val pay_total: String,
    val role_id: String,
    val role_name: String,
    val server_id: String,
    val status: String,
    val status_name: String,
    val status_name_colour: String,
    val user_id: Int,
    val game_name_no_tag: String? = null,
    val game_name_tag: String? = null,
)
