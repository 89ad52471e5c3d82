package com.selvovel.btgame.ui.main.model

/**
 *  @describe 我的返利
 */
class RebateAccountBean
