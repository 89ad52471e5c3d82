/*
 * Holds one collection record: its owner, link identifiers, timestamps and the linked item's
 * details.
 */
package com.selvovel.btgame.ui.collection.model

/**
 * No field has a default, so callers must pass every value, including a non-null linkdata.
 */
data class CollectionBean(
    val collect_id: Int,
    val create_date : String,
    val create_time: Int,
    val linkdata: Linkdata,
    val linkid: String,
    val linktype: Int,
    val user_id: Int
)
