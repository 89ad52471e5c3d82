/*
 * Holds one game's gift entry, parsed by Gson from the my_gift reply; Serializable, so Java
 * serialization can write it.
 */
package com.selvovel.btgame.ui.mygift.model

import java.io.Serializable

data class MyGiftBean(
   val game_ico:String?,
   var game_icon:String?,
   val game_id:Int?,
   val game_name:String,
   var gift_num_stay:Int=0,
   var gift_num_already:Int=0,
   val game_name_no_tag:String?=null,
   val game_name_tag:String?=null,
   var card_tips:String?,
):Serializable
