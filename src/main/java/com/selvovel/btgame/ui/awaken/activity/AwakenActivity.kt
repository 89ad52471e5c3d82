/*
 * Receives external launches, sends each one to a screen inside the app, and then finishes itself.
 * init checks the intent in a fixed order: a deep-link URI whose appId picks a target activity
 * class, then the extras bundles "sdkup", "open", "login" and "refresh". These checks are not
 * exclusive, so an intent that carries several of them runs each matching branch in turn. The
 * "open" path may first show a confirmation dialog through awake and then hands off to
 * loginByToken. loginByToken asks AwakenPresenter to log in with the token and navigates on both
 * success and failure. isBack records whether any branch ran, so an intent that matches none of
 * them only calls finishAct.
 */
package com.selvovel.btgame.ui.awaken.activity

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.fenneto.loglib.Jlog
import com.selvovel.base.activity.BaseActivity
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.AwakenModel
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.awaken.presenter.AwakenPresenter
import com.selvovel.btgame.ui.awaken.view.IAwakenView
import com.selvovel.btgame.ui.container.activity.ContainerActivity
import com.selvovel.btgame.ui.guide.presenter.GuidePresenter
import com.selvovel.btgame.ui.main.activity.MainActivity
import com.selvovel.btgame.ui.main.presenter.MyPresenter
import com.selvovel.btgame.utils.GameUtils
import com.selvovel.btgame.utils.dialog.HintDialog

class AwakenActivity : BaseActivity<AwakenModel, IAwakenView, AwakenPresenter>() {

    /**
     * Holds the dialog that awake shows so that init can dismiss it later; it stays null until
     * awake runs.
     */
    var dialog: HintDialog? = null

    /**
     * Answers false to the base class's portrait query; the "login" branch sets
     * requestedOrientation itself.
     */
    override fun usePortrait(): Boolean = false

    override fun netChange() {
    }

    override fun setLayoutID(): Int = R.layout.act_awaken

    override fun createPresenter(): AwakenPresenter = AwakenPresenter()

