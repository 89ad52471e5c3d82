/*
 * Receives a refreshed gift list for display, on top of the base view.
 */
package com.selvovel.btgame.ui.gift.view

import com.selvovel.base.contract.BaseContract
import com.selvovel.btgame.ui.gift.model.GiftBean

interface IGiftView : BaseContract.IBaseView{
    fun refreshGift(list: ArrayList<GiftBean>)
}
