/*
 * Holds one game payment record with its rebate flags, status, dates, display colours and owning
 * member.
 */
package com.selvovel.btgame.ui.main.model

/**
 * Only the last two fields default to null; every other field must be supplied.
 */
data class RebateBean(
    val game_icon: String,
    val game_id: Int,
    val game_name: String,
    val member_id: Int,
    val member_name: String,
    val pay_date: String,
    val pay_total: String,
    val pay_total_title: String,
    val pay_total_title_colour: String,
    val rebate_all: Boolean,
    val rebate_each: Boolean,
    val rebate_end_date: String,
    val status: Int,
    val status_name: String,
    val status_name_colour: String,
    val role_id: String,
    val game_name_no_tag: String? = null,
    val game_name_tag: String? = null,
)
