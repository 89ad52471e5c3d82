/*
 * Pairs an access token with a user id and name; is_reguser is false when omitted.
 */
package com.selvovel.btgame.bean

data class UserTokenBean(
    val access_token: String,
    val user_id: String,
    val user_name: String,
    val is_reguser: Boolean = false
)
