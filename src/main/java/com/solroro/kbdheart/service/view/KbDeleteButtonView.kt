/*
 * Strokes a trash-can icon centred horizontally, made of a lid line, a short handle above it, a
 * rounded body and two inner vertical lines. Every vertical position is measured from handleY,
 * which sits 9dp above the vertical middle.
 */
package com.solroro.kbdheart.service.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.ixrivio.base.utils.dp2px

class KbDeleteButtonView(context: Context): View(context) {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF8F86B7.toInt()
        style = Paint.Style.STROKE
        strokeWidth = dp2px(1.6f)
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val canvasCenterX = width / 2f

        //把手所在的Y
        val handleY = height / 2f - dp2px(9)
        // The body runs from handleY+5dp to handleY+19dp, which is 4dp above to 10dp below the
        // middle, and it is 14dp wide.
        val bodyTop = handleY + dp2px(5)
        val bodyBottom = handleY + dp2px(19)
        val bodyLeft = canvasCenterX - dp2px(7)
        val bodyRight = canvasCenterX + dp2px(7)

        //桶盖
        canvas.drawLine(bodyLeft - dp2px(1), dp2px(3) + handleY, bodyRight + dp2px(1), handleY + dp2px(3), strokePaint)

        //把手
        canvas.drawLine(canvasCenterX - dp2px(4), handleY, canvasCenterX + dp2px(4), handleY, strokePaint)

        //筒体
        val innerLogo = dp2px(3)
        canvas.drawRoundRect(bodyLeft, bodyTop, bodyRight, bodyBottom, dp2px(2f), dp2px(2f), strokePaint)
        // The inner lines sit 3dp either side of centre and stop 3dp short of the body's top and
        // bottom, so in a 14dp-tall body each is 8dp long.
        canvas.drawLine(canvasCenterX - innerLogo, bodyTop + innerLogo, canvasCenterX - innerLogo, bodyBottom - innerLogo, strokePaint)
        canvas.drawLine(canvasCenterX + innerLogo, bodyTop + innerLogo, canvasCenterX + innerLogo, bodyBottom - innerLogo, strokePaint)
    }

}
