/*
 * View contract for game management, adding nothing beyond BaseContract.IBaseView.
 */
package com.selvovel.btgame.ui.gamemanagement.view

import com.selvovel.base.contract.BaseContract

interface IGameManagementView : BaseContract.IBaseView {




}
