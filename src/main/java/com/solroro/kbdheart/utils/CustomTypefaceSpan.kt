/*
 * A span that changes only the paint's typeface, in both measuring and drawing so widths match the
 * glyphs; a null typeface leaves the paint untouched.
 */
package com.solroro.kbdheart.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * 为一段文字指定字体（如价格数字的 DIN 字体），其余样式不变
 */
class CustomTypefaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: TextPaint) {
        if (typeface != null) paint.typeface = typeface
    }
}
