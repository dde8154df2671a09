/*
 * Draws a line across the vertical middle of the text, with color and thickness read once from XML
 * attributes at construction.
 */
package com.solroro.kbdheart.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pelviro.kbdheart.R

/**
 * Draws a horizontal strike line through the middle of the TextView.
 */
class ObliqueStrikeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    var dividerColor = 0


    private var linePaint: Paint? = null

    var lineWidth = 0f

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.ObliqueStrikeTextView,
        )
        // These defaults apply when an attribute is absent; the width default is in pixels, as
        // with getDimension.
        dividerColor = a.getColor(R.styleable.ObliqueStrikeTextView_dividerColor, -0x686869)
        lineWidth = a.getDimension(R.styleable.ObliqueStrikeTextView_lineWidth, 2f)
        a.recycle()

        linePaint = Paint()
        // The paint is built only here, so assigning dividerColor or lineWidth afterwards does not
        // change the stroke; setLIneHeight updates both width fields.
        linePaint!!.color = dividerColor
        linePaint!!.strokeWidth = lineWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A width of zero or less skips the line.
        if (lineWidth > 0) {
            canvas.drawLine(
                0f,
                height / 2f,
                width.toFloat(),
                height / 2f,
                linePaint!!
            )
        }
    }

    fun setLIneHeight(pixels: Float) {
        lineWidth = pixels
        linePaint!!.strokeWidth = pixels
        invalidate()
    }
}
