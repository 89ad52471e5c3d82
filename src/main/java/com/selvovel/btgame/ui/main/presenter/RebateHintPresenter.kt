/*
 * A presenter for the rebate hint view that adds nothing to BasePresenter.
 */
package com.selvovel.btgame.ui.main.presenter

import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.ui.main.view.IRebateHintView

class RebateHintPresenter : BasePresenter<IRebateHintView>()
