/*
 * Shows the rebate records for one game recharge, filling a header from launch extras and paging
 * rebate entries from the presenter into a RecyclerView. Loads start from onResume, from an idle
 * scroll that reaches the end of the list, from pull-to-refresh and from an OK result for request
 * 4369. Every successful response goes through refreshRebate, which clears the list when page is 1
 * and then advances page. The loading flag keeps the scroll and resume loads from overlapping, and
 * loadFinish, which is shared with the adapter, stops scroll paging once a short page arrives.
 */
package com.selvovel.btgame.ui.applyrebate.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.LoadFinish
import com.selvovel.btgame.databinding.ApplyRebateModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.applyrebate.adapter.ApplyRebateAdapter
import com.selvovel.btgame.ui.applyrebate.model.ApplyRebateBean
import com.selvovel.btgame.ui.applyrebate.model.RebatePay
import com.selvovel.btgame.ui.applyrebate.presenter.ApplyRebatePresenter
import com.selvovel.btgame.ui.applyrebate.view.IApplyRebateView
import com.selvovel.btgame.utils.dialog.ServiceDialog

class ApplyRebateActivity : BaseActivity<ApplyRebateModel, IApplyRebateView, ApplyRebatePresenter>() {
    var gameId: Int? = null
    var memberId: Int? = null
    var roleId: String? = null
    var payDate: String? = null
    private var gameIcon: String? = null
    private var gameName: String? = null
    private var memberName: String? = null
    private var recharge: String? = null
    private var gameNameNoTag: String? = null
    private var gameNameTag: String? = null
    /**
     * Set in onScrolled to the item count up to the last completely visible row, and compared with
     * the adapter's itemCount to tell that the end of the list is in view.
     */
    var lastDataId = 0
    var rebateAdapter: ApplyRebateAdapter? = null
    /**
     * Next page to request. When it is 1, the next successful result replaces the list instead of
     * adding to it.
     */
    var page = 1
    private var loading = false
    private val rebateList: ArrayList<RebatePay> = ArrayList()
    private val glide: RequestManager by lazy { Glide.with(this) }
    /**
     * Passed to the adapter by reference, so setting isFinish here is seen there without handing
     * over a new object.
     */
    var loadFinish: LoadFinish = LoadFinish(false)


