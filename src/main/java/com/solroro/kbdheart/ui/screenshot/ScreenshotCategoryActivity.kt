/*
 * Lets the user pick a screenshot category and returns the chosen item to the caller. The list
 * comes from GlobalConfig when it has cached entries, otherwise from the view model. Before the
 * list is shown, the item whose name equals the "categoryName" extra is marked selected. A tap
 * returns that item in the "category" extra with result code 101 and closes the screen.
 */
package com.solroro.kbdheart.ui.screenshot

import android.content.Intent
import android.view.View
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.utils.dp2px
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.adapter.ScreenshotCategoryAdapter
import com.solroro.kbdheart.bean.ScreenShotCategoryBean
import com.solroro.kbdheart.ui.screenshot.mode.ScreenshotViewModel
import com.solroro.kbdheart.view.SpaceItemDecoration
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityScreenshotCategoryBinding

class ScreenshotCategoryActivity : BaseActivity<ActivityScreenshotCategoryBinding, ScreenshotViewModel>() {
    /**
     * Compared by equality against each item's name, so a missing extra becomes an empty string
     * and normally leaves nothing selected.
     */
    var categoryName : String = ""
    /**
     * This same list is passed to the adapter by setNewInstance, so the adapter shows this
     * instance directly.
     */
    val categoryList: ArrayList<ScreenShotCategoryBean> = arrayListOf()
    private val adapter: ScreenshotCategoryAdapter by lazy { createAdapter() }

    private fun setupListeners() {
        adapter.setOnItemClickListener { adapter, view, i -> onItemClick(adapter, view, i)  }
    }

    private fun onCategoriesLoaded(list: ArrayList<ScreenShotCategoryBean>?) {
        // A null or empty load leaves the current list unchanged.
        if (list != null && list.isNotEmpty()) {
            categoryList.clear()
            categoryList.addAll(list)
            updateSelection()
        }
    }

    private fun createAdapter(): ScreenshotCategoryAdapter {
        return ScreenshotCategoryAdapter()
    }

    private fun loadCategories() {
        val cachedCategories = GlobalConfig.screenShotCategoryList
        // The cache takes priority, and the view model is asked only when the cache is empty.
        if (cachedCategories.isNotEmpty()) {
            categoryList.clear()
            categoryList.addAll(cachedCategories)
            updateSelection()
            return
        }
        mViewModel.loadCategory().observe(this) { onCategoriesLoaded(it) }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        TraceManager.trace("截图回复功能", "截图回复人设选择", true)
        // Reads from the adapter field rather than the lambda's parameter.
        val item = this.adapter.getItem(i)
        Intent().run {
            putExtra("category", item)
            setResult(101, this)
            finish()
        }
    }

    /**
     * Marks selection on every item, then hands the list to the adapter so the marks are shown.
     */
    fun updateSelection() {
        categoryList.forEach {
            it.isSelected = it.name == categoryName
        }
        adapter.setNewInstance(categoryList)
    }

    /**
     * Sets dark status bar text as a side effect before the layout id is returned.
     */
    override fun getLayoutId() = let {
        ImmersionBar.with(this).statusBarDarkFont((true)).init()
        R.layout.activity_screenshot_category
    }

    override fun initView() {
        categoryName = intent.getStringExtra("categoryName") ?: ""
        mDataBinding.rvCategory.adapter = adapter
        mDataBinding.rvCategory.addItemDecoration(SpaceItemDecoration(dp2px(12), 3, dp2px(15)))
        loadCategories()
        setupListeners()
    }


}
