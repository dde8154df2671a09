/*
 * Overlays the keyboard with a three-column grid of screenshot categories, with a "+" entry kept
 * at the end. A tap on a cell flashes it, passes that cell's bean to the replay view and closes
 * the panel. Each time the panel is reported visible, the category list in GlobalConfig is
 * compared by id with the list passed in. The adapter is reloaded only when they differ.
 */
package com.solroro.kbdheart.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.app.datasupply.GlobalConfig
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixrivio.base.utils.dp2px
import com.solroro.kbdheart.bean.ScreenShotCategoryBean
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.service.model.RecycleOnTouchImpl
import com.solroro.kbdheart.view.SpaceItemDecoration
import com.pelviro.kbdheart.R
import com.valmetia.imemodule.keyboard.InputView

@SuppressLint("ViewConstructor")
class KbScreenShotCategoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val inputService: InputService, private val kbView: InputView,
    private val screenView: ScreenShotReplayView,
    private val dataList: MutableList<ScreenShotCategoryBean>
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mAdapter: ScreenShotReplayTabAdapter by lazy { ScreenShotReplayTabAdapter() }

    private lateinit var backButton: ImageView
    private lateinit var tabRecycler: RecyclerView

    init {
        // 初始化视图
        inflate(context, R.layout.keyboard_view_screen_shot_tab, this)
        kbView.addView(this)
        (layoutParams as RelativeLayout.LayoutParams).apply {
            val skbRoot = kbView.mSkbRoot
            this.width = RelativeLayout.LayoutParams.MATCH_PARENT
            this.height = skbRoot.height
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams = this
        }
        backButton = findViewById(R.id.iv_back)
        tabRecycler = findViewById(R.id.rv_tab)
        // The 3 matches the span count of the GridLayoutManager set in setupTabs.
        tabRecycler.addItemDecoration(SpaceItemDecoration(dp2px(6), 3, dp2px(6)))

        bindListeners()
        setBackgroundResource(R.color.keyboard_view_color)

        setupTabs()
    }

    private fun setupTabs() {
        // 初始化适配器
        tabRecycler.layoutManager = GridLayoutManager(context, 3)
        tabRecycler.adapter = mAdapter
        // An empty list leaves the adapter with no data, and no "+" entry is added.
        if (dataList.isNotEmpty()) {
            if (!dataList.last().isAddType) {
                val lastTypeBean = ScreenShotCategoryBean().apply {
                    isAddType = true
                    name = "+"
                }
                dataList.add(lastTypeBean)
            }
            mAdapter.setNewInstance(dataList)
        }
        tabRecycler.setOnTouchListener(RecycleOnTouchImpl { x, y ->
            tabRecycler.findChildViewUnder(x, y)?.apply {
                if (mAdapter.data.isEmpty()) return@apply
                alpha = 0.5f
                postDelayed({ alpha = 1f }, 72)
                val selectedIndex = tabRecycler.getChildAdapterPosition(this)
                if (selectedIndex != -1) {
                    try {
                        screenView.refreshAnalysis(mAdapter.data[selectedIndex], true)
                        // The panel is removed only after refreshAnalysis returns. An exception in
                        // it, or an out-of-range index, is logged and the panel stays open.
                        kbView.removeView(this@KbScreenShotCategoryView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    private fun bindListeners() {
        setOnClickListener {}
        backButton.setOnClickListener {
            kbView.removeView(this@KbScreenShotCategoryView)
        }
    }

    private fun refreshCategories() {
        val list = GlobalConfig.screenShotCategoryList
        var needRefresh = true
        // 判断缓存数据是否与当前页数据完全相同，相同则直接返回
        if (list.isNotEmpty() && list.size == dataList.size) {
            val count = list.size
            var safeLength = 0
            for (index in 0 until count) {
                if (list[index].id != dataList[index].id) {
                    break
                }
                safeLength++
            }
            if (safeLength == list.size) {
                needRefresh = false
            }
        }
        if (!needRefresh) return
        try {
            // An empty config list reaches this point, and list.last() then throws; the exception
            // is caught, so the adapter is left cleared.
            mAdapter.setNewInstance(null)
            if (!list.last().isAddType) {
                val lastTypeBean = ScreenShotCategoryBean().apply {
                    isAddType = true
                    name = "+"
                }
                // This appends to the list held by GlobalConfig itself, so later reads of that
                // list already end with the "+" entry.
                list.add(lastTypeBean)
            }
            mAdapter.setNewInstance(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView may be this panel or an ancestor, so a refresh runs whenever any of them is
        // reported VISIBLE.
        if (visibility == VISIBLE) {
            refreshCategories()
        }
    }
}
