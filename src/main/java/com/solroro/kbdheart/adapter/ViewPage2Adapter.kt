/*
 * Serves a fixed, caller-built list of fragments to a ViewPager2, one page per entry.
 */
package com.solroro.kbdheart.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPage2Adapter(
    activity: FragmentActivity?,
    val fragmentList: List<Fragment>
) : FragmentStateAdapter(activity!!) {

    override fun createFragment(position: Int): Fragment {
        // Hands back the list's existing instance instead of creating a new fragment.
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun getItemId(position: Int): Long {
        // 页面元素变化或重新排序时，此ID可能有bug，谨慎。
        return position.toLong()
    }
}
