/*
 * Pager adapter that serves a fixed list of fragments by index; the page count is the list size
 * and behaviorInt goes straight to FragmentPagerAdapter.
 */
package com.solroro.kbdheart.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class GuideSetInfoPageAdapter(fragManager: FragmentManager, behaviorInt: Int, val fragments: List<Fragment>) : FragmentPagerAdapter(fragManager,behaviorInt) {
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

}
