/*
 * Groups the card rules with the available card types.
 */
package com.selvovel.btgame.ui.economicalcard.model

data class EconomicalCardBean(
        val card_rule: List<CardRule>,
        val card_type: List<CardType>
)
