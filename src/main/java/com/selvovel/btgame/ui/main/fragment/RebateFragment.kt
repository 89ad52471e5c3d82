/*
 * Hosts a three-page ViewPager of account, record and hint child fragments, with a row of tab
 * labels and indicator views whose styling follows the selected page. currentItem holds the index
 * of the tab currently styled as selected. initView fills the tab lists before the page listener
 * is attached, then starts on page 2 when logged out and on page 0 otherwise. While logged out,
 * reaching page 0 or 1 by swipe or tap opens the login screen with request code 4098 and snaps the
 * pager back. Activity results and onResume change pages by setting the pager's current item.
 */
package com.selvovel.btgame.ui.main.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.umeng.analytics.MobclickAgent
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.RebateModel
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.adapter.PagerAdapter
import com.selvovel.btgame.ui.main.presenter.RebatePresenter
import com.selvovel.btgame.ui.main.view.IRebateView

/**
 * 返利
 */
class RebateFragment : BaseFragment<RebateModel, IRebateView, RebatePresenter>(), View.OnClickListener {

    companion object {
        /**
         * Request code whose RESULT_OK result in onActivityResult switches the pager to the record
         * page, index 1.
         */
        const val SUBMIT_REBATE = 0x1111

        fun newInstance(): RebateFragment {
            val args = Bundle()
            val fragment = RebateFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): RebatePresenter = RebatePresenter()

    /**
     * Stays -1 until initView sets 0 or 2; the page listener later passes it to cancelState, so it
     * must be a valid tab index by then.
     */
    private var currentItem = -1

    /**
     * List order fixes the page indices: 0 account, 1 record, 2 hint, matching the tab lists and
     * the ids in onClick.
     */
    private val fragments = arrayListOf<Fragment>(RebateAccountFragment(),
            RebateRecordFragment(), RebateHintFragment())

    private val pagerAdapter: PagerAdapter by lazy { PagerAdapter(childFragmentManager, fragments) }

    /**
     * Both lists follow the same index order as fragments, and cancelState and selectedState index
     * them by page.
     */
    private lateinit var rebateTv: List<TextView>
    private lateinit var rebateTipView: List<View>

    override fun initView() {
        rebateTv = listOf(dataBinding.rebateAccountTv, dataBinding.rebateRecordTv, dataBinding.rebateHintTv)
        rebateTipView = listOf(dataBinding.rebateAccountTip, dataBinding.rebateRecordTip, dataBinding.rebateHintTip)
        // Logged-out users start on the hint page, because the page listener refuses pages 0 and 1
        // for them.
        currentItem = when {
            !UserInfo.isLogin() -> 2
            else -> 0
        }
        dataBinding.rebateVp.adapter = pagerAdapter
        dataBinding.rebateVp.currentItem = currentItem
        selectedState(currentItem)
        initListener()
    }

    private fun initListener() {
        rebateTv.forEach { it.setOnClickListener(this) }
        dataBinding.rebateVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Skipping the current page also stops the snap-back below from restyling, since
                // the restored position equals currentItem.
                if (currentItem != position) {
                    when {
                        !UserInfo.isLogin() && (position == 0 || position == 1) -> {
                            startAct(LoginActivity::class.java, 4098)
                            // Returns to the previous page, leaving its styling and currentItem
                            // unchanged.
                            dataBinding.rebateVp.currentItem = currentItem
                        }
                        else -> {
                            // Clears the old tab before bolding the new one, then stores the
                            // index; for example, moving from 2 to 0 hides tip 2 and shows tip 0.
                            cancelState(currentItem)
                            selectedState(position)
                            currentItem = position
                        }
                    }

                }

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun cancelState(id: Int) {
        rebateTv[id].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        // mContext!! throws if the context is null when this runs.
        rebateTv[id].setTextColor(ContextCompat.getColor(mContext!!, R.color.color_tips_text))
        rebateTipView[id].visibility = View.GONE
    }

    private fun selectedState(id: Int) {
        rebateTv[id].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        rebateTv[id].setTextColor(ContextCompat.getColor(mContext!!, R.color.color_black5))
        rebateTipView[id].visibility = View.VISIBLE
    }

    override fun setLayoutID(): Int = R.layout.frg_rebate

    /**
     * Taps only set the pager page, so the login check and tab styling still happen in
     * onPageSelected.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rebate_account_tv -> dataBinding.rebateVp.currentItem = 0
            R.id.rebate_record_tv -> dataBinding.rebateVp.currentItem = 1
            R.id.rebate_hint_tv -> dataBinding.rebateVp.currentItem = 2
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results move the pager: 4098 goes to the hint page and SUBMIT_REBATE to
        // the record page.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                SUBMIT_REBATE -> dataBinding.rebateVp.currentItem = 1
                4098 -> dataBinding.rebateVp.currentItem = 2
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            when {
                // If the user is logged out while page 0 or 1 is current, the pager moves to the
                // hint page; any exception thrown here is discarded.
                !UserInfo.isLogin() && (currentItem == 0 || currentItem == 1) -> dataBinding.rebateVp.currentItem = 2
            }
        } catch (e: Exception) {

        }

        // Umeng page tracking, ended by the matching onPageEnd in onPause.
        MobclickAgent.onPageStart("RebateFragment")

    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("RebateFragment")
    }
}
