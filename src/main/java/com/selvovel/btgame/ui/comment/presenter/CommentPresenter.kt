/*
 * Sends a new comment for a game, with its screenshot list, to the server and relays the result to
 * the caller's callback.
 */
package com.selvovel.btgame.ui.comment.presenter

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.comment.view.ICommentView

class CommentPresenter : BasePresenter<ICommentView>() {
    fun submitComment(gameId: Int, content: String, imgs: ArrayList<String>, callBack: HttpCallBack<Any>) {
        val headMap = HashMap<String, Any>()
        // With no stored token, the access_token header is still sent, holding an empty value.
        headMap["access_token"] = if (UserInfo.getToken() != null) UserInfo.getToken()!!.access_token else ""
        val contentMap = HashMap<String, Any>()
        contentMap["game_id"] = gameId
        contentMap["content"] = content
        contentMap["screen_image"] = imgs
        HttpUtil.post("https://api.game-portal.example/userapi/suggest?_action=suggest_create", contentMap, headMap, object : HttpCallBack<Any> {
            override fun onFailure(error: String) {
                callBack.onFailure(error)
            }

            // Success is logged before it is forwarded; failure is forwarded unchanged.
            override fun onSuccess(t: Any?) {
                Jlog.v("submitComment", t)
                callBack.onSuccess(t)
            }

            // Not forwarded, so this request never calls the caller's onCompleted.
            override fun onCompleted() {}
        })
    }

}
