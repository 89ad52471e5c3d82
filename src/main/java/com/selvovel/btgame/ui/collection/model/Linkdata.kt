package com.selvovel.btgame.ui.collection.model

import com.selvovel.base.bean.TypeBean
import java.util.ArrayList

/**
 * Every field has a default, so Gson builds it through the no-argument constructor and a field
 * the server leaves out keeps its default: null, empty text, or "未知" for android_package_size.
 * game_info_list alone is reassignable.
 */
data class Linkdata(
        val create_date: String?=null,
        val create_time: Int?=null,
        val user_ratio: Double?=null,
        val exchange_id : Int?=null,
        val exchange_no : String? = null,
        val game_icon: String="",
        val game_id: Int?=null,
        val game_name: String="",
        val member_id : Int?=null,
        val palyer_nums : Int?=null,
        val price: Int? = null,
        val recharge_money : Int? = null,
        val server_id : String?=null,
        val server_name : String?=null,
        val tag_list: ArrayList<String>? = null,
        val android_package_size: String="未知",
        val game_categories_name:String="",
        val status_name:String="",
        val game_name_no_tag: String? = null,
        val game_name_tag: String? = null,
        var game_info_list: ArrayList<TypeBean>? =null
)
