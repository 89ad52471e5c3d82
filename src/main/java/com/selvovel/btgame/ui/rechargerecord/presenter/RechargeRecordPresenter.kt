/*
 * Generates two fixed lists of signed amount strings and hands them to the attached view, income
 * first and then expenditure. If no view is attached, both lists are built but dropped.
 */
package com.selvovel.btgame.ui.rechargerecord.presenter

import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.ui.rechargerecord.view.IRechargeRecordView

class RechargeRecordPresenter: BasePresenter<IRechargeRecordView>() {
    fun initData(){
        var inCome= ArrayList<String>()
        // The range is inclusive, so this yields 21 entries, from "+ 810" to "+ 830".
        for (i in 10..30){
            inCome.add("+ 8$i")
        }
        getView()?.refreshIncome(inCome)
        var expenditure= ArrayList<String>()
        for (i in 10..30){
            expenditure.add("- 8$i")
        }
        getView()?.refreshExpenditure(expenditure)

    }
}
