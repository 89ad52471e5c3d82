/*
 * Shows the real-name verification form and submits a name and ID number through
 * RealNamePresenter, with init setting up the view before the listeners. When the starting intent
 * carries any extras, the page becomes a read-only display of values passed in. Otherwise the user
 * types a name and an ID number that is filtered as typed and checked on submit. On success the
 * activity returns RESULT_OK with a result extra to its caller and closes.
 */
package com.selvovel.btgame.ui.realname.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.RealNameModel
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.realname.presenter.RealNamePresenter
import com.selvovel.btgame.ui.realname.view.IRealNameView
import com.selvovel.btgame.utils.dialog.HintDialog
import com.selvovel.btgame.utils.dialog.ServiceDialog

/**
 * 实名认证页面
 */
class RealNameActivity :
    BaseActivity<RealNameModel, IRealNameView, RealNamePresenter>() {

    override fun createPresenter(): RealNamePresenter {
        return RealNamePresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        initView()
        initListener()
    }

    private fun initView() {
        val intent = intent
        val bundle = intent.extras
        // Any extras bundle switches to display mode, even one without name or id_card: the text
        // is greyed, the tips line is shown, and the submit button and hint are hidden.
        bundle?.let {

            bundle.getString("name")?.let {
                dataBinding.realNameEt.text = Editable.Factory.getInstance().newEditable(it)
                // Clearing both focus flags keeps the field from being edited by touch or
                // keyboard.
                dataBinding.realNameEt.isFocusable = false
                dataBinding.realNameEt.isFocusableInTouchMode = false
            }

            bundle.getString("id_card")?.let {
                dataBinding.realNameIdEt.text = Editable.Factory.getInstance().newEditable(it)
                dataBinding.realNameIdEt.isFocusable = false
                dataBinding.realNameIdEt.isFocusableInTouchMode = false
            }

            dataBinding.realNameEt.setTextColor(ContextCompat.getColor(mContext, R.color.color_grey_text))
            dataBinding.realNameIdEt.setTextColor(ContextCompat.getColor(mContext, R.color.color_grey_text))
            dataBinding.realNameTips.visibility = View.VISIBLE
            dataBinding.submitTv.visibility = View.GONE
            dataBinding.hintTv.visibility = View.GONE
        }

        // The hint is visible only when no extras bundle arrived, so the coloured hint text is
        // built only for the editable form.
        if (dataBinding.hintTv.visibility == View.VISIBLE) {
            dataBinding.hintTv.text = DataUtil.stringToColor(
                "1.应国家未成年防沉迷政策要求，将限制未成年人每日游戏时间、充值等，详细请查看《防沉迷政策》。\n2.实名认证通过之后，不可更改，请如实填写。",
                39,
                46,
                ContextCompat.getColor(mContext, R.color.color_text_blue)
            )
        }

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

        val idCardList = arrayListOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0","x","X")

        // 只允许输入数字，x/X 只能作为第 18 位
        val filter = InputFilter { source, start, end, dest, dStart, dEnd ->
            for (i in 0 until source.toString().length) {
                // Returning an empty string drops the whole inserted chunk if any character is
                // outside the list, so pasting "12a" inserts nothing. Returning null keeps the
                // input as typed.
                if (!idCardList.contains(source[i].toString())) {
                    return@InputFilter ""
                }
                // The x/X check uses the length of the text already in the field, not the cursor
                // position. With 10 characters present an x is dropped, and with 17 present it is
                // accepted.
                if (dataBinding.realNameIdEt.text.toString().length < 17 && (source[i].toString() == "x"|| source[i].toString() == "X")){
                    return@InputFilter ""
                }
            }
            null
        }

        // LengthFilter runs first, so the character filter sees input already cut to fit 18
        // characters.
        dataBinding.realNameIdEt.filters = arrayOf(InputFilter.LengthFilter(18), filter)
        dataBinding.submitTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps that OnClickTime reports as a fast double click are ignored, so one tap
                // burst sends a single request.
                if (!OnClickTime.isFastDoubleClick()) {
                    val name = dataBinding.realNameEt.text.toString()
                    val id = dataBinding.realNameIdEt.text.toString()
                    // The name only has to be non-empty, while the ID must pass DataUtil.isIdNo.
                    // If mPresenter is null the click does nothing.
                    if (DataUtil.isNotEmpty(name) && DataUtil.isIdNo(id)) {
                        mPresenter?.submitRealName(name, id, object : HttpCallBack<Boolean> {
                            override fun onSuccess(t: Boolean?) {
                                // Only an explicit true counts as success; false or null shows the
                                // failure toast and keeps the page open.
                                if (t == true) {
                                    toast("实名认证成功")

                                    val intent = Intent()
                                    intent.putExtra("result", t)
                                    // The caller receives RESULT_OK with result set to true in the
                                    // intent extras before the page closes.
                                    setResult(RESULT_OK, intent)
                                    finish()
                                } else {
                                    toast("实名认证失败")
                                }
                            }

                            override fun onFailure(error: String) {
                                toast(error)
                            }

                            override fun onCompleted() {}
                        })
                    } else {
                        toast("请检查后提交")
                    }
                }
            }
        })

        dataBinding.hintTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the hint opens a dialog with the realname_hint string and no title.
                if (!OnClickTime.isFastDoubleClick()) {
                    HintDialog(
                        this@RealNameActivity,
                        title = null,
                        content = SpannableString(resources.getText(R.string.realname_hint).toString()),
                        submitText = "我知道了"
                    ).show()
                }
            }
        })
    }

    override fun netChange() {
        // Network changes are handed to MyDownloadInfo together with this activity's permission
        // helper.
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun setLayoutID(): Int {
        return R.layout.act_realname
    }
}