    override fun init(savedInstanceState: Bundle?) {
        // Dismisses a dialog left from an earlier awake call on this instance; does nothing while
        // the field is null.
        dialog?.dissmiss()
        // Stays true only if none of the branches below matches; each branch clears it before
        // doing anything else.
        var isBack = true
        val presenter = GuidePresenter()
        presenter.init()
        intent.data?.let {
            isBack = false
            // Only the appId query parameter selects the target; a missing or unlisted value
            // leaves clazzName null, and no activity is started from this branch.
            val id = it.getQueryParameter("appId");
            var clazzName: String? = null

            // Maps the appId strings 200001 to 200028 onto fully qualified activity class names,
            // one class per value. The match is exact string equality, so "0200001" or "200001 "
            // selects nothing.
            when (id) {
                "200001" -> clazzName = "com.selvovel.btgame.ui.main.activity.MainActivity"
                "200002" -> clazzName = "com.selvovel.btgame.ui.accountmanagement.activity.AccountManagementActivity"
                "200003" -> clazzName = "com.selvovel.btgame.ui.appeal.activity.AppealActivity"
                "200004" -> clazzName = "com.selvovel.btgame.ui.applyrebate.activity.ApplyRebateActivity"
                "200005" -> clazzName = "com.selvovel.btgame.ui.bindphone.activity.BindPhoneActivity"
                "200006" -> clazzName = "com.selvovel.btgame.ui.changepassword.activity.ChangePasswordActivity"
                "200007" -> clazzName = "com.selvovel.btgame.ui.collection.activity.CollectionActivity"
                "200008" -> clazzName = "com.selvovel.btgame.ui.comment.activity.CommentActivity"
                "200009" -> clazzName = "com.selvovel.btgame.ui.container.activity.ContainerActivity"
                "200010" -> clazzName = "com.selvovel.btgame.ui.coupon.activity.CouponActivity"
                "200011" -> clazzName = "com.selvovel.btgame.ui.download.activity.DownloadActivity"
                "200012" -> clazzName = "com.selvovel.btgame.ui.forgetpassword.activity.ForgetPasswordActivity"
                "200013" -> clazzName = "com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity"
                "200014" -> clazzName = "com.selvovel.btgame.ui.gamelist.activity.GameListActivity"
                "200015" -> clazzName = "com.selvovel.btgame.ui.gamemanagement.activity.GameManagementActivity"
                "200016" -> clazzName = "com.selvovel.btgame.ui.gift.activity.GiftActivity"
                "200017" -> clazzName = "com.selvovel.btgame.ui.login.activity.LoginActivity"
                "200018" -> clazzName = "com.selvovel.btgame.ui.orderdetail.activity.OrderDetailActivity"
                "200019" -> clazzName = "com.selvovel.btgame.ui.personal.activity.PersonalActivity"
                "200020" -> clazzName = "com.selvovel.btgame.ui.realname.activity.RealNameActivity"
                "200021" -> clazzName = "com.selvovel.btgame.ui.rebatedetail.activity.RebateDetailActivity"
                "200022" -> clazzName = "com.selvovel.btgame.ui.regional.activity.RegionalActivity"
                "200023" -> clazzName = "com.selvovel.btgame.ui.register.activity.RegisterActivity"
                "200024" -> clazzName = "com.selvovel.btgame.ui.retrieve.activity.RetrieveActivity"
                "200025" -> clazzName = "com.selvovel.btgame.ui.search.activity.SearchActivity"
                "200026" -> clazzName = "com.selvovel.btgame.ui.setting.activity.SettingActivity"
                "200027" -> clazzName = "com.selvovel.btgame.ui.wallet.activity.WalletActivity"
                "200028" -> clazzName = "com.selvovel.btgame.ui.web.activity.WebActivity"
            }
            if (clazzName != null) {
                // Names the target by package com.selvovel.btgame and class name, so it is
                // resolved as an explicit component rather than through intent filters.
                val componentName = ComponentName("com.selvovel.btgame", clazzName);
                val intent1 = Intent();
                // Copies the same fixed set of query parameters into the extras whatever the
                // target, so every key is always present. Integers fall back to 0 when absent or
                // unparsable (game_id=abc gives 0), and strings fall back to the empty string.
                // Booleans use getBooleanQueryParameter, which gives false when the parameter is
                // absent.
                val bundle = Bundle()
                bundle.putInt("category", it.getQueryParameter("category")?.toIntOrNull() ?: 0)
                bundle.putInt("exchange_id", it.getQueryParameter("exchange_id")?.toIntOrNull() ?: 0)
                bundle.putString("game_icon", it.getQueryParameter("game_icon") ?: "")
                bundle.putInt("game_id", it.getQueryParameter("game_id")?.toIntOrNull() ?: 0)
                bundle.putString("game_name", it.getQueryParameter("game_name") ?: "")
                bundle.putInt("gift_id", it.getQueryParameter("gift_id")?.toIntOrNull() ?: 0)
                bundle.putInt("member_id", it.getQueryParameter("member_id")?.toIntOrNull() ?: 0)
                bundle.putString("member_name", it.getQueryParameter("member_name") ?: "")
                bundle.putBoolean("need_hint", it.getBooleanQueryParameter("need_hint", false))
                bundle.putString("order_no", it.getQueryParameter("order_no") ?: "")
                bundle.putString("pay_date", it.getQueryParameter("pay_date") ?: "")
                bundle.putString("pkg", it.getQueryParameter("pkg") ?: "")
                bundle.putString("plate_name", it.getQueryParameter("plate_name") ?: "")
                bundle.putString("plate_type", it.getQueryParameter("plate_type") ?: "")
                bundle.putInt("rebate_id", it.getQueryParameter("rebate_id")?.toIntOrNull() ?: 0)
                bundle.putString("recharge_money", it.getQueryParameter("recharge_money") ?: "")
                bundle.putString("role_id", it.getQueryParameter("role_id") ?: "")
                bundle.putBoolean("share", it.getBooleanQueryParameter("share", false))
                bundle.putString("title", it.getQueryParameter("title") ?: "")
                bundle.putInt("type", it.getQueryParameter("type")?.toIntOrNull() ?: 0)
                bundle.putString("web_url", it.getQueryParameter("web_url") ?: "")
                bundle.putBoolean("web_full", it.getBooleanQueryParameter("web_full", false))

                intent1.component = componentName;
                intent1.putExtras(bundle)
                startActivity(intent1);
                finishAct()
            }

        }
        // Reads the package name from the "type" key and an integer from the "price" key; getInt
        // returns 0 when "price" is missing. Both values go to GameUtils.upGameStatus before the
        // activity finishes.
        intent.getBundleExtra("sdkup")?.let {
            isBack = false
            val pkg = it.getString("type") ?: ""
            val gameId = it.getInt("price")

            //刷新游戏状态
            Jlog.v("AwakenActivity", pkg)
            GameUtils.upGameStatus(pkg, gameId)
            finishAct()
        }
        intent.getBundleExtra("open")?.let {
            isBack = false
            // All five strings are required. The first missing one finishes the activity, and the
            // non-local return leaves init, so later bundles in the same intent are never
            // examined.
            val userId = it.getString("user_id")
            userId ?: run { finishAct(); return }
            val token = it.getString("token")
            token ?: run { finishAct(); return }
            val goTo = it.getString("goto")
            goTo ?: run { finishAct(); return }
            val gameId = it.getString("game_id")
            gameId ?: run { finishAct(); return }
            val account = it.getString("account")
            account ?: run { finishAct(); return }

            // There are three outcomes. A different logged-in user is asked to confirm through
            // awake. The same user navigates at once. A logged-out user is logged in with the
            // token without being asked.
            if (UserInfo.isLogin())
                // The stored user_id is turned into text with toString, so when UserInfo.user is
                // null the comparison is against "null" and any real userId counts as different.
                if (userId != (UserInfo.user?.user_id).toString())
                    awake(token, goTo, gameId, account)
                else if (goTo == "rebate") {
                    val bundle = Bundle()
                    bundle.putInt("type", 1);
                    bundle.putString("game_id", gameId)
                    val intent0 = Intent(this, MainActivity::class.java)
                    val intent1 = Intent(this, ContainerActivity::class.java)
                    intent1.putExtras(bundle)
                    startActivities(arrayOf(intent0, intent1))
                    finishAct()
                } else {
                    startAct(MainActivity::class.java)
                    finishAct()
                }
            else
                loginByToken(token, goTo, gameId, account)
        }
        intent.getBundleExtra("login")?.let {
            isBack = false
            try {
                // An orientation of 1 selects landscape; 0 (the default when the key is absent) or
                // any other value selects portrait.
                if (it.getInt("orientation", 0) == 1)
                    requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
                else
                    requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
                val pkg = it.getString("pkg") ?: run { finishAct(); return }

                var gameId = it.getString("game_id") ?: run { finishAct(); return }
                // toInt throws NumberFormatException for text such as "12a"; the catch below then
                // only finishes the activity.
                var intGameId = gameId.toInt()
                val bundle = Bundle()
                bundle.putString("pkg", pkg)
                bundle.putInt("game_id", intGameId)
                // MainActivity is started twice: first through startAct, then with the "login"
                // bundle and CLEAR_TOP plus SINGLE_TOP. With those flags, an instance already in
                // the task is brought to the top and receives the bundle through onNewIntent
                // instead of being recreated.
                startAct(MainActivity::class.java)

                val intent1 = Intent(mContext, MainActivity::class.java)
                intent1.putExtra("login", bundle)
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent1)
                finishAct()

            } catch (e: Exception) {
                finishAct()
            }

        }

