package com.selvovel.btgame.ui.main.model

/**
 * ------------------- Description -------------------
 * 游戏列表-Bean
 */
open class GameListBean(
    val game_id: Int,
    val game_icon: String,
    val game_name: String,
    var user_ratio: Double,
    val player_nums: Int,
    var server_name: String,
    val game_android_url: String,
    val android_package_name: String,
    var progress: String = "0%",
    val tag_list: ArrayList<String>? = null,
    var file_url: String = "",
    var android_package_size: String = "未知"
) {
}
