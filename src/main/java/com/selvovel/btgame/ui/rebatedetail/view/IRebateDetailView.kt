package com.selvovel.btgame.ui.rebatedetail.view

import com.selvovel.base.contract.BaseContract

/**
 *
 * 返利详情
 */
interface IRebateDetailView : BaseContract.IBaseView {
}
