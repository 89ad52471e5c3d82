package com.selvovel.btgame.bean

/**
 * Groups a titled list of IndexPlate entries under one plate_type.
 */
data class ClassifyInfo(
    val title: String,
    val plate_type: Int,
    val category_list: List<IndexPlate>
)
