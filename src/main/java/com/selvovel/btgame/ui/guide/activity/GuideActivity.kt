/*
 * Launch screen that turns an incoming link into a target screen, starts device activation and app
 * initialization, and then routes the user onward. init parses the link into mIntent, calls
 * activat and initUI, and wires the skip button. A successful presenter init sets isInit and opens
 * the consent dialog on first run; otherwise it goes straight to gotoMain. On first run, accepting
 * the dialog requests permissions and then tries a token login from a private file. Every route
 * ends in gotoMain, which opens MainActivity, stacks the linked screen above it when mIntent was
 * built, and finishes this activity.
 */
package com.selvovel.btgame.ui.guide.activity

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.baidu.mobstat.StatService
import com.fenneto.loglib.Jlog
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.DeviceInfo
import com.selvovel.base.utils.SharedUtil
import com.selvovel.btgame.R
import com.selvovel.btgame.config.Code
import com.selvovel.btgame.databinding.GuideModel
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.guide.presenter.GuidePresenter
import com.selvovel.btgame.ui.guide.view.IGuideView
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.ui.web.activity.WebActivity
import com.selvovel.btgame.utils.MiitHelper
import com.selvovel.btgame.utils.dialog.PermissionDialog

import io.reactivex.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import kotlin.text.Charsets

/**
 * Acts as its own IGuideView, so the GuidePresenter from createPresenter reports back into this
 * activity.
 */
class GuideActivity : BaseActivity<GuideModel, IGuideView, GuidePresenter>(), IGuideView {

    var disposable: Disposable? = null
    /**
     * Becomes true only after the presenter's init succeeds; refresh reads it so that a finished
     * initialization is not started again.
     */
    private var isInit = false
    /**
     * Stays null unless the link's appId matches a known screen; gotoMain uses it to decide
     * between one activity and two stacked activities.
     */
    private var mIntent: Intent? = null
    /**
     * Bound to the main looper, so netError's delayed run lands on the UI thread.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Posted by initUI with a 10 second delay, and removed when init succeeds or fails, so the
     * toast shows only if no answer comes back in time.
     */
    private var netError: Runnable? = object : Runnable {
        override fun run() {
            runOnUiThread(object : Runnable {
                override fun run() {
                    toast("当前网络可能存在问题，请检查后重启应用。")
                }
            })
        }
    }

    override fun createPresenter(): GuidePresenter {
        return GuidePresenter()
    }

