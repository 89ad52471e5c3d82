/*
 * Declares the pay view contract, adding nothing beyond the base view interface.
 */
package com.selvovel.btgame.ui.pay.view

import com.selvovel.base.contract.BaseContract

interface IPayView: BaseContract.IBaseView {
}
