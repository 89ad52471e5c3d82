/*
 * Sign-up screen where the user registers with a phone number, an SMS code and a password. The
 * code button checks the phone, starts a 60-second countdown and requests a code through
 * GeneralRequest. The submit button runs local checks, then registers through the presenter, and
 * on success logs in with the same credentials and opens MainActivity. Three flags are shared
 * between the listeners and the countdown: canGetCode, isVerifyCodeBtnClick and isArgee. The
 * countdown subscription is disposed in onDestroy.
 */
package com.selvovel.btgame.ui.register.activity

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import androidx.core.content.ContextCompat

import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.RegisterModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.ui.register.presenter.RegisterPresenter
import com.selvovel.btgame.ui.register.view.IRegisterView
import com.selvovel.btgame.ui.web.activity.WebActivity
import com.selvovel.btgame.utils.dialog.ServiceDialog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class RegisterActivity : BaseActivity<RegisterModel, IRegisterView, RegisterPresenter>(), IRegisterView {

    /**
     * Set true only when a code request succeeds and never reset, so after one successful send
     * every later submit passes this check.
     */
    private var isVerifyCodeBtnClick = false
    /**
     * False while a countdown runs. It goes back to true when the countdown ends or when the code
     * request fails, so it both blocks repeat requests and stops the timer.
     */
    private var canGetCode = true
    /**
     * Agreement state flipped by the radio button and required by submit.
     */
    private var isArgee = true
    private var codeDisposable: Disposable? = null

    override fun createPresenter(): RegisterPresenter {
        return RegisterPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The agreement starts accepted each time the screen is initialised.
        isArgee= true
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
        dataBinding.getCodeTv.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Taps that come too quickly after a previous one are ignored, here and in the
                // other listeners.
                if (OnClickTime.isFastDoubleClick()){
                    return
                }
                // A code request can't start while a countdown is running.
                if (!canGetCode){
                    return
                }
                val phone = dataBinding.phoneEt.text.toString()
                if(DataUtil.isNotMobileNO(phone)){
                    toast("手机号码不正确～")
                    return
                }
                // The countdown starts before the server answers. onFailure sets canGetCode back
                // to true, and the next timer tick then shows the resend label and ends the
                // countdown.
                codeStatus()
                GeneralRequest.getCode(phone, object :HttpCallBack<String>{
                    override fun onSuccess(t: String?) {
                        isVerifyCodeBtnClick = true
                        toast(t!!)
                    }

                    override fun onFailure(error: String) {
                        toast(error)
                        canGetCode = true
                    }
                    override fun onCompleted() {
                    }
                },"user_register")
            }
        })
        dataBinding.submitTv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (OnClickTime.isFastDoubleClick()){
                    return
                }
                // Checks run in a fixed order: agreement, phone format, code already requested,
                // non-empty code, then password. Only the first failing check shows a message.
                if(!isArgee){
                    toast("请同意《用户协议》")
                    return
                }
                val phone = dataBinding.phoneEt.text.toString()
                val code = dataBinding.messageEt.text.toString()
                val password = dataBinding.passwordEt.text.toString()
                if(DataUtil.isNotMobileNO(phone)){
                    toast("手机号码不正确～")
                    return
                }
                if (!isVerifyCodeBtnClick){
                    toast("请先获取验证码～")
                    return
                }
                if(DataUtil.isEmpty(code)){
                    toast("请输入验证码～")
                    return
                }
                if(DataUtil.isNotPassWord(password)){
                    toast("密码不能少于6位哦～")
                    return
                }
                // Registration and login are chained, so MainActivity opens only after both calls
                // succeed. A login failure leaves the user on this screen with the error shown.
                mPresenter?.register(phone,code,password,object: HttpCallBack<Boolean>{
                    override fun onSuccess(t: Boolean?) {
                        mPresenter?.login(phone,password,object: HttpCallBack<Boolean>{
                            override fun onSuccess(t: Boolean?) {
                                toast("登录成功")
                                startAct(MainActivity::class.java)
                            }
                            override fun onFailure(error: String) {
                                toast(error)
                            }
                            override fun onCompleted() {
                            }
                        })
                    }
                    override fun onFailure(error: String) {
                        toast(error)
                    }
                    override fun onCompleted() {
                    }
                })
            }
        })

        dataBinding.radio.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(OnClickTime.isFastDoubleClick())
                    return
                // The image is set for the state after the toggle on the next line, so an agreed
                // state switches to the unclicked drawable.
                if(isArgee){
                    dataBinding.radio.setImageResource(R.drawable.radio_unclick)
                }else{
                    dataBinding.radio.setImageResource(R.drawable.radio_click)
                }
                isArgee = !isArgee
            }
        })
        dataBinding.userAgreementTv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(OnClickTime.isFastDoubleClick())
                    return
                val bundle = Bundle()
                // The agreement URL is read from UIInfo.navbar each time the link is tapped.
                bundle.putString("web_url",UIInfo.navbar.agreement_url)
                bundle.putString("title","用户协议")
                bundle.putBoolean("web_full",false)
                startAct(WebActivity::class.java,bundle)
            }
        })
        dataBinding.passwordChk.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The checkbox state decides whether the password field shows its text.
                DataUtil.setPasswordVisibility(isChecked,dataBinding.passwordEt)
            }

        })
        // Closing this screen returns to the screen underneath it.
        dataBinding.loginTv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }


    //获取验证码后60秒倒计时
    private fun codeStatus() {
        dataBinding.messageEt.setSelection(dataBinding.messageEt.text.length)
        dataBinding.getCodeTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_gray))
        canGetCode=false
        // Emits 1 to 60, the first value at once and then one per second. callTime = 60 - t runs
        // from 59 down to 0, and the 60th value (59 seconds in) takes the reset branch.
        codeDisposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object : Consumer<Long> {
                    override fun accept(t: Long?) {
                        val callTime:Long= (60-t!!)
                        // The label counts down only while canGetCode is still false. If the
                        // request failed and already set it true, the resend label appears at
                        // once, even with time left.
                        if(callTime>0&&!canGetCode){
                            dataBinding.getCodeTv.text = "${callTime}秒"
                        } else {
                            dataBinding.getCodeTv.text = "重新发送"
                            canGetCode = true
                            dataBinding.getCodeTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_text_blue))
                        }
                    }
                })
                .takeWhile(object : Predicate<Long> {
                    override fun test(t: Long): Boolean {
                        return !canGetCode
                    }
                }).subscribe()
    }

    override fun onDestroy() {
        // Disposing stops further ticks from touching views after the activity is destroyed.
        codeDisposable?.dispose()
        super.onDestroy()
    }

    override fun netChange() {
        // Network changes are handed to MyDownloadInfo along with this activity's permissions
        // helper.
        MyDownloadInfo.netChange(rxPermissions,mActivity)
    }

    override fun setLayoutID(): Int {
        return R.layout.act_register
    }
}
