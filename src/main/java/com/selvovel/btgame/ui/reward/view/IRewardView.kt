/*
 * Marker view contract for the reward screen, adding nothing to IBaseView.
 */
package com.selvovel.btgame.ui.reward.view

import com.selvovel.base.contract.BaseContract

interface IRewardView : BaseContract.IBaseView {
}