    override fun createPresenter(): ApplyRebatePresenter {
        return ApplyRebatePresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // getInt falls back to -1 when the key is missing. If the intent carries no extras at all,
        // every field stays null, and the missing roleId then ends the activity.
        gameId = intent.extras?.getInt("game_id", -1)
        memberId = intent.extras?.getInt("member_id", -1)
        roleId = intent.extras?.getString("role_id", null)
        payDate = intent.extras?.getString("pay_date", null)
        gameIcon = intent.extras?.getString("game_icon", null)
        gameName = intent.extras?.getString("game_name", null)
        memberName = intent.extras?.getString("member_name", null)
        recharge = intent.extras?.getString("recharge_money", null)
        gameNameNoTag = intent.extras?.getString("game_name_no_tag", null)
        gameNameTag = intent.extras?.getString("game_name_tag", null)
        // The -1 checks and these null checks leave the activity before any view is bound. The two
        // tag names are optional and are not checked.
        if (gameId == -1 || memberId == -1 || roleId == null ||
                gameIcon == null || gameName == null || memberName == null || recharge == null ||
                payDate == null) {
            toast("参数传递失败")
            finish()
            return
        }
        glide.load(gameIcon).error(R.drawable.bg_load_img).into(dataBinding.iconIv)
        // gameName and recharge are known to be non-null here because of the check above.
        DataUtil.changeName(dataBinding.nameTv, dataBinding.smallNameTv, gameName!!, gameNameNoTag, gameNameTag)
        dataBinding.accountTv.text = memberName
        dataBinding.rechargeMoneyTv.text = DataUtil.stringToColor(recharge!!, 5,
                recharge!!.length, ContextCompat.getColor(mContext, R.color.color_text_blue))
        dataBinding.timeTv.text = payDate
        dataBinding.recordRv.layoutManager = LinearLayoutManager(mContext)
        rebateAdapter = ApplyRebateAdapter(rebateList, mContext, loadFinish)
        dataBinding.recordRv.adapter = rebateAdapter
        initListener()
    }

    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
                ServiceDialog(mContext).show()
            }
        })
        dataBinding.recordRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Loads more only when scrolling has stopped, the last completely visible row is
                // the last item, no short page has arrived yet, and no scroll or resume load is
                // still running.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                if (lastDataId != rebateAdapter?.itemCount) return
                if (loadFinish.isFinish) return
                if (loading) return
                // Set before the request and cleared in both onSuccess and onFailure. onCompleted
                // does nothing, so either callback must reset the flag.
                loading = true
                mPresenter?.refreshRebate(gameId!!, memberId!!, roleId!!, payDate!!, page, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ApplyRebateBean> {
                    override fun onSuccess(t: ApplyRebateBean?) {
                        loading = false
                        refreshRebate(t)
                    }

                    override fun onFailure(error: String) {
                        loading = false
                        toast(error)
                    }

                    override fun onCompleted() {
                    }
                })
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                when (layoutManager) {
                    is LinearLayoutManager -> {
                        val first = layoutManager.findFirstVisibleItemPosition()
                        val last = layoutManager.findLastCompletelyVisibleItemPosition()
                        // This reduces to last + 1. For example, with first 3 and last 12 it gives
                        // 13, which matches a 13-item adapter. When no row is completely visible,
                        // last is -1 and the value becomes 0.
                        lastDataId = last - first + first + 1
                    }
                }
            }
        })
        dataBinding.refreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.refreshLayout.setOnRefreshListener {
            // Resetting page to 1 makes refreshRebate clear the list before adding the first page
            // again. The spinner is hidden in both callbacks.
            page = 1
            mPresenter?.refreshRebate(gameId!!, memberId!!, roleId!!, payDate!!, page, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ApplyRebateBean> {
                override fun onSuccess(t: ApplyRebateBean?) {
                    dataBinding.refreshLayout.isRefreshing = false
                    refreshRebate(t)
                }

                override fun onFailure(error: String) {
                    dataBinding.refreshLayout.isRefreshing = false
                    toast(error)
                }

                override fun onCompleted() {
                }
            })
        }
    }

    /**
     * On page 1 the list is cleared even when t is null. When data comes back, the header is
     * overwritten with the server's values, and those replace the ones from the launch extras.
     */
    fun refreshRebate(t: ApplyRebateBean?) {
        if (page == 1) {
            rebateList.clear()
            rebateAdapter?.notifyDataSetChanged()
        }
        if (t != null) {
            glide.load(t.game_icon).placeholder(R.drawable.bg_grey_circular20)
                    .error(R.drawable.bg_load_img).into(dataBinding.iconIv)
            DataUtil.changeName(dataBinding.nameTv, dataBinding.smallNameTv, t.game_name, t.game_name_no_tag, t.game_name_tag)
            dataBinding.accountTv.text = t.member_name
            dataBinding.timeTv.text = t.pay_date
            val text = t.pay_total_title + ": " + t.pay_total
            // Colours from just past the title to the end. With title "AB" and total "30" the text
            // is "AB: 30", so the span runs from 3 to 6 and covers " 30".
            dataBinding.rechargeMoneyTv.text = DataUtil.stringToColor(text, t.pay_total_title.length + 1, text.length, Color.parseColor(t.pay_total_title_colour))
            val payList = t.pay_list
            // Recomputed for every page. With a page size of 10, a page of 7 entries marks the
            // list finished and stops scroll paging, while a full page of 10 keeps it going.
            loadFinish.isFinish = false
            if (payList.size < GeneralRequest.PAGE_SIZE) loadFinish.isFinish = true
            // Advanced only when a non-null result arrives, so a null response makes the next load
            // ask for the same page again.
            page++
            rebateList.addAll(payList)
            rebateAdapter?.notifyDataSetChanged()
        }
    }

    override fun setLayoutID(): Int {
        return R.layout.act_apply_rebate
    }

    /**
     * Requests the current page on every resume unless a load is already in flight, which also
     * performs the first load with page 1.
     */
    override fun onResume() {
        super.onResume()
        // After earlier loads page has already moved forward, so a later resume asks for the
        // following page and adds it to what is shown.
        if (loading) return
        loading = true
        mPresenter?.refreshRebate(gameId!!, memberId!!, roleId!!, payDate!!, page, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ApplyRebateBean> {
            override fun onSuccess(t: ApplyRebateBean?) {
                loading = false
                refreshRebate(t)
            }

            override fun onFailure(error: String) {
                loading = false
                toast(error)
            }

            override fun onCompleted() {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        // Reload from the first page when the started screen reports success
        if (requestCode == 4369) {
            page = 1
            // Raising the flag keeps the scroll and resume paths from sending their own requests
            // while this reload is running.
            loading = true
            mPresenter?.refreshRebate(gameId!!, memberId!!, roleId!!, payDate!!, page, GeneralRequest.PAGE_SIZE, object : HttpCallBack<ApplyRebateBean> {
                override fun onSuccess(t: ApplyRebateBean?) {
                    loading = false
                    refreshRebate(t)
                }

                override fun onFailure(error: String) {
                    loading = false
                    toast(error)
                }

                override fun onCompleted() {
                }
            })
        }
    }

    /**
     * Hands network-change handling to MyDownloadInfo, passing the activity's permission helper
     * and the activity.
     */
    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }
}
