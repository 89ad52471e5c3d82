/*
 * Declares a view interface that adds no members to BaseContract.IBaseView.
 */
package com.selvovel.btgame.ui.gamelist.view

import com.selvovel.base.contract.BaseContract

interface IGameListView : BaseContract.IBaseView
