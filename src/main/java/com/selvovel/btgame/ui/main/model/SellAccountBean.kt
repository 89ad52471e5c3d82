/*
 * Holds an exchange id, its exchange number and a message, all required and read-only.
 */
package com.selvovel.btgame.ui.main.model

data class SellAccountBean(
    val exchange_id: Int,
    val exchange_no: String,
    val msg: String
)
