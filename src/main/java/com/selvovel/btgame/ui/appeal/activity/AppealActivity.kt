/*
 * Runs an appeal screen as a small state machine, with the current state held in type. changeView
 * stores the new state and rewrites the shared views for it. The click listeners set up in
 * initListener read type to choose the next state. Submit moves INIT to PHONE, and either form to
 * ERROR. The phone and name tabs switch between the two forms, and no listener leaves ERROR. The
 * entered text is never read, and the presenter is only created.
 */
package com.selvovel.btgame.ui.appeal.activity

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.RepresentationModel
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.appeal.presenter.AppealPresenter
import com.selvovel.btgame.ui.appeal.view.IAppealView
import com.selvovel.btgame.ui.retrieve.activity.RetrieveActivity
import com.selvovel.btgame.utils.dialog.ServiceDialog

/**
 *@describe 说明:申诉
 */
class AppealActivity : BaseActivity<RepresentationModel, IAppealView, AppealPresenter>() {

    /**
     * These are state markers compared only for equality, and each branch below matches one of
     * them.
     */
    private val INIT = 0
    private val PHONE = 1
    private val ACCOUNT_NAME = 2
    private val ERROR = 3

    /**
     * This holds INIT until init calls changeView; every listener checks it before acting.
     */
    private var type = INIT//控制展示页面

    override fun createPresenter(): AppealPresenter {
        return AppealPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The intro state is drawn before the listeners exist, so the first click always sees type
        // set.
        changeView(INIT)
        initListener()
    }

    /**
     * ACCOUNT_NAME and ERROR change only some views, so they keep whatever the earlier state set
     * for the title, the button text and the hint visibility.
     */
    private fun changeView(type: Int) {
        this.type = type
        if (type == INIT) {
            dataBinding.representationTitle.text = "申诉前请仔细阅读以下说明"
            val strHint = resources.getText(R.string.representation_hint) as String
            // The last two arguments are computed from the hint length; with a 20-character hint
            // they are 15 and 19.
            dataBinding.representationHintTv.text = DataUtil.stringToColor(
                strHint,
                strHint.length - 5,
                strHint.length - 1,
                ContextCompat.getColor(mContext, R.color.color_text_blue)
            )
            dataBinding.submitTv.text = "开始申诉"
        } else if (type == PHONE) {
            dataBinding.representationTitle.text = "请选择需要申诉的账号"
            dataBinding.submitTv.text = "确  定"
            dataBinding.representationHintTv.visibility = View.GONE
            dataBinding.representationLayout.visibility = View.VISIBLE
            dataBinding.submitHintTv.text = "手机号码"
            dataBinding.submitIv.setImageResource(R.drawable.icon_phone)
            dataBinding.submitEt.hint = "请输入手机号码"
            dataBinding.forgetNameTv.visibility = View.GONE
            // The chosen tab gets the blue background and white text, and the other tab is set
            // back to gray with black text.
            dataBinding.phoneTv.setBackgroundResource(R.drawable.bg_blue_gradual_change)
            dataBinding.phoneTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
            dataBinding.nameTv.setBackgroundResource(R.drawable.bg_gray_card_circular)
            dataBinding.nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_black))
        } else if (type == ACCOUNT_NAME) {
            dataBinding.submitHintTv.text = "用户名"
            dataBinding.submitIv.setImageResource(R.drawable.icon_id_card_name)
            dataBinding.submitEt.hint = "请输入用户名"
            dataBinding.forgetNameTv.visibility = View.VISIBLE
            dataBinding.phoneTv.setBackgroundResource(R.drawable.bg_gray_card_circular)
            dataBinding.phoneTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_black))
            dataBinding.nameTv.setBackgroundResource(R.drawable.bg_blue_gradual_change)
            dataBinding.nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white))
        } else if (type == ERROR) {
            // ERROR hides the form card and shows the error card, and no listener below changes
            // this again.
            dataBinding.representationCv.visibility = View.GONE
            dataBinding.forgetNameTv.visibility = View.GONE
            dataBinding.errorCv.visibility = View.VISIBLE
        }
    }

    fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
                ServiceDialog(mContext).show()
            }
        })

        dataBinding.submitCv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The debounce check runs first, so a quick double tap changes the state only
                // once.
                if (OnClickTime.isFastDoubleClick()) return
                // ERROR has no branch here, so submit does nothing once the error card is shown.
                if (type == INIT) {
                    changeView(PHONE)
                } else if (type == PHONE) {
                    changeView(ERROR)
                } else if (type == ACCOUNT_NAME) {
                    changeView(ERROR)
                }
            }
        })
        dataBinding.phoneTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Tapping the tab that is already selected returns before the debounce check and
                // does nothing.
                if (type != PHONE) {
                    if (OnClickTime.isFastDoubleClick()) return
                    changeView(PHONE)
                }
            }
        })
        dataBinding.nameTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (type != ACCOUNT_NAME) {
                    if (OnClickTime.isFastDoubleClick()) return
                    changeView(ACCOUNT_NAME)
                }
            }
        })
        dataBinding.forgetNameTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (OnClickTime.isFastDoubleClick()) return
                // This opens RetrieveActivity and leaves this screen on the back stack without
                // finishing it.
                startAct(RetrieveActivity::class.java)//找回名称
            }
        })
    }

    /**
     * The network-change check is passed to MyDownloadInfo along with the activity's permission
     * helper and the activity itself.
     */
    override fun netChange() {
        //判断网络状态
        MyDownloadInfo.netChange(rxPermissions,mActivity)
    }

    override fun setLayoutID(): Int {
        return R.layout.act_appeal
    }
}
