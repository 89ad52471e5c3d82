/*
 * A login screen that offers three routes: SMS code login, password login, and one-key SIM login
 * through the OxClientEntry SDK. init reads the "type" extra to pick code or password mode and
 * registers with EventBus. It then configures the SDK's auth page, and depending on
 * UserInfo.quickLoginIsSuccess it either starts the SDK, requests a token at once, or hides the
 * SIM entry. SDK results reach MyNotifier, which reposts them on EventBus, so performOxResultEvent
 * handles them on the main thread: a successful "init_sdk" leads to getLoginToken, and a returned
 * token leads to LoginPresenter.loginBySim. Each successful login sets RESULT_OK with a "login"
 * extra and finishes, while canGetCode is shared by the send-code click, changeView and the
 * codeStatus countdown.
 */
package com.selvovel.btgame.ui.login.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.fenneto.loglib.Jlog
import com.google.gson.Gson
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.base.weight.GobackTitle
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.LoginModel
import com.selvovel.btgame.http.GeneralRequest
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.forgetpassword.activity.ForgetPasswordActivity
import com.selvovel.btgame.ui.login.presenter.LoginPresenter
import com.selvovel.btgame.ui.login.view.ILoginView
import com.selvovel.btgame.ui.main.model.ActionResult
import com.selvovel.btgame.ui.register.activity.RegisterActivity
import com.selvovel.btgame.utils.dialog.ProgressDialog
import com.selvovel.btgame.utils.dialog.ServiceDialog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.ox.base.OxLoginThemeConfig
import org.ox.base.OxNotifier
import org.ox.base.OxRequestParam
import org.ox.base.OxRequestResult
import org.ox.face.OxClientEntry

/**
 * The activity is its own ILoginView, and createPresenter supplies the LoginPresenter that the
 * click handlers and the SIM result handler call through mPresenter.
 */
class LoginActivity : BaseActivity<LoginModel, ILoginView, LoginPresenter>(), ILoginView {

    /**
     * Handed to OxClientEntry.setAuthLoginActivityCallback in init, and its getPhone() supplies
     * the phone number sent along with the one-key token to loginBySim.
     */
    private var mAuthActivityDelegate: AuthActivityDelegate? = null//授权activity代理

    /**
     * False while the countdown runs, so send-code taps are ignored; it turns true again when the
     * countdown ends or when the getCode request fails.
     */
    var canGetCode = true
    /**
     * Set only when getCode succeeds, and code login refuses to submit until it is true; nothing
     * here sets it back to false.
     */
    var isVerifyCodeBtnClick = false//是否点击获取验证码
    /**
     * Disposed in onDestroy so the countdown stops updating views once the activity is gone.
     */
    private var codeDisposable: Disposable? = null

    /**
     * Filled once by initLoginThemeConfig and passed to the SDK again on every getLoginToken call.
     */
    private val mLoginThemeConfig = OxLoginThemeConfig()//创建登录样式实例
    /**
     * Defaults to code mode; init switches to password mode when the "type" extra is 1, and
     * loginByTypeTv toggles it.
     */
    var isLoginByCode = true //是否验证码登录

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        //event注册
        EventBus.getDefault().register(this)
        // With no extras this is null, and a missing key gives 0, so in both cases the default
        // code mode is kept.
        val type = intent.extras?.getInt("type",0)

        if (type!=null){
            if (type==1){
                isLoginByCode = false
            }
        }

        //初始化授权登录
        initLoginThemeConfig()
        //一键登录授权页的activity代理
        mAuthActivityDelegate = AuthActivityDelegate(mActivity)
        OxClientEntry.setAuthLoginActivityCallback(mAuthActivityDelegate)

        // Values as used here: 0 means nothing is known yet, so the SDK is initialised; 1 means an
        // earlier init succeeded, so a token is requested directly; any other value
        // (performOxResultEvent sets 2 when init fails) hides the SIM entry.
        when(UserInfo.quickLoginIsSuccess){
            0->{
                //未知状态，刚进app
                dataBinding.loginBySimTv.visibility = View.VISIBLE
                dataBinding.loginBySimView.visibility = View.VISIBLE
                // Does nothing unless the sim_login open flag is true; in that case the SIM entry
                // stays visible while the state stays 0.
                initOxClient()
            }
            1->{
                getLoginToken()
                dataBinding.loginBySimTv.visibility = View.VISIBLE
                dataBinding.loginBySimView.visibility = View.VISIBLE
            }
            else->{
                //初始化失败
                dataBinding.loginBySimTv.visibility = View.GONE
                dataBinding.loginBySimView.visibility = View.GONE
            }
        }

