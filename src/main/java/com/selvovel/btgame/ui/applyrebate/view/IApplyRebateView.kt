/*
 * Empty view interface that inherits everything from BaseContract.IBaseView and adds no members of
 * its own.
 */
package com.selvovel.btgame.ui.applyrebate.view

import com.selvovel.base.contract.BaseContract

interface IApplyRebateView: BaseContract.IBaseView{

}
