/*
 * Fills a TabLayout with one inflated custom view per category and styles the chosen tab. setTabs
 * rebuilds all the tabs and then calls updateSelection, which restyles every tab by index.
 * updateSelection can also be called on its own when the selection moves but the categories stay
 * the same.
 */
package com.solroro.kbdheart.ui.voicechanger

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.pelviro.kbdheart.databinding.ItemVoiceChangerTabBinding

/**
 * 详情页音色分类 Tab：每个分类一个自定义视图（名称 + 指示条）
 */
object VoiceTabHelper {

    fun setTabs(tabLayout: TabLayout, categories: List<VoiceCategoryBean>, selectedIndex: Int) {
        tabLayout.removeAllTabs()
        val inflater = LayoutInflater.from(tabLayout.context)
        categories.forEachIndexed { index, category ->
            val binding = ItemVoiceChangerTabBinding.inflate(inflater, tabLayout, false)
            binding.tvName.text = category.name.orEmpty()
            // The flag is passed for every tab, so addTab never auto-selects the first one and
            // only the requested tab reports a selection.
            tabLayout.addTab(tabLayout.newTab().setCustomView(binding.root), index == selectedIndex)
        }
        // Styling happens here rather than at inflation, so one path sets both the selected and
        // the unselected look.
        updateSelection(tabLayout, selectedIndex)
    }

    /**
     * An index outside 0 until tabCount leaves every tab grey with its indicator hidden.
     */
    fun updateSelection(tabLayout: TabLayout, selectedIndex: Int) {
        for (i in 0 until tabLayout.tabCount) {
            // Tabs without a custom view are skipped. bind reuses the existing views, so nothing
            // is inflated on a selection change.
            val view = tabLayout.getTabAt(i)?.customView ?: continue
            val binding = ItemVoiceChangerTabBinding.bind(view)
            val selected = i == selectedIndex
            binding.tvName.setTextColor(Color.parseColor(if (selected) "#FF333333" else "#FF999999"))
            binding.tvName.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            // INVISIBLE rather than GONE keeps the indicator's space, so tab heights do not shift
            // when the selection changes.
            binding.vIndicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
    }
}
