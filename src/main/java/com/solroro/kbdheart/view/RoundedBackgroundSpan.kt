/*
 * Draws a run of text inside a rounded background box that can have an outline, its own text color
 * and fake bold. getSize grows the line's font metrics by the vertical padding and reports the
 * text width plus horizontal padding on both sides. draw measures the text with the same bold
 * setting, so the box it paints matches that width. Both methods save and restore every Paint
 * field they change, because the same Paint is used for the rest of the text.
 */
package com.solroro.kbdheart.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

class RoundedBackgroundSpan(
    private val backgroundColor: Int,
    private val cornerRadius: Float,
    private val horizontalPadding: Int,
    private val verticalPadding: Int,
    private val borderColor: Int = 0,
    private val borderWidth: Float = 0f,
    private val textColor: Int? = null,
    private val isTextBold: Boolean = false
) : ReplacementSpan() {

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Bold changes the measured width, so it is set before measuring, the same way draw does
        // it.
        val oldBold = paint.isFakeBoldText
        paint.isFakeBoldText = isTextBold

        // When fm is given, pushing ascent, top, descent and bottom outward by the padding makes
        // the line tall enough for the padded box.
        if (fm != null) {
            val fmOriginal = paint.fontMetricsInt
            fm.ascent = fmOriginal.ascent - verticalPadding
            fm.top = fmOriginal.top - verticalPadding
            fm.descent = fmOriginal.descent + verticalPadding
            fm.bottom = fmOriginal.bottom + verticalPadding
        }

        // 计算总宽度 = 文字宽度 + (左右padding)
        val totalWidth = Math.ceil(paint.measureText(text, start, end).toDouble()).toInt() + horizontalPadding * 2
        paint.isFakeBoldText = oldBold // 还原状态

        return totalWidth
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // 1. 保存画笔状态
        val oldColor = paint.color
        val oldStyle = paint.style
        val oldStrokeWidth = paint.strokeWidth
        val oldBold = paint.isFakeBoldText

        paint.isFakeBoldText = isTextBold

        val textWidth = paint.measureText(text, start, end)
        val fmInt = paint.fontMetrics

        val baseline = y.toFloat()

        val bgLeft = x
        // The box spans from ascent to descent around the baseline y, plus padding: ascent -30,
        // descent 8 and padding 4 at baseline 100 give top 66 and bottom 112.
        val bgTop = baseline + fmInt.ascent - verticalPadding
        val bgRight = x + textWidth + horizontalPadding * 2
        val bgBottom = baseline + fmInt.descent + verticalPadding

        val bgRect = RectF(bgLeft, bgTop, bgRight, bgBottom)

        paint.style = Paint.Style.FILL
        paint.color = backgroundColor
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, paint)


        // 3. 绘制描边 (仅当描边宽度大于0且描边颜色非0时)
        if (borderWidth > 0 && borderColor != 0) {
            // 描边需要向内缩进一半宽度，防止被切断
            val strokeInset = borderWidth / 2

            paint.style = Paint.Style.STROKE
            paint.strokeWidth = borderWidth
            paint.color = borderColor

            // A copy is inset, so bgRect keeps its size.
            val strokeRect = RectF(bgRect)
            strokeRect.inset(strokeInset, strokeInset) // 向内缩进
            canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, paint)
        }

        paint.style = Paint.Style.FILL
        // Without a textColor, the text keeps the color the paint had on entry.
        paint.color = textColor ?: oldColor

        canvas.drawText(
            text,
            start,
            end,
            x + horizontalPadding,
            baseline,
            paint
        )

        paint.color = oldColor
        paint.style = oldStyle
        paint.strokeWidth = oldStrokeWidth
        paint.isFakeBoldText = oldBold
    }
}
