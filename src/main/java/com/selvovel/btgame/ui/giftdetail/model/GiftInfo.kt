/*
 * Pairs two strings, k and v; GiftDetailBean holds a list of these.
 */
package com.selvovel.btgame.ui.giftdetail.model

data class GiftInfo(
        val k:String,
        val v:String
) {

}
