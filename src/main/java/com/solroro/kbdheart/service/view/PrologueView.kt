/*
 * Keyboard panel for opening lines: topic categories appear as a scrolling row of tabs above a
 * ViewPager with one page per category, and delete, clear and send keys act on the input service.
 * When attached without an adapter, it shows the cached topics or requests them, and every result
 * rebuilds both the adapter and the tab row from the same filtered list. Tab clicks set the pager
 * page, and page changes restyle the tabs. Holding delete repeats a runnable that stops on
 * release, cancel or detach, and the adapter's requests are cleaned on detach or when the adapter
 * is replaced.
 */
package com.solroro.kbdheart.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager

import com.ixrivio.base.utils.dp2px
import com.solroro.kbdheart.adapter.KvPrologueVpAdapter
import com.solroro.kbdheart.bean.CategoryBean
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.ui.guide.NewbieGuideKeyboardView
import com.solroro.kbdheart.utils.InputUtil
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.KbLayoutPrologueBinding
import com.valmetia.imemodule.keyboard.InputView

/**
 * 帮开场：话题分类 Tab + 每个分类一页话题（KvPrologueVpAdapter），右侧删除 / 清空 / 发送
 */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class PrologueView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val inputService: InputService, private val kbView: InputView,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child.
     */
    private val binding = KbLayoutPrologueBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds only the tab TextViews, because updateTabs casts every child to TextView.
     */
    private val tabContainer = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private val guideView = NewbieGuideKeyboardView()
    /**
     * Stays null until topics are first shown, and onAttachedToWindow treats null as not loaded,
     * so reattaching does not reload.
     */
    private var pagerAdapter: KvPrologueVpAdapter? = null

    /** Deletes one character every 45 ms while the delete key is held. */
    private val repeatDelete = object : Runnable {
        override fun run() {
            InputUtil.delete(inputService)
            // Reposts itself with no end condition, so only removeCallbacks stops the repetition.
            postDelayed(this, 45)
        }
    }

    init {
        binding.flPrologueTab.addView(
            HorizontalScrollView(context).apply {
                isHorizontalScrollBarEnabled = false
                // The width is wrap content (-2), so the row can be wider than the scroll view and
                // scroll; the height fills it.
                addView(tabContainer, FrameLayout.LayoutParams(-2, -1))
            },
            FrameLayout.LayoutParams(-1, -1)
        )
        binding.vpPrologue.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = updateTabs(position)
        })
        // Tapping the empty view retries the request.
        binding.emptyViewPrologue.registerOnClickListener { loadTopics() }
        binding.flDelete.setOnClickListener { InputUtil.delete(inputService) }
        binding.flDelete.setOnLongClickListener {
            // The first repeated delete runs on the next message loop, and the runnable keeps
            // going until the touch ends.
            post(repeatDelete)
            true
        }
        // Returns false so click and long-click detection still receive the events; this listener
        // only ends the repetition.
        binding.flDelete.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(repeatDelete)
            }
            false
        }
        binding.tvClear.setOnClickListener { inputService.cleanEdit() }
        binding.tvSend.setOnClickListener { inputService.sendEditContent() }
        // Blank areas of the panel consume taps instead of passing them to the keys below.
        setOnClickListener { }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (pagerAdapter == null) {
            val cached = GlobalConfig.topicsList
            // A null or empty cache sends a request instead.
            if (cached.isNullOrEmpty()) loadTopics() else showTopics(cached)
        }
        // The guide is added on every attach and removed again in onDetachedFromWindow.
        guideView.showPrologueGuide(kbView.getFlGuideContainer()) { }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(repeatDelete)
        pagerAdapter?.cleanRequest()
        guideView.removePrologueGuide(kbView.getFlGuideContainer())
    }

    private fun loadTopics() {
        binding.emptyViewPrologue.isVisible = true
        binding.emptyViewPrologue.showLoading()
        // The result is passed on as it is, so a failed request reaches showTopics as null.
        UserInfoManage.getTopicsInfo { showTopics(it) }
    }

    /** null means the request failed. Categories without topics get no page. */
    private fun showTopics(list: List<CategoryBean>?) {
        // For example, three categories where one has null info give two tabs and two pages.
        val categories = list.orEmpty().filter { !it.info.isNullOrEmpty() }
        if (categories.isEmpty()) {
            binding.emptyViewPrologue.isVisible = true
            binding.emptyViewPrologue.dismissLoading()
            // A null list means the request failed, and a retry hint is shown; an empty list, or
            // categories that are all empty, shows the no-data hint.
            binding.emptyViewPrologue.setNoDataHint(if (list == null) "加载失败，点击重试" else "暂无数据")
            return
        }
        binding.emptyViewPrologue.isVisible = false
        // The previous adapter's requests are cleaned before it is replaced.
        pagerAdapter?.cleanRequest()
        // The adapter casts each page's list to MutableList, so every page gets its own copy.
        pagerAdapter = KvPrologueVpAdapter(
            categories,
            categories.map { it.info.orEmpty().toMutableList() },
            inputService,
            kbView
        )
        binding.vpPrologue.adapter = pagerAdapter
        // Old tabs are removed so that tab index i matches page i again.
        tabContainer.removeAllViews()
        categories.forEachIndexed { index, category ->
            tabContainer.addView(
                TextView(context).apply {
                    text = category.category.orEmpty()
                    textSize = 13f
                    gravity = Gravity.CENTER
                    includeFontPadding = false
                    setPadding(dp2px(12), 0, dp2px(12), 0)
                    // The index comes from the same filtered list the pages were built from, so
                    // each tab opens its own page.
                    setOnClickListener { binding.vpPrologue.currentItem = index }
                },
                LinearLayout.LayoutParams(-2, dp2px(30)).apply { marginStart = dp2px(6) }
            )
        }
        binding.vpPrologue.currentItem = 0
        // The tabs are styled directly rather than through onPageSelected for the first page.
        updateTabs(0)
    }

    private fun updateTabs(selected: Int) {
        for (i in 0 until tabContainer.childCount) {
            val tab = tabContainer.getChildAt(i) as TextView
            val isSelected = i == selected
            tab.setBackgroundResource(
                if (isSelected) R.mipmap.bg_keyboard_tab_selected else R.mipmap.bg_keyboard_tab_normal
            )
            // Same colours as the candidate bar tabs: white on the selected one, grey otherwise.
            tab.setTextColor(if (isSelected) -0x1 else -0x99999A)
            tab.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
