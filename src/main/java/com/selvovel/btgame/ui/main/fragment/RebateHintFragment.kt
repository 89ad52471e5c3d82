/*
 * Shows rebate hints as a list built from TipsInfo.rebateHint when logged in, and a login prompt
 * otherwise. initView rebuilds the rows and wires the login button. onResume chooses which of the
 * two layouts is visible, so the choice is refreshed each time the page resumes, for example after
 * returning from login.
 */
package com.selvovel.btgame.ui.main.fragment

import android.view.View
import android.widget.TextView

import com.umeng.analytics.MobclickAgent
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.RebateHintModel
import com.selvovel.btgame.info.TipsInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.presenter.RebateHintPresenter
import com.selvovel.btgame.ui.main.view.IRebateHintView

class RebateHintFragment : BaseFragment<RebateHintModel, IRebateHintView, RebateHintPresenter>() {
    override fun createPresenter(): RebateHintPresenter = RebateHintPresenter()

    override fun initView() {
        // Clearing first means a repeated initView does not add the rows twice.
        dataBinding.rebateHintLayout.removeAllViews()
        TipsInfo.rebateHint.forEach {
            // Inflates one row per hint entry with no parent; addView below attaches it.
            val view = View.inflate(mContext, R.layout.item_rebate_hint, null)
            view.findViewById<TextView>(R.id.title_tv).text = it.title
            view.findViewById<TextView>(R.id.content_tv).text = it.note
            dataBinding.rebateHintLayout.addView(view)
        }
        initListener()
    }

    private fun initListener() {
        // Uses the same request code 4098 that RebateFragment uses when it opens login.
        dataBinding.loginTv.setOnClickListener { startAct(LoginActivity::class.java, 4098) }
    }

    override fun setLayoutID(): Int = R.layout.frg_rebate_hint

    override fun onResume() {
        super.onResume()
        // Exactly one of the two layouts is visible, based on the login state at resume time.
        when {
            UserInfo.isLogin() -> {
                dataBinding.rebateHintLayout.visibility = View.VISIBLE
                dataBinding.loginHintLayout.visibility = View.GONE
            }
            else -> {
                dataBinding.rebateHintLayout.visibility = View.GONE
                dataBinding.loginHintLayout.visibility = View.VISIBLE
            }
        }
        // Starts Umeng page tracking, ended by onPageEnd in onPause.
        MobclickAgent.onPageStart("RebateHintFragment")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("RebateHintFragment")
    }
}
