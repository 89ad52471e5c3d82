/*
 * Holds one rebate payment record as read-only values: game, member and role ids, order number,
 * paid amount and date, status with colour strings.
 */
package com.selvovel.btgame.ui.applyrebate.model

data class RebatePay(

    val game_coin: Int,

    val game_id: Int,

    val member_id: Int,

    val order_no: String,

    val pay_date: String,

    val pay_money: String,

    val pay_money_colour: String,

    val pay_time: Int,

    val rebate_end_date: String,

    val role_id: String,

    val status: Int,

    val status_name: String,

    val status_name_colour: String,

    val user_id: Int
)
