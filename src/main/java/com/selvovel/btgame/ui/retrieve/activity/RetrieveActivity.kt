/*
 * Runs the account-retrieve screen: it shows a list of time-range labels, requests a verification
 * code and submits the retrieve form through RetrievePresenter, showing results as toasts. The
 * chosen time slot is held in indexId, which the adapter callback updates and retrieve reads to
 * pick the label to send. codeStatus, part of the view contract, starts a 60-second countdown
 * during which canGetCode blocks new code requests. onDestroy disposes that countdown's
 * subscription.
 */
package com.selvovel.btgame.ui.retrieve.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.RetrieveModel
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.ui.retrieve.adapter.TimeAdapter
import com.selvovel.btgame.ui.retrieve.presenter.RetrievePresenter
import com.selvovel.btgame.ui.retrieve.view.IRetrieveView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RetrieveActivity : BaseActivity<RetrieveModel, IRetrieveView, RetrievePresenter>(), IRetrieveView {
    /**
     * Index into timeList; it starts at 0, the first label, and must stay within 0..3 for the
     * lookup in retrieve.
     */
    private var indexId = 0
    private var timeAdapter: TimeAdapter? = null
    /**
     * False while the countdown runs; it gates the get-code click and ends the countdown stream
     * once it is set back to true.
     */
    private var canGetCode = true
    private var countdownDisposable: Disposable? = null
    private var timeList = arrayListOf("一天内", "一个星期内", "一个月内", "超过一个月")

    override fun createPresenter(): RetrievePresenter {
        return RetrievePresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The adapter receives the starting index for its own selection and reports clicks back,
        // so indexId follows the user's choice.
        timeAdapter = TimeAdapter(timeList, mContext, indexId, object : TimeAdapter.CallBack {
            override fun click(postion: Int) {
                indexId = postion
            }
        })
        dataBinding.spinnerGv.adapter = timeAdapter
        initListener()
    }

    fun initListener() {
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
                // The title's right button submits without the double-click check that submitCv
                // applies.
                retrieve()
            }
        })
        //获取验证码点击事件
        dataBinding.getCodeTv.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick() && canGetCode) {
                val phone = dataBinding.phoneEt.text.toString()
                mPresenter?.getCode(phone, object : HttpCallBack<String> {
                    override fun onSuccess(t: String?) {
                        if (t == null) {
                            throw NullPointerException()
                        }
                        this@RetrieveActivity.toast(t)
                    }

                    override fun onFailure(error: String) {
                        toast(error)
                    }

                    override fun onCompleted() {
                    }
                })
            }
        }
        //找回点击事件
        dataBinding.submitCv.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                retrieve()
            }
        }

    }

    private fun retrieve() {
        // The label text at indexId is sent, not the index; for example, index 1 sends the second
        // label.
        mPresenter?.retrieve(dataBinding.accountEt.text.toString(), timeList[indexId], dataBinding.gameEt.text.toString()
                , dataBinding.orderEt.text.toString(), dataBinding.phoneEt.text.toString(), dataBinding.codeEt.text.toString(), object : HttpCallBack<Boolean> {
            override fun onSuccess(t: Boolean?) {
                toast("提交成功")
                finish()

            }

            override fun onFailure(error: String) {
                toast(error)
            }

            override fun onCompleted() {
            }
        })
    }

    /**
     * 修改获取验证码状态
     */
    override fun codeStatus() {
        dataBinding.codeEt.setSelection(dataBinding.codeEt.text.length)
        dataBinding.getCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray))
        //60秒倒计时
        canGetCode = false
        // intervalRange(1, 60, 0, 1, SECONDS) emits 1 through 60, the first value at once and then
        // one each second.
        countdownDisposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The displayed time counts down from 59 to 0: emission 1 shows 59 seconds,
                    // and emission 60 gives 0, which switches the text to resend.
                    val time = 60 - it
                    if (time > 0 && !canGetCode) {
                        dataBinding.getCodeTv.text = "${time}秒"
                    } else {
                        dataBinding.getCodeTv.text = "重新发送"
                        canGetCode = true
                        dataBinding.getCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_blue))
                    }
                }.takeWhile {
                    !canGetCode
                }.subscribe()
    }

    override fun onDestroy() {
        // Disposing stops the countdown so its main-thread updates no longer reach the binding
        // after the activity is destroyed.
        countdownDisposable?.dispose()
        super.onDestroy()
    }

    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }


    override fun setLayoutID(): Int {
        return R.layout.act_retrieve
    }

}