    override fun init(savedInstanceState: Bundle?) {

        // Runs before the task-root check, so it happens even when the activity finishes at once.
        UserInfo.saveBTGameVersion(this)

        // Set for any link data, even an unknown appId; it only keeps the activity alive when it
        // is not the task root.
        var push = false
        val uri = intent.data
        if (uri != null) {
            val appId = uri.getQueryParameter("appId")
            // Maps each known appId to a screen's class name; an absent or unknown appId gives
            // null, and then no target intent is built.
            val clsName = when (appId) {
                "200001" -> "com.selvovel.btgame.ui.main.activity.MainActivity" // 跳转首页
                "200002" -> "com.selvovel.btgame.ui.accountmanagement.activity.AccountManagementActivity" // 跳转账号管理
                "200003" -> "com.selvovel.btgame.ui.appeal.activity.AppealActivity" // 跳转申诉
                "200004" -> "com.selvovel.btgame.ui.applyrebate.activity.ApplyRebateActivity" // 跳转游戏申请返利
                "200005" -> "com.selvovel.btgame.ui.bindphone.activity.BindPhoneActivity" // 跳转绑定手机号
                "200006" -> "com.selvovel.btgame.ui.changepassword.activity.ChangePasswordActivity" // 跳转修改密码
                "200007" -> "com.selvovel.btgame.ui.collection.activity.CollectionActivity" // 跳转游戏收藏
                "200008" -> "com.selvovel.btgame.ui.comment.activity.CommentActivity" // 跳转发起评论
                "200009" -> "com.selvovel.btgame.ui.container.activity.ContainerActivity"
                "200010" -> "com.selvovel.btgame.ui.coupon.activity.CouponActivity" // 跳转优惠券
                "200011" -> "com.selvovel.btgame.ui.download.activity.DownloadActivity" // 跳转我的下载
                "200012" -> "com.selvovel.btgame.ui.forgetpassword.activity.ForgetPasswordActivity" //  忘记密码
                "200013" -> "com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity" // 跳转游戏详情
                "200014" -> "com.selvovel.btgame.ui.gamelist.activity.GameListActivity" // 跳转游戏列表
                "200015" -> "com.selvovel.btgame.ui.gamemanagement.activity.GameManagementActivity" // 跳转我的游戏
                "200016" -> "com.selvovel.btgame.ui.gift.activity.GiftActivity" // 跳转礼包
                "200017" -> "com.selvovel.btgame.ui.login.activity.LoginActivity" // 跳转登录
                "200018" -> "com.selvovel.btgame.ui.orderdetail.activity.OrderDetailActivity" // 跳转订单详情
                "200019" -> "com.selvovel.btgame.ui.personal.activity.PersonalActivity" // 跳转个人中心
                "200020" -> "com.selvovel.btgame.ui.realname.activity.RealNameActivity" // 跳转实名认证
                "200021" -> "com.selvovel.btgame.ui.rebatedetail.activity.RebateDetailActivity" // 跳转返利详情
                "200022" -> "com.selvovel.btgame.ui.regional.activity.RegionalActivity"
                "200023" -> "com.selvovel.btgame.ui.register.activity.RegisterActivity" // 跳转注册
                "200024" -> "com.selvovel.btgame.ui.retrieve.activity.RetrieveActivity" // 跳转游戏找回中心
                "200025" -> "com.selvovel.btgame.ui.search.activity.SearchActivity" // 跳转搜索页面
                "200026" -> "com.selvovel.btgame.ui.setting.activity.SettingActivity" // 跳转系统设置
                "200027" -> "com.selvovel.btgame.ui.wallet.activity.WalletActivity" // 跳转钱包
                "200028" -> "com.selvovel.btgame.ui.web.activity.WebActivity" // 跳转Web
                else -> null
            }
            // The ComponentName has a fixed package, so every mapped class must live in the
            // com.selvovel.btgame application.
            if (clsName != null) {
                mIntent = Intent()
                val cls = ComponentName("com.selvovel.btgame", clsName)
                mIntent?.component = cls
                val bundle = Bundle()
                // Missing or non-numeric integer parameters become 0, for example game_id=abc
                // gives toIntOrNull() null and so 0; missing strings become "".
                bundle.putInt("category", uri.getQueryParameter("category")?.toIntOrNull() ?: 0)
                bundle.putInt("exchange_id", uri.getQueryParameter("exchange_id")?.toIntOrNull() ?: 0) // 兑换码
                bundle.putString("game_icon", uri.getQueryParameter("game_icon") ?: "") // 游戏图标
                bundle.putInt("game_id", uri.getQueryParameter("game_id")?.toIntOrNull() ?: 0) // 游戏id
                bundle.putString("game_name", uri.getQueryParameter("game_name") ?: "") // 游戏名称
                bundle.putInt("gift_id", uri.getQueryParameter("gift_id")?.toIntOrNull() ?: 0) // 礼包id
                bundle.putInt("member_id", uri.getQueryParameter("member_id")?.toIntOrNull() ?: 0) // 会员id
                bundle.putString("member_name", uri.getQueryParameter("member_name") ?: "") // 用户名称
                // getBooleanQueryParameter returns the default false when the parameter is absent;
                // a present value reads false only for "false" or "0".
                bundle.putBoolean("need_hint", uri.getBooleanQueryParameter("need_hint", false))
                bundle.putString("order_no", uri.getQueryParameter("order_no") ?: "") // 订单编号
                bundle.putString("pay_date", uri.getQueryParameter("pay_date") ?: "") // 付款时间
                bundle.putString("pkg", uri.getQueryParameter("pkg") ?: "") // 游戏包号
                bundle.putString("plate_name", uri.getQueryParameter("plate_name") ?: "") // 游戏区服
                bundle.putString("plate_type", uri.getQueryParameter("plate_type") ?: "")
                bundle.putInt("rebate_id", uri.getQueryParameter("rebate_id")?.toIntOrNull() ?: 0) // 返利申请id
                bundle.putString("recharge_money", uri.getQueryParameter("recharge_money") ?: "") // 充值金额
                bundle.putString("role_id", uri.getQueryParameter("role_id") ?: "") // 角色id
                bundle.putBoolean("share", uri.getBooleanQueryParameter("share", false)) // 分享
                bundle.putString("title", uri.getQueryParameter("title") ?: "") // 标题
                bundle.putInt("type", uri.getQueryParameter("type")?.toIntOrNull() ?: 0)
                bundle.putString("web_url", uri.getQueryParameter("web_url") ?: "") // 跳转地址
                bundle.putBoolean("web_full", uri.getBooleanQueryParameter("web_full", false)) // web模式
                // Every key is always put, so the target screen gets defaults instead of missing
                // extras.
                mIntent?.putExtras(bundle)
            }
            push = true
        }

        // 不是任务栈根且不是通过链接打开时直接结束
        if (!isTaskRoot && !push) {
            // Returns before activation and initialization, so no request is made in this case.
            finish()
            return
        }

        activat()
        initUI()

        // Skipping calls gotoMain directly, bypassing both the consent dialog and the token login.
        dataBinding.skipTv.setOnClickListener { gotoMain() }
    }

