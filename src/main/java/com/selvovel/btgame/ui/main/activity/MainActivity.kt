/*
 * Hosts the main screen as a ViewPager of tab fragments built from the server-driven nav list in
 * UIInfo.navbar, with up to five fixed tab slots whose text, colour and icons are restyled
 * whenever the selected page changes. init wires everything in order: quick-login SDK setup,
 * EventBus registration, a package-change receiver, the update/promo check chain, then one
 * fragment and one styled tab per nav entry. Tab taps, EventBus messages and returning activity
 * results all converge on setting mainViewpager.currentItem, with login gating handled by
 * remembering the target index in wantGoTo. A pending game launch (pkg, gameId) can arrive through
 * onNewIntent and is completed once login succeeds.
 */
package com.selvovel.btgame.ui.main.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.fenneto.loglib.Jlog
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.selvovel.base.activity.BaseActivity
import com.selvovel.base.utils.DataUtil
import com.selvovel.btgame.R
import com.selvovel.btgame.bean.EventBean
import com.selvovel.btgame.bean.Nav
import com.selvovel.btgame.databinding.MainModel
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.coupon.activity.CouponActivity
import com.selvovel.btgame.ui.coupon.model.CouponBean
import com.selvovel.btgame.ui.coupon.model.CouponStatus
import com.selvovel.btgame.ui.gamedetail.activity.GameDetailActivity
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.adapter.PagerAdapter
import com.selvovel.btgame.ui.main.fragment.ClassifyFragment
import com.selvovel.btgame.ui.main.fragment.MyFragment
import com.selvovel.btgame.ui.main.fragment.RebateFragment
import com.selvovel.btgame.ui.main.fragment.RecommendFragment
import com.selvovel.btgame.ui.main.fragment.RecoveryAccountFragment
import com.selvovel.btgame.ui.main.fragment.RecoveryFragment
import com.selvovel.btgame.ui.main.fragment.TransactionFragment
import com.selvovel.btgame.ui.main.fragment.WebFragment
import com.selvovel.btgame.ui.main.model.ActionResult
import com.selvovel.btgame.ui.main.presenter.MainPresenter
import com.selvovel.btgame.ui.main.presenter.MyPresenter
import com.selvovel.btgame.ui.main.view.IMainView
import com.selvovel.btgame.utils.GameUtils
import com.selvovel.btgame.utils.UpdateUtils
import com.selvovel.btgame.utils.dialog.CouponDialog
import com.selvovel.btgame.utils.dialog.WebViewDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.ox.base.OxNotifier
import org.ox.base.OxRequestParam
import org.ox.base.OxRequestResult
import org.ox.face.OxClientEntry

