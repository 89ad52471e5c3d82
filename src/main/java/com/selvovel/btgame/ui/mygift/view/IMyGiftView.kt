/*
 * Empty view contract for MyGiftPresenter; adds nothing to IBaseView.
 */
package com.selvovel.btgame.ui.mygift.view

import com.selvovel.base.contract.BaseContract

interface IMyGiftView:BaseContract.IBaseView {
}
