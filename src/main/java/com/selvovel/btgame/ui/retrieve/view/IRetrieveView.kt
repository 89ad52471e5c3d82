/*
 * View contract whose codeStatus the presenter calls after a code request.
 */
package com.selvovel.btgame.ui.retrieve.view

import com.selvovel.base.contract.BaseContract

interface IRetrieveView : BaseContract.IBaseView{
    fun codeStatus()
}
