package com.selvovel.btgame.ui.main.presenter

import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.ui.main.view.IRecoveryHintView

/**
 * 回收提示
 */
class RecoveryHintPresenter : BasePresenter<IRecoveryHintView>() {

}
