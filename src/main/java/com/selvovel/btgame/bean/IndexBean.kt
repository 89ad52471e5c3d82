package com.selvovel.btgame.bean

/**
 * Wraps a mutable integer id that defaults to 0 when none is given.
 */
data class IndexBean(
    var id: Int = 0
)
