/*
 * One parsed game row: icon, id, name, user count, recharge total and optional name parts.
 */
package com.selvovel.btgame.ui.gamemanagement.model

data class GameManagementBean(
    val game_icon: String, //游戏图标
    val game_id: Int, //游戏id
    val game_name: String, //游戏名字
    val member_sum: Int, //用户数
    val member_recharge_sum: Int, //充值总数


    val game_name_no_tag: String? = null,
    val game_name_tag: String? = null,

)
