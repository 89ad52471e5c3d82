/*
 * Holds one recommendation plate and its PlateBean list; plate_data and need_more can be
 * reassigned after construction, and need_more defaults to false.
 */
package com.selvovel.btgame.ui.main.model

import java.util.ArrayList

data class RecommendGameBean(
    val template_id: Int,
    val plate_type: Int,
    val plate_name: String,
    val name: String,
    var plate_data: ArrayList<PlateBean>,
    var need_more: Boolean = false,
)