        //初始化view
        changeView()
        //init事件
        initListener()

    }

    /**
     * 设置登录主题样式
     */
    private fun initLoginThemeConfig(){

        //设置授权页的窗口主题模式
        mLoginThemeConfig.setAuthWindowModel(0)

        //设置Auth页面标题栏背景色
        mLoginThemeConfig.setNavColor(Color.WHITE)
        //设置Auth页面标题栏文字
        mLoginThemeConfig.setNavText("")
        //设置登录按钮字体颜色
        mLoginThemeConfig.setLoginBtnTextColor(Color.WHITE)
        //设置授权页面logo图片(代表自己app公司)
        mLoginThemeConfig.setLogoImgResId(R.drawable.icon_logo)
        mLoginThemeConfig.setLoginBtnBackgroundResId(R.drawable.btn_blue_circular)

        //设置是否作隐私条款
        mLoginThemeConfig.setPrivacyState(true)
        //设置隐私条款复选框是否隐藏
        mLoginThemeConfig.setPrivacyCheckBoxHidden(false)
        //设置隐私条款复选框的图片样式（可自定义图片）
        mLoginThemeConfig.setCheckBoxButtonResId(R.drawable.selector_checkbox_agreement)
        //设置隐私条款的条款
        //设置了隐私条款可点击的条款
        val   clause1 = OxLoginThemeConfig.Clause ("《用户协议》", UIInfo.navbar.agreement_url);
        val   clause2 = OxLoginThemeConfig.Clause ("《隐私政策》", UIInfo.navbar.privacy_url);
        // The two %s placeholders are filled in order by clause1 and clause2.
        mLoginThemeConfig.setClauseTextFormat("登录即表明同意%s和%s以及?", clause1, clause2)

        //设置隐私条款中的可点击到字体颜色（未点击）、字色颜色（已点击）
        mLoginThemeConfig.setClauseColor(-0xcccccd, -0xcccccd);

        //设置授权协议中隐私条款点击返回按钮，是否是返回图标靠左显示
        mLoginThemeConfig.setClausePageBackImgAlignParentLeft(true);
        //设置授权协议中隐私条款点击返回按钮的图片自定义图片
        mLoginThemeConfig.setClausePageBackImgResId(R.drawable.btn_goback)
        //设置授权登录界面的背景
        mLoginThemeConfig.setAuthBackgroundResId(R.color.color_white)
        //设置隐私条款跳转的那页的标题栏背景颜色
        mLoginThemeConfig.setClausePageNavColor(0)
        //设置隐私条款跳转的那页标题栏字体颜色
        mLoginThemeConfig.setClausePageNavTextColor(-0x1000000);
        //设置隐私条款跳转的那页返回按钮图标的宽高
        mLoginThemeConfig.setClausePageBackImgParams(70, 70);
        //是否隐私条款名称添加中文书名号
        mLoginThemeConfig.setOperatorTermsPunctuationMarks(true);
    }

    /**
     * init事件
     */
    private fun initListener() {
        //导航栏事件
        dataBinding.title.setBtnListener(object : GobackTitle.BtnListener {
            override fun leftBtnListener() {
                finish()
            }

            override fun rightBtnListener() {
                ServiceDialog(mContext).show()
            }
        })

        //一键登录
        dataBinding.loginBySimTv.setOnClickListener {
            // The same state flag as in init: only after a successful SDK init can one-key login
            // be launched.
            if (UserInfo.quickLoginIsSuccess == 1){
                getLoginToken()
            }else{
                toast("一键登录调起失败，请选择其他方式登录")
            }
        }

        //获取验证码
        dataBinding.getCodeTv.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                // Taps during the countdown fall through silently.
                if (canGetCode) {
                    val phone = dataBinding.phoneEt.text.toString()
                    if ( DataUtil.isNotMobileNO(phone)){
                        toast("手机号码不正确～")
                    }else{
                        // The countdown starts before the request returns. If the request fails,
                        // onFailure sets canGetCode to true, and at the next tick the countdown
                        // shows the resend text and stops.
                        codeStatus()
                        GeneralRequest.getCode(phone, object : HttpCallBack<String> {
                            override fun onSuccess(result: String?) {
                                isVerifyCodeBtnClick = true
                                // Throws if a success arrives with a null message.
                                toast(result!!)
                            }

                            override fun onFailure(err_msg: String) {
                                toast(err_msg)
                                canGetCode = true
                            }

                            override fun onCompleted() {
                            }

                        },"user_login")
                    }
                }
            }
        }

        //登录
        dataBinding.submitTv.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                val phone = dataBinding.phoneEt.text.toString()
                if ( DataUtil.isNotMobileNO(phone)){
                    toast("手机号码不正确～")
                }else{

                    if (isLoginByCode){
                        //验证码登录
                        val code = dataBinding.messageEt.text.toString()
                        // Guards against submitting a code that was never requested in this
                        // activity.
                        if (!isVerifyCodeBtnClick){
                            toast("请先获取验证码～")
                        }else if (DataUtil.isEmpty(code)){
                            toast("请输入验证码～")
                        }else{
                            mPresenter?.loginByPhone(phone, code,object :HttpCallBack<Boolean>{
                                override fun onSuccess(result: Boolean?) {
                                    toast("登录成功")
                                    // The presenter's Boolean travels back to the caller as the
                                    // "login" extra; the password and SIM branches return their
                                    // result the same way.
                                    setResult(Activity.RESULT_OK, Intent().putExtra("login",result))
                                    finish()
                                }

                                override fun onFailure(err_msg: String) {
                                    toast(err_msg)
                                }

                                override fun onCompleted() {
                                }

                            })
                        }

                    }else{
                        //密码登录
                        val pass =  dataBinding.passwordEt.text.toString()
                        // Validation is left to DataUtil.isNotPassWord; the toast text only
                        // describes the rule to the user.
                        if (DataUtil.isNotPassWord(pass)) {
                            toast("密码不能少于6位哦～")
                        }else{
                            mPresenter?.login(phone, pass,object :HttpCallBack<Boolean>{
                                override fun onSuccess(result: Boolean?) {

                                    toast("登录成功")
                                    setResult(Activity.RESULT_OK,Intent().putExtra("login",result))
                                    finish()
                                }

                                override fun onFailure(err_msg: String) {
                                    toast(err_msg)
                                }

                                override fun onCompleted() {
                                }
                            })
                        }
                    }
                }
            }
        }

        //切换登录方式
        dataBinding.loginByTypeTv.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                // changeView also empties both the code and the password fields, so input does not
                // carry over between modes.
                isLoginByCode = !isLoginByCode
                changeView()
            }
        }

        //快速注册
        dataBinding.registerTv.setOnClickListener {
            // Request code 273 is matched in onActivityResult, but that branch does nothing.
            startAct(RegisterActivity::class.java,273)
        }

        //忘记密码
        dataBinding.forgetPasswordTv.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()){
                // Request code 274 returns a phone number, which onActivityResult uses to prefill
                // the form in password mode.
                startAct(ForgetPasswordActivity::class.java,274)
            }
        }

        //显示隐藏密码
        dataBinding.passwordChk.setOnCheckedChangeListener { _, isChecked ->
            DataUtil.setPasswordVisibility(
                isChecked,
                dataBinding.passwordEt
            )
        }


    }

    /**
     * 切换视图
     */
    private fun changeView(){
        //标题
        dataBinding.title.setTitle("登录")
        //提交
        dataBinding.submitTv.text = "登录"
        //输入框
        dataBinding.phoneEt.clearFocus()
        dataBinding.messageEt.clearFocus()
        // Both inputs are cleared on every call, including the first one from init.
        dataBinding.messageEt.text = Editable.Factory.getInstance().newEditable("")
        dataBinding.passwordEt.text = Editable.Factory.getInstance().newEditable("")
        if (isLoginByCode) {
            //验证码登录
            dataBinding.loginByTypeTv.text = "密码登录"
            dataBinding.messageLayout.visibility = View.VISIBLE
            dataBinding.passwordLayout.visibility = View.GONE
            dataBinding.registerHintTv.visibility = View.VISIBLE
            // While a countdown is running, the button keeps the text and colour that codeStatus
            // last set and is not reset here.
            if (canGetCode){
                dataBinding.getCodeTv.text = "发送验证码"
                dataBinding.getCodeTv.setTextColor(ContextCompat.getColor(mContext!!,
                    R.color.color_text_blue
                ))
            }
        }else{
            //密码登录
            dataBinding.loginByTypeTv.text = "验证码登录"
            dataBinding.messageLayout.visibility = View.GONE
            dataBinding.passwordLayout.visibility = View.VISIBLE
            dataBinding.registerHintTv.visibility = View.INVISIBLE
        }
    }

    /**
     * 验证码发送后60秒倒计时
     */
    fun codeStatus() {

        // Moves the caret to the end of the code field.
        dataBinding.messageEt.setSelection(dataBinding.messageEt.text.length)

        dataBinding.getCodeTv.setTextColor(ContextCompat.getColor(
            mContext!!,
            R.color.color_gray
        ))
        canGetCode = false
        // Emits 1 to 60, the first value at once and then one per second. number = 60 - aLong runs
        // from 59 down to 0, so the button shows "59秒" through "1秒", and the 60th tick gives
        // number 0, which takes the else branch.
        codeDisposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { aLong ->
                val number = 60 - aLong
                // The else branch also runs early when canGetCode has been set true by a failed
                // getCode, which cuts the countdown short.
                if (number > 0 && !canGetCode) {
                    val text = number.toString() + "秒"
                    dataBinding.getCodeTv.text = text
                } else {
                    dataBinding.getCodeTv.text = "重新发送"
                    canGetCode = true
                    dataBinding.getCodeTv.setTextColor(ContextCompat.getColor(
                        mContext!!,
                        R.color.color_text_blue
                    ))
                }
            }
            .takeWhile { !canGetCode }
            .subscribe()
    }


    override fun setLayoutID(): Int {
        return R.layout.act_login
    }

    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, or results without data, are ignored.
        if (resultCode == Activity.RESULT_OK && data!=null) {
            when (requestCode) {
                273 -> {  }//注册
                274//忘记密码
                -> {
                    val phone = data.getStringExtra("phone")
                    // Set before changeView, which clears only the code and password fields, so
                    // the returned phone number survives the mode switch.
                    dataBinding.phoneEt.setText(phone)
                    if (isLoginByCode){
                        isLoginByCode = false
                        changeView()
                    }
                    // Opens the keyboard on the password field so the user can type the password
                    // for the returned number.
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    dataBinding.passwordEt.isFocusable = true
                    dataBinding.passwordEt.isFocusableInTouchMode = true
                    dataBinding.passwordEt.requestFocus()
                }
            }
        }
    }

    /**
     * 一键登录
     */
    private fun getLoginToken() {
        // The theme is reapplied before every request.
        OxClientEntry.setLoginThemeConfig(mLoginThemeConfig);//先设置授权页的登录样式的实例
        val param = OxRequestParam()
        param.actionType = "get_onekey_login_token"//固定参数 不改

        // A return value of 0 means the request was accepted. When called from the init_sdk
        // handler the state is still 0, so it is only promoted to 1, and the dialog already shown
        // by initOxClient stays up. Otherwise a loading dialog is shown, and the
        // get_onekey_login_token event later dismisses it. Non-zero codes are only logged.
        when (val result = OxClientEntry.requestAction(param)) {
            0 -> if (UserInfo.quickLoginIsSuccess==0){
                UserInfo.quickLoginIsSuccess=1
            }else{
                ProgressDialog.show(this,"加载中...")
            }
            else -> Jlog.d("getLoginToken","request action code:$result")
        }
    }

    /**
     * MAIN thread mode delivers the events MyNotifier posts onto the UI thread, whichever thread
     * the SDK reported on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun performOxResultEvent(result: OxRequestResult) {
        val loginTokenResult = Gson().fromJson(result.strData, ActionResult::class.java)
        when (result.actionType) {
            "init_sdk" -> {//SDK初始化结果
                // "00000" is the only code treated as success, both here and for the token result.
                if ("00000" == loginTokenResult.code) {//配置成功
                    getLoginToken()
                    dataBinding.loginBySimTv.visibility = View.VISIBLE
                    dataBinding.loginBySimView.visibility = View.VISIBLE
                } else {//配置失败
                    ProgressDialog.dismiss()
                    // Stored in UserInfo, so a later launch of this screen takes the else branch
                    // in init and never shows the SIM entry.
                    UserInfo.quickLoginIsSuccess = 2
                    dataBinding.loginBySimTv.visibility = View.GONE
                    dataBinding.loginBySimView.visibility = View.GONE
                }
            }
            "get_onekey_login_token" -> {//取号取token结果
                ProgressDialog.dismiss()
                if ("00000" == loginTokenResult.code) {//调取成功
                    // An empty token closes the auth page without attempting a login.
                    if (!TextUtils.isEmpty(loginTokenResult.access_token)) {
                        mPresenter?.loginBySim(mAuthActivityDelegate?.getPhone().toString(),loginTokenResult.access_token.toString(),object : HttpCallBack<Boolean>{
                            override fun onSuccess(result: Boolean?) {
                                toast("登录成功")
                                // The SDK's auth page is closed before this activity returns its
                                // result.
                                OxClientEntry.finishAuthActivity()
                                setResult(Activity.RESULT_OK,Intent().putExtra("login",result))
                                finish()
                            }

                            override fun onFailure(err_msg: String) {
                                toast(err_msg)
                                OxClientEntry.finishAuthActivity()
                            }

                            override fun onCompleted() { }

                        })
                    } else {
                        OxClientEntry.finishAuthActivity()
                    }
                } else {
                    Jlog.v("performOxResultEvent","失败：${loginTokenResult.code}")
                    OxClientEntry.finishAuthActivity()
                    dataBinding.loginBySimTv.visibility = View.GONE
                    dataBinding.loginBySimView.visibility = View.GONE
                    // Only this specific failure code also closes the login screen; other failures
                    // leave the code and password routes available.
                    if ("45009" == loginTokenResult.code) {
                        finishAct()
                    }
                }
            }
            else -> {
                // Any other action type dismisses the dialog and closes the auth page.
                ProgressDialog.dismiss()
                Jlog.e("initOxClient", "default :${loginTokenResult.msg}")
                OxClientEntry.finishAuthActivity()
            }
        }
    }
    /**
     * 初始化授权登录SDK
     */
    private fun initOxClient(){
        //SDK初始化设置
        if (UIInfo.ui.sim_login?.open==true) {
            ProgressDialog.show(mContext!!,"加载中...")
            OxClientEntry.setDebugMode(false);//设置是否为 Debug 模式，非开发调试模式下必须设置为 False
            OxClientEntry.setDefaultTimeout(5000)
            val initParams = JSONObject()
            initParams.put("app_id", UIInfo.ui.sim_login?.appid ?: "")
            initParams.put("app_secret", UIInfo.ui.sim_login?.appsecret ?: "")
            val param = OxRequestParam()
            param.actionType="init_sdk"
            param.strData = initParams.toString()
            // The result is delivered to MyNotifier, not to this activity, and comes back here
            // through EventBus.
            OxClientEntry.init(this, param, MyNotifier())
        }
    }

    override fun onDestroy() {
        // The countdown is disposed before teardown, and unregistering stops further SDK events
        // from reaching this instance.
        codeDisposable?.dispose()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A nested class rather than an inner class, so it holds no reference to the activity. It
     * forwards both known action types unchanged through EventBus. The parsed body is used only to
     * log unknown types, and any parse exception is caught and printed.
     */
    private class MyNotifier : OxNotifier {
        override fun onActionResult(result: OxRequestResult) {
            Log.e("onActionResult", "${result.actionType}")
            try {
                val resultResolution =
                    Gson().fromJson(result.strData, ActionResult::class.java)
                when (result.actionType) {
                    "init_sdk" ->//初始化成功，进行下一步，即取号
                        EventBus.getDefault().post(result)
                    "get_onekey_login_token" ->//取号取token结果
                        EventBus.getDefault().post(result)
                    else -> Jlog.e("initOxClient", "default :${resultResolution.msg}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
