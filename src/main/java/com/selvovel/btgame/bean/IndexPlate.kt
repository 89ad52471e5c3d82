/*
 * Immutable plate record; only display_type and link_url accept null.
 */
package com.selvovel.btgame.bean

data class IndexPlate(
    val name: String,
    val plate_type: Int,
    val plate_name: String,
    val display_type: Int?,
    val link_url: String?
)
