/*
 * Immutable value type holding a category, a name and an integer index, compared by all three.
 */
package com.selvovel.btgame.bean

data class IndexGameCategory(val category: String, val index: Int, val name: String)
