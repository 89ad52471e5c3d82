/*
 * Declares the callbacks the presenter uses to deliver income and expenditure string lists.
 */
package com.selvovel.btgame.ui.rechargerecord.view

import com.selvovel.base.contract.BaseContract

interface IRechargeRecordView:BaseContract.IBaseView {
    fun refreshIncome(mData:ArrayList<String>)
    fun refreshExpenditure(mData:ArrayList<String>)
}
