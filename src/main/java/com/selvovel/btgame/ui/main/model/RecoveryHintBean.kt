/*
 * Empty class with no properties, so instances carry no data and compare only by identity.
 */
package com.selvovel.btgame.ui.main.model

class RecoveryHintBean
