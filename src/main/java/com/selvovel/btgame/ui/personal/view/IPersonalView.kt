package com.selvovel.btgame.ui.personal.view

import com.selvovel.base.contract.BaseContract

/**
 * 个人中心视图
 */
interface IPersonalView : BaseContract.IBaseView
