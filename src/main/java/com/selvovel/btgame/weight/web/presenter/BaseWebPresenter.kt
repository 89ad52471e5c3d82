/*
 * Web presenters share this base, which limits their view type to IBaseWebView.
 */
package com.selvovel.btgame.weight.web.presenter

import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.weight.web.view.IBaseWebView

abstract class BaseWebPresenter<V : IBaseWebView> : BasePresenter<V>()
