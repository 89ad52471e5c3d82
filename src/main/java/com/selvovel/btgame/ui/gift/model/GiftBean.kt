/*
 * Holds one gift entry; its status, card number and status note can change.
 */
package com.selvovel.btgame.ui.gift.model

data class GiftBean(
        val gift_content:String,
        val gift_id:Int,
        val gift_name:String,
        var gift_status:Int,
        var card_no:String?,
        var status_note:String?) {

}
