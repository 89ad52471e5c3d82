/*
 * Declares an empty model type with no fields or methods.
 */
package com.selvovel.btgame.ui.realname.model

class RealNameBean {
}
