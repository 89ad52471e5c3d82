/*
 * Holds the details of one gift and its game. gift_status defaults to 0, and the game URL and
 * package name default to empty strings. card_no has no default, so callers must pass it, even as
 * null.
 */
package com.selvovel.btgame.ui.giftdetail.model

data class GiftDetailBean(
        //游戏APP大小
        val android_package_size: String,
        //游戏图标
        val game_icon: String,
        //游戏ID
        val game_id: Int,
        //游戏名称
        val game_name: String,
        //礼包兑换码截止日期
        val gift_end_time: String,
        //礼包ID
        val gift_id: Int,
        //礼包信息
        val gift_info: List<GiftInfo>,
        //礼包名称
        val gift_name: String,
        //礼包领取状态
        var gift_status: Int = 0,
        //游戏APP地址
        val game_android_url: String = "",
        //游戏包名
        val android_package_name: String = "",
        //礼包卡号
        var card_no: String?
)
