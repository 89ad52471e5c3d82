package com.selvovel.btgame.ui.personal.model

/**
 * 个人的基本数据
 */
class PersonalBean
