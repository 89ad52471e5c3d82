/*
 * Declares a view interface that adds no members to BaseContract.IBaseView.
 */
package com.selvovel.btgame.ui.awaken.view

import com.selvovel.base.contract.BaseContract

interface IAwakenView  : BaseContract.IBaseView{
}
