/*
 * One entry in a HotPlateBean's plate_data; every field has a default.
 */
package com.selvovel.btgame.ui.search.model

data class HotBean(
    val name: String? = null,
    val plate_type: Int = 0,
    val plate_name: String = "",
    val game_icon: String? = null,
    val game_name: String? = null,
    val game_id: Int = 0
)
