/*
 * Presenter bound to ITransactionDynamicsView, adding nothing to what BasePresenter provides.
 */
package com.selvovel.btgame.ui.main.presenter

import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.ui.main.view.ITransactionDynamicsView

class TransactionDynamicsPresenter : BasePresenter<ITransactionDynamicsView>() {
}
