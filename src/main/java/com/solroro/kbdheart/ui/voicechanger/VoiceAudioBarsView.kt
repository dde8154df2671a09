package com.solroro.kbdheart.ui.voicechanger

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sin

/**
 * Animated audio level bars, shown while a voice plays or records. Each bar's level follows its
 * own phase of a wave; the bars are drawn as rounded columns centred vertically and keep moving
 * as long as the view is drawn.
 */
class VoiceAudioBarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF3AB36E.toInt() }
    private var barCount = 3
    private var levels = FloatArray(barCount)

    fun setBarColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setBarCount(count: Int) {
        if (count == barCount || count <= 0) return
        barCount = count
        levels = FloatArray(count)
        invalidate()
    }

    private fun updateLevels() {
        val t = SystemClock.uptimeMillis() / PERIOD_MS.toDouble() * 2 * PI
        for (i in levels.indices) {
            levels[i] = (0.3 + 0.7 * (0.5 + 0.5 * sin(t + i * 1.3))).toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        if (w <= 0 || h <= 0) return
        updateLevels()
        // Bars and the gaps between them are equally wide.
        val barWidth = w / (barCount * 2f - 1)
        val radius = barWidth / 2
        val centerY = paddingTop + h / 2f
        for (i in 0 until barCount) {
            val left = paddingLeft + i * barWidth * 2
            val half = min(h.toFloat(), maxOf(barWidth, h * levels[i])) / 2
            canvas.drawRoundRect(left, centerY - half, left + barWidth, centerY + half, radius, radius, paint)
        }
        postInvalidateOnAnimation()
    }

    private companion object {
        const val PERIOD_MS = 900L
    }
}
