/*
 * Shows income and expenditure records as two tabs, each a pull-to-refresh RecyclerView, and
 * switches between them when a tab label is tapped. init builds three parallel view lists in which
 * index 0 is income and index 1 is expenditure. indexId picks the visible tab: onClick hides the
 * views at the current index, and refreshView shows the views at the new one. Each resume calls
 * the presenter's initData. The view callbacks refreshIncome and refreshExpenditure then refill
 * the backing lists that the adapters share.
 */
package com.selvovel.btgame.ui.rechargerecord.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.RechargeRecordModel
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.rechargerecord.adapter.RechargeRecordAdapter
import com.selvovel.btgame.ui.rechargerecord.presenter.RechargeRecordPresenter
import com.selvovel.btgame.ui.rechargerecord.view.IRechargeRecordView

class RechargeRecordActivity : BaseActivity<RechargeRecordModel, IRechargeRecordView, RechargeRecordPresenter>(),
    View.OnClickListener, IRechargeRecordView {

    /**
     * These are the backing lists handed to the two adapters; they are refilled in place and never
     * replaced, so each adapter keeps seeing the current data.
     */
    private val incomeList = ArrayList<String>()
    private val expenditureList=ArrayList<String>()


    /**
     * Parallel lists: index 0 holds the income views and index 1 the expenditure views, matching
     * the values indexId takes in onClick.
     */
    private lateinit var regionalLayout:List<SwipeRefreshLayout>
    private lateinit var regionalTv:List<TextView>
    private lateinit var regionalTip:List<View>
    private var incomeAdapter:RechargeRecordAdapter?=null
    private var expenditureAdapter:RechargeRecordAdapter?=null

    override fun setLayoutID(): Int = R.layout.act_recharge_record

    override fun createPresenter(): RechargeRecordPresenter = RechargeRecordPresenter()

    override fun init(savedInstanceState: Bundle?) {
        // These lists must exist before refreshView indexes them with indexId, which starts at 0,
        // so the income tab is shown first.
        regionalLayout=listOf(dataBinding.incomeRefreshLayout,dataBinding.expenditureRefreshLayout)
        regionalTv=listOf(dataBinding.incomeTv,dataBinding.expenditureTv)
        regionalTip= listOf(dataBinding.incomeTip,dataBinding.expenditureTip)
        dataBinding.incomeRv.layoutManager=LinearLayoutManager(mContext)
        incomeAdapter= RechargeRecordAdapter(incomeList, mContext)
        dataBinding.incomeRv.adapter=incomeAdapter
        dataBinding.expenditureRv.layoutManager=LinearLayoutManager(mContext)
        expenditureAdapter=RechargeRecordAdapter(expenditureList,mContext)
        dataBinding.expenditureRv.adapter=expenditureAdapter
        initListener()
        refreshView()
    }

    private fun initListener(){
        dataBinding.title.setBtnListener(object :GobackTitle.BtnListener{
            override fun leftBtnListener() {
                finish()
            }

        // The right title button deletes nothing; it only shows a toast.
        override fun rightBtnListener() {
                toast("暂未开放删除记录")
        }
    })
        regionalTv.forEach {
            it.setOnClickListener(this)
        }
        dataBinding.incomeRefreshLayout.setColorSchemeResources(R.color.color_blue_point)
        // Pull-to-refresh only stops the spinner; the lists are reloaded through initData in
        // onResume.
        dataBinding.incomeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                dataBinding.incomeRefreshLayout.isRefreshing=false
            }

        })
        dataBinding.expenditureRefreshLayout.setColorSchemeResources(R.color.color_blue_point)
        dataBinding.expenditureRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
              dataBinding.expenditureRefreshLayout.isRefreshing=false
            }

        })
    }

    /**
     * Index of the visible tab into the three regional lists, changed only in onClick.
     */
    private var indexId=0

    override fun onClick(v: View?) {
        synchronized(this) {
            // A tap on the active tab, on an unknown view (which maps to indexId) or a fast repeat
            // returns early. Example: with indexId 0, a tap on expenditure_tv maps to 1, so the
            // switch goes on.
            if (indexId == (when (v?.id) {
                    R.id.income_tv -> 0
                    R.id.expenditure_tv -> 1
                    else -> indexId
                }) || OnClickTime.isFastDoubleClick) {
                return
            }
            // The old tab is restyled first, while indexId still points to it; then the index
            // changes and refreshView bolds and shows the new tab.
            regionalLayout[indexId].visibility = View.GONE
            regionalTv[indexId].typeface=Typeface.defaultFromStyle(Typeface.NORMAL)
            regionalTv[indexId].setTextColor(ContextCompat.getColor(mContext,R.color.color_tips_text))
            regionalTip[indexId].visibility = View.GONE
            indexId = when (v?.id) {
                R.id.income_tv -> 0
                R.id.expenditure_tv -> 1
                else -> indexId
            }
            refreshView()
        }
    }

    /**
     * Shows the layout and tip of the tab at indexId and makes its label bold and dark; it never
     * hides the other tab, so callers must do that first.
     */
    private fun refreshView() {
        regionalTip[indexId].visibility = View.VISIBLE
        regionalLayout[indexId].visibility = View.VISIBLE
        regionalTv[indexId].typeface=Typeface.defaultFromStyle(Typeface.BOLD)
        regionalTv[indexId].setTextColor(ContextCompat.getColor(mContext,R.color.color_black5))

    }

    override fun refreshIncome(list: ArrayList<String>) {
        // The list is cleared and refilled in place because the adapter holds this same list;
        // notifyDataSetChanged then redraws every row.
        incomeList.clear()
        incomeList.addAll(list)
        incomeAdapter?.notifyDataSetChanged()
    }

    override fun refreshExpenditure(list: ArrayList<String>) {
        expenditureList.clear()
        expenditureList.addAll(list)
        expenditureAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Both lists are reloaded each time the screen resumes; if mPresenter is null the call is
        // skipped.
        mPresenter?.initData()
    }

    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }


}
