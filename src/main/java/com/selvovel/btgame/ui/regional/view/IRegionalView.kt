/*
 * Marker view type that RegionalPresenter is bound to; adds nothing to IBaseView.
 */
package com.selvovel.btgame.ui.regional.view

import com.selvovel.base.contract.BaseContract

interface IRegionalView:BaseContract.IBaseView{

}
