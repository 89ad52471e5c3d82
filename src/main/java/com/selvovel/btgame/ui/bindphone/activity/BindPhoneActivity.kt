/*
 * Runs a two-step phone change: first unbind the current number with an SMS code, then bind a new
 * one. isBind starts true, so the first submit calls unBind. On success, the old phone and the
 * returned string are kept, isBind flips to false, and changeView clears the form. The second
 * submit passes those kept values together with the new phone and code to bind. The get-code
 * button asks for a code whose type follows isBind, and it is locked by a 60-tick countdown
 * through canGetCode.
 */
package com.selvovel.btgame.ui.bindphone.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View

import androidx.core.content.ContextCompat

import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.BindPhoneModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.bindphone.presenter.BindPhonePresenter
import com.selvovel.btgame.ui.bindphone.view.IBindPhoneView
import com.selvovel.btgame.utils.dialog.ServiceDialog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class BindPhoneActivity : BaseActivity<BindPhoneModel, IBindPhoneView, BindPhonePresenter>() {

    /**
     * True during the unbind step; it selects both the code type requested and which presenter
     * call submit makes.
     */
    private var isBind = false
    /**
     * Gates the get-code button; cleared when a countdown starts, set again when it ends or when
     * changeView resets the form.
     */
    private var canGetCode = true
    /**
     * Returned to the caller in finish; only a successful bind sets it, so leaving earlier reports
     * false.
     */
    private var isChange = false
    private var ophone : String = ""
    /**
     * Holds the string returned by a successful unBind; it stays empty if that reply was null.
     */
    private var ocode : String = ""
    /**
     * The running countdown; it is disposed before a new one starts and in onDestroy.
     */
    private var countDown: Disposable? = null


    override fun createPresenter(): BindPhonePresenter {
        return BindPhonePresenter()
    }

    override fun setLayoutID(): Int = R.layout.act_bind_phone

    override fun init(savedInstanceState: Bundle?) {
        initView()
        initListener()
    }

    private fun initView(){
     isBind = true
    }


    private  fun initListener(){
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener{
            override fun leftBtnListener() {
              finish()
            }

            override fun rightBtnListener() {
                ServiceDialog(mContext).show()
            }
        })
        //获取验证码
        dataBinding.getCodeTv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Ignores rapid repeat taps and taps while a countdown is still running.
                if (OnClickTime.isFastDoubleClick() || !canGetCode) return
                val phone = dataBinding.phoneEt.text.toString()
                if (DataUtil.isNotMobileNO(phone)){
                    toast("手机号码不正确～")
                    return
                }
                // The countdown starts before the request, so the button stays locked even if the
                // request fails.
                codeStatus()
                //正常获取Code
                GeneralRequest.getCode(phone, object : HttpCallBack<String>{
                    override fun onSuccess(t: String?) {
                       toast(t!!)
                    }

                    override fun onFailure(error: String) {
                        toast(error)
                    }

                    override fun onCompleted() {
                    }

                },if(isBind) "phone_disbind" else "phone_bind")

            }

        })
        //提交
        dataBinding.submitTv.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (OnClickTime.isFastDoubleClick()) return
                val phone = dataBinding.phoneEt.text.toString()
                val code = dataBinding.messageEt.text.toString()

               if(isBind){  //解绑
                   // Unbinding uses the number typed now; that same number is saved as ophone for
                   // the bind step.
                   mPresenter?.unBind(phone,code,object : HttpCallBack<String>{
                       override fun onSuccess(t: String?) {
                           isBind = false
                           ophone = phone
                           if(t != null){
                               ocode = t
                           }
                           changeView()

                       }

                       override fun onFailure(error: String) {
                           toast(error)
                       }

                       override fun onCompleted() {
                       }

                   })

               }else{//绑定
                   // Binding sends the old phone and unbind reply along with the new phone and
                   // code.
                   mPresenter?.bind(ophone,ocode,phone,code,object : HttpCallBack<Boolean>{
                       override fun onSuccess(t: Boolean?) {
                         //成功
                           isChange = true
                           finish()
                       }

                       override fun onFailure(error: String) {
                           toast(error)
                       }

                       override fun onCompleted() {
                       }

                   })
               }

            }

        })
    }

    /**
     * Clears both fields and relabels the screen for entering the new number. A countdown still
     * running is not disposed; at its next tick it sees canGetCode true, shows the resend text and
     * stops.
     */
    private fun changeView(){
        canGetCode = true
        dataBinding.getCodeTv.text = "发送验证码"
        dataBinding.getCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_blue))
        dataBinding.phoneEt.clearFocus()
        dataBinding.messageEt.clearFocus()
        dataBinding.phoneEt.setHint("手机号")
        dataBinding.phoneEt.text =Editable.Factory.getInstance().newEditable("")
        dataBinding.messageEt.text =Editable.Factory.getInstance().newEditable("")
        dataBinding.submitTv.text = "完成"
        dataBinding.title.setTitle("绑定手机")
    }


    private  fun codeStatus() {
        // Moves the cursor to the end of the code field.
        dataBinding.messageEt.setSelection(dataBinding.messageEt.text.length)
        dataBinding.getCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray))
        canGetCode = false
        countDown?.dispose()
        // intervalRange(1, 60, 0, 1, SECONDS) emits 1 to 60, one per second, starting at once. t=1
        // shows 59秒 and t=59 shows 1秒. At t=60, time is 0, so the else branch restores the button,
        // and takeWhile then ends the stream about 59 s after the start.
        countDown = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object : Consumer<Long>{
                    override fun accept(t: Long?) {

                        val time = 60 - t!!
                        if (time > 0 && !canGetCode) {
                            dataBinding.getCodeTv.text = time.toString() + "秒"
                        } else {
                            dataBinding.getCodeTv.text="重新发送"
                            canGetCode = true
                            dataBinding.getCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_blue))
                        }

                    }
                })
                .takeWhile(object : Predicate<Long>{
                    override fun test(it: Long): Boolean {
                        return !canGetCode
                    }

                }).subscribe()
    }


    override fun onDestroy() {
        // Stops further ticks from touching views after the activity is destroyed.
        countDown?.dispose()
        super.onDestroy()
    }

    /**
     * Both the title's back button and a successful bind go through here, so the result is always
     * RESULT_OK; "result" tells the caller whether the number changed.
     */
    override fun  finish() {
        val intent = Intent()
        intent.putExtra("result",isChange)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }


    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions,mActivity)
    }
}