    fun initUI() {
        // The timeout is armed before the request, so a request that never calls back still
        // triggers the network warning.
        handler?.postDelayed(netError, 10000)
        mPresenter?.init(object : HttpCallBack<Any> {
            override fun onSuccess(data: Any?) {
                handler?.removeCallbacks(netError)
                isInit = true
                // The consent dialog, or navigation, only begins after a successful init; a
                // failure leaves the user on this screen with the message shown.
                gotoMainDialog()
            }

            override fun onFailure(desc: String) {
                handler?.removeCallbacks(netError)
                toast(desc)
            }

            override fun onCompleted() {

            }
        })
    }

    private fun gotoMainDialog() {
        // Defaults to true, so the dialog appears until the user has accepted it once.
        val isStartDialog = SharedUtil.getInstance()
            .getShaBoolean(Code.ShaKey.PROTOCOL_START_DIALOG, true)
        if (isStartDialog) {
            SharedUtil.getInstance().saveShaBoolean("auto_del", true)
            val dialogTxt = SpannableString(getString(R.string.protocol))
            val blue = ContextCompat.getColor(mContext, R.color.color_text_blue)
            val privacyClickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startWeb(UIInfo.navbar.privacy_url, "隐私政策", false)
                }

                // Left empty so that ClickableSpan's default link color and underline are not
                // applied; the ForegroundColorSpan next to it supplies the blue.
                override fun updateDrawState(ds: TextPaint) {}
            }
            val privacyForegroundColorSpan = ForegroundColorSpan(blue)
            // Character ranges 5 to 11 and 12 to 18 of R.string.protocol become the two links, so
            // changing that text means moving these offsets too.
            dialogTxt.setSpan(privacyClickableSpan, 5, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            dialogTxt.setSpan(privacyForegroundColorSpan, 5, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            val agreementClickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startWeb(UIInfo.navbar.agreement_url, "用户协议", false)
                }

                override fun updateDrawState(ds: TextPaint) {

                }
            }
            val agreementForegroundColorSpan = ForegroundColorSpan(blue)
            dialogTxt.setSpan(agreementClickableSpan, 12, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            dialogTxt.setSpan(agreementForegroundColorSpan, 12, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            PermissionDialog(mContext, dialogTxt,
                object : PermissionDialog.PermissionDialogListener {
                    override fun click() {
                        try {
                            rxPermissions
                                .request(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.ACCESS_WIFI_STATE
                                )
                                .subscribe(object : Consumer<Boolean> {
                                    // The flag is cleared and login goes ahead whatever the grant
                                    // result is, because aBoolean is never checked.
                                    override fun accept(aBoolean: Boolean) {
                                        SharedUtil.getInstance().saveShaBoolean(
                                            Code.ShaKey.PROTOCOL_START_DIALOG,
                                            false
                                        )
                                        loginByFile()
                                    }
                                })
                        } catch (e: Exception) {
                        }
                    }

                    // Cancelling only sends the user to the home screen; this activity is not
                    // finished and the flag stays true, so the dialog returns on the next launch.
                    override fun canel() {
                        val intent = Intent()
                        intent.action = "android.intent.action.MAIN"
                        intent.addCategory("android.intent.category.HOME")
                        startActivity(intent)
                    }
                }).show()
        } else {
            // On later launches the dialog and the token-file login are both skipped.
            gotoMain()
        }
    }

    override fun refresh() {
        super.refresh()
        // Initialization is retried only while it has not yet succeeded.
        if (!isInit) {
            initUI()
        }
    }

