/*
 * Builds the user's profile tab: a header showing account data, or sign-in placeholders when no
 * user is stored, plus a list of menu rows generated from UIInfo.userMenu. On first layout,
 * initView paints the header, builds the rows and attaches click handlers. Later refreshes go
 * through init, which asks the presenter to reload and, on success, repaints through initUserView;
 * that method also rebuilds the rows. init runs on resume, when the tab becomes visible after the
 * rows exist, and after a successful coin claim. Most clicks check login state first and send
 * logged-out users to LoginActivity.
 */
package com.selvovel.btgame.ui.main.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.umeng.analytics.MobclickAgent
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.base.utils.DataUtil
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.MyModel
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.collection.activity.CollectionActivity
import com.selvovel.btgame.ui.container.activity.ContainerActivity
import com.selvovel.btgame.ui.coupon.activity.CouponActivity
import com.selvovel.btgame.ui.economicalcard.activity.EconomicalCardActivity
import com.selvovel.btgame.ui.gamemanagement.activity.GameManagementActivity
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.presenter.MyPresenter
import com.selvovel.btgame.ui.main.view.IMyView
import com.selvovel.btgame.ui.mygift.activity.MyGiftActivity
import com.selvovel.btgame.ui.personal.activity.PersonalActivity
import com.selvovel.btgame.ui.setting.activity.SettingActivity
import com.selvovel.btgame.ui.wallet.activity.WalletActivity
import com.selvovel.btgame.ui.web.activity.WebActivity
import com.selvovel.btgame.utils.dialog.ServiceDialog

class MyFragment : BaseFragment<MyModel, IMyView, MyPresenter>(), IMyView {

    /**
     * Set by refreshTab; until then setUserVisibleHint skips refreshing, since the views may not
     * be built yet.
     */
    private var flag = false
    /**
     * Created on first use and tied to this fragment, so image loads follow the fragment's
     * lifecycle.
     */
    private val glide: RequestManager by lazy { Glide.with(this) }

    override fun createPresenter(): MyPresenter {
        return MyPresenter()
    }

    override fun initView() {
        initUserView()
        refreshTab()
        initListener()
    }

    /**
     * Clears tabLayout before inflating one row per nav whose show is true, so repeated calls
     * replace the rows rather than adding more.
     */
    private fun refreshTab() {
        flag = true
        val userMenu = UIInfo.userMenu
        dataBinding.tabLayout.removeAllViews()
        for (item in userMenu.navs) {
            if (!item.show) continue
            val view = View.inflate(mContext, R.layout.item_my_tab, null)
            val tipsTv = view.findViewById<TextView>(R.id.point_tips_tv)
            // The badge shows only for a logged-in user with a positive count. For example, count
            // 3 shows "3", while a count of 0 or null hides it.
            if (UserInfo.isLogin() && item.count != null && item.count!! > 0) {
                tipsTv.visibility = View.VISIBLE
                tipsTv.text = "" + item.count
            } else {
                tipsTv.visibility = View.GONE
            }
            view.setOnClickListener {
                if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
                // A null need_login counts as not requiring login; only an explicit true sends a
                // logged-out user to LoginActivity.
                if (item.need_login == true && !UserInfo.isLogin()) {
                    startAct(LoginActivity::class.java)
                    return@setOnClickListener
                }
                // Known keys open fixed screens. Any other key opens target_url in WebActivity
                // with normal_title as its title, and nothing opens if that URL is empty.
                when (item.key) {
                    "gift" -> startAct(MyGiftActivity::class.java)
                    "coupon" -> startAct(CouponActivity::class.java)
                    "rebate" -> {
                        val bundle = Bundle()
                        bundle.putInt("type", 1)
                        startAct(ContainerActivity::class.java, bundle)
                    }
                    "service" -> {
                        val dialog = ServiceDialog(mContext)
                        dialog.show()
                    }
                    "collect" -> startAct(CollectionActivity::class.java)
                    "role" -> startAct(GameManagementActivity::class.java)
                    "config" -> startAct(SettingActivity::class.java)
                    else -> startWeb(item.target_url, item.normal_title)
                }
                // The badge is hidden only in this view; the next refreshTab shows it again from
                // item.count.
                tipsTv.visibility = View.GONE
            }
            view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            glide.load(item.normal_image).error(R.drawable.btn_cash_coupon).into(view.findViewById<ImageView>(R.id.item_icon))
            val view2 = view.findViewById<TextView>(R.id.item_name)
            view2.text = item.normal_title
            // normal_title_color must be a color string that Color.parseColor accepts, such as
            // "#RRGGBB"; otherwise parseColor throws.
            view2.setTextColor(Color.parseColor(item.normal_title_color))
            dataBinding.tabLayout.addView(view)
        }
    }

