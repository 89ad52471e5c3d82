package com.selvovel.btgame.ui.main.model

/**
 * ------------------- Description -------------------
 * 我的交易Bean
 *----------------------- end ----------------------
 */
data class MyDealBean(
    val exchange_id: Int,
    val exchange_no: String,
    var status: Int,
    var status_name: String,
    val msg: String
)
