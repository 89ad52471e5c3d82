/*
 * Immutable record of a menu color, four URLs and Nav entries.
 */
package com.selvovel.btgame.bean

data class Navbar(
    val menu_back_color: String,
    val exchange_help_url: String,
    val news_detail_url: String,
    val privacy_url: String,
    val agreement_url: String,
    val navs: List<Nav>
)
