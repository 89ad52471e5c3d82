/*
 * Immutable record of one Nav entry's display and target fields.
 */
package com.selvovel.btgame.bean

/**
 * need_login, big, count and the selected_* fields are nullable and can be absent; all other
 * fields must be non-null.
 */
data class Nav(
    val back_color: String,
    val index: Int,
    val key: String,
    val need_login: Boolean?,
    val normal_image: String,
    val normal_title: String,
    val normal_title_color: String,
    val selected_image: String?,
    val selected_title: String?,
    val selected_title_color: String?,
    val show: Boolean,
    val big: Boolean?,
    val target_url: String,
    val count: Int?
)
