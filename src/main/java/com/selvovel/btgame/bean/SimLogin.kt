/*
 * All three fields are nullable; a null open differs from false.
 */
package com.selvovel.btgame.bean

data class SimLogin(
    val open: Boolean?,
    val appid: String?,
    val appsecret: String?
)
