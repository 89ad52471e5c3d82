/*
 * Declares an empty recharge record model class with no members.
 */
package com.selvovel.btgame.ui.rechargerecord.model

class RechargeRecordBean {
}
