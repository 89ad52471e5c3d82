/*
 * Shows rebate details in one of two modes, chosen by the intent extra "type". With 0 the user
 * applies for a rebate: server, role name and remarks are editable and a submit button sends them.
 * With 1 an existing rebate record is shown read-only. init checks the extras, sets the title and
 * asks the presenter for a RebateDetailBean through one of two initData overloads. initView stores
 * that bean and fills the form, and the submit listener writes the user's input back into the same
 * bean before passing it to submitData. Missing parameters or a failed load show a toast and close
 * the screen.
 */
package com.selvovel.btgame.ui.rebatedetail.activity

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.RebateDetailModel
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.rebatedetail.model.RebateDetailBean
import com.selvovel.btgame.ui.rebatedetail.presenter.RebateDetailPresenter
import com.selvovel.btgame.ui.rebatedetail.view.IRebateDetailView
import com.selvovel.btgame.utils.dialog.ServiceDialog

class RebateDetailActivity :
    BaseActivity<RebateDetailModel, IRebateDetailView, RebateDetailPresenter>() {

    /**
     * 0 means apply and 1 means record; it is null only when the intent carries no extras.
     */
    private var type: Int? = null

    //申请返利 -------------------------------
    private var gameId: Int? = null
    private var memberId: Int? = null
    private var roleId: String? = null
    private var payDate: String? = null
    /**
     * Starts non-null, and the apply branch reads it with a "" default, so orderNo!! at submit
     * does not throw.
     */
    private var orderNo: String? = ""

    //返利记录 -------------------------
    private var rebateId: Int? = null

    /**
     * Set by initView once loading succeeds; the submit listener then writes into it and sends it.
     */
    var rebateDetailBean: RebateDetailBean? = null

    override fun createPresenter(): RebateDetailPresenter {
        return RebateDetailPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        gameId = intent.extras?.getInt("game_id", -1)
        // getInt returns 0 when the key is missing, so a null here means the extras bundle itself
        // was absent.
        type = intent.extras?.getInt("type", 0 )
        if (type == null) {
            toast("参数传递失败")
            finishAct()
            return
        }
        // Any value other than 0 or 1 leaves the title unchanged.
        when (type) {
            0 -> {
                dataBinding.title.setTitle("申请返利")
            }
            1 -> {
                dataBinding.title.setTitle("返利记录")
            }
        }

        // Every type except 1, including unknown values, takes the apply path.
        if (type != 1) {
            memberId = intent.extras?.getInt("member_id", -1)
            roleId = intent.extras?.getString("role_id", null )
            payDate = intent.extras?.getString("pay_date", null )
            orderNo = intent.extras?.getString("order_no", "")

            if (gameId == -1) {
                toast("参数传递失败")
                finishAct()
                return
            }

            // -1 is the default that marks a missing int extra; the string extras are null when
            // absent.
            if (memberId == -1 || roleId == null || payDate == null) {
                toast("参数传递失败")
                finishAct()
                return
            }

            // Given the checks above, none of these values is null, so the !! assertions hold.
            mPresenter?.let {
                it.initData(gameId!!, memberId!!, roleId!!, payDate!!, orderNo!!, object : HttpCallBack<RebateDetailBean> {
                    override fun onCompleted() {
                    }

                    override fun onSuccess(t: RebateDetailBean?) {
                        initView(t)
                    }

                    // A failed load closes the screen, because the form would have no data.
                    override fun onFailure(t: String) {
                        toast(t)
                        finishAct()
                    }
                })
            }
        } else {
            // Record mode needs only rebate_id; gameId and the other extras are not checked here.
            rebateId = intent.extras?.getInt("rebate_id", -1)
            if (rebateId == -1) {
                toast("参数传递失败")
                finishAct()
                return
            }

            mPresenter?.let {
                it.initData(rebateId!!,object : HttpCallBack<RebateDetailBean> {
                    override fun onCompleted() {
                    }

                    override fun onSuccess(t: RebateDetailBean?) {
                        initView(t)
                    }

                    override fun onFailure(t: String) {
                        toast(t)
                        finishAct()
                    }
                })
            }
        }

        // The listeners are set after the load request goes out, and its callbacks arrive later.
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

        dataBinding.submitTv.setOnClickListener {
            // Ignores rapid repeat taps, so the same application is not sent twice.
            if (OnClickTime.isFastDoubleClick()) {
                return@setOnClickListener
            }

            // Submitting is refused until initView has stored the loaded bean.
            if (rebateDetailBean == null) {
                toast("参数获取失败")
                return@setOnClickListener
            }

            var serverId = dataBinding.gameRegionalEt.text.toString()
            var roleName = dataBinding.nameEt.text.toString()
            var remarks = dataBinding.remarksEt.text.toString()

            if (DataUtil.isEmpty(serverId)) {
                toast("请输入游戏区服")
                return@setOnClickListener
            }

            if (DataUtil.isEmpty(roleName)) {
                toast("请输入角色名")
                return@setOnClickListener
            }

            // Empty remarks are replaced with fixed placeholder text rather than sent empty.
            if (DataUtil.isEmpty(remarks)) {
                remarks = "无"
            }

            // The input goes into the stored bean, so the loaded fields and the user's entries are
            // sent together as one object.
            rebateDetailBean?.server_id = serverId
            rebateDetailBean?.role_name = roleName
            rebateDetailBean?.rebate_note = remarks

            mPresenter?.let {
                it.submitData(rebateDetailBean!!, orderNo!!, object : HttpCallBack<String> {
                    override fun onCompleted() {
                    }

                    override fun onSuccess(t: String?) {
                        toast(t.toString())
                        // RESULT_OK tells the calling screen that the submission succeeded.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    override fun onFailure(t: String) {
                        toast(t.toString())
                    }
                }) }
        }
    }

    private fun initView(t: RebateDetailBean?) {
        if (t == null) {
            toast("参数获取失败")
            finishAct()
        }
        rebateDetailBean = t

        // The content stays hidden until data has arrived.
        dataBinding.rootLayout.visibility = View.VISIBLE

        if (type == 0) {
            // Waits 200 ms after the data is bound before putting focus on the server field.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    dataBinding.gameRegionalEt.requestFocus() } }, 200)
            dataBinding.remarksEt.hint = t?.rebate_note_tips
        }

        // In record mode the three editable fields become non-focusable, the stored note is shown
        // and the submit button is hidden.
        if (type == 1) {
            dataBinding.gameRegionalEt.apply {
                isCursorVisible = false
                isFocusable = false
                setTextIsSelectable(false)
            }

            dataBinding.nameEt.apply {
                isCursorVisible = false
                isFocusable = false
                setTextIsSelectable(false)
            }

            dataBinding.remarksEt.apply {
                isCursorVisible = false
                isFocusable = false
                setTextIsSelectable(false)
            }
            dataBinding.remarksEt.setText(t?.rebate_note)
            dataBinding.submitTv.visibility = View.GONE
        }

        // These fields are filled in both modes from the loaded bean.
        dataBinding.gameNameEt.setText(t?.game_name)
        dataBinding.gameRegionalEt.setText(t?.server_id)

        dataBinding.nameEt.setText(t?.role_name)
        dataBinding.idEt.setText(t?.role_id)
        dataBinding.accountEt.setText(t?.user_name)
        dataBinding.memberEt.setText(t?.member_name)

        dataBinding.rechargeMoneyEt.setText(t?.pay_total)
        dataBinding.rechargeDataEt.setText(t?.pay_date)
    }

    override fun setLayoutID(): Int {
        return R.layout.act_rebate_detail
    }

    /**
     * Network changes are handled by MyDownloadInfo, which is given this activity and its
     * permission helper.
     */
    override fun netChange() {
        MyDownloadInfo.netChange(this.rxPermissions, this.mActivity)
    }
}
