/*
 * Groups a background colour string, a list of Nav entries and a recharge URL string.
 */
package com.selvovel.btgame.bean

data class Usermenu(
    val menu_back_color: String,
    val navs: List<Nav>,
    val recharge_target_url: String
)
