/*
 * View contract for the collection screen, adding nothing to the base view.
 */
package com.selvovel.btgame.ui.collection.view

import com.selvovel.base.contract.BaseContract

interface ICollectionView : BaseContract.IBaseView {
}