        // This bundle carries nothing to act on; its presence only clears isBack and closes the
        // activity.
        intent?.getBundleExtra("refresh")?.let {
            isBack = false
            finishAct()
        }
        // Reached with isBack still true only when the intent matched no branch.
        if (isBack)
            finishAct()
    }

    /**
     * Asks whether to log in with the given account. Confirming passes the same four arguments to
     * loginByToken, while cancelling opens MainActivity without any login.
     */
    private fun awake(token: String, goTo: String, gameId: String, account: String) {
        // The text is "是否使用" (4 characters), then the account, then a 14-character tail of 10
        // characters plus 4 newlines. The first span runs from 4 to length-14 and covers exactly
        // the account. The second runs from length-12 to length-5 and covers the seven tail
        // characters before the question mark. With account "abc" the length is 21, so the spans
        // are 4..7 and 9..16.
        var spa = SpannableString("是否使用${account}登录聚爽手游APP？\n\n\n\n")
        spa.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_text_blue)),
            4,
            spa.length - 14,
            SpannableString.SPAN_EXCLUSIVE_INCLUSIVE
        );
        spa.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_text_blue)),
            spa.length - 12,
            spa.length - 5,
            SpannableString.SPAN_EXCLUSIVE_INCLUSIVE
        );
        dialog = HintDialog(mContext,
            "账号不一致",
            spa,
            "确定登录",
            "取消",
            object : HintDialog.HintDialogListener {
                // The dialog's callback runs first, then the token login starts with the arguments
                // captured from awake.
                override fun click(callback: HintDialog.CallBack) {
                    callback.callback()
                    loginByToken(token, goTo, gameId, account)
                }

                override fun finish(callback: HintDialog.CallBack) {
                    callback.callback()
                    startAct(MainActivity::class.java)
                    finishAct()
                }
            })
        dialog?.show()
    }

    /**
     * Called from init for a logged-out user and from the confirm button in awake. Nothing happens
     * if mPresenter is null.
     */
    fun loginByToken(token: String, goTo: String, gameId: String, account: String) {
        mPresenter?.loginByToken(token, object : HttpCallBack<Boolean> {
            override fun onSuccess(t: Boolean?) {
                // A new MyPresenter is created and initialised after a successful login, before
                // any navigation.
                val presenter = MyPresenter()
                presenter.init()
                // Same navigation as the same-user path in init: for "rebate", ContainerActivity
                // is stacked on MainActivity; otherwise only MainActivity opens.
                if (goTo == "rebate") {
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    bundle.putString("game_id", gameId)
                    val intent0 = Intent(mContext, MainActivity::class.java)
                    val intent1 = Intent(mContext, ContainerActivity::class.java)
                    intent1.putExtras(bundle)
                    startActivities(arrayOf(intent0, intent1))
                    finishAct()
                } else {
                    startAct(MainActivity::class.java)
                    finishAct()
                }
            }

            // A failure shows the error text and then navigates exactly as success does, so where
            // the user lands does not depend on the login result.
            override fun onFailure(error: String) {
                toast(error)
                if (goTo == "rebate") {
                    val bundle = Bundle()
                    bundle.putInt("type", 1);
                    bundle.putString("game_id", gameId)
                    val intent0 = Intent(mContext, MainActivity::class.java)
                    val intent1 = Intent(mContext, ContainerActivity::class.java)
                    intent1.putExtras(bundle)
                    startActivities(arrayOf(intent0, intent1))
                    finishAct()
                } else {
                    startAct(MainActivity::class.java)
                    finishAct()
                }
            }

            override fun onCompleted() {
            }
        })
    }

}