    override fun netChange() {

    }

    /**
     * Activation starts once an OAID is known: either the one already stored in DeviceInfo, or the
     * one that MiitHelper's callback provides, which falls back to "UNKNOWN".
     */
    private fun activat() {
        if (DataUtil.isEmpty(DeviceInfo.oaid)) {
            MiitHelper(object : MiitHelper.AppIdsUpdater {
                override fun OnIdsAvalid(OAID: String) {
                    val oaid = if (DataUtil.isEmpty(OAID)) "UNKNOWN" else OAID
                    Jlog.v("MSA OAID by init: ", oaid)
                    DeviceInfo.oaid = oaid
                    // The resolved id is stored in DeviceInfo and passed to the statistics SDK
                    // before activation runs.
                    StatService.setOaid(mContext, oaid)
                    mPresenter?.toActivate()
                }
            }).getDeviceIds(mContext)
            // Also activates when DeviceInfo.oaid already holds "UNKNOWN" once getDeviceIds
            // returns.
            if (DeviceInfo.oaid == "UNKNOWN") {
                mPresenter?.toActivate()
            }
        } else {
            StatService.setOaid(mContext, DeviceInfo.oaid)
            mPresenter?.toActivate()
        }
    }

    /**
     * 读取本地保存的 token 文件自动登录，文件在应用私有目录，见 UserInfo.saveLoginToken
     */
    fun loginByFile() {
        try {
            val appDir = filesDir
            // The token is read from filesDir/.btgame/com.selvovel.btgame/btgame; the directory
            // and the file are checked one after the other, and either missing falls through to
            // gotoMain.
            val path =
                appDir.absolutePath + File.separator + ".btgame" + File.separator + "com.selvovel.btgame"
            val file = File(path)
            if (file.exists()) {
                val filePath = "$path/btgame"
                val file = File(filePath)
                if (file.exists()) {
                    val strBuffer = StringBuffer()
                    val fis = FileInputStream(file)
                    // Reads the file in chunks of up to 1024 bytes, decodes each chunk as UTF-8
                    // and appends it, and stops when read returns -1 at end of file.
                    val bytes = ByteArray(1024)
                    var size = fis.read(bytes)
                    while (size > 0) {
                        strBuffer.append(String(bytes, 0, size, Charsets.UTF_8))
                        size = fis.read(bytes)
                    }
                    fis.close()
                    val token = strBuffer.toString()
                    if (!TextUtils.isEmpty(token)) {
                        // Success and failure both lead to gotoMain; the login result only changes
                        // the session state, not where the user goes.
                        mPresenter?.loginByToken(token, object : HttpCallBack<Boolean> {
                            override fun onSuccess(data: Boolean?) {
                                gotoMain()
                            }

                            override fun onFailure(desc: String) {
                                gotoMain()
                            }

                            override fun onCompleted() {
                            }
                        })
                    } else {
                        gotoMain()
                    }
                } else {
                    gotoMain()
                }
            } else {
                gotoMain()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            gotoMain()
        }
    }

    private fun gotoMain() {
        if (mIntent != null) {
            // MainActivity goes first in the array, so it sits below the linked screen, and
            // pressing back from the target lands on the main screen.
            startActivities(arrayOf(Intent(this, MainActivity::class.java), mIntent))
        } else {
            startAct(MainActivity::class.java)
        }
        // Finishing removes the launch screen from the back stack on both routes.
        finish()
    }

    private fun startWeb(url: String, title: String = "", full: Boolean = false) {
        // A blank URL makes the call do nothing, so a policy link with no URL configured does not
        // respond to taps.
        if (DataUtil.isEmpty(url)) {
            return
        }
        val bundle = Bundle()
        bundle.putString("web_url", url)
        bundle.putString("title", title)
        bundle.putBoolean("web_full", full)
        startAct(WebActivity::class.java, bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending timeout is removed before the handler and the runnable are dropped, so the
        // network toast cannot fire after destroy.
        handler?.removeCallbacks(netError)
        disposable?.dispose()
        disposable = null
        handler = null
        netError = null
    }

    override fun needDialog(): Boolean {
        // Returns true to tell BaseActivity that this screen needs its dialog.
        return true
    }

    override fun setLayoutID(): Int {
        // The layout must contain skipTv, because init binds the skip click to it.
        return R.layout.act_guide
    }

}
