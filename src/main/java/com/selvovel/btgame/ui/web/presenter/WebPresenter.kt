/*
 * A presenter for the web screen that adds nothing to BaseWebPresenter and is bound to the
 * IWebView view type.
 */
package com.selvovel.btgame.ui.web.presenter

import com.selvovel.btgame.ui.web.view.IWebView
import com.selvovel.btgame.weight.web.presenter.BaseWebPresenter

class WebPresenter : BaseWebPresenter<IWebView>()
