/*
 * Immutable string record; only qq_qun, qq_qun_androidurl and qq_qun_title accept null, so reads
 * need checks.
 */
package com.selvovel.btgame.bean

data class Service(
    val qq_link: String,
    val qq: String,
    val tel: String,
    val time_range: String,
    val wxmp: String,
    val qq_qun: String?,
    val qq_qun_androidurl: String?,
    val qq_qun_title: String?,
    val qq_qun_h5url: String
)
