/*
 * Callback the order-detail presenter delivers results through.
 */
package com.selvovel.btgame.ui.orderdetail.view

import com.selvovel.base.contract.BaseContract
import com.selvovel.btgame.ui.orderdetail.model.OrderDetailBean

interface IOrderDetailView : BaseContract.IBaseView {
    /**
     * May receive a null bean.
     */
    fun initView(orderDetail: OrderDetailBean?)
}
