/*
 * Lets the user pick an intimacy value from 0 to 100 with two linked controls, a relation carousel
 * and a wheel, and saves it through the view model. Every change, whether from a control or from
 * loaded data, goes through updateIntimacy. That method clamps the value, refreshes both texts,
 * and pushes the value to each control that did not produce it. Labels come from server-loaded
 * ranges when they exist and otherwise from the built-in six-stage table. Saving rounds the value
 * to a multiple of 5 and closes the screen only when the request reports success.
 */
package com.solroro.kbdheart.ui.intimacy

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import androidx.lifecycle.Observer
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.view.BaseTitleBar
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.bean.IntimacyBean
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityIntimacySettingBinding
import kotlin.math.roundToInt

class IntimacySettingActivity : BaseActivity<ActivityIntimacySettingBinding, IntimacyViewModel>() {

    /**
     * Records which control produced a value, so updateIntimacy does not write the value back into
     * that control; NONE updates both.
     */
    enum class SyncSource { NONE, CAROUSEL, WHEEL }

    private val relationLabels = arrayOf(
        "陌生人",
        "了解接触",
        "暧昧拉扯",
        "确定关系",
        "热恋期",
        "灵魂伴侣"
    )

    /**
     * Upper bounds aligned by index with relationLabels: values up to 10 map to the first label,
     * up to 30 to the second, and so on.
     */
    private val stageThresholds = intArrayOf(10, 30, 50, 70, 90, 100)

    /**
     * Server ranges with non-blank relations, sorted by min; while this list is empty,
     * findRelation returns null.
     */
    private var intimacyConfigs: MutableList<IntimacyBean> = mutableListOf()
    private var currentIntimacy: Int = 0

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, IntimacySettingActivity::class.java))
        }
    }

    private fun bindControls() {
        mDataBinding.relationCarousel.setOnValueSelected { value ->
            updateIntimacy(value, SyncSource.CAROUSEL)
        }

        mDataBinding.intimacyWheel.onCyclicValueChanged = { value, direction ->
            updateIntimacy(value, SyncSource.WHEEL, direction)
        }

        mDataBinding.intimacyWheel.onValueChanged = { value ->
            updateIntimacy(value, SyncSource.WHEEL)
        }

        mDataBinding.intimacyWheel.onConfirmClick = {
            saveIntimacy()
        }
    }

    fun observeIntimacyList() {
        mViewModel.getIntimacyList().observe(this, Observer {
            if (it != null) {
                val configs = it.filter { config ->
                    !config.relation.isNullOrBlank()
                }.sortedBy { config -> config.min }
                // An empty result leaves the built-in labels and the carousel stages unchanged.
                if (configs.isEmpty()) return@Observer
                intimacyConfigs = configs.toMutableList()

                // Each range's max becomes a carousel stage; values outside 0 to 100 are dropped.
                val stageValues = configs.map { config -> config.max }
                    .filter { value -> value in 0..100 }
                mDataBinding.relationCarousel.setStageValues(
                    stageValues,
                    currentIntimacy,
                    animate = false
                )
                // Reapplies the current value so the texts switch to the loaded relation names.
                updateIntimacy(currentIntimacy, SyncSource.NONE)
            }
        })
    }

    fun getRelationLabel(progress: Int): String {
        return findRelation(progress) ?: relationLabels[getStageIndex(progress)]
    }

    /**
     * Example: 45 is above 10 and 30 and first fits under 50, giving index 2.
     */
    fun getStageIndex(progress: Int): Int {
        stageThresholds.forEachIndexed { index, threshold ->
            if (progress <= threshold) return index
        }
        return relationLabels.lastIndex
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_intimacy_setting
    }

    override fun initView() {
        TraceManager.trace("首页", "亲密度页面")
        mDataBinding.titleBar.apply {
            setTitleBarBackgroundColor(R.color.transparent)
            title = ""
            titleView.visibility = View.GONE
            submitButton.visibility = View.GONE
            titleView.typeface = Typeface.DEFAULT_BOLD
            setBackOnClick { finish() }
        }
        // The initial value is applied before bindControls attaches the listeners.
        updateIntimacy(GlobalConfig.getUserIntimacy().coerceIn(0, 100), SyncSource.NONE)
        observeIntimacyList()
        bindControls()
    }

    fun updateIntimacy(value: Int, source: SyncSource, wheelDirection: Int = 0) {
        val safeValue = value.coerceIn(0, 100)
        currentIntimacy = safeValue
        val label = getRelationLabel(safeValue)
        mDataBinding.tvIntimacyDesc.text = label
        mDataBinding.tvIntimacyPercent.text = "$safeValue%$label"

        if (source == SyncSource.WHEEL) {
            mDataBinding.relationCarousel.syncIntimacyValueFromWheel(safeValue, wheelDirection)
        } else if (source != SyncSource.CAROUSEL) {
            mDataBinding.relationCarousel.setIntimacyValue(safeValue, animate = false)
        }
        if (source != SyncSource.WHEEL) {
            // The wheel animates only when it follows a carousel selection.
            mDataBinding.intimacyWheel.setCurrentValue(safeValue, animate = source == SyncSource.CAROUSEL)
        }
    }

    /**
     * Returns the relation of the first range that contains progress. A value in a gap between
     * ranges gives null, so getRelationLabel falls back to the built-in table.
     */
    fun findRelation(progress: Int): String? {
        if (intimacyConfigs.isEmpty()) return null
        // Outside all configured ranges, fall back to the first or last stage
        return intimacyConfigs.firstOrNull { progress in it.min..it.max }?.relation
            ?.takeIf { it.isNotBlank() }
            ?: when {
                progress < intimacyConfigs.first().min -> intimacyConfigs.first().relation
                progress > intimacyConfigs.last().max -> intimacyConfigs.last().relation
                else -> null
            }
    }

    fun saveIntimacy() {
        // Saved value is rounded to the nearest multiple of 5
        val saveValue = ((currentIntimacy / 5f).roundToInt() * 5).coerceIn(0, 100)
        TraceManager.trace("首页", "亲密度保存按钮", true)
        mViewModel.modifyIntimacy(saveValue).observe(this, Observer {
            // The event is tracked for both results, but only 0 closes the screen.
            TrackUtil.onEvent("intimacy", "qmd_$saveValue")
            if (it != null && it == 0) {
                finish()
            }
        })
    }
}
