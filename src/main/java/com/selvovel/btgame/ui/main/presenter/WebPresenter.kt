/*
 * Presenter for IWebView that inherits all its behaviour from BaseWebPresenter.
 */
package com.selvovel.btgame.ui.main.presenter

import com.selvovel.btgame.ui.main.view.IWebView
import com.selvovel.btgame.weight.web.presenter.BaseWebPresenter

class WebPresenter : BaseWebPresenter<IWebView>() {
}
