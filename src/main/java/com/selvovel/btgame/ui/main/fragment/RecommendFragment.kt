/*
 * Builds the recommend screen's plate tabs and their pages from the plate configuration in UIInfo,
 * and keeps a TabLayout and a ViewPager selecting the same position. initView creates one child
 * fragment and one custom tab per shown plate, sets the shared pager adapter, attaches listeners
 * and then forces the first tab's selected styling. The tab listener moves the pager and restyles
 * tabs. The page listener reselects the matching tab and logs the plate name to analytics.
 * Lifecycle callbacks refresh the search hint and download tip, and stop video playback when the
 * page is hidden.
 */
package com.selvovel.btgame.ui.main.fragment

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.umeng.analytics.MobclickAgent
import com.video.player.lib.manager.VideoPlayerManager
import com.selvovel.base.fragment.BaseFragment
import com.selvovel.btgame.R
import com.selvovel.btgame.application.AppContext
import com.selvovel.btgame.databinding.RecommendModel
import com.selvovel.btgame.http.HttpCallBack
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.TipsInfo
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.ui.download.activity.DownloadActivity
import com.selvovel.btgame.ui.main.adapter.PagerAdapter
import com.selvovel.btgame.ui.main.presenter.RecommendPresenter
import com.selvovel.btgame.ui.main.view.IRecommendView
import com.selvovel.btgame.ui.search.activity.SearchActivity

class RecommendFragment : BaseFragment<RecommendModel, IRecommendView, RecommendPresenter>(), IRecommendView {
    /**
     * Set by initView so onConfigurationChanged only touches the binding once the views exist.
     */
    private var init = false
    override fun createPresenter(): RecommendPresenter {
        return RecommendPresenter()
    }

    private var classifyList = ArrayList<String>()
    /**
     * Number of plates shown as tabs. Later entries only reach classifyList.
     */
    private var len = 0

    private var isVpInit = false
    private var tabList = ArrayList<String>()
    override fun initView() {
        init = true
        dataBinding.recommendSearchTv.hint = TipsInfo.getSearchTip()
        // If the plate count is null, nothing below runs, so the pager has no adapter and no
        // listeners are attached.
        UIInfo.ui.index_plate_area_count?.let {//先获取板块数量
            len = it
            UIInfo.ui.index_plate_area?.let { it1 ->//获取板块数据
                if (tabList.size == 0) {
                    run loop@{
                        it1.forEachIndexed { i, plateDataBean ->
                            if (i < len) {
                                // display_type 2 shows a web page for link_url, 3 shows the
                                // recommended-game page, and any other value shows a plain game
                                // list.
                                if (plateDataBean.display_type == 2) {
                                    fragments.add(WebFragment.newInstance(plateDataBean.link_url))
                                } else if (plateDataBean.display_type == 3) {
                                    fragments.add(RecommendGameFragment.newInstance(plateDataBean.plate_type))
                                } else {
                                    fragments.add(GameListFragment.newInstance(plateDataBean.plate_type, plateDataBean.plate_name))//普通列表板块
                                }
                                tabList.add(plateDataBean.name)
                                val tab = dataBinding.gameTablayout.newTab()
                                val view = View.inflate(mContext, R.layout.item_tab, null)
                                val tv = view.findViewById<TextView>(R.id.tv)
                                tv.text = plateDataBean.name
                                tab.customView = view
                                dataBinding.gameTablayout.addTab(tab)
                            }
                            classifyList.add(plateDataBean.name)
                        }
                    }
                } else {
                    tabList.forEach {
                        val tab = dataBinding.gameTablayout.newTab()
                        val view = View.inflate(mContext, R.layout.item_tab, null)
                        val tv = view.findViewById<TextView>(R.id.tv)
                        tv.text = it
                        tab.customView = view
                        dataBinding.gameTablayout.addTab(tab)
                    }
                }
            }
            dataBinding.recommendDownloadTipe.visibility = if (MyDownloadInfo.haveInstall) View.VISIBLE else View.GONE
            dataBinding.gameVp.adapter = pagerAdapter
            initListener()
            // Page selections made during this setup run with isVpInit false.
            isVpInit = false
            // TabLayout selects the first added tab automatically, before the listener exists.
            // Selecting tab 0 again would only call the empty onTabReselected, so tab 1 is
            // selected first to make the switch back to 0 run onTabSelected and apply its styling.
            if (tabList.size > 1)
                dataBinding.gameTablayout.getTabAt(1)?.select()//先选中第二个tab

            if (tabList.size > 0)
                dataBinding.gameTablayout.getTabAt(0)?.select()//再选中第一个tab
            isVpInit = true

        }
    }


