/*
 * Presenter for the appeal view, with all behaviour inherited from BasePresenter.
 */
package com.selvovel.btgame.ui.appeal.presenter

import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.ui.appeal.view.IAppealView

class AppealPresenter:BasePresenter<IAppealView>()
