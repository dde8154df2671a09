/*
 * Shows tutorials grouped into category tabs. The view model's list is observed and copied into
 * tutorialsList, and each entry becomes a TextView tab in llTabs whose info items feed the shared
 * adapter. selectedIndex ties tabs and list together: every change rebuilds all tabs so only the
 * selected one gets the highlight styling, then swaps the adapter's data. emptyView shows one hint
 * for a null result and another for an empty one, and tapping it observes again.
 */
package com.solroro.kbdheart.ui.tutorials

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.sp2px
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.adapter.TutorialsListAdapter
import com.solroro.kbdheart.bean.TutorialsBean
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityTutorialsBinding

class TutorialsActivity : BaseActivity<ActivityTutorialsBinding, TutorialsViewModel>() {

    private val tutorialsAdapter by lazy {
        TutorialsListAdapter()
    }

    /**
     * Index into tutorialsList of the highlighted tab; it is reset to 0 on each successful load,
     * so a reload always returns to the first category.
     */
    private var selectedIndex: Int = 0

    private val tutorialsList = mutableListOf<TutorialsBean>()

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, TutorialsActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_tutorials
    }

    override fun initView() {
        // Posted so it runs after layout. The minimum height is the screen height less dp2px(182),
        // floored at dp2px(704); for example, if those convert to 546 and 2112 px on a 2400 px
        // screen, 1854 is below 2112 and the floor wins.
        mDataBinding.llContent.post {
            val screenHeight = resources.displayMetrics.heightPixels
            val nonContentHeight = dp2px(182)
            mDataBinding.llContent.minimumHeight = (screenHeight - nonContentHeight).coerceAtLeast(dp2px(371 + 333))
        }

        observeTutorials()

        mDataBinding.ivBack.setOnClickListener {
            finish()
        }

        // Retry by observing the list again
        mDataBinding.emptyView.registerOnClickListener {
            observeTutorials()
        }

        mDataBinding.recyclerView.adapter = tutorialsAdapter
    }

    private fun observeTutorials() {
        mViewModel.getTutorialsList().observe(this) {
            mDataBinding.emptyView.dismissLoading()
            // Null and empty are kept apart so the user sees a load-failure hint versus a no-data
            // hint; both branches return early and leave the previous tabs untouched.
            if (it == null) {
                mDataBinding.emptyView.setNoDataHint("加载失败")
                return@observe
            }
            if (it.isEmpty()) {
                mDataBinding.emptyView.setNoDataHint("暂无数据")
                return@observe
            }
            mDataBinding.emptyView.visibility = View.GONE

            // tutorialsList is refilled in place, so the index-based click lambdas built by
            // refreshTabs always resolve against the current data.
            tutorialsList.clear()
            tutorialsList.addAll(it)

            selectedIndex = 0
            refreshTabs()
            updateInfoList()
        }
    }

    private fun refreshTabs() {
        mDataBinding.llTabs.removeAllViews()
        // Each tab's click captures its index, not the bean, and a null category shows as an empty
        // label.
        tutorialsList.forEachIndexed { index, bean ->
            val isSelected = index == selectedIndex
            val tab = createTabView(bean.category.orEmpty(), isSelected)
            tab.setOnClickListener {
                onTabSelected(index)
            }
            mDataBinding.llTabs.addView(tab)
        }
    }

    private fun createTabView(text: String, isSelected: Boolean): TextView {
        return TextView(this).apply {
            this.text = text
            gravity = Gravity.CENTER
            this.includeFontPadding = false
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            // Selected and unselected tabs differ in text color, medium versus regular sans-serif,
            // line height and background; line height is only set on API 28 and above, where
            // setLineHeight exists.
            this.setTextColor(if (isSelected) Color.parseColor("#375D34") else Color.parseColor("#666666"))
            val typeface = Typeface.create("sans-serif${if (isSelected) "-medium" else ""}", Typeface.NORMAL)
            this.typeface = typeface
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this.setLineHeight(sp2px(if (isSelected) 24f else 22f))
            }
            this.background = if (isSelected) getDrawable(R.drawable.bg_tutorials_tab_selected) else null
            layoutParams = LinearLayout.LayoutParams(dp2px(90), dp2px(43)).apply {
                this.marginEnd = dp2px(3)
            }
        }
    }

    private fun onTabSelected(index: Int) {
        // Tapping the current tab does nothing, which avoids a full rebuild of all tabs.
        if (selectedIndex == index) {
            return
        }
        selectedIndex = index
        refreshTabs()
        updateInfoList()
    }

    private fun updateInfoList() {
        // An out-of-range index or null info yields an empty list, clearing the adapter instead of
        // failing.
        val list = tutorialsList.getOrNull(selectedIndex)?.info ?: mutableListOf()
        tutorialsAdapter.setNewInstance(list)
    }

}
