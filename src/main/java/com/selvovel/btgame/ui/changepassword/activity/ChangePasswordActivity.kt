/*
 * Screen where the user changes their password: it validates three entered passwords, asks the
 * presenter to make the change, and returns the result to the screen that opened it. init wires
 * the title bar buttons, the submit button and the forgot-password text. The submit and
 * forgot-password handlers first call OnClickTime.isFastDoubleClick, so rapid repeat taps are
 * dropped. On success, the Boolean result goes into the result Intent under "result" with
 * RESULT_OK before the screen finishes. On failure, the error text is shown as a toast and the
 * screen stays open.
 */
package com.selvovel.btgame.ui.changepassword.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.ChangePasswordModel
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.changepassword.presenter.ChangePasswordPresenter
import com.selvovel.btgame.ui.changepassword.view.IChangePasswordView
import com.selvovel.btgame.utils.dialog.ServiceDialog
import java.io.Serializable

class ChangePasswordActivity :
    BaseActivity<ChangePasswordModel, IChangePasswordView, ChangePasswordPresenter>() {
    override fun createPresenter(): ChangePasswordPresenter {
        return ChangePasswordPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        initListener()
    }

    private fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener{
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
                ServiceDialog(mContext).show()
            }

        })
        dataBinding.submitTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!OnClickTime.isFastDoubleClick()) {
                    val oldPassword: String =
                        dataBinding.oldPasswordEt.getText().toString()
                    val newPassword: String =
                        dataBinding.newPasswordEt.getText().toString()
                    val againPassword: String =
                        dataBinding.againPasswordEt.getText().toString()
                    // If any of the three values fails DataUtil.isNotPassWord, submission stops
                    // with one shared toast; the length rule itself lives in DataUtil.
                    if (DataUtil.isNotPassWord(oldPassword) || DataUtil.isNotPassWord(
                            newPassword
                        )
                        || DataUtil.isNotPassWord(againPassword)
                    ) {
                        toast("密码不能少于6位哦～")
                        return
                    }
                    // The checks run in order, so only the first failing rule shows a toast. For
                    // example, a valid new password that equals the old one is rejected here,
                    // before it is compared with againPassword.
                    if (newPassword == oldPassword) {
                        toast("新旧密码不能相同哦～")
                        return
                    }
                    if (newPassword != againPassword) {
                        toast("两次密码不相同哦～")
                        return
                    }
                    // When the presenter is null, a click that passed validation does nothing.
                    if (mPresenter != null) {
                        mPresenter!!.changePassword(oldPassword, newPassword, againPassword,
                            object : HttpCallBack<Boolean?> {
                                override fun onSuccess(t: Boolean?) {
                                    val intent = Intent()
                                    // The cast lets putExtra store the Boolean as a Serializable
                                    // extra; t may be null, which is stored as a null extra.
                                    intent.putExtra("result", t as Serializable?)
                                    setResult(RESULT_OK, intent)
                                    finish()
                                }

                                override fun onFailure(error: String) {
                                    toast(error)
                                }

                                override fun onCompleted() {}
                            }
                        )
                    }
                }
            }
        })
        dataBinding.forgetPasswordTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!OnClickTime.isFastDoubleClick()) {
                   // This handler only closes the screen and never calls setResult, so the caller
                   // gets the default canceled result.
                   finish()
                }
            }
        })
    }

    override fun netChange() {
        // On a network change, the handling is delegated to MyDownloadInfo with this activity's
        // permissions helper.
        MyDownloadInfo.netChange(rxPermissions,mActivity)
    }

    override fun setLayoutID(): Int {
        return R.layout.act_change_password
    }
}
