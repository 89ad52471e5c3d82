/*
 * Declares the register view contract, adding nothing to the base view.
 */
package com.selvovel.btgame.ui.register.view

import com.selvovel.base.contract.BaseContract

interface IRegisterView : BaseContract.IBaseView {




}
