package com.selvovel.btgame.bean

/**
 * isFinish is mutable, so changing it alters equality and hashCode while held in hashed
 * collections.
 */
data class LoadFinish(var isFinish: Boolean)
