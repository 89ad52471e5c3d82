/*
 * Declares the settings view contract, adding nothing to BaseContract.IBaseView.
 */
package com.selvovel.btgame.ui.setting.view

import com.selvovel.base.contract.BaseContract

interface ISettingView : BaseContract.IBaseView {
}