class MainActivity : BaseActivity<MainModel, IMainView, MainPresenter>(), IMainView,
    RecoveryAccountFragment.GotoSellListener, View.OnClickListener {

    /**
     * Request codes passed to startAct and matched again in onActivityResult.
     */
    companion object {
        const val START_GAME_DETAIL = 4097
        const val START_LOGIN = 4098
        const val ECONOMICAL_CARD = 8193
    }

    override fun createPresenter(): MainPresenter = MainPresenter()
    private var apkBroad: InitApkBroadCastReceiver? = null
    /**
     * Index of the page whose tab currently has selected styling; onPageSelected reads it to
     * restyle the old tab before overwriting it.
     */
    private var currentItem = 0
    /**
     * Pager index of the nav whose key is "my"; stays 0 if no such nav exists, so ECONOMICAL_CARD
     * results then go to the first page.
     */
    private var myIndex = 0
    /**
     * Last status carried by a CHANGE_TAB event; while true, the tab at typeId shows the top label
     * and icon instead of its selected title.
     */
    private var status: Boolean = false

    /**
     * One Glide request manager bound to this activity, shared by tab styling and the coupon
     * dialog.
     */
    internal val glide by lazy {
        Glide.with(this)
    }
    /**
     * Filled in init with exactly one fragment per nav entry, so a fragment's index equals its
     * nav's index and its pager page.
     */
    private val fragments = arrayListOf<Fragment>()
    /**
     * The five view lists below are indexed by nav position, so each nav entry maps to the tab
     * slot at the same position.
     */
    private val tabBigIv: ArrayList<ImageView> by lazy {
        arrayListOf(dataBinding.firstBigIv, dataBinding.secondBigIv, dataBinding.thirdBigIv, dataBinding.fourthBigIv, dataBinding.fivethBigIv)

    }
    private val tabBigLayout: ArrayList<RelativeLayout> by lazy {
        arrayListOf(dataBinding.firstBigLayout, dataBinding.secondBigLayout, dataBinding.thirdBigLayout, dataBinding.fourthBigLayout, dataBinding.fivethBigLayout)
    }
    private val tabLayouts: ArrayList<LinearLayout> by lazy {
        arrayListOf(dataBinding.firstLayout, dataBinding.secondLayout, dataBinding.thirdLayout, dataBinding.fourthLayout, dataBinding.fivethLayout)
    }
    private val tabIvs: ArrayList<ImageView> by lazy {
        arrayListOf(dataBinding.firstIv, dataBinding.secondIv, dataBinding.thirdIv, dataBinding.fourthIv, dataBinding.fivethIv)
    }
    private val tabTvs: ArrayList<TextView> by lazy {
        arrayListOf(dataBinding.firstTv, dataBinding.secondTv, dataBinding.thirdTv, dataBinding.fourthTv, dataBinding.fivethTv)
    }
    private val pagerAdapter by lazy {
        PagerAdapter(supportFragmentManager, fragments)
    }
    /**
     * Tab index to open after a successful login started from a tab tap; reset to -1 once applied
     * in onActivityResult.
     */
    private var wantGoTo = -1
    /**
     * pkg and gameId describe a game launch requested through onNewIntent and kept until login
     * completes; "" and -1 mean nothing is pending.
     */
    private var pkg = ""
    private var gameId = -1
    /**
     * Index of the nav matched by the last CHANGE_TAB event, or -1 before any such event.
     */
    private var typeId = -1

    override fun init(savedInstanceState: Bundle?) {
        // The quick-login SDK starts first; its init result later calls
        // UserInfo.setQuickLoginIsSuccess through MyNotifier.
        initOxClient()
        mPresenter?.initTips()
        // The guard keeps a second register call from throwing if init runs again on a registered
        // instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        MyDownloadInfo.initData(rxPermissions, mActivity)
        apkBroad = InitApkBroadCastReceiver()
        val filter = IntentFilter()
        filter.addAction("android.intent.action.PACKAGE_ADDED")
        filter.addAction("android.intent.action.PACKAGE_REMOVED")
        filter.addAction("android.intent.action.PACKAGE_REPLACED")
        // Package broadcasts carry a package: data URI, and an IntentFilter with actions but no
        // data scheme would not match them, so the receiver would never fire.
        filter.addDataScheme("package");
        registerReceiver(apkBroad, filter)
        update()
        // currentItem is still 0 here, so the first nav gets selected styling and every other nav
        // gets normal styling; navs with show false leave their slot's visibility as the layout
        // set it.
        UIInfo.navbar.navs.forEachIndexed { i, nav ->
            if (nav.show) {
                tabLayouts[i].visibility = View.VISIBLE
                tabBigLayout[i].visibility = View.INVISIBLE
            }
            // Every branch adds exactly one fragment, keeping fragments aligned with navs; unknown
            // keys become a WebFragment for the nav's target_url.
            when (nav.key) {
                "recom" -> {
                    fragments.add(RecommendFragment())
                }
                "fl" -> {
                    fragments.add(RebateFragment())
                }
                "jy" -> {
                    fragments.add(TransactionFragment())
                }
                "mon" -> {
                    fragments.add(RecoveryFragment())
                }
                "classify" -> {
                    fragments.add(ClassifyFragment())
                }
                "my" -> {
                    myIndex = i
                    fragments.add(MyFragment())
                }
                else -> {
                    fragments.add(WebFragment.newInstance(nav.target_url))
                }
            }
            if (currentItem == i) {
                tabTvs[i].text = nav.selected_title
                tabTvs[i].setTextColor(Color.parseColor(nav.selected_title_color))
                // The bundled drawable from changeImg is shown while the remote image loads and
                // kept if it fails, so a tab never stays blank.
                glide.load(nav.selected_image).error(changeImg(i, nav, true))
                    .placeholder(changeImg(i, nav, true)).dontAnimate()
                    .into(tabIvs[i])
                // A big nav shows its icon in the enlarged overlay slot and hides the regular
                // icon; the title text stays in the regular slot.
                if (nav.big == true) {
                    tabBigLayout[i].visibility = View.VISIBLE
                    glide.load(nav.selected_image).error(changeImg(i, nav, true))
                        .placeholder(changeImg(i, nav, true)).dontAnimate()
                        .into(tabBigIv[i])
                    tabIvs[i].visibility = View.GONE
                }
            } else {
                tabTvs[i].text = nav.normal_title
                tabTvs[i].setTextColor(Color.parseColor(nav.normal_title_color))
                glide.load(nav.normal_image).error(
                    changeImg(
                        i,
                        nav
                    )
                ).placeholder(changeImg(i, nav)).dontAnimate().into(tabIvs[i])
                if (nav.big == true) {
                    tabBigLayout[i].visibility = View.VISIBLE
                    glide.load(nav.normal_image).error(changeImg(i, nav, true))
                        .placeholder(changeImg(i, nav, true)).dontAnimate()
                        .into(tabBigIv[i])
                    tabIvs[i].visibility = View.GONE
                }
            }
        }
        // The adapter is attached only after the loop so it sees the complete fragment list.
        dataBinding.mainViewpager.adapter = pagerAdapter
        dataBinding.mainViewpager.currentItem = currentItem
        initListener()
    }

    /**
     * Runs startup checks in sequence: analytics init, MyPresenter init, then the app update
     * check; the promo dialog request is made only from the update check's callback, after that
     * check has finished.
     */
    private fun update() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "")
        MyPresenter().init(mContext)
        UpdateUtils().checkUpdate(mActivity, object : UpdateUtils.CallBack {
            override fun callBack() {
                mPresenter?.checkActionDialog(object : HttpCallBack<String> {
                    override fun onSuccess(t: String?) {
                        // Null or empty replies show nothing. "none" also shows nothing, "native"
                        // opens the coupon dialog, and any other value is passed as is to
                        // WebViewDialog.
                        if (DataUtil.isNotEmpty(t)) {
                            when (t) {
                                "none" -> {
                                }
                                "native" -> {
                                    showDialog()
                                }
                                else -> {
                                    WebViewDialog.show(mContext as Activity, t!!, 100, 100)
                                }
                            }

                        }
                    }

                    override fun onFailure(error: String) {
                        toast(error)
                    }

                    override fun onCompleted() {
                    }

                })
            }
        }, rxPermissions = rxPermissions)
    }

    /**
     * Does nothing unless the UI config carries sim_login with open == true; the app id and secret
     * default to empty strings when absent.
     */
    private fun initOxClient() {
        UIInfo.ui.sim_login?.run {
            if (open == true) {
                OxClientEntry.setDebugMode(false)
                OxClientEntry.setDefaultTimeout(4000)
                val `object` = JSONObject()
                `object`.put("app_id", UIInfo.ui.sim_login?.appid ?: "")
                `object`.put("app_secret", UIInfo.ui.sim_login?.appsecret ?: "")
                val param = OxRequestParam()
                param.actionType = "init_sdk"
                param.strData = `object`.toString()
                OxClientEntry.init(this@MainActivity, param, MyNotifier())
            }
        }
    }

    /**
     * Receives every OxClientEntry result; strData is parsed as ActionResult, and any parse or
     * handling exception is caught and printed so it cannot escape the callback.
     */
    private class MyNotifier : OxNotifier {
        override fun onActionResult(result: OxRequestResult) {
            Log.e("onActionResult", result.strData)
            try {
                val strActionType = result.actionType
                val rspEntry = Gson().fromJson(
                    result.strData,
                    ActionResult::class.java
                )
                when (strActionType) {
                    "init_sdk" -> if ("00000" == rspEntry.code) {
                        UserInfo.setQuickLoginIsSuccess(1)
                        preLoginToken()
                    } else {
                        UserInfo.setQuickLoginIsSuccess(2)
                    }
                    "pre_login" -> {
                        Jlog.v("onActionResult", "预取号成功")
                    }
                    "get_onekey_login_token" -> {
                        // The token result is not handled here but forwarded whole on EventBus to
                        // whichever subscriber performs the one-key login.
                        EventBus.getDefault().post(result)
                    }
                    else -> {
                        Jlog.e("initOxClient", "default :" + rspEntry.msg)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * 预取号
         */
        private fun preLoginToken() {
            val param = OxRequestParam()
            param.actionType = "pre_login"
            OxClientEntry.requestAction(param)
        }
    }

    /**
     * Fetches the coupon list and shows it in a CouponDialog; a tapped coupon is claimed only when
     * the user is logged in, otherwise the login screen opens with START_LOGIN and nothing is
     * claimed on return.
     */
    internal fun showDialog() {
        mPresenter?.getCouponList(object : HttpCallBack<ArrayList<CouponBean>> {
            override fun onSuccess(t: ArrayList<CouponBean>?) {
                t?.let {
                    CouponDialog(mContext, it,
                        glide,
                        object : CouponDialog.ClickListener {
                            override fun click(position: Int, callBack: CouponDialog.CallBack) {
                                if (UserInfo.isLogin())
                                    getCoupon(it[position], callBack)
                                else {
                                    startAct(LoginActivity::class.java, START_LOGIN)
                                }
                            }

                        }).show()
                }
            }

            override fun onFailure(error: String) {
                toast(error)
            }

            override fun onCompleted() {
            }

        })
    }

    /**
     * Status 12 goes through a claim request first and navigates only when the server reports
     * success; any other status navigates straight away. Example: status 20 with game_id 5 opens
     * GameDetailActivity with game_id 5 and need_hint true, while status 30 with game_id 0 opens
     * CouponActivity.
     */
    internal fun getCoupon(coupon: CouponBean, callBack: CouponDialog.CallBack) {
        if (coupon.status == 12) {
            // The analytics event name depends on use_order_minfee: 0 logs "free", any other value
            // logs "coupon", both tagged with the coupon id.
            if (coupon.use_order_minfee == 0) {
                MobclickAgent.onEvent(mActivity, "free", coupon.coupon_id.toString())
            } else {
                MobclickAgent.onEvent(mActivity, "coupon", coupon.coupon_id.toString())
            }
            mPresenter?.getCoupon(coupon.coupon_id, object : HttpCallBack<CouponStatus> {
                override fun onSuccess(t: CouponStatus?) {
                    // A null reply or status false both count as a failed claim.
                    if (t != null && t.status) {
                        toast(t.tips)
                        if (coupon.game_id == 0) {
                            startAct(CouponActivity::class.java)
                        } else {
                            val bundle = Bundle()
                            bundle.putInt("game_id", coupon.game_id)
                            bundle.putBoolean("need_hint", true)
                            startAct(GameDetailActivity::class.java, bundle, START_GAME_DETAIL)
                        }
                    } else {
                        toast("领取失败")
                    }
                }

                override fun onFailure(error: String) {
                    toast(error)
                }

                override fun onCompleted() {

                }

            })
        } else {
            if (coupon.game_id == 0) {
                startAct(CouponActivity::class.java)
            } else {
                val bundle = Bundle()
                // need_hint is set only for statuses 20 and 21 on this path; after a successful
                // claim above it is always set.
                if (coupon.status == 20 || coupon.status == 21) {
                    bundle.putBoolean("need_hint", true)
                }
                bundle.putInt("game_id", coupon.game_id)
                startAct(GameDetailActivity::class.java, bundle, START_GAME_DETAIL)
            }
        }
    }

    /**
     * Maps a nav key to its bundled fallback drawable for the pressed or normal state; keys not
     * listed, such as web tabs, fall back to the recommend icons.
     */
    private fun changeImg(id: Int, item: Nav, selected: Boolean = false): Int {
        return when (item.key) {
            "my" -> {
                if (selected) R.drawable.btn_my_press else R.drawable.btn_my_normal
            }
            "recom" -> {
                if (selected) R.drawable.btn_recommend_press else R.drawable.btn_recommend_normal
            }
            "classify" -> {
                if (selected) R.drawable.btn_classify_press else R.drawable.btn_classify_normal
            }
            "fl" -> {
                if (selected) R.drawable.btn_fl_press else R.drawable.btn_fl_normal
            }
            "jy" -> {
                if (selected) R.drawable.btn_transaction_press else R.drawable.btn_transaction_normal
            }
            "mon" -> {
                if (selected) R.drawable.btn_recovery_press else R.drawable.btn_recovery_normal
            }
            else -> {
                if (selected) R.drawable.btn_recommend_press else R.drawable.btn_recommend_normal
            }
        }
    }

    private fun initListener() {
        dataBinding.mainViewpager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Runs for both swipes and programmatic currentItem changes, so taps, events and
            // activity results all restyle tabs through here.
            override fun onPageSelected(position: Int) {
                // The old tab is reset to normal styling before the new one is selected, which is
                // why currentItem is only updated at the end of this block.
                if (currentItem != position) {
                    UIInfo.navbar.navs[currentItem].apply {
                        tabTvs[currentItem].text = normal_title
                        tabTvs[currentItem].setTextColor(Color.parseColor(normal_title_color))
                        glide.load(normal_image).error(changeImg(currentItem, this))
                            .placeholder(changeImg(currentItem, this)).dontAnimate()
                            .into(tabIvs[currentItem])
                        if (big == true) {
                            tabBigLayout[currentItem].visibility = View.VISIBLE
                            glide.load(normal_image).error(changeImg(currentItem, this, true))
                                .placeholder(changeImg(currentItem, this, true)).dontAnimate()
                                .into(tabBigIv[currentItem])
                            tabIvs[currentItem].visibility = View.GONE
                        }
                    }
                    UIInfo.navbar.navs[position].apply {
                        tabTvs[position].text = selected_title
                        tabTvs[position].setTextColor(Color.parseColor(selected_title_color))
                        glide.load(selected_image).error(changeImg(position, this, true))
                            .placeholder(changeImg(position, this, true)).dontAnimate()
                            .into(tabIvs[position])
                        if (big == true) {
                            tabBigLayout[position].visibility = View.VISIBLE
                            glide.load(selected_image).error(changeImg(position, this, true))
                                .placeholder(changeImg(position, this, true)).dontAnimate()
                                .into(tabBigIv[position])
                            tabIvs[position].visibility = View.GONE
                        }
                    }
                    // If a CHANGE_TAB event last marked this tab with status true, the top label
                    // and icon replace the selected styling just applied.
                    if (typeId == position) {
                        if (status) {
                            tabTvs[position].text = "回顶部"
                            tabIvs[position].setImageResource(R.drawable.btn_top_press)
                        }
                    }
                    currentItem = position
                }
            }
        })
        tabLayouts.forEach { layout ->
            layout.setOnClickListener(this)
        }
        tabBigLayout.forEach { layout ->
            layout.setOnClickListener(this)
        }
    }

    /**
     * Each slot first checks that the nav list is long enough for its index, so a tap on a slot
     * without a nav does nothing. Slots two to five log an analytics event on every tap, including
     * taps that lead to the login screen. Navs with need_login true open the login screen for
     * logged-out users and store the slot in wantGoTo; otherwise the pager jumps straight to that
     * page.
     */
    override fun onClick(v: View?) {
        try {
            when (v?.id) {
                R.id.first_layout, R.id.first_big_layout -> {
                    if (UIInfo.navbar.navs.isEmpty()) return
                    if (UIInfo.navbar.navs[0].need_login == true && !UserInfo.isLogin()) {
                        wantGoTo = 0
                        startAct(LoginActivity::class.java, START_LOGIN)
                    } else
                        dataBinding.mainViewpager.currentItem = 0
                }
                R.id.second_layout, R.id.second_big_layout -> {
                    if (UIInfo.navbar.navs.size <= 1) return
                    MobclickAgent.onEvent(mContext, "deal")
                    if (UIInfo.navbar.navs[1].need_login == true && !UserInfo.isLogin()) {
                        wantGoTo = 1
                        startAct(LoginActivity::class.java, START_LOGIN)
                    } else
                        dataBinding.mainViewpager.currentItem = 1
                }
                R.id.third_layout, R.id.third_big_layout -> {
                    if (UIInfo.navbar.navs.size <= 2) return
                    MobclickAgent.onEvent(mContext, "rebate")
                    if (UIInfo.navbar.navs[2].need_login == true && !UserInfo.isLogin()) {
                        wantGoTo = 2
                        startAct(LoginActivity::class.java, START_LOGIN)
                    } else
                        dataBinding.mainViewpager.currentItem = 2
                }
                R.id.fourth_layout, R.id.fourth_big_layout -> {
                    if (UIInfo.navbar.navs.size <= 3) return
                    MobclickAgent.onEvent(mContext, "recover")
                    if (UIInfo.navbar.navs[3].need_login == true && !UserInfo.isLogin()) {
                        wantGoTo = 3
                        startAct(LoginActivity::class.java, START_LOGIN)
                    } else
                        dataBinding.mainViewpager.currentItem = 3
                }
                R.id.fiveth_layout, R.id.fiveth_big_layout -> {
                    if (UIInfo.navbar.navs.size <= 4) return
                    MobclickAgent.onEvent(mContext, "personal")
                    if (UIInfo.navbar.navs[4].need_login == true && !UserInfo.isLogin()) {
                        wantGoTo = 4
                        startAct(LoginActivity::class.java, START_LOGIN)
                    } else
                        dataBinding.mainViewpager.currentItem = 4
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Switches to the page holding the TransactionFragment and forwards the sell details to it; if
     * no such fragment exists, nothing happens.
     */
    override fun gotoSell(gameId: Int?, gameName: String?, accountId: Int?, accountName: String?) {
        fragments.forEachIndexed { index, fragment ->
            if (fragment is TransactionFragment) {
                dataBinding.mainViewpager.currentItem = index
                fragment.goToSell(gameId, gameName, accountId, accountName)
            }
        }
    }

    /**
     * Completion hook passed to GameUtils.openGame; the implementations here clear the pending
     * launch or finish the activity.
     */
    interface Callback {
        fun callback()
    }

    /**
     * All three package actions trigger the same download-info refresh; a broadcast with a null
     * context is ignored.
     */
    class InitApkBroadCastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            context?.let {
                if (Intent.ACTION_PACKAGE_ADDED == intent.action) {
                    MyDownloadInfo.refreshData(it)
                }
                if (Intent.ACTION_PACKAGE_REMOVED == intent.action) {
                    MyDownloadInfo.refreshData(it)
                }
                if (Intent.ACTION_PACKAGE_REPLACED == intent.action) {
                    MyDownloadInfo.refreshData(it)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so wantGoTo and any pending game launch stay as
        // they were.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            ECONOMICAL_CARD -> {
                dataBinding.mainViewpager.currentItem = myIndex
            }
            // Both the returned extras and a logged-in state are required; the page stored by the
            // tab tap is opened, and then any game launch saved by onNewIntent runs and finishes
            // this activity.
            START_LOGIN -> {
                if (data != null && data.extras != null && UserInfo.isLogin()) {
                    dataBinding.mainViewpager.currentItem = wantGoTo
                    wantGoTo = -1
                    if (gameId != -1 && DataUtil.isNotEmpty(pkg)) {
                        GameUtils.openGame(mContext, pkg, gameId, object : Callback {
                            override fun callback() {
                                pkg = ""
                                gameId = -1
                                finishAct()
                            }
                        }, "login")
                    }
                }
            }
        }
    }

    override fun netChange() {
        MyDownloadInfo.netChange(rxPermissions, mActivity)
    }

    override fun setLayoutID(): Int {
        return R.layout.act_main
    }

    override fun isExit() = true

    /**
     * A "login" bundle with a "pkg" string starts a game launch, directly when logged in or after
     * login through onActivityResult. A "login" bundle without "pkg" returns at once, skipping the
     * tab switch below. Any other extras select the page given by "type", or page 0 when that key
     * is missing.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            intent.getBundleExtra("login")?.run {
                pkg = getString("pkg") ?: return
                gameId = getInt("game_id")
                if (UserInfo.isLogin()) {
                    GameUtils.openGame(mContext, pkg, gameId, object : Callback {
                        override fun callback() {
                            finishAct()
                        }
                    }, "login")
                } else {
                    startAct(LoginActivity::class.java, START_LOGIN)
                }
            }
            intent.extras?.apply {
                val index = getInt("type", 0)
                dataBinding.mainViewpager.currentItem = index
            }
        }
    }

    /**
     * CHANGE_TAB updates the tab whose nav key equals msg and stops at the first match; GOTO_CLASS
     * opens the ClassifyFragment page and passes msg to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMsg(eventBean: EventBean) {
        if (eventBean.type == "CHANGE_TAB") {
            status = eventBean.status
            UIInfo.navbar.navs.forEachIndexed { index, item ->
                if (eventBean.msg == item.key) {
                    typeId = index
                    // Only the currently shown tab changes its look now; for another tab, typeId
                    // and status are kept and onPageSelected applies them when that tab is
                    // selected.
                    if (currentItem == index) {
                        if (status) {
                            tabTvs[index].text = "回顶部"
                            tabIvs[index].setImageResource(R.drawable.btn_top_press)
                            // Replaces this activity as the slot's click listener: a tap while the
                            // tab is current and status is true posts GOTO_TOP; otherwise it does
                            // the same login check and page switch as onClick, but logs no
                            // analytics event.
                            tabLayouts[index].setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    if (currentItem == index && status) {
                                        EventBus.getDefault().post(EventBean("GOTO_TOP", true, ""))
                                    } else {
                                        if (item.need_login == true && !UserInfo.isLogin()) {
                                            wantGoTo = index
                                            startAct(LoginActivity::class.java, START_LOGIN)
                                        } else
                                            dataBinding.mainViewpager.currentItem = index
                                    }
                                }
                            })
                        } else {
                            // With status false the selected title and image are restored; the
                            // click listener set earlier stays and handles taps through its else
                            // branch.
                            tabTvs[index].text = item.selected_title
                            glide.load(item.selected_image).error(changeImg(index, item, true))
                                .placeholder(changeImg(index, item, true)).dontAnimate()
                                .into(tabIvs[index])
                        }
                        return
                    }
                    return
                }
            }
            return
        }
        if (eventBean.type == "GOTO_CLASS") {
            fragments.forEachIndexed { index, fragment ->
                if (fragment is ClassifyFragment) {
                    dataBinding.mainViewpager.currentItem = index
                    fragment.goToClass(eventBean.msg)
                }
            }
        }
    }

    /**
     * Both EventBus and the package receiver are released before super.onDestroy so that neither
     * can deliver to a destroyed activity.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        apkBroad?.let { unregisterReceiver(it) }
        super.onDestroy()
    }
}
