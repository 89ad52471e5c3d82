package com.selvovel.btgame.bean

/**
 * Carries an event type, a success flag and a message.
 */
data class EventBean(
    val type: String,
    val status: Boolean,
    val msg: String
) {
}
