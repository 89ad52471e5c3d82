/*
 * Declares the view type the presenter is bound to, adding nothing to BaseContract.IBaseView.
 */
package com.selvovel.btgame.ui.forgetpassword.view

import com.selvovel.base.contract.BaseContract

interface IForgetPasswordView : BaseContract.IBaseView
