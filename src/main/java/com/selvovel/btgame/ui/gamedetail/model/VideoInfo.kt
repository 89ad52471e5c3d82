package com.selvovel.btgame.ui.gamedetail.model

/**
 * 游戏视频介绍信息

 */
data class VideoInfo(
    val game_name:String,
    var video_url:String?=null,
    var video_banner_url:String?=null
)
