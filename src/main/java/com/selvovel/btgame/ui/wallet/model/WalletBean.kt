/*
 * Declares an empty model class for the wallet screen.
 */
package com.selvovel.btgame.ui.wallet.model

class WalletBean {

}
