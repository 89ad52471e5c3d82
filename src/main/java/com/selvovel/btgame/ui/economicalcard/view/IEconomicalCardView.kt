/*
 * Marker view contract for the card screen, adding nothing to the base view.
 */
package com.selvovel.btgame.ui.economicalcard.view

import com.selvovel.base.contract.BaseContract

interface IEconomicalCardView : BaseContract.IBaseView
