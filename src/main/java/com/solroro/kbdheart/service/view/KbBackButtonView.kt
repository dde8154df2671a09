/*
 * Draws a left-pointing chevron centred in the view with two rounded 2.2dp strokes. They meet 5dp
 * left of centre, and their other ends sit 5dp right of centre, 10dp above and 10dp below the
 * vertical middle.
 */
package com.solroro.kbdheart.service.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.ixrivio.base.utils.dp2px

class KbBackButtonView(context: Context): View(context) {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF22293D.toInt()
        style = Paint.Style.STROKE
        strokeWidth = dp2px(2.2f)
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height / 2f
        val left = width / 2f - dp2px(5)
        val right = width / 2f + dp2px(5)
        // Positions come from width and height at draw time, so the chevron stays centred after
        // any resize.
        canvas.drawLine(right, cy - dp2px(10), left, cy, strokePaint)
        canvas.drawLine(left, cy, right, cy + dp2px(10), strokePaint)
    }
}
