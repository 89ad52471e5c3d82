/*
 * Shows two tabbed lists of game packages, one for downloads and one for installs, each in its own
 * RecyclerView backed by a DownloadAdapter over a list this activity owns. The presenter fills
 * both lists through refreshDownload and refreshInstall, on every onResume and on pull-to-refresh.
 * Download progress arrives as DownloadInfo events on the main thread. Rows still downloading are
 * collected in downloadSet and redrawn in batches by a self-rescheduling Handler, while rows with
 * any other status are redrawn at once. indexId picks the visible tab and indexes the parallel
 * view lists, and the shared edit flag is toggled by the title's right button.
 */
package com.selvovel.btgame.ui.download.activity

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.fenneto.loglib.Jlog
import com.fenneto.okhttp.download.DownloadInfo
import com.bumptech.glide.Glide
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.DownloadModel
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.download.adapter.DownloadAdapter
import com.selvovel.btgame.ui.download.presenter.DownloadPresenter
import com.selvovel.btgame.ui.download.view.IDownloadView
import com.selvovel.btgame.ui.main.model.PlateBean
import com.selvovel.btgame.utils.dialog.HintDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadActivity : BaseActivity<DownloadModel, IDownloadView, DownloadPresenter>(),
    IDownloadView, View.OnClickListener {

    /**
     * Current tab: 0 is the download list and 1 is the install list. It indexes downloadRv,
     * downloadTv and downloadTip, and pull-to-refresh passes it to the presenter.
     */
    private var indexId = 0

    private var downloadAdapter: DownloadAdapter? = null

    private var installAdapter: DownloadAdapter? = null

    /**
     * The refresh methods change this list and install in place with clear/addAll and never
     * reassign them, and the delete listeners look up rows by adapter position.
     */
    private var download = ArrayList<PlateBean>()

    private var install = ArrayList<PlateBean>()

    companion object {
        // Lives in the companion, so there is one value for the whole process rather than one per
        // activity. Because of this, onDestroy resets it, and so does refreshView whenever the
        // download tab is shown.
        var edit = false
    }

    /**
     * These three lists run in parallel and are built in the same order in init: position 0 holds
     * the download views and position 1 holds the install views.
     */
    private lateinit var downloadRv: List<RecyclerView>

    private lateinit var downloadTv: List<TextView>

    private lateinit var downloadTip: List<View>

    /**
     * Handed to the matching adapter and set to true once the presenter has delivered that list.
     */
    private var downloadFinish = LoadFinish(false)

    private var installFinish = LoadFinish(false)

    private val glide by lazy {
        Glide.with(this)
    }

    /**
     * Positions of download rows whose progress text changed since the last handler tick. Because
     * it is a set, 30 events for row 2 during one interval still produce a single
     * notifyItemChanged(2).
     */
    private val downloadSet = HashSet<Int>()

    override fun createPresenter(): DownloadPresenter = DownloadPresenter()

    /**
     * The isRegistered guard is there because EventBus throws if the same subscriber registers
     * twice.
     */
    override fun init(savedInstanceState: Bundle?) {
        // 注册下载进度的广播
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        downloadRv = listOf(dataBinding.downloadRv, dataBinding.installRv)
        downloadTv = listOf(dataBinding.downloadTv, dataBinding.installTv)
        downloadTip = listOf(dataBinding.downloadTip, dataBinding.installTip)

        dataBinding.title.setRightTvColor(ContextCompat.getColor(mContext, R.color.color_black5))
        // Change animations are turned off below because progress ticks call notifyItemChanged
        // often, and each call would otherwise animate the row.
        dataBinding.downloadRv.layoutManager = LinearLayoutManager(mContext)
        (dataBinding.downloadRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        downloadAdapter = DownloadAdapter(
            download,
            mActivity,
            glide,
            object : DownloadAdapter.DelListener {
                override fun del(id: Int) {
                    // The bean is read before the dialog opens, so its name and url are fixed for
                    // this prompt.
                    val bean = download[id]
                    HintDialog(
                        this@DownloadActivity,
                        null,
                        SpannableString("是否删除《${bean.game_name}》的下载任务及安装包?\n\n\n"),
                        "确定",
                        "取消",
                        object : HintDialog.HintDialogListener {
                            override fun click(callback: HintDialog.CallBack) {
                                MyDownloadInfo.removeDownload(
                                    mActivity,
                                    bean.game_android_url,
                                    bean.game_id
                                )
                                // The row is removed before the event is posted, so when this
                                // activity's own getDownloadMsg receives the event it finds no
                                // matching url and does nothing.
                                download.removeAt(id)
                                downloadAdapter?.notifyDataSetChanged()
                                val downloadInfo = DownloadInfo(bean.game_android_url)
                                EventBus.getDefault().post(downloadInfo)
                                callback.callback()
                            }

                            override fun finish(callback: HintDialog.CallBack) {
                                callback.callback()
                            }
                        },
                        true
                    ).show()
                }
            },
            downloadFinish,
            0,
            rxPermissions
        )
        dataBinding.downloadRv.adapter = downloadAdapter


        dataBinding.installRv.layoutManager = LinearLayoutManager(mContext)
        (dataBinding.installRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        installAdapter = DownloadAdapter(
            install,
            mActivity,
            glide,
            object : DownloadAdapter.DelListener {
                override fun del(id: Int) {
                    val bean = install[id]
                    HintDialog(
                        this@DownloadActivity,
                        null,
                        SpannableString("是否删除《${bean.game_name}》的下载任务及安装包?\n\n\n"),
                        "确定",
                        "取消",
                        object : HintDialog.HintDialogListener {
                            override fun click(callback: HintDialog.CallBack) {
                                // Unlike the download list, this dismisses the dialog first and
                                // posts no DownloadInfo event after removing the row.
                                callback.callback()
                                MyDownloadInfo.removeInstall(
                                    mActivity,
                                    bean.game_android_url,
                                    bean.game_id
                                )
                                install.removeAt(id)
                                installAdapter?.notifyDataSetChanged()
                            }

                            override fun finish(callback: HintDialog.CallBack) {
                                callback.callback()
                            }
                        },
                        true
                    ).show()

                }
            }, installFinish, 1, rxPermissions
        )
        dataBinding.installRv.adapter = installAdapter
        // Starts the refresh loop. handleMessage reschedules itself, and only onDestroy stops it.
        downloadHandler.sendEmptyMessageDelayed(0, MyDownloadInfo.REFRESH_DOWNLOAD)
        initListener()
        refreshView()
    }

    /**
     * Built during construction, so it already exists when init sends the first delayed message.
     */
    private val downloadHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Flushes the batched progress updates, one notify per collected position, then
            // empties the set for the next interval.
            if (downloadSet.size > 0) {
                for (id in downloadSet) {
                    downloadAdapter?.notifyItemChanged(id)
                }
                downloadSet.clear()
            }

            sendEmptyMessageDelayed(0, MyDownloadInfo.REFRESH_DOWNLOAD)
            super.handleMessage(msg)
        }
    }

    /**
     * Runs on the main thread, which is also where downloadHandler's looper runs, so the download
     * list and downloadSet are only touched from one thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getDownloadMsg(downloadInfo: DownloadInfo) {
        download.forEachIndexed { id, it ->
            if (it.game_android_url == downloadInfo.url) {
                when (downloadInfo.downloadStatus) {
                    "download_ing" -> {
                        // Worked example: progress 512 and total 2048 give 25.0, so the row shows
                        // "25%". A zero total gives Infinity or NaN; toInt turns these into
                        // Int.MAX_VALUE, which is clamped to 100, or 0.
                        var progress =
                            (downloadInfo.progress.toDouble() / downloadInfo.total.toDouble() * 100.0).toInt()
                        if (progress > 100) progress = 100
                        Jlog.v("downloading", progress)
                        it.progress = "$progress%"
                        downloadSet.add(id)
                    }
                    else -> {
                        // Any status other than download_ing redraws the row immediately instead
                        // of waiting for the handler.
                        downloadAdapter?.notifyItemChanged(id)
                    }
                }
                // A non-local return from getDownloadMsg, so only the first row with a matching
                // url is updated.
                return
            }
        }
    }


    private fun initListener() {
        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener {
            // The spinner is cleared straight away; the refresh methods also clear it if it is
            // still showing.
            mPresenter?.initDownLoadData(mContext, indexId)
            dataBinding.refreshLayout.isRefreshing = false
        }

        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
                    // The label shows the next action: while editing it offers 编辑, and otherwise
                    // it offers 取消. The flag flips two lines later.
                    if (edit) dataBinding.title.setRightText("编辑") else dataBinding.title.setRightText(
                        "取消"
                    )
                    // Only the download list is redrawn. RecyclerView rebinds on a later layout
                    // pass, by which time edit has already flipped.
                    if (indexId == 0) downloadAdapter?.notifyDataSetChanged()
                    edit = !edit
            }
        })

        for (t in downloadTv) {
            t.setOnClickListener(this)
        }
    }

    override fun setLayoutID(): Int = R.layout.act_download

    @Synchronized
    override fun onClick(v: View?) {
        // IDs other than the two tabs map to the current index, so the change check below rejects
        // them.
        val newIndex = when (v?.id) {
            R.id.download_tv -> 0
            R.id.install_tv -> 1
            else -> indexId
        }
        // isFastDoubleClick debounces rapid taps. The old tab's views are restyled before indexId
        // changes, then refreshView styles the new tab.
        if (indexId != newIndex && !OnClickTime.isFastDoubleClick()) {
            downloadRv[indexId].visibility = View.GONE
            downloadTv[indexId].typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            downloadTv[indexId].setTextColor(ContextCompat.getColor(mContext, R.color.color_tips_text))
            downloadTip[indexId].visibility = View.GONE
            indexId = newIndex
            refreshView()
        }
    }

    /**
     * 刷新下载列表显示
     */
    private fun refreshView() {
        // Switching to the download tab always leaves edit mode. The install tab hides the edit
        // button instead.
        if (indexId == 0) {
            dataBinding.title.setRightTvVisibility(View.VISIBLE)
            edit = false
            dataBinding.title.setRightText("编辑")
            downloadAdapter?.notifyDataSetChanged()
        } else {
            dataBinding.title.setRightTvVisibility(View.GONE)
        }
        downloadTip[indexId].visibility = View.VISIBLE
        downloadRv[indexId].visibility = View.VISIBLE
        downloadTv[indexId].typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        downloadTv[indexId].setTextColor(ContextCompat.getColor(mContext, R.color.color_black5))
    }

    /**
     * Replaces the contents of the shared list in place and marks the download list as loaded.
     */
    override fun refreshDownload(list: ArrayList<PlateBean>) {
        if (dataBinding.refreshLayout.isRefreshing) dataBinding.refreshLayout.isRefreshing =
            false
        download.clear()
        download.addAll(list)
        downloadFinish.setFinish(true)
        downloadAdapter?.notifyDataSetChanged()
    }

    override fun refreshInstall(list: ArrayList<PlateBean>) {
        if (dataBinding.refreshLayout.isRefreshing) dataBinding.refreshLayout.isRefreshing =
            false
        install.clear()
        install.addAll(list)
        installFinish.setFinish(true)
        installAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen, passing -1 rather than the tab index that
        // pull-to-refresh uses.
        mPresenter?.initDownLoadData(mContext, -1)
    }

    override fun onDestroy() {
        // 注销Eventbus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Clearing the static flag means the next instance starts outside edit mode. Removing all
        // messages ends the refresh loop.
        edit = false
        downloadHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun netChange() {
        // Network changes are passed to MyDownloadInfo together with this activity's
        // rxPermissions.
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

}
