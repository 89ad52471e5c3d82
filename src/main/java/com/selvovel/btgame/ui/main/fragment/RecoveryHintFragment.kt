/*
 * Fills in three tip texts and switches between the recovery hint block and a login prompt.
 * Visibility is decided in onResume from the login state, so it is refreshed every time the
 * fragment resumes, for example after returning from the login screen. The login button starts
 * LoginActivity with request code 4098, the same code RecoveryFragment checks in onActivityResult.
 * Analytics page start and end calls bracket each resumed period.
 */
package com.selvovel.btgame.ui.main.fragment

import android.view.View
import com.umeng.analytics.MobclickAgent
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.RecoveryHintModel
import com.selvovel.btgame.info.TipsInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.presenter.RecoveryHintPresenter
import com.selvovel.btgame.ui.main.view.IRecoveryHintView

/**
 * 回收提示
 */
class RecoveryHintFragment: BaseFragment<RecoveryHintModel, IRecoveryHintView, RecoveryHintPresenter>() {

    override fun createPresenter(): RecoveryHintPresenter {
        return RecoveryHintPresenter()
    }

    override fun setLayoutID(): Int {
        return R.layout.frg_recovery_hint
    }

    override fun initView() {
        // 设置回收提示内容
        dataBinding.recoveryHint.text = TipsInfo.recoveryTip1
        dataBinding.recoveryRedeemHint.text = TipsInfo.recoveryTip2
        dataBinding.recoveryTip.text = TipsInfo.recoveryTip3

        initListener()
    }

    private fun initListener() {
        dataBinding.loginTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The layout switch happens later, when onResume reads the login state again.
                startAct(LoginActivity::class.java, 4098)
            }

        })
    }

    /**
     * onresume生命周期
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("RecoveryHintFragment") //统计页面

        // Exactly one of the two layouts is visible at a time.
        if (UserInfo.isLogin()) {
            dataBinding.recoveryHintLayout.visibility = View.VISIBLE
            dataBinding.loginHintLayout.visibility = View.GONE
        } else {
            dataBinding.recoveryHintLayout.visibility = View.GONE
            dataBinding.loginHintLayout.visibility = View.VISIBLE
        }
    }

    /**
     * onpause生命周期
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("RecoveryHintFragment")
    }
}
