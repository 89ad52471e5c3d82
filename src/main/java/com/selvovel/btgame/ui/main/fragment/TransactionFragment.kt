/*
 * Hosts a four-tab pager for account trading: buying, consigning (selling), the user's own deals
 * and trade activity. initView reads the arguments to pick the starting tab, attaches the adapter
 * and styles that tab's header. A page-change listener then keeps currentItem in step with the
 * pager and moves the highlight from the old header to the new one. Tabs 1 and 2 require login:
 * swiping to them while logged out opens LoginActivity with request code 4098 and snaps back, and
 * a successful login result returns to tab 0. newInstance asks for tab 1 whenever a game id is
 * given, so the game and account details reach the selling page.
 */
package com.selvovel.btgame.ui.main.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.umeng.analytics.MobclickAgent
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.base.utils.OnClickTime
import com.selvovel.btgame.R
import com.selvovel.btgame.databinding.TransactionModel
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.info.UserInfo
import com.selvovel.btgame.ui.login.activity.LoginActivity
import com.selvovel.btgame.ui.main.adapter.PagerAdapter
import com.selvovel.btgame.ui.main.presenter.TransactionPresenter
import com.selvovel.btgame.ui.main.view.ITransactionView
import com.selvovel.btgame.ui.web.activity.WebActivity

/**
 * 交易
 */
class TransactionFragment : BaseFragment<TransactionModel, ITransactionView, TransactionPresenter>(), ITransactionView, View.OnClickListener {

    override fun setLayoutID(): Int = R.layout.frg_transaction

    override fun createPresenter(): TransactionPresenter = TransactionPresenter()

    //申明Fragment
    private val fragments by lazy {
        // List index equals tab position 0 to 3 as used by the header styling and click handling,
        // and goToSell casts index 1 to SellAccountFragment, so the order cannot change freely.
        arrayListOf<Fragment>(BuyAccountFragment(), SellAccountFragment(), MyDealFragment(), TransactionDynamicsFragment())
    }

    //申明FragmentAdapter
    private val pagerAdapter by lazy {
        PagerAdapter(childFragmentManager, fragments)
    }

    //当前页
    private var currentItem = -1

    //初始化参数
    private val unselectSp by lazy { resources.getDimension(R.dimen.btsize16) }
    /**
     * getDimension returns pixels, which is why both sizes are applied with COMPLEX_UNIT_PX rather
     * than being scaled a second time.
     */
    private val selectSp by lazy { resources.getDimension(R.dimen.btsize17) }

    override fun initView() {
        // Without arguments the fragment opens on tab 0; a missing "type" also gives 0, and
        // missing ids give -1.
        arguments?.run {
            //type 0 全部购买，1 寄售，2 我的交易，3 交易动态
            currentItem = getInt("type", 0)
            val gameId = getInt("game_id", -1)
            val accountId = getInt("account_id", -1)
            val gameName = getString("game_name")
            val accountName = getString("account_name")
            // Tab 1 is entered through goToSell so the selling page also receives the game and
            // account; for example, newInstance(gameId = 7) stores type 1 and game_id 7 and
            // arrives here.
            if (currentItem == 1) {
                goToSell(gameId,gameName,accountId,accountName)
            }
        } ?: run {
            currentItem = 0
        }
        dataBinding.transactionVp.let {
            it.adapter = pagerAdapter
            it.currentItem = currentItem
        }
        // The header is styled directly because the page listener is only registered afterwards in
        // initListener, so the initial selection fires no callback and skips the login check.
        selectedState(currentItem)
        initListener()
    }

