/*
 * Serves a fixed list of existing fragments to a ViewPager through FragmentPagerAdapter.
 */
package com.selvovel.btgame.ui.main.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PagerAdapter(
    fm: FragmentManager,
    list:ArrayList<Fragment>,
) : FragmentPagerAdapter(fm){

    private val fm: FragmentManager = fm
    private var fragments:ArrayList<Fragment> = list

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Not calling super leaves pages attached, so they are not torn down when they scroll out of
     * range.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // 空实现，这样fragment就不会被销毁
    }

}
