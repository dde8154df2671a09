/*
 * A flow layout. onMeasure and onLayout run the same row-breaking walk over the visible children,
 * so the measured size matches the laid-out positions. Children can be added directly or rebuilt
 * from a WrapAdapter. Items within a row, and the rows themselves, are separated by one fixed gap.
 */
package com.solroro.kbdheart.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import kotlin.math.max

/**
 * Lays its children out left to right and starts a new row when the next one does not fit.
 */
class AutoWrapLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    interface WrapAdapter {
        fun getItemCount(): Int
        fun onCreateTextView(index: Int): TextView
    }

    /**
     * This is 10dp in pixels, used both between items and between rows; for example, density 3
     * gives 30px.
     */
    private val gap = (10 * resources.displayMetrics.density).toInt()

    fun setAdapter(adapter: WrapAdapter) {
        removeAllViews()
        for (i in 0 until adapter.getItemCount()) {
            addView(adapter.onCreateTextView(i), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Each child is measured with this view's own specs, then rows are broken using the same rule
     * onLayout uses. An UNSPECIFIED width keeps everything on one row.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var x = 0
        var y = 0
        var rowHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val w = child.measuredWidth
            // The x > 0 check lets an item wider than the row sit alone on its own row. For
            // example, with maxWidth 200, gap 10 and widths 120 then 90: x is 130 after the first
            // item, and 130 + 90 > 200, so the second item starts row two.
            if (x > 0 && !unbounded && x + w > maxWidth) {
                y += rowHeight + gap
                x = 0
                rowHeight = 0
            }
            x += w
            // widest is recorded before the gap is added, so a trailing gap never counts toward
            // the width.
            widest = max(widest, x)
            x += gap
            rowHeight = max(rowHeight, child.measuredHeight)
        }
        // The height is the last row's top plus its tallest child; with no visible children, only
        // the padding remains.
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Rows break on the final width here, so after an UNSPECIFIED measure the layout can still
        // wrap where the measure did not.
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val w = child.measuredWidth
            if (x > paddingLeft && x + w > maxRight) {
                y += rowHeight + gap
                x = paddingLeft
                rowHeight = 0
            }
            child.layout(x, y, x + w, y + child.measuredHeight)
            x += w + gap
            rowHeight = max(rowHeight, child.measuredHeight)
        }
    }
}
