/*
 * Account management view contract that adds nothing beyond BaseContract.IBaseView.
 */
package com.selvovel.btgame.ui.accountmanagement.view

import com.selvovel.base.contract.BaseContract

interface IAccountManagementView : BaseContract.IBaseView {
}
