package com.selvovel.btgame.ui.gamedetail.model

/**
 * 区服信息对象
 */
data class Server(
    /**
     * 区服id
     */
    val id: String,
    /**
     * 开启状态
     */
    val open_statue: Int,
    /**
     * 开启时间
     */
    val open_time: Long,
    /**
     * 区服名称
     */
    val server_name: String
)
