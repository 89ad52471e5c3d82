/*
 * Response type that refreshHotData parses, holding a search name and plates.
 */
package com.selvovel.btgame.ui.search.model

data class SearchBean(
    val search_game_name: String,
    val plate_list: List<HotPlateBean>
)
