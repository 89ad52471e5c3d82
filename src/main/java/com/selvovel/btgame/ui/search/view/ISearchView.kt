/*
 * View contract for search, refreshed with a list of record strings.
 */
package com.selvovel.btgame.ui.search.view

import com.selvovel.base.contract.BaseContract

interface ISearchView : BaseContract.IBaseView {

    fun refreshRecord(shaList: List<String>)
}
