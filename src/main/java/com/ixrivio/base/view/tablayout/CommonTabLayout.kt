package com.ixrivio.base.view.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixrivio.base.databinding.LayoutTabTopBinding
import com.ixrivio.base.view.tablayout.listener.CustomTabEntity
import com.ixrivio.base.view.tablayout.listener.OnTabSelectListener

/**
 * A row of equal-width tabs, icon above title (layout_tab_top). The current tab is selected
 * (View.isSelected, for the title's colour selector) and shows its selected icon. Only a tap
 * reports to the listener; setting [currentTab] from code does not.
 */
class CommonTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val tabsContainer = LinearLayout(context)
    private val tabs = ArrayList<LayoutTabTopBinding>()
    private var entities: List<CustomTabEntity> = emptyList()
    private var listener: OnTabSelectListener? = null

    var currentTab = 0
        set(value) {
            field = value
            updateTabSelection()
        }

    init {
        addView(tabsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setTabData(tabEntities: List<CustomTabEntity>) {
        entities = ArrayList(tabEntities)
        tabsContainer.removeAllViews()
        tabs.clear()
        val inflater = LayoutInflater.from(context)
        entities.forEachIndexed { index, entity ->
            val tab = LayoutTabTopBinding.inflate(inflater, tabsContainer, false)
            tab.tvTabTitle.text = entity.getTabTitle()
            tab.root.setOnClickListener {
                if (currentTab != index) {
                    currentTab = index
                    listener?.onTabSelect(index)
                } else {
                    listener?.onTabReselect(index)
                }
            }
            tabsContainer.addView(tab.root, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            tabs.add(tab)
        }
        updateTabSelection()
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }

    private fun updateTabSelection() {
        tabs.forEachIndexed { index, tab ->
            val selected = index == currentTab
            tab.root.isSelected = selected
            val entity = entities[index]
            tab.ivTabIcon.setImageResource(if (selected) entity.getTabSelectedIcon() else entity.getTabUnselectedIcon())
        }
    }
}
