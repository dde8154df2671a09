/*
 * Fills a triangle whose apex is the midpoint of the left edge and whose base is the whole right
 * edge, so it points left.
 */
package com.solroro.kbdheart.service.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View

class KbBubbleTriangleView(context: Context): View(context) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFCC73FF.toInt()
        style = Paint.Style.FILL
    }

    private val trianglePath = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // reset clears the previous draw's contour; without it each redraw would append another
        // triangle to the same path.
        trianglePath.reset()
        trianglePath.apply {
            moveTo(width.toFloat(), 0f)
            lineTo(0f, height / 2f)
            lineTo(width.toFloat(), height.toFloat())
            close()
        }
        canvas.drawPath(trianglePath, fillPaint)
    }
}
