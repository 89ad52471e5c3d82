/*
 * The view contract for the gift detail screen adds nothing to IBaseView.
 */
package com.selvovel.btgame.ui.giftdetail.view

import com.selvovel.base.contract.BaseContract

interface IGiftDetailView:BaseContract.IBaseView{

}
