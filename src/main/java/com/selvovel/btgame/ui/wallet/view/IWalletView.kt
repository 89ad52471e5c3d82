/*
 * Declares the wallet view contract, whose initView takes an untyped payload.
 */
package com.selvovel.btgame.ui.wallet.view

import com.selvovel.base.contract.BaseContract

interface IWalletView : BaseContract.IBaseView {
    fun initView(any: Any?)
}
