/*
 * Holds a nullable banner URL, a banner flag that defaults to false, and a mutable list of
 * PlateBean items.
 */
package com.selvovel.btgame.ui.main.model

import java.util.ArrayList

data class SpecialGameBean(
    var banner_url: String?,
    var banner_status: Boolean = false,
    var game_list: ArrayList<PlateBean>
)
