/*
 * Display and pricing data for one card offer; tj_display defaults to false when omitted.
 */
package com.selvovel.btgame.ui.economicalcard.model

data class CardType(
        val bg_url: String,
        val btn_color: String,
        val name: String,
        val note_1: String,
        val note_color: String,
        val noye_2: String,
        val price: String,
        val title_color: String,
        val total_pay_coin: Int,
        val type: Int,
        val tj_display: Boolean = false
)
