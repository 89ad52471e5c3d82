/*
 * Holds one comment record for a game: text, author, screenshots, status, and like counts.
 */
package com.selvovel.btgame.ui.comment.model

data class CommentBean (
        val content: String,
        val create_date: String,
        val create_time: Int,
        val game_id: Int,
        val game_name: String,
        val user_header_pic: String,
        var is_like: Boolean,
        var like_sum: Int,
        val screen_image: ArrayList<String>,
        val status: Int,
        val suggest_id: Int,
        val unlike_sum: Int,
        val user_id: Int,
        val user_nickname: String
)
