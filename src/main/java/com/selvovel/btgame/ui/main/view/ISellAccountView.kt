/*
 * View contract that receives the name-to-id maps built by SellAccountPresenter's two classify
 * requests, empty when the reply was null.
 */
package com.selvovel.btgame.ui.main.view

import com.selvovel.base.contract.BaseContract

import java.util.HashMap

interface ISellAccountView : BaseContract.IBaseView {
    public fun refreshAccountClassify(classifyMap: HashMap<String, Int>)
    public fun refreshGameClassify(classifyList: HashMap<String, Int>)
}
