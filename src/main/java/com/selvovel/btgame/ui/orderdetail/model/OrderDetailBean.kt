/*
 * Holds one order's details from the exchange-detail request: the account data kept by
 * AccountBean, plus password, screenshots, favourite flag, package size, share data and game tags.
 */
package com.selvovel.btgame.ui.orderdetail.model

import com.selvovel.base.bean.TypeBean
import com.selvovel.btgame.bean.AccountBean

/**
 * Parameters without val or var are only forwarded to AccountBean, so they live in the parent. The
 * ones marked val or var become properties here. The tag and category names default to empty
 * strings, and game_info_list defaults to null, when a caller omits them.
 */
class OrderDetailBean(
    content: String,
    create_date: String,
    create_time: Int,
    exchange_date: String,
    exchange_id: Int,
    exchange_no: String,
    exchange_time: Int,
    game_icon: String,
    game_id: Int,
    game_name: String,
    member_id: Int,
    val member_pwd: String,
    payend_time: Int,
    price: Int,
    recharge_money: Int,
    val screen_image: List<String>,
    server_id: String,
    status: Int,
    status_name: String,
    game_android_url: String,
    android_package_name: String,
    val is_collect:Boolean,
    val package_size:String,
    val share_type:Int,
    val share_url:String,
    val share_title:String,
    val share_content:String,
    val share_icon:String,
    game_name_no_tag: String="",
    game_name_tag: String="",
    val game_categories_name: String = "",
    var game_info_list: ArrayList<TypeBean>? = null
) :
    AccountBean(
        content, exchange_id, exchange_no,
        game_icon, game_id, game_name, price, recharge_money, server_id,
        create_date, create_time, exchange_date, exchange_time,
        status, status_name, payend_time, member_id, game_android_url, android_package_name,game_name_no_tag,game_name_tag
    ) {

}
