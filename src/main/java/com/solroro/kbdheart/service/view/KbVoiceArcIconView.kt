/*
 * Draws three white, round-capped stroke arcs of growing size, each a 90° slice facing right and
 * centred vertically.
 */
package com.solroro.kbdheart.service.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.ixrivio.base.utils.dp2px

class KbVoiceArcIconView(context: Context) : View(context) {
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 1.6f.dp2px()
    }
    private val arcBounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        val startX = 1f.dp2px()
        // Arc i fills a box widths[i] wide and heights[i] tall, starting 1dp from the left. All
        // share that left edge, so larger arcs reach further right.
        val heights = floatArrayOf(8f.dp2px(), 13f.dp2px(), 18f.dp2px())
        val widths = floatArrayOf(5f.dp2px(), 9f.dp2px(), 13f.dp2px())
        repeat(3) { index ->
            arcBounds.set(startX, centerY - heights[index] / 2f, startX + widths[index], centerY + heights[index] / 2f)
            canvas.drawArc(arcBounds, -45f, 90f, false, arcPaint)
        }
    }
}
