/*
 * Data holder for an entry's id, publish time, title and category.
 */
package com.selvovel.btgame.ui.gamedetail.model

data class ActivityBean(var news_id: Int, var publish_time: String, var title: String, var news_category: Int)
