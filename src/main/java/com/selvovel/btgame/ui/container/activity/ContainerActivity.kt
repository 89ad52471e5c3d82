/*
 * Shows either the rebate screen or the trade screen in one fragment container, chosen by the
 * "type" extra. init reads the intent extras and sets the matching title. It adds the fragment
 * only on first creation, then wires the title-bar buttons. The right button opens the service
 * dialog only for the two known types.
 */
package com.selvovel.btgame.ui.container.activity

import android.os.Bundle
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.ContainerModel
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.container.presenter.ContainerPresenter
import com.selvovel.btgame.ui.container.view.IContainerView
import com.selvovel.btgame.ui.main.fragment.RebateFragment
import com.selvovel.btgame.ui.main.fragment.TransactionFragment
import com.selvovel.btgame.utils.dialog.ServiceDialog

class ContainerActivity : BaseActivity<ContainerModel, IContainerView, ContainerPresenter>() {
    override fun createPresenter(): ContainerPresenter {
        return ContainerPresenter()
    }

    private var type : Int? = null
    override fun init(savedInstanceState: Bundle?) {
        // type is null only when the intent has no extras; a missing key gives 0, which matches no
        // branch and leaves the container empty.
        type = intent.extras?.getInt("type" , 0)

        val gameId : Int? = intent.extras?.getInt("game_id" , -1)
        val accountId : Int? = intent.extras?.getInt("account_id" , -1)
        val gameName : String? = intent.extras?.getString("game_name" , null)
        val accountName : String? = intent.extras?.getString("account_name" , null)

        if (type == null) {
            toast("参数传递失败")
            finish()
            return
        }
        when (type) {
            1 -> {
                dataBinding.title.setTitle("返利")
                // Skipped on recreation because the fragment manager restores the fragment added
                // earlier.
                if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.fragment_container , RebateFragment.newInstance()).commit()
            }
            2 -> {
                dataBinding.title.setTitle("交易")
                // Missing ids are passed as -1 and missing names as null.
                if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.fragment_container , TransactionFragment.newInstance(
                        gameId ?: -1 , gameName , accountId ?: -1 , accountName)).commit()
            }
        }

        initListener()
    }

    override fun setLayoutID(): Int {
        return R.layout.act_container
    }

    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener{
            override fun rightBtnListener() {
                // For type 0 or any other value, the right button does nothing.
                when (type) {
                    1 , 2 -> {
                        ServiceDialog(mContext).show()
                    }
                }
            }

            override fun leftBtnListener() {
                finish()
            }
        })
    }

    /**
     * Network changes are handed to MyDownloadInfo with the permission helper and this activity.
     */
    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions , mActivity)
    }
}
