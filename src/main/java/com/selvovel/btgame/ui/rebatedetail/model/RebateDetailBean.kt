/*
 * Holds one rebate record returned by the rebate endpoints. Only rebate_note, role_name and
 * server_id are var, so these can be changed before submitData sends them.
 */
package com.selvovel.btgame.ui.rebatedetail.model

data class RebateDetailBean(

        val game_icon: String,

        val game_id: Int,

        val game_name: String,

        val member_id: Int,

        val member_name: String,

        val pay_date: String,

        val pay_total: String,

        var rebate_note: String,

        val rebate_note_tips: String,

        val role_id: String,

        var role_name: String,

        var server_id: String,

        val user_name: String
)
