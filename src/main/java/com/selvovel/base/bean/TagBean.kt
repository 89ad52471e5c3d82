/*
 * Immutable tag label with background and text color ints, all fields defaulted.
 */
package com.selvovel.base.bean

data class TagBean(
        val tag: String = "",
        val backgroundColor: Int = -0x1,
        val textColor: Int = -0x1
)
