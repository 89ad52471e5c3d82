/*
 * Declares an empty class with no fields or methods.
 */
package com.selvovel.btgame.ui.main.model

class RebateHintBean {
}
