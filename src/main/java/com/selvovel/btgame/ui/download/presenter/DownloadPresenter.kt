/*
 * Fetches game details for the locally recorded download and install lists and passes them to the
 * attached view. For each list requested, it reads game ids from MyDownloadInfo and posts them
 * with the user's access token to one game-list endpoint. The returned game_list then goes to
 * refreshDownload or refreshInstall. An empty id list skips the request, and failures show a toast
 * instead of updating the view.
 */
package com.selvovel.btgame.ui.download.presenter

import android.content.Context

import com.fenneto.loglib.Jlog
import com.selvovel.base.presenter.BasePresenter
import com.selvovel.base.utils.toast.ShowToast
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.http.HttpUtil
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.download.view.IDownloadView
import com.selvovel.btgame.ui.main.model.SpecialGameBean

class DownloadPresenter : BasePresenter<IDownloadView>() {

    /**
     * Loads the games shown in the download list (type 0), the install list (type 1) or both (type -1).
     */
    fun initDownLoadData(mContext: Context, type: Int) {
        // A type of -1 enters both this block and the install block below, so two separate
        // requests may run and finish in either order.
        if (type == -1 || type == 0) {
            val downloadList = MyDownloadInfo.getDownList()
            // With no recorded ids no request is made, but the view is still refreshed with an
            // empty list so it can clear.
            if (downloadList.size == 0) {
                view?.refreshDownload(ArrayList())
            } else {
                val paramsHead = HashMap<String, Any>()
                // A missing token sends an empty string rather than leaving the header out.
                paramsHead["access_token"] = if (UserInfo.token != null) UserInfo.token!!.access_token else ""

                val params = HashMap<String, Any>()
                params["os"] = 1
                params["game_ids"] = downloadList

                HttpUtil.post("https://api.gamebox.example/userapi/gamebox?_action=plate_game_list", params, paramsHead, SpecialGameBean::class.java, object : HttpCallBack<SpecialGameBean> {
                    override fun onCompleted() {
                    }

                    override fun onSuccess(data: SpecialGameBean?) {
                        Jlog.v("initDownLoadData", data)
                        // A null body is ignored, leaving the view's current list unchanged.
                        if (data != null) {
                            // The view is read when the response arrives, and the safe call skips
                            // the update if it is null by then.
                            view?.refreshDownload(data.game_list)
                        }
                    }

                    override fun onFailure(error: String) {
                        // Errors only show a toast; the view's list is not refreshed.
                        ShowToast.getInstance(mContext).show(error)
                    }
                })
            }
        }
        // Mirrors the download branch, but reads install ids and reports through refreshInstall.
        if (type == -1 || type == 1) {
            val installList = MyDownloadInfo.getInstallList()
            if (installList.size == 0) {
                view?.refreshInstall(ArrayList())
            } else {
                val paramsHead = HashMap<String, Any>()
                paramsHead["access_token"] = if (UserInfo.token != null) UserInfo.token!!.access_token else ""
                val params = HashMap<String, Any>()
                params["os"] = 1
                params["game_ids"] = installList

                HttpUtil.post("https://api.gamebox.example/userapi/gamebox?_action=plate_game_list", params, paramsHead, SpecialGameBean::class.java, object : HttpCallBack<SpecialGameBean> {
                    override fun onCompleted() {
                    }

                    override fun onSuccess(data: SpecialGameBean?) {
                        Jlog.v("initInstallData", data)
                        if (data != null) {
                            view?.refreshInstall(data.game_list)
                        }
                    }

                    override fun onFailure(error: String) {
                        ShowToast.getInstance(mContext).show(error)
                    }
                })
            }
        }

    }

}
