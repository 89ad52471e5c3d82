/*
 * Hosts a three-page ViewPager (hint, account, record) with a row of tab labels and indicator
 * views whose indexes line up with the fragments list. Tapping a label only moves the pager. The
 * page-change listener then either restyles the tabs or, for pages 1 and 2 when the user is not
 * logged in, opens the login screen and snaps the pager back. currentItem records which tab is
 * styled as selected, so its styling is cleared before the new tab is styled. onResume and onPause
 * bracket analytics page tracking, and onResume also sends a logged-out user back to page 0.
 */
package com.selvovel.btgame.ui.main.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.umeng.analytics.MobclickAgent
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.RecoveryModel
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.adapter.PagerAdapter
import com.selvovel.btgame.ui.main.presenter.RecoveryPresenter
import com.selvovel.btgame.ui.main.view.IRecoveryView

/**
 * 资源回收
 */
class RecoveryFragment: BaseFragment<RecoveryModel, IRecoveryView, RecoveryPresenter>(), IRecoveryView, View.OnClickListener {

    /**
     * Order matters: each position here must match the index of the label in recoveryTv and the
     * indicator in recoveryTipView.
     */
    private val fragments: ArrayList<Fragment> = arrayListOf(RecoveryHintFragment(), RecoveryAccountFragment(), RecoveryRecordFragment()) // fragment list
    /**
     * Built lazily, so childFragmentManager is first used when initView assigns the adapter.
     */
    private val pagerAdapter: PagerAdapter by lazy {
        PagerAdapter(childFragmentManager, fragments)
    } // pager adapter
    private lateinit var recoveryTv: List<TextView> // tab textview
    private lateinit var recoveryTipView: List<View> // tab indicator
    /**
     * Stays -1 until initView runs; after that it is the index of the tab shown as selected.
     */
    private var currentItem = -1

    override fun createPresenter(): RecoveryPresenter {
        return RecoveryPresenter()
    }

    override fun setLayoutID(): Int {
        return R.layout.frg_recovery
    }

    override fun initView() {
        recoveryTv = listOf<TextView>(dataBinding.recoveryHintTv, dataBinding.recoveryAccountTv, dataBinding.recoveryRecordTv)
        recoveryTipView = listOf(dataBinding.recoveryHintTip, dataBinding.recoveryAccountTip, dataBinding.recoveryRecordTip)
        currentItem = 0

        dataBinding.recoveryVp.adapter = pagerAdapter
        dataBinding.recoveryVp.currentItem = currentItem
        // The page listener is not registered yet, so the first tab is styled directly here.
        selectedState(currentItem)

        initListener()
    }

    private fun initListener() {
        // All three labels share onClick, which maps their ids to page indexes.
        for (index in recoveryTv.indices) recoveryTv[index].setOnClickListener(this)

        dataBinding.recoveryVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // This also filters the echo: snapping back to currentItem fires this callback
                // again with position equal to currentItem, and that call does nothing.
                if (currentItem != position) {
                    // Example: a logged-out user swipes from 0 to 1, so the login activity starts
                    // with request 4098, the pager returns to 0 and the tab styling stays
                    // unchanged.
                    if (!UserInfo.isLogin() && (position == 1 || position == 2)) {
                        startAct(LoginActivity::class.java, 4098)
                        dataBinding.recoveryVp.currentItem = currentItem
                    } else {
                        // This must run before currentItem is overwritten, because it needs the
                        // old index.
                        cancelState(currentItem)
                        selectedState(position)
                        currentItem = position
                    }
                }
            }

        })
    }

    /**
     * Resets a tab label to normal weight and the tips color, and hides its indicator; id must be
     * 0 to 2.
     */
    private fun cancelState(id: Int) {
        recoveryTv[id].typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        recoveryTv[id].setTextColor(ContextCompat.getColor(mContext, R.color.color_tips_text))
        recoveryTipView[id].visibility = View.GONE
    }

    /**
     * Marks a tab as current with bold black text and a visible indicator; id must be 0 to 2.
     */
    private fun selectedState(id: Int) {
        recoveryTv[id].typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        recoveryTv[id].setTextColor(ContextCompat.getColor(mContext, R.color.color_black5))
        recoveryTipView[id].visibility = View.VISIBLE
    }


    /**
     * 登陆回调处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the 4098 request moves the pager, and it always moves to
        // page 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 4098) {
            dataBinding.recoveryVp.currentItem = 0
        }
    }

    /**
     * onresume生命周期
     */
    override fun onResume() {
        super.onResume()
        // Any exception while checking or moving the pager is swallowed, so the analytics call
        // below still runs.
        try {
            // Covers a user who is no longer logged in while the fragment was paused on a
            // login-only page.
            if (!UserInfo.isLogin() && (currentItem == 1 || currentItem == 2)) {
                dataBinding.recoveryVp.currentItem = 0
            }
        } catch (e: Exception) {

        }
        MobclickAgent.onPageStart("RecoveryFragment") //统计页面
    }

    /**
     * onpause生命周期
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("RecoveryFragment")
    }

    /**
     * onclick listener
     */
    override fun onClick(v: View?) {
        // Ids not listed here, or a null view, are ignored.
        when(v?.id) {
            R.id.recovery_hint_tv -> { dataBinding.recoveryVp.currentItem = 0 }
            R.id.recovery_account_tv -> { dataBinding.recoveryVp.currentItem = 1}
            R.id.recovery_record_tv -> { dataBinding.recoveryVp.currentItem = 2}
        }
    }
}
