/*
 * View contract declaring no methods beyond those in BaseContract.IBaseView.
 */
package com.selvovel.btgame.ui.main.view

import com.selvovel.base.contract.BaseContract

interface ITransactionView : BaseContract.IBaseView {
}
