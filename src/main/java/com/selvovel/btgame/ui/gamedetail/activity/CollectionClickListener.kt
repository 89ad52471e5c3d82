/*
 * Handles taps on the game-detail favourite control. A logged-in user sends a collect request for
 * the current game, and a user who is not logged in is sent to the login screen instead. The
 * request's Boolean result becomes the activity's isCollection flag, and the icon, label and text
 * colour are set to match it. The views follow the server's answer rather than being flipped
 * locally, and all state lives on the GameDetailActivity passed in.
 */
package com.selvovel.btgame.ui.gamedetail.activity

import android.view.View

import androidx.core.content.ContextCompat

import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.R
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.login.activity.LoginActivity

/**
 * 游戏收藏点击事件
 */
class CollectionClickListener(activity: GameDetailActivity) : View.OnClickListener {

    var activity: GameDetailActivity = activity

    override fun onClick(v: View?) {
        if (UserInfo.isLogin()) {
            // If gameId is null the chain stops here, so no request is sent and the user sees no
            // message; the toInt round trip sends the id as an integer string.
            activity.gameId?.toInt()?.toString()?.let {
                GeneralRequest.collectCreate(it, 1,
                        object : HttpCallBack<Boolean> {
                            override fun onSuccess(b: Boolean?) {
                                // A null result leaves both the flag and the views as they were.
                                if (b != null) {
                                    activity.isCollection = b
                                    if (activity.isCollection) {
                                        // Collected state: filled icon, blue "已收藏" label, and a
                                        // toast; only this branch shows a toast.
                                        activity.dataBinding.collectionIv.setImageResource(R.drawable.new_btn_collection)
                                        activity.dataBinding.collectionTv.text =
                                                "已收藏"
                                        activity.dataBinding.collectionTv.setTextColor(
                                                ContextCompat.getColor(activity.mContext, R.color.color_blue_text))
                                        //提示游戏收藏成功
                                        ShowToast.getInstance(activity.mContext)
                                                .show("收藏成功，个人中心可查看")
                                    } else {
                                        // Not-collected state: outline icon and grey "收藏" label,
                                        // shown without any toast.
                                        activity.dataBinding.collectionIv.setImageResource(R.drawable.new_btn_not_collection)
                                        activity.dataBinding.collectionTv.text =
                                                "收藏"
                                        activity.dataBinding.collectionTv.setTextColor(
                                                ContextCompat.getColor(activity.mContext, R.color.color_grey_text))
                                    }
                                }
                            }

                            override fun onFailure(error: String) {
                                // On failure only the error text is shown; isCollection and the
                                // views keep their previous state.
                                ShowToast.getInstance(activity.mContext).show(error)
                            }

                            override fun onCompleted() {
                            }
                        })
            }
        } else {
            // Not logged in: no request is made, and LoginActivity is opened instead.
            activity.startAct(LoginActivity::class.java)
        }
    }
}
