/*
 * Login screen view contract, adding nothing beyond IBaseView.
 */
package com.selvovel.btgame.ui.login.view

import com.selvovel.base.contract.BaseContract

interface ILoginView : BaseContract.IBaseView{
}
