package com.selvovel.btgame.bean

/**
 * All fields are non-null, and version is an Int compared numerically.
 */
data class Update(
    // 是否强制更新
    val force: Boolean,

    // 更新内容
    val note: String,

    // 版本更新地址
    val url: String,

    // 版本号
    val version: Int
)
