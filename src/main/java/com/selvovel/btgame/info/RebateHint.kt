/*
 * Immutable pair of a title and a note, with data-class equality.
 */
package com.selvovel.btgame.info

data class RebateHint(val title: String, val note: String)
