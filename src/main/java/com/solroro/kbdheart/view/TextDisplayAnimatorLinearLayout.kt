/*
 * setList replaces all rows at once and then staggers their entrance. Each row starts transparent
 * and 20dp low, and its animation waits index × 300 ms and then runs for 300 ms. For example, the
 * third row starts at 600 ms and is in place at 900 ms.
 */
package com.solroro.kbdheart.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelviro.kbdheart.R
import com.solroro.kbdheart.bean.ScreenShotAnalyseBean
import com.solroro.kbdheart.extend.copyContentToClipBoard

/**
 * Vertical list of suggested replies (item_screenshot_result: reply, its reason, a copy icon)
 * that fade and slide in one after another.
 */
class TextDisplayAnimatorLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    fun setList(list: List<ScreenShotAnalyseBean>) {
        // Rows from an earlier call are dropped, even if they are still animating.
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        val offset = 20 * resources.displayMetrics.density
        list.forEachIndexed { index, bean ->
            val item = inflater.inflate(R.layout.item_screenshot_result, this, false)
            item.findViewById<TextView>(R.id.tv_result).text = bean.speech
            item.findViewById<TextView>(R.id.tv_strategy).apply {
                text = bean.summary
                // A blank reason hides its line instead of leaving an empty gap.
                visibility = if (bean.summary.isBlank()) View.GONE else View.VISIBLE
            }
            // Copies the reply text, not the reason.
            item.findViewById<View>(R.id.iv_copy).setOnClickListener { context.copyContentToClipBoard(bean.speech) }
            item.alpha = 0f
            item.translationY = offset
            addView(item)
            item.animate().alpha(1f).translationY(0f)
                .setStartDelay(index * REVEAL_STEP).setDuration(REVEAL_STEP).start()
        }
    }

    private companion object {
        const val REVEAL_STEP = 300L
    }
}