    private fun initListener() {
        dataBinding.transactionVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Setting the pager back to currentItem below re-enters this callback with the
                // same position, and this check makes that call a no-op.
                if (currentItem != position) {
                    // While logged out, tabs 1 and 2 launch login for result code 4098 and revert
                    // the pager; currentItem and the header styles stay on the previous tab.
                    if (!UserInfo.isLogin() && (position == 1 || position == 2)) {//未登录 禁止滚动
                        startAct(LoginActivity::class.java, 4098)
                        dataBinding.transactionVp.currentItem = currentItem
                    } else {
                        // The old header is reset before currentItem is overwritten, because
                        // cancelState needs the previous value.
                        cancelState(currentItem)
                        selectedState(position)
                        currentItem = position
                    }
                }

            }
        })
        dataBinding.buyAccountLayout.setOnClickListener(this)
        dataBinding.sellAccountLayout.setOnClickListener(this)
        dataBinding.myDealLayout.setOnClickListener(this)
        dataBinding.transactionDynamicsLayout.setOnClickListener(this)
        // The help button opens WebActivity with the exchange help URL from UIInfo.navbar, not in
        // full-screen mode.
        dataBinding.queryBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putString("web_url", UIInfo.navbar.exchange_help_url)
                bundle.putString("title", "交易说明")
                bundle.putBoolean("web_full", false)
                startAct(WebActivity::class.java, bundle)
            }
        })
    }

    /**
     * Returns one header to the unselected look: the indicator becomes INVISIBLE so it still takes
     * up space, and the text becomes smaller, normal weight and the tips colour. Positions outside
     * 0 to 3, such as the initial -1, change nothing.
     */
    private fun cancelState(currentItem: Int) {
        when (currentItem) {
            0 -> {
                dataBinding.buyAccountV.visibility = View.INVISIBLE
                dataBinding.buyAccountTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectSp)
                dataBinding.buyAccountTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                dataBinding.buyAccountTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_tips_text))
            }
            1 -> {
                dataBinding.sellAccountV.visibility = View.INVISIBLE
                dataBinding.sellAccountTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectSp)
                dataBinding.sellAccountTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                dataBinding.sellAccountTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_tips_text))
            }
            2 -> {
                dataBinding.myDealV.visibility = View.INVISIBLE
                dataBinding.myDealTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectSp)
                dataBinding.myDealTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                dataBinding.myDealTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_tips_text))
            }
            3 -> {
                dataBinding.transactionDynamicsV.visibility = View.INVISIBLE
                dataBinding.transactionDynamicsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectSp)
                dataBinding.transactionDynamicsTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                dataBinding.transactionDynamicsTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_tips_text))
            }
        }
    }

    /**
     * Mirror of cancelState: shows the indicator and applies the larger, bold, dark-content text
     * style. Unknown positions are ignored.
     */
    private fun selectedState(position: Int) {
        when (position) {
            0 -> {
                dataBinding.buyAccountV.visibility = View.VISIBLE
                dataBinding.buyAccountTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSp)
                dataBinding.buyAccountTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                dataBinding.buyAccountTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_content))
            }
            1 -> {
                dataBinding.sellAccountV.visibility = View.VISIBLE
                dataBinding.sellAccountTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSp)
                dataBinding.sellAccountTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                dataBinding.sellAccountTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_content))
            }
            2 -> {
                dataBinding.myDealV.visibility = View.VISIBLE
                dataBinding.myDealTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSp)
                dataBinding.myDealTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                dataBinding.myDealTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_content))
            }
            3 -> {
                dataBinding.transactionDynamicsV.visibility = View.VISIBLE
                dataBinding.transactionDynamicsTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSp)
                dataBinding.transactionDynamicsTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                dataBinding.transactionDynamicsTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_content))
            }

        }
    }

    override fun onClick(v: View?) {
        // Taps inside OnClickTime's fast-double-click window are dropped. Header taps only move
        // the pager, so the login check and restyling happen in onPageSelected.
        if (!OnClickTime.isFastDoubleClick()) {
            when (v?.id) {
                R.id.buy_account_layout -> {
                    dataBinding.transactionVp.currentItem = 0
                }
                R.id.sell_account_layout -> {
                    dataBinding.transactionVp.currentItem = 1
                }
                R.id.my_deal_layout -> {
                    dataBinding.transactionVp.currentItem = 2
                }
                R.id.transaction_dynamics_layout -> {
                    dataBinding.transactionVp.currentItem = 3
                }
            }
        }
    }

    /**
     * When the fragment becomes visible while logged out on tab 1 or 2, it falls back to tab 0.
     * When hidden on tab 0, it moves to tab 3 and back to 0, and each move passes through the page
     * listener. Any exception in the body is caught and discarded.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            if (isVisibleToUser) {
                if (!UserInfo.isLogin() && (currentItem == 1 || currentItem == 2)) {//未登录 禁止滚动
                    dataBinding.transactionVp.currentItem = 0
                }
            } else {
                if (currentItem == 0) {
                    dataBinding.transactionVp.currentItem = 3
                    dataBinding.transactionVp.currentItem = 0
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Moves the pager to tab 1 first, then hands the game and account values, all nullable, to the
     * SellAccountFragment held at index 1.
     */
    fun goToSell(gameId: Int? = null, gameName: String? = null, accountId: Int? = null, accountName: String? = null) {
        dataBinding.transactionVp.currentItem = 1
        (fragments[1] as SellAccountFragment).goToSell(gameId,gameName,accountId,accountName)
    }

    /**
     * Only a RESULT_OK carrying a non-null extras bundle is handled, so an OK result without
     * extras does nothing. For request 4098, the pager returns to tab 0 if the user is now logged
     * in.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.extras != null) {
                when (requestCode) {
                    4098 -> {
                        if (UserInfo.isLogin()) {
                            dataBinding.transactionVp.currentItem = 0
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Page analytics start here under the name "TransactionFragment" and end in onPause under
        // the same name.
        MobclickAgent.onPageStart("TransactionFragment") //统计页面
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("TransactionFragment")
    }

    companion object {
        /**
         * A gameId of -1 opens the buy tab (type 0), and any other value opens the sell tab (type
         * 1). All values are stored regardless; accountId defaults to 0 here, while initView uses
         * -1 when the key is absent.
         */
        fun newInstance(gameId: Int = -1, gameName: String? = null, accountId: Int = 0, accountName: String? = null): TransactionFragment {
            val bundle = Bundle()
            val fragment = TransactionFragment()
            if (gameId == -1) {
                bundle.putInt("type", 0)
            } else {
                bundle.putInt("type", 1)
            }
            bundle.putInt("game_id", gameId)
            bundle.putString("game_name", gameName)
            bundle.putInt("account_id", accountId)
            bundle.putString("account_name", accountName)
            fragment.arguments = bundle
            return fragment
        }
    }

}
