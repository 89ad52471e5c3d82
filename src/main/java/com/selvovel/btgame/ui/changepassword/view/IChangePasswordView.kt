package com.selvovel.btgame.ui.changepassword.view

import com.selvovel.base.contract.BaseContract

/**
 * 修改密码的view
 * */

interface IChangePasswordView :BaseContract.IBaseView{

}
