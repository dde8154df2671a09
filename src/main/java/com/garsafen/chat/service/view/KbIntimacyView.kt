/*
 * Shows a full-height intimacy editing panel on top of the keyboard. The panel lets the user pick
 * a 0–100 value through a carousel and saves it rounded to a multiple of 5. Construction follows a
 * fixed order: the layout is inflated and attached to the keyboard, listeners are bound, the
 * relation config is loaded, and then the stored value is shown. The relation config comes from a
 * shared cache or a remote list and supplies the carousel stages and the label text, with a
 * built-in name table as fallback. Every value change passes through setIntimacyValue, which
 * clamps the value and refreshes the label, and the carousel is only pushed a new value when the
 * change came from elsewhere.
 */
package com.garsafen.chat.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.UserInfoManage
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.solroro.kbdheart.R
import com.garsafen.chat.bean.IntimacyBean
import com.garsafen.chat.service.InputService
import com.garsafen.chat.view.IntimacyRelationCarouselView
import com.valmetia.imemodule.keyboard.InputView

@SuppressLint("ViewConstructor")
class KbIntimacyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val inputService: InputService, private val kbView: InputView,
    private val candidateBarView: CandidateBarView
) : FrameLayout(context, attrs, defStyleAttr) {

    private val relationNames = arrayOf("陌生人", "了解接触", "暧昧拉扯", "确定关系", "热恋期", "灵魂伴侣")
    /**
     * Upper bounds that pair by index with relationNames for the fallback label: the first
     * threshold at or above the progress picks the name.
     */
    private val intimacyThresholds = intArrayOf(10, 30, 50, 70, 90, 100)
    private val mIntimacyList by lazy { ArrayList<IntimacyBean>() }

    /**
     * Seeded here so that loadIntimacyConfig, which runs inside bindListeners, has a value for the
     * stages before showIntimacyPage sets it again.
     */
    private var intimacyValue = GlobalConfig.getUserIntimacy()
    private lateinit var backButton: ImageView
    private lateinit var saveButton: TextView
    private lateinit var intimacyText: TextView
    private lateinit var relationCarousel: IntimacyRelationCarouselView

    companion object {
        /**
         * Shared across instances, so a later panel skips the request; it is written only when the
         * filtered list is non-empty.
         */
        var intimacyBeansCache: List<IntimacyBean>? = null
    }

    init {
        inflate(getContext(), R.layout.keyboard_view_intimacy, this)
        kbView.addView(this)
        // The cast assumes addView on the keyboard produced RelativeLayout params.
        val layoutParams = getLayoutParams() as RelativeLayout.LayoutParams
        layoutParams.width = -1
        layoutParams.height = kbView.mSkbRoot.getHeight()
        layoutParams.addRule(12)
        setLayoutParams(layoutParams)

        setBackgroundResource(R.mipmap.icon_keyboard_theme_bg)

        backButton = findViewById(R.id.iv_back)
        saveButton = findViewById(R.id.tv_save)
        intimacyText = findViewById(R.id.tv_intimacy_chip)
        relationCarousel = findViewById(R.id.relation_carousel)
        bindListeners()
        showIntimacyPage()
    }

    private fun bindListeners() {
        // An empty listener makes the panel clickable, so taps on it are consumed instead of
        // reaching the keyboard underneath.
        setOnClickListener {}
        backButton.setOnClickListener { kbView.removeView(this) }
        saveButton.setOnClickListener {
            // When checkAntiShake returns true, the click is dropped, which keeps repeated taps
            // from sending several saves.
            if (checkAntiShake(it.id, 500)) return@setOnClickListener
            saveIntimacy()
        }
        relationCarousel.setOnValueSelected { value ->
            setIntimacyValue(value.toInt(), fromCarousel = true)
        }
        loadIntimacyConfig()
    }

    private fun loadIntimacyConfig() {
        intimacyBeansCache?.takeIf { it.isNotEmpty() }?.let {
            applyIntimacyConfig(it)
            return
        }
        UserInfoManage.getIntimacyList { intimacyBeans ->
            val intimacyBeansTemp = intimacyBeans?.filter { !it.relation.isNullOrBlank() }?.sortedBy { it.min }?.toMutableList()
            if (intimacyBeansTemp?.isNotEmpty() == true) {
                intimacyBeansCache = intimacyBeansTemp
                applyIntimacyConfig(intimacyBeansTemp)
            }
        }
    }

    private fun saveIntimacy() {
        var intValue = intimacyValue
        // Rounds to the nearest multiple of 5, with remainders 3 and 4 going up: 47 has remainder
        // 2 and becomes 45, 48 has remainder 3 and becomes 50.
        val layerNum    = intValue % 5
        if (layerNum != 0) {
            intValue = if (layerNum > 2) {
                intValue - layerNum + 5
            } else {
                intValue - layerNum
            }
        }
        TraceManager.trace("键盘", "键盘_亲密度_保存按钮", true, null, intValue.toFloat())
        UserInfoManage.modifyIntimacy(intValue) { code ->
            if (0 == code.toInt()) {
                candidateBarView.intimacyNotify()
                kbView.removeView(this)
                inputService.showToast("修改成功")
            }
        }
    }

    private fun showIntimacyPage() {
        setIntimacyValue(GlobalConfig.getUserIntimacy(), fromCarousel = false, animateCarousel = false)
        TraceManager.trace("键盘", "键盘_亲密度页")
    }

    private fun setIntimacyValue(value: Int, fromCarousel: Boolean = false, animateCarousel: Boolean = true) {
        intimacyValue = value.coerceIn(0, 100)
        updateLabel(intimacyValue)
        if (fromCarousel.not()) {
            relationCarousel.setIntimacyValue(intimacyValue, animated = animateCarousel)
        }
    }

    private fun relationLabelFor(progress: Int): String {
        // The config list wins over the thresholds. For example, with no config a progress of 35
        // first fits threshold 50, at index 2.
        relationNameFromConfig(progress)?.let { return it }
        intimacyThresholds.forEachIndexed { index, threshold ->
            if (progress <= threshold) {
                return relationNames[index]
            }
        }
        return relationNames.last()
    }

    private fun relationNameFromConfig(progress: Int): String? {
        if (mIntimacyList.isEmpty()) {
            return null
        }
        val sortedIntimacyList = mIntimacyList.sortedBy { it.min }
        val matched = sortedIntimacyList.firstOrNull { progress <= it.max && it.min <= progress }
        // A matching range whose relation is blank falls through to the edge checks and then to
        // null.
        matched?.relation?.takeIf { it.isNotBlank() }?.let { return it }
        // Values below the lowest range take the first relation and values above the highest take
        // the last; a value in a gap between ranges returns null.
        if (progress < sortedIntimacyList.first().min) {
            return sortedIntimacyList.first().relation
        }
        if (progress > sortedIntimacyList.last().max) {
            return sortedIntimacyList.last().relation
        }
        return null
    }

    private fun updateLabel(progress: Int) {
        intimacyText.text = "${progress}%${relationLabelFor(progress)}"
    }

    private fun applyIntimacyConfig(intimacyBeans: List<IntimacyBean>) {
        mIntimacyList.clear()
        mIntimacyList.addAll(intimacyBeans)
        // Each bean's max within 0..100 becomes a carousel stage.
        relationCarousel.setStageValues(intimacyBeans.map { it.max }.filter { it in 0..100 }, intimacyValue, animate = false)
        updateLabel(intimacyValue)
    }

}
