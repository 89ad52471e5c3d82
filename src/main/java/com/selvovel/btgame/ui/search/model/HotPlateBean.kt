/*
 * Groups HotBean entries under one plate; plate_data is a replaceable var.
 */
package com.selvovel.btgame.ui.search.model

data class HotPlateBean(
    val template_id: Int,
    val plate_type: Int,
    val plate_name: String,
    val name: String,
    var plate_data: ArrayList<HotBean>
)
