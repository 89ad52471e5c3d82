/*
 * Binds BasePresenter to IContainerView as its view type without adding any members of its own.
 */
package com.selvovel.btgame.ui.container.presenter

import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.ui.container.view.IContainerView

class ContainerPresenter : BasePresenter<IContainerView>() {
}
