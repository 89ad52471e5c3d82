/*
 * Marker view contract for the game-detail screen, adding nothing to IBaseView.
 */
package com.selvovel.btgame.ui.gamedetail.view

import com.selvovel.base.contract.BaseContract

interface IGameDetailView : BaseContract.IBaseView {
}
