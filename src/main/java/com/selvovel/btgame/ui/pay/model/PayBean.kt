/*
 * Declares an empty pay model class with no fields or methods.
 */
package com.selvovel.btgame.ui.pay.model

class PayBean {
}
