/*
 * Serves a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, which can
 * destroy off-screen fragments and restore their saved state; the behavior flag goes straight to
 * the superclass.
 */
package com.solroro.kbdheart.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TabPageAdapter(
    fragManager: FragmentManager,
    behaviorInt: Int,
    private val fragments: List<Fragment>
) : FragmentStatePagerAdapter(fragManager, behaviorInt) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position)
    }
}
