/*
 * Presenter for ITransactionView; all behaviour comes from BasePresenter, none added here.
 */
package com.selvovel.btgame.ui.main.presenter

import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.ui.main.view.ITransactionView

class TransactionPresenter : BasePresenter<ITransactionView>() {
}
