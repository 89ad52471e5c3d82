/*
 * Holds one account exchange record with its game, pricing, timing, status and install package
 * data.
 */
package com.selvovel.btgame.bean

import java.io.Serializable

/**
 * Serializable, so it can be put into an Intent or Bundle. price, status and status_name are var
 * so they can change in place; the two tag names default to null.
 */
open class AccountBean (
    val content: String,
    val exchange_id: Int,
    val exchange_no: String,
    val game_icon: String,
    val game_id: Int,
    val game_name: String,
    var price: Int,
    val recharge_money: Int,
    val server_id: String,
    val create_date: String,
    val create_time: Int,
    val exchange_date: String,
    val exchange_time: Int,
    var status: Int,
    var status_name: String,
    val payend_time: Int,
    val member_id: Int,
    val game_android_url: String,
    val android_package_name: String,
    val game_name_no_tag: String? = null,
    val game_name_tag: String? = null
) : Serializable {
}
