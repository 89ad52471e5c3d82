/*
 * Resets a password by phone: the user requests an SMS code, then enters it with a new password,
 * and the presenter submits all three. A 60-second RxJava countdown locks the code button,
 * coordinated through canGetCode, which the click handler, the countdown and the request failure
 * callback all read or write. isVerifyCodeBtnClick blocks submission until a code request has
 * succeeded. On success, or when the linked change-password screen reports success, the activity
 * returns RESULT_OK and finishes.
 */
package com.selvovel.btgame.ui.forgetpassword.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import androidx.core.content.ContextCompat

import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.ForgetPasswordModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.appeal.activity.AppealActivity
import com.selvovel.btgame.ui.changepassword.activity.ChangePasswordActivity
import com.selvovel.btgame.ui.forgetpassword.presenter.ForgetPasswordPresenter
import com.selvovel.btgame.ui.forgetpassword.view.IForgetPasswordView
import com.selvovel.btgame.utils.dialog.ServiceDialog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ForgetPasswordActivity : BaseActivity<ForgetPasswordModel, IForgetPasswordView, ForgetPasswordPresenter>() {
    /**
     * True while the code button may send a request; cleared when a countdown starts, set again
     * when it ends or the request fails, and setting it also stops the countdown.
     */
    var canGetCode = true
    /**
     * Set only after a code request succeeds, and submit refuses to proceed until then.
     */
    var isVerifyCodeBtnClick = false

    /**
     * Holds the running countdown so it can be replaced or disposed in onDestroy.
     */
    private var codeDisposable: Disposable? = null

    override fun createPresenter() = ForgetPasswordPresenter()

    override fun setLayoutID() = R.layout.act_forget_password

    override fun init(savedInstanceState: Bundle?) {
        // Missing extras leave type null and a missing key yields 0, so only an explicit 1
        // switches to change-password mode, with a different title, the appeal link hidden and the
        // change-password link shown.
        var type = intent?.extras?.getInt("type")
        if (null != type && type == 1) {
            dataBinding.title.setTitle("修改密码")
            dataBinding.accountAppealTv.visibility = View.GONE
            dataBinding.changePasswordTv.visibility = View.VISIBLE
        }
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
        dataBinding.getCodeTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (!OnClickTime.isFastDoubleClick() && canGetCode) {
                    val phone = dataBinding.phoneEt.text.toString()
                    if (DataUtil.isNotMobileNO(phone)) {
                        toast("手机号码不正确～")
                        return
                    }
                    // The countdown starts before the request is sent so further taps are blocked
                    // at once; the failure handler below undoes it.
                    codeStatus()//倒计时
                    GeneralRequest.getCode(phone, object : HttpCallBack<String> {
                        override fun onSuccess(t: String?) {
                            isVerifyCodeBtnClick = true
                            toast(t!!)
                        }

                        override fun onFailure(error: String) {
                            toast(error)
                            // The next countdown tick then takes its reset branch and takeWhile
                            // ends the stream, so the button re-enables within about a second.
                            canGetCode = true
                        }

                        override fun onCompleted() {
                        }
                    }, "scene")
                }
            }
        })
        dataBinding.submitTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (OnClickTime.isFastDoubleClick()) {
                    return
                }
                var phone = dataBinding.phoneEt.text.toString()
                var code = dataBinding.messageEt.text.toString()
                var password = dataBinding.passwordEt.text.toString()
                // Checks stop at the first failure, in this order: phone format, code requested,
                // code entered, password rule.
                if (DataUtil.isNotMobileNO(phone)) {
                    toast("手机号码不正确～")
                    return
                }
                if (!isVerifyCodeBtnClick) {
                    toast("请先获取验证码～")
                    return
                }
                if (DataUtil.isEmpty(code)) {
                    toast("请输入验证码～")
                    return
                }
                if (DataUtil.isNotPassWord(password)) {
                    toast("密码不能少于6位哦～")
                    return
                }
                mPresenter?.forgetPassword(phone, code, password, object : HttpCallBack<Boolean> {
                    override fun onSuccess(t: Boolean?) {
                        // Hands the presenter's result and the phone number back to the caller.
                        var intent = Intent()
                        intent.putExtra("result", t)
                        intent.putExtra("phone", phone)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                    override fun onFailure(error: String) {
                        toast(error)
                    }

                    override fun onCompleted() {
                    }
                })
            }
        })

        dataBinding.accountAppealTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (OnClickTime.isFastDoubleClick()) {
                    return
                }
                startAct(AppealActivity::class.java)
            }
        })

        dataBinding.passwordChk.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(chk: CompoundButton?, b: Boolean) {
                DataUtil.setPasswordVisibility(b, dataBinding.passwordEt)
            }
        })
        dataBinding.changePasswordTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Request code 262 is matched in onActivityResult.
                startAct(ChangePasswordActivity::class.java, 262)
            }
        })

    }

    fun codeStatus() {
        // Moves the cursor in the code field to the end of its text.
        dataBinding.messageEt.setSelection(dataBinding.messageEt.text.length)
        dataBinding.getCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray))
        canGetCode = false
        // Disposes any earlier countdown so two timers never write to the button at once.
        codeDisposable?.dispose()
        // intervalRange emits 1 to 60 one second apart, starting immediately, so the label shows
        // 59 down to 1; at t = 60, i is 0 and the reset branch runs.
        codeDisposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object : Consumer<Long?> {
                    override fun accept(t: Long?) {

                        val i = 60 - t!!
                        // The else branch also runs early if a failed request has already set
                        // canGetCode, restoring the button's text and colour.
                        if (i > 0 && !canGetCode) {
                            dataBinding.getCodeTv.setText("$i" + "秒")
                        } else {
                            dataBinding.getCodeTv.setText("重新发送")
                            canGetCode = true
                            dataBinding.getCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_blue))
                        }
                    }
                })
                .takeWhile(object : Predicate<Long> {
                    override fun test(it: Long): Boolean {
                        return !canGetCode
                    }
                })
                .subscribe()
    }

    override fun netChange() {
        // Passes rxPermissions and this activity to MyDownloadInfo on network changes.
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun onDestroy() {
        // Stops the countdown so no tick touches the views after the activity is destroyed.
        codeDisposable?.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 262 && data != null) {
                // getBoolean defaults to false, so a missing extra leaves this screen open.
                var result = data.extras?.getBoolean("result", false) ?: false
                if (result) {
                    var intent = Intent()
                    intent.putExtra("result", true)
                    // -1 equals Activity.RESULT_OK, so the caller sees success with result true.
                    setResult(-1, intent)
                    finish()
                }
            }
        }
    }
}
