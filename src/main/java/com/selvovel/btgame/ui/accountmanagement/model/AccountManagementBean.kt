/*
 * Holds one account's fields, and the adapter shows member_name and recharge_money.
 */
package com.selvovel.btgame.ui.accountmanagement.model

data class AccountManagementBean(
    val create_date: String,
    val create_time: Int,
    val game_name: String,
    var member_id: Int,
    var member_name: String,
    val recharge_money: Int
)
