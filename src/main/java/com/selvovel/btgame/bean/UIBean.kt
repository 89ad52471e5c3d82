/*
 * Groups the configuration data the interface draws on into one data class: home-page lists each
 * paired with a nullable count, plus menu, service, tip text, update and rebate sections.
 */
package com.selvovel.btgame.bean

import com.selvovel.btgame.info.RebateHint
import com.selvovel.btgame.ui.main.model.ActionBean

/**
 * Every field except index_topic is nullable, so a missing section is held as null; index_banner,
 * usermenu and index_topic are var and can be reassigned after construction.
 */
data class UIBean(
    // 轮播图
    var index_banner: List<IndexBanner>?,
    val index_game_category: List<IndexGameCategory>?,
    val index_game_category_count: Int?,
    val index_game_category_new: List<IndexPlate>?,
    val index_game_category_new_count: Int?,
    val index_plate_area: List<IndexPlate>?,
    val index_plate_area_count: Int?,
    val game_category_list: List<ClassifyInfo>?,
    val navbar: Navbar?,
    val service: Service?,
    // 我的
    var usermenu: Usermenu?,
    val coupon_tips: String?,
    val exchange_tips1: String?,
    val exchange_tips2: String?,
    val recovery_tips1: String?,
    val recovery_tips2: String?,
    val recovery_tips3: String?,
    val exchange_sort_select: ArrayList<OrderSort>?,
    val version_check: Update?,
    val rebate_note: ArrayList<RebateHint>?,
    val rebate_record_tips: String?,

    val sim_login: SimLogin?,
    var index_topic:ArrayList<ActionBean>
)
