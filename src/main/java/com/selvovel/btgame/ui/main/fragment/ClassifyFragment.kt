/*
 * Builds a category screen with one ClassifyListFragment page and one custom tab per entry in
 * UIInfo.ui.game_category_list, built in a single loop. As a result, fragments, tabList and the
 * tab positions share the same index for each category. A tab listener moves the ViewPager and a
 * page listener selects the matching tab, so either control keeps the other in step. The fragment
 * also shows or hides the download badge, opens search and download screens, logs page analytics,
 * and resets the shared video player when it is hidden.
 */
package com.selvovel.btgame.ui.main.fragment

import android.graphics.Typeface
import android.os.Bundle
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
import com.selvovel.btgame.databinding.ClassifyModel
import com.selvovel.btgame.info.MyDownloadInfo
import com.selvovel.btgame.info.TipsInfo
import com.selvovel.btgame.info.UIInfo
import com.selvovel.btgame.ui.download.activity.DownloadActivity
import com.selvovel.btgame.ui.main.adapter.PagerAdapter
import com.selvovel.btgame.ui.main.presenter.ClassifyPresenter
import com.selvovel.btgame.ui.main.view.IClassifyView
import com.selvovel.btgame.ui.search.activity.SearchActivity

import java.util.ArrayList

class ClassifyFragment : BaseFragment<ClassifyModel, IClassifyView, ClassifyPresenter>(){

    /**
     * Set only in initView. setUserVisibleHint can run before the view is bound, so its
     * dataBinding work waits on this flag.
     */
    private var isInit:Boolean=false
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val pagerAdapter:PagerAdapter by lazy {
        PagerAdapter(childFragmentManager, fragments)
    }
    private var tabList: ArrayList<String> = ArrayList()
    /**
     * Makes onPageSelected skip the analytics event on its first call only. Every later page
     * change logs the tab title.
     */
    private var isVpInit:Boolean=false
    /**
     * Request code passed with the search launch.
     */
    private val SEARCH = 0x201

    override fun createPresenter(): ClassifyPresenter {
        return ClassifyPresenter()
    }
    override fun initView() {
        isInit=true
        dataBinding.classifySearchTv.hint=TipsInfo.searchTip
        dataBinding.classifyDownloadTipe.visibility=if(MyDownloadInfo.haveInstall){
            View.VISIBLE
        }else{
            View.GONE
        }

        UIInfo.ui.game_category_list?.onEach {
            fragments.add(ClassifyListFragment.newInstance(it.plate_type))
            tabList.add(it.title)
            val newTab = dataBinding.classifyTabLayout.newTab()
            val view = View.inflate(mContext, R.layout.item_tab,null)
            val textView:TextView=view.findViewById(R.id.tv)
            textView.text=it.title
            newTab.customView=view
            dataBinding.classifyTabLayout.addTab(newTab)
        }


        dataBinding.classifyVp.adapter=pagerAdapter

        initListener()

        // When tabs are added, the first one becomes selected before the listener exists, so
        // selecting it again would only count as a reselect and get no styling. Selecting tab 1
        // first and then tab 0 makes onTabSelected run for tab 0 and onTabUnselected run for tab
        // 1. With exactly one tab, only the reselect happens.
        if(tabList.size>1){
            dataBinding.classifyTabLayout?.getTabAt(1)?.select()
        }
        if(tabList.size>0){
            dataBinding.classifyTabLayout?.getTabAt(0)?.select()
        }

    }

    private fun initListener() {
        dataBinding.classifyDownloadBtn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dataBinding.classifyDownloadTipe.visibility=View.GONE
                // Clearing the flag keeps the badge hidden when setUserVisibleHint checks it
                // again.
                MyDownloadInfo.haveInstall=false
                startAct(DownloadActivity::class.java)
            }
        })
        dataBinding.classifySearchLayout.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val bundle=Bundle()
                bundle.putInt("type",0)
                startAct(SearchActivity::class.java,bundle,SEARCH)
            }

        })
        dataBinding.classifyTabLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // When the page listener selects the tab for the current page, that tab is already
                // selected. The call goes to the empty onTabReselected, so the two listeners don't
                // call each other in a loop.
                dataBinding.classifyVp.setCurrentItem(tab.position)
                tab.customView?.findViewById<ImageView>(R.id.iv)?.visibility=View.VISIBLE
                val tv = tab.customView?.findViewById<TextView>(R.id.tv)
                tv?.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_content))
                tv?.typeface = Typeface.defaultFromStyle(Typeface.BOLD);
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<ImageView>(R.id.iv)?.visibility=View.INVISIBLE
                val tv = tab.customView?.findViewById<TextView>(R.id.tv)
                tv?.setTextColor(ContextCompat.getColor(mContext, R.color.color_tips_text))
                tv?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        dataBinding.classifyVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled( position: Int,  positionOffset: Float,   positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                //行为统计 排行榜XXXX浏览量
                if (isVpInit) {
                    // The index into tabList is valid because pages and titles were added together
                    // in the same loop.
                    MobclickAgent.onEvent(mActivity, "ranking", tabList[position])
                }
                isVpInit = true
                dataBinding.classifyTabLayout.getTabAt(position)?.select()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            if(isInit){
                if(isVisibleToUser){
                    dataBinding.classifyDownloadTipe.visibility=if(MyDownloadInfo.haveInstall){
                        View.VISIBLE
                    }else{
                        View.GONE
                    }
                }else{
                    // An id of -1 means nothing is playing. Leaving the screen stops the shared
                    // player and stores that marker again.
                    if(AppContext.playerBean.id!=-1){
                        VideoPlayerManager.getInstance().onReset()
                        AppContext.playerBean.id=-1
                    }
                }

            }
        }catch (e:Exception){

        }
    }
    /**
     * Moves to each category whose plate_type is 2 and passes msg to its page. The index is valid
     * for fragments because both come from the same list. Any exception is caught and ignored, for
     * example an out-of-range index when this runs before initView has filled fragments.
     */
    fun goToClass(msg:String){
        try {
            UIInfo.ui.game_category_list?.onEachIndexed { index, classifyInfo ->
                if(classifyInfo.plate_type==2){
                    dataBinding.classifyVp.setCurrentItem(index)
                    (fragments[index] as ClassifyListFragment).goToClass(msg)
                }
            }
        }catch (e:Exception){

        }
    }
    override fun onResume() {
        super.onResume()
        // Reads TipsInfo.searchTip again on every resume, not only when the view is first built.
        dataBinding.classifySearchTv.hint=TipsInfo.searchTip
        MobclickAgent.onPageStart("ClassifyFragment")
    }
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("ClassifyFragment")
    }

    override fun setLayoutID(): Int {
        return R.layout.frg_classify
    }
}
