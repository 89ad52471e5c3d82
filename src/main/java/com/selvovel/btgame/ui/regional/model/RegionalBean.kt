/*
 * Holds one game server entry parsed from the server-list response.
 */
package com.selvovel.btgame.ui.regional.model

/**
 * Property names mirror the JSON keys, because Gson matches fields by name.
 */
data class RegionalBean(val game_icon: String,
                        val game_id: Int,
                        val game_name: String,
                        val open_date: String,
                        val open_time: Long,
                        val open_time_tips: String,
                        val server_id: String,
                        val server_name: String,
                        val status: Int)
