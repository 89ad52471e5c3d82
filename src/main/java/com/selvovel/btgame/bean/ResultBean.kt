package com.selvovel.btgame.bean

/**
 * Reply envelope of every request: success is code "200" with state 1.
 */
data class ResultBean(
    val code: String,
    val state: Int,
    val msg: String?,
    val data: Any?
)
