package com.selvovel.btgame.bean

/**
 * Holds one banner's image URL, link, sort value, type and title.
 */
data class IndexBanner(
    val img_url: String,
    val link: String,
    val sort: Int,
    val type: String,
    val title: String
)
