package com.selvovel.btgame.ui.main.model

/**
 * 回收账号
 */
class RecoveryAccountBean
