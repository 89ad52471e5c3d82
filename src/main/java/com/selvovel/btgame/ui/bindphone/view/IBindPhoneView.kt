/*
 * Declares the bind-phone view contract, adding nothing beyond BaseContract.IBaseView.
 */
package com.selvovel.btgame.ui.bindphone.view

import com.selvovel.base.contract.BaseContract

interface IBindPhoneView : BaseContract.IBaseView
