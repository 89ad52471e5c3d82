/*
 * Immutable sort option of a position, a label and a value, with field-by-field equality.
 */
package com.selvovel.btgame.bean

data class OrderSort(
    val index: Int,
    val name: String,
    val value: String
)
