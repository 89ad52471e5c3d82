/*
 * Adds a completion callback to the base view contract that web presenters drive.
 */
package com.selvovel.btgame.weight.web.view

import com.selvovel.base.contract.BaseContract

interface IBaseWebView : BaseContract.IBaseView {

    fun bindOnCompleted()
}
