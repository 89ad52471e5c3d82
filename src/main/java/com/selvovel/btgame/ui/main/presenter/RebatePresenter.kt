/*
 * A presenter for the rebate view that adds nothing to BasePresenter.
 */
package com.selvovel.btgame.ui.main.presenter

import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.ui.main.view.IRebateView

class RebatePresenter : BasePresenter<IRebateView>()
