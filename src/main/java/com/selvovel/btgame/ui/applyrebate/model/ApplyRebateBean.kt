/*
 * Holds one game's rebate summary for a member: identities, pay date, totals with title colour,
 * and the RebatePay records.
 */
package com.selvovel.btgame.ui.applyrebate.model

data class ApplyRebateBean (
    val game_icon:String,
    val game_id:Int,
    val game_name:String,
    val member_id:Int,
    val member_name:String,
    val pay_date:String,
    val pay_list:List<RebatePay>,
    val pay_total:String,
    val pay_total_title:String,
    val pay_total_title_colour:String,
    val game_name_no_tag:String? = null,
    val game_name_tag:String? = null
)
