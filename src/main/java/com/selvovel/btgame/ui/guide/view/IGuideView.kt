package com.selvovel.btgame.ui.guide.view

import com.selvovel.base.contract.BaseContract

/**
 * Declares the guide view contract, adding nothing to the base view.
 */
interface IGuideView : BaseContract.IBaseView {

}