    private fun initListener() {
        // This check tests UserInfo.user for null, while the other layouts call
        // UserInfo.isLogin().
        dataBinding.personalLayout.setOnClickListener {
            if (OnClickTime.isFastDoubleClick()) return@setOnClickListener
            if (UserInfo.user != null) startAct(PersonalActivity::class.java)
            else startAct(LoginActivity::class.java)
        }
        dataBinding.moneyLayout.setOnClickListener {
            if (UserInfo.isLogin()) {
                startAct(WalletActivity::class.java)
            } else {
                startAct(LoginActivity::class.java)
            }
        }
        dataBinding.couponLayout.setOnClickListener {
            if (UserInfo.isLogin()) {
                val bundle = Bundle()
                bundle.putInt("type", 1)
                startAct(CouponActivity::class.java, bundle)
            } else {
                startAct(LoginActivity::class.java)
            }
        }
        dataBinding.integralLayout.setOnClickListener {
            if (UserInfo.isLogin()) {
                // A logged-in user only gets a placeholder toast here.
                toast("即将推出！")
            } else {
                startAct(LoginActivity::class.java)
            }
        }
        dataBinding.cardContentLayout.setOnClickListener {
            if (UserInfo.isLogin()) {
                // btn_status 1 does nothing, 2 claims coins, and 3, 4 or any other value,
                // including null, opens EconomicalCardActivity.
                when (UserInfo.user?.btn_status) {
                    // already claimed today, nothing to do
                    1 -> {
                    }
                    3, 4 -> startAct(EconomicalCardActivity::class.java)
                    2 -> {
                        // The result counts hundredths of a coin and is divided as an integer, so
                        // 500 shows 5 and 150 shows 1. A null result shows no toast and skips the
                        // refresh; otherwise init reloads the header with the new balance.
                        mPresenter?.vipGetCoin(object : HttpCallBack<Int> {
                            override fun onSuccess(result: Int?) {
                                result?.let {
                                    toast("成功领取${it / 100}平台币")
                                    init()
                                }
                            }

                            override fun onFailure(failure: String) {
                                toast(failure)
                            }

                            override fun onCompleted() {
                            }
                        })
                    }
                    else -> startAct(EconomicalCardActivity::class.java)
                }
            } else {
                startAct(LoginActivity::class.java)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initUserView() {
        val user = UserInfo.user
        if (user != null) {
            glide.load(user.header_pic)
                .error(R.drawable.icon_portrait)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(dataBinding.portraitIv)
            dataBinding.nameTv.text = user.nickname
            dataBinding.idTv.text = "ID：" + user.user_id
            dataBinding.moneyTv.text = DataUtil.doubleFormat(user.pay_coin * 0.01)
            dataBinding.couponTv.text = "${user.coupon_num}"
            dataBinding.integralTv.text = "${user.integral_point}"
            dataBinding.cardNameTv.text = user.card_name
            // Status 3 shows card_note as plain text; every other status passes it through
            // DataUtil.setNumColor with the given color.
            dataBinding.cardContentTv.text = if (user.btn_status == 3) user.card_note else DataUtil.setNumColor("${user.card_note}", Color.parseColor("#FFFFFF00"))
            // Only status 1 gets the transparent background with violet text; every other status,
            // and the logged-out header, use gold with dark text.
            if (user.btn_status == 1) {
                dataBinding.cardTv.setBackgroundResource(R.drawable.bg_transparent_circular20)
                dataBinding.cardTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_violet))
            } else {
                dataBinding.cardTv.setBackgroundResource(R.drawable.bg_gold_circular20)
                dataBinding.cardTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_black5))
            }
            // Unknown statuses get the same label as status 3.
            dataBinding.cardTv.text = when (user.btn_status) {
                1 -> "明天再来"
                2 -> "领平台币"
                3 -> "立即办卡"
                4 -> "立即续费"
                else -> "立即办卡"
            }
        } else {
            // With no stored user, the header shows fixed placeholders and "-" for all balances.
            glide.load(R.drawable.icon_portrait).into(dataBinding.portraitIv)
            dataBinding.nameTv.text = "点击登录"
            dataBinding.idTv.text = "登录后可以享受更多福利"
            dataBinding.moneyTv.text = "-"
            dataBinding.couponTv.text = "-"
            dataBinding.integralTv.text = "-"
            dataBinding.cardNameTv.text = "省钱卡"
            dataBinding.cardContentTv.text = "办卡无条件3倍回报"
            dataBinding.cardTv.text = "立即办卡"
            dataBinding.cardTv.setBackgroundResource(R.drawable.bg_gold_circular20)
            dataBinding.cardTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_black5))
        }
        refreshTab()
    }

    override fun onResume() {
        super.onResume()
        //初始化用户信息
        try {
            init()
        } catch (e: Exception) {
        }
        // Paired with onPageEnd in onPause, so each visible period is counted once.
        MobclickAgent.onPageStart("MyFragment")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("MyFragment")
    }

    /**
     * Returns without navigating when url is empty. title and full go to WebActivity under the
     * "title" and "web_full" keys.
     */
    private fun startWeb(url: String?, title: String = "", full: Boolean = false) {
        if (DataUtil.isEmpty(url)) return
        val bundle = Bundle()
        bundle.putString("web_url", url)
        bundle.putString("title", title)
        bundle.putBoolean("web_full", full)
        startAct(WebActivity::class.java, bundle)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This hint can arrive before the view exists; flag makes sure init runs only after
        // refreshTab has built the rows.
        if (isVisibleToUser && flag) init()
    }

    override fun setLayoutID(): Int {
        return R.layout.frg_my
    }

    /**
     * Success repaints the header whatever Boolean comes back, and failure only shows the message.
     * If mPresenter is null, nothing happens.
     */
    internal fun init() {
        mPresenter?.init(callBack = object : HttpCallBack<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                initUserView()
            }

            override fun onFailure(failure: String) {
                toast(failure)
            }

            override fun onCompleted() {
            }
        })
    }
}