    private val fragments = ArrayList<Fragment>()
    /**
     * Lazy, so the adapter is built once on the first initView and keeps a reference to the same
     * fragments list.
     */
    private val pagerAdapter: PagerAdapter by lazy {
        PagerAdapter(childFragmentManager, fragments)
    }

    private fun initListener() {
        dataBinding.recommendDownloadBtn.setOnClickListener {
            dataBinding.recommendDownloadTipe.visibility = View.GONE
            // Clearing the flag keeps the tip hidden when onResume re-checks it.
            MyDownloadInfo.haveInstall = false
            startAct(DownloadActivity::class.java)
        }
        dataBinding.recommendSearchLayout.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("type", 0)
            startAct(SearchActivity::class.java, bundle)
        }
        dataBinding.gameTablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<ImageView>(R.id.iv)?.visibility = View.INVISIBLE
                var tv = tab.customView?.findViewById<TextView>(R.id.tv)
                tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectSp)
                tv?.setTextColor(ContextCompat.getColor(mContext, R.color.color_tips_text))
                tv?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // This and onPageSelected call each other. The cycle stops because selecting a tab
                // that is already selected goes to the empty onTabReselected.
                dataBinding.gameVp.currentItem = tab.position
                tab.customView?.findViewById<ImageView>(R.id.iv)?.visibility = View.VISIBLE
                var tv = tab.customView?.findViewById<TextView>(R.id.tv)
                tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSp)
                tv?.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_content))
                tv?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                // Holds the selected tab's text. If the tab has no text view, it becomes the
                // string "null".
                categoryName = (tv?.text).toString()
            }
        })
        dataBinding.gameVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Page changes that come from the setup selection in initView are not sent as
                // analytics events.
                if (isVpInit) {
                    MobclickAgent.onEvent(mActivity, "type", tabList.get(position))
                }
                dataBinding.gameTablayout.getTabAt(position)?.select()
            }
        })
    }

    private var categoryName = "" //子頁面的游戲類型
    /**
     * getDimension returns pixels, which is why the text size is set with COMPLEX_UNIT_PX.
     */
    private val unselectSp by lazy {
        resources.getDimension(R.dimen.btsize16)
    }
    private val selectSp by lazy {
        resources.getDimension(R.dimen.btsize17)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            //不可见时关闭视频播放
            try {
                // An id of -1 marks that no video is playing. It is reset after stopping, so later
                // hides do nothing. Any exception from the player is ignored.
                if (AppContext.playerBean.id != -1) {
                    VideoPlayerManager.getInstance().onReset()
                    AppContext.playerBean.id = -1
                }
            } catch (e: Exception) {

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Both outcomes refresh the hint from TipsInfo, so a failed request still shows whatever
        // tip is currently stored.
        mPresenter?.plateSearchGame(object : HttpCallBack<String> {

            override fun onCompleted() {
            }

            public override fun onSuccess(data: String?) {
                dataBinding.recommendSearchTv.hint = TipsInfo.getSearchTip()
            }

            override fun onFailure(message: String) {
                dataBinding.recommendSearchTv.hint = TipsInfo.getSearchTip()
            }
        })
        dataBinding.recommendDownloadTipe.visibility = if (MyDownloadInfo.haveInstall) View.VISIBLE else View.GONE
        // Paired with onPageEnd in onPause, so each visible period is reported as one page
        // session.
        MobclickAgent.onPageStart("RecommendFragment")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("RecommendFragment")
    }

    override fun setLayoutID(): Int {
        return R.layout.frg_recommend
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //配置变化后重新选中当前tab
        if (init) {
            // Reapplies the tab selection for the pager's current page.
            dataBinding.gameTablayout.getTabAt(dataBinding.gameVp.currentItem)?.select()
        }
    }
}
