/*
 * View contract for the real-name screen that adds nothing to BaseContract.IBaseView.
 */
package com.selvovel.btgame.ui.realname.view

import com.selvovel.base.contract.BaseContract

interface IRealNameView : BaseContract.IBaseView {
}
