/*
 * Contract for a view that shows the download and install game lists.
 */
package com.selvovel.btgame.ui.download.view

import com.selvovel.base.contract.BaseContract
import com.selvovel.btgame.ui.main.model.PlateBean

interface IDownloadView : BaseContract.IBaseView{
    /**
     * Receives an empty list when no ids are recorded.
     */
    fun refreshDownload(model: ArrayList<PlateBean>)
    fun refreshInstall(model: ArrayList<PlateBean>)
}
