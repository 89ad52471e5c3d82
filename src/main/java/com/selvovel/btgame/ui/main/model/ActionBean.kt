/*
 * Value-holding data class whose equality, hashing and copy cover all five properties; only
 * navigate and icon_corner can be reassigned after construction.
 */
package com.selvovel.btgame.ui.main.model

data class ActionBean(
    val title: String,
    val icon: String,
    var navigate: String,
    var icon_corner: String?,
    val data: String?
)
