package com.selvovel.btgame.ui.gamedetail.model

import com.selvovel.base.bean.TypeBean
import java.util.ArrayList

/**
 * 游戏信息

 */
data class GameInfo(
        /**
         * 安卓包名
         */
        val android_package_name: String,
        /**
         * 安卓下载地址
         */
        val game_android_url: String,

        /**
         * 游戏类型
         */
        val game_category: Int,

        /**
         * 图标地址
         */
        val game_icon: String,

        /**
         * 游戏id
         */
        val game_id: Int,

        /**
         * 游戏名称
         */
        val game_name: String,
        /**
         * 游戏大小
         */
        val game_size: String,

        val is_collect: Boolean,
        /**
         * 游戏标签
         */
        val tag_list: List<String>,
        /**
         * 比例
         */
        val user_ratio: Double,

        /**
         *分享信息
         */
        val share_type: Int,
        val share_url: String,
        val share_title: String,
        val share_content: String,
        val share_icon: String,

        val  open_rebate_auto:Int=0,

        val game_name_no_tag:String="",
        val game_name_tag:String="",
        val game_categories_name:String="",


        var game_info_list:ArrayList<TypeBean>?=null,
)
