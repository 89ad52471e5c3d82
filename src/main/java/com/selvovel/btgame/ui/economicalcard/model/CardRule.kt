/*
 * One rule entry of the card data, built from two strings.
 */
package com.selvovel.btgame.ui.economicalcard.model

data class CardRule(
        val A: String,
        val Q: String
)
