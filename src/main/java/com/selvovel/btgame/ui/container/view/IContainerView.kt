/*
 * Extends BaseContract.IBaseView without adding members, giving ContainerPresenter its view type.
 */
package com.selvovel.btgame.ui.container.view

import com.selvovel.base.contract.BaseContract

interface IContainerView : BaseContract.IBaseView {
}
