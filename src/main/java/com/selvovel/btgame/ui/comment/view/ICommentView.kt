/*
 * Comment screen view contract; it adds nothing beyond the base view.
 */
package com.selvovel.btgame.ui.comment.view

import com.selvovel.base.contract.BaseContract

interface ICommentView : BaseContract.IBaseView
