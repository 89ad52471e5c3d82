/*
 * Marker view contract for the coupon screen, adding nothing beyond the base view contract.
 */
package com.selvovel.btgame.ui.coupon.view

import com.selvovel.base.contract.BaseContract

interface ICouponView:BaseContract.IBaseView {
}
