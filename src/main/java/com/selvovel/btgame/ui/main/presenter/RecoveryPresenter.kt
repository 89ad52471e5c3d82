package com.selvovel.btgame.ui.main.presenter

import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.ui.main.view.IRecoveryView

/**
 * 回收
 */
class RecoveryPresenter : BasePresenter<IRecoveryView>() {

}
