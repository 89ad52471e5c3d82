/*
 * Immutable pair of display text and a color held as a string.
 */
package com.selvovel.base.bean

data class TypeBean(
        val text: String,
        val color: String
)
