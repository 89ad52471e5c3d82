package com.selvovel.btgame.ui.main.presenter

import com.selvovel.btgame.ui.main.view.IWelfareView
import com.selvovel.btgame.weight.web.presenter.BaseWebPresenter

/**
 * describe：福利页面 Presenter
 */
class WelfarePresenter : BaseWebPresenter<IWelfareView>() {
}
