/*
 * Shows a full-keyboard-height panel over the input view where the user picks an intimacy value
 * from 0 to 100 and saves it. Stage ranges come from a shared cache or from UserInfoManage, and
 * are handed to the carousel as stage stops. Each value change, whether from the carousel or from
 * the stored user value, is clamped and shown in the chip as "value%" plus a relation name. Saving
 * rounds the value to a multiple of 5 and submits it. Only a zero result notifies the candidate
 * bar, removes the panel and shows a toast.
 */
package com.solroro.kbdheart.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.trace.TraceManager

import com.ixrivio.base.utils.checkAntiShake
import com.solroro.kbdheart.bean.IntimacyBean
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.view.IntimacyRelationCarouselView
import com.pelviro.kbdheart.R
import com.valmetia.imemodule.keyboard.InputView

@SuppressLint("ViewConstructor")
class KbIntimacyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val inputService: InputService,
    private val kbView: InputView,
    private val candidateBarView: CandidateBarView
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /** 跨实例复用的亲密度配置缓存，首次拿到非空列表后保存 */
        private var cachedIntimacyList: List<IntimacyBean>? = null
    }

    /**
     * Fallback names paired by index with progressThresholds, used when the fetched stages give no
     * name; for example 45 is above 30 and at most 50, so it gets the third name.
     */
    private val relationNames = arrayOf("陌生人", "了解接触", "暧昧拉扯", "确定关系", "热恋期", "灵魂伴侣")
    private val progressThresholds = intArrayOf(10, 30, 50, 70, 90, 100)

    private val mIntimacyList: ArrayList<IntimacyBean> by lazy { ArrayList() }
    /**
     * Read here because a cached list is applied synchronously from bindListeners, which runs
     * before loadUserIntimacy sets the value again.
     */
    private var intimacyValue: Int = GlobalConfig.getUserIntimacy()

    private lateinit var backButton: ImageView
    private lateinit var saveButton: TextView
    private lateinit var intimacyChip: TextView
    private lateinit var carouselView: IntimacyRelationCarouselView

    init {
        inflate(context, R.layout.keyboard_view_intimacy, this)
        kbView.addView(this)
        (layoutParams as RelativeLayout.LayoutParams).apply {
            val skbRoot = kbView.mSkbRoot
            this.width = RelativeLayout.LayoutParams.MATCH_PARENT
            this.height = skbRoot.height
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams = this
        }
        setBackgroundResource(R.mipmap.icon_keyboard_theme_bg)

        // 初始化视图
        backButton = findViewById(R.id.iv_back)
        saveButton = findViewById(R.id.tv_save)
        intimacyChip = findViewById(R.id.tv_intimacy_chip)
        carouselView = findViewById(R.id.relation_carousel)

        // The views must be found first, because loadIntimacyList can apply a cached list at once
        // and that touches the carousel and the chip.
        bindListeners()
        loadUserIntimacy()
    }

    private fun bindListeners() {
        // An empty listener makes the panel consume taps on its background.
        setOnClickListener {}
        backButton.setOnClickListener {
            closeView()
        }
        saveButton.setOnClickListener {
            if (checkAntiShake(it.id, 500)) return@setOnClickListener
            saveIntimacy()
        }
        carouselView.setOnValueSelected { value ->
            updateIntimacy(value.toInt(), fromCarousel = true)
        }
        loadIntimacyList()
    }

    private fun loadIntimacyList() {
        val cached = cachedIntimacyList?.takeIf { it.isNotEmpty() }
        if (cached != null) {
            applyIntimacyList(cached)
            return
        }
        UserInfoManage.getIntimacyList {
            // Stages are sorted by min so that findRelationName's first and last entries are the
            // lowest and highest ranges. A null or empty result leaves the list empty, and the
            // fixed fallback names are used.
            val list = it?.filter { bean -> !bean.relation.isNullOrBlank() }
                ?.sortedBy { bean -> bean.min }
                ?.toMutableList()
            if (!list.isNullOrEmpty()) {
                cachedIntimacyList = list
                applyIntimacyList(list)
            }
        }
    }

    private fun saveIntimacy() {
        // 保存前四舍五入到 5 的倍数
        val remainder = intimacyValue % 5
        // Remainders of 1 or 2 round down and 3 or 4 round up: 42 becomes 40, 47 becomes 50, and
        // 98 becomes 100. Because the value is already clamped to 0..100, the result stays in that
        // range.
        val value = if (remainder == 0) {
            intimacyValue
        } else if (remainder > 2) {
            intimacyValue - remainder + 5
        } else {
            intimacyValue - remainder
        }
        TraceManager.trace("键盘", "键盘_亲密度_保存按钮", true, objectNum = value.toFloat())
        UserInfoManage.modifyIntimacy(value) {
            // Only a zero result counts as success. Any other result leaves the panel open with no
            // message.
            if (it.toInt() == 0) {
                candidateBarView.intimacyNotify()
                kbView.removeView(this)
                inputService.showToast("修改成功")
            }
        }
    }

    private fun loadUserIntimacy() {
        updateIntimacy(GlobalConfig.getUserIntimacy(), fromCarousel = false, animateCarousel = false)
        TraceManager.trace("键盘", "键盘_亲密度页")
    }

    private fun updateIntimacy(value: Int, fromCarousel: Boolean = false, animateCarousel: Boolean = true) {
        // Clamping keeps both the chip text and the saved value within 0..100, whatever the
        // carousel or the stored config reports.
        intimacyValue = value.coerceIn(0, 100)
        updateValueText(intimacyValue)
        if (!fromCarousel) {
            carouselView.setIntimacyValue(intimacyValue, animate = animateCarousel)
        }
    }

    private fun findRelationName(progress: Int): String? {
        if (mIntimacyList.isEmpty()) return null
        val list = mIntimacyList.sortedBy { it.min }
        // Ranges are inclusive at both ends, and the lowest-min match wins where ranges overlap. A
        // match whose relation is blank falls through to the edge checks.
        val result = list.firstOrNull { progress <= it.max && it.min <= progress }?.relation
            ?.takeIf { it.isNotBlank() }
        if (result != null) return result
        return when {
            // Values below the first range or above the last take the nearest end's name. A value
            // in a gap between ranges, such as 25 with ranges 0–20 and 30–50, gives null.
            progress < list.first().min -> list.first().relation
            progress > list.last().max -> list.last().relation
            else -> null
        }
    }

    private fun relationForProgress(progress: Int): String {
        findRelationName(progress)?.let { return it }
        progressThresholds.forEachIndexed { index, limit ->
            if (progress <= limit) return relationNames[index]
        }
        // Reached only for progress above 100.
        return relationNames.last()
    }

    private fun updateValueText(progress: Int) {
        intimacyChip.text = "${progress}%${relationForProgress(progress)}"
    }

    private fun applyIntimacyList(intimacyBeans: List<IntimacyBean>) {
        mIntimacyList.clear()
        mIntimacyList.addAll(intimacyBeans)
        // Stage stops are the max of each range, in list order, with any max outside 0..100
        // dropped.
        val stages = intimacyBeans.map { it.max}.filter { it in 0..100 }
        carouselView.setStageValues(stages, intimacyValue, animate = false)
        updateValueText(intimacyValue)
    }

    private fun closeView() {
        kbView.removeView(this@KbIntimacyView)
    }
}
