/*
 * Binds IClassifyView to BasePresenter, adding no behaviour of its own.
 */
package com.selvovel.btgame.ui.main.presenter

import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.ui.main.view.IClassifyView

class ClassifyPresenter: BasePresenter<IClassifyView>()
