/*
 * Declares a class with no properties or methods; instances compare by identity, since it is not a
 * data class.
 */
package com.selvovel.btgame.ui.main.model

class ClassifyBean {
}
