/*
 * View contract for the appeal screen, adding nothing to the base view.
 */
package com.selvovel.btgame.ui.appeal.view

import com.selvovel.base.contract.BaseContract

interface IAppealView:BaseContract.IBaseView{
}
