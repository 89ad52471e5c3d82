package com.selvovel.btgame.ui.gamedetail.model

/**
 * 服推荐判断
 *
 */

data class SuggestCheck (

    val suggest_open: Boolean,

//描述
    val msg:String,
)
