package com.solroro.kbdheart.ui.voicechanger

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * Round record button. Idle it shows a microphone; while recording (see [setRecording]) a stop
 * square with a pulsing ring. Taps reach the click listener, which starts or stops recording.
 */
class VoiceRecordButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ACCENT }
    private val glyph = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val rect = RectF()
    private var recording = false

    init {
        isClickable = true
    }

    fun setRecording(recording: Boolean) {
        if (this.recording == recording) return
        this.recording = recording
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val full = min(width, height) / 2f
        if (full <= 0f) return
        val r = full * 0.8f
        if (recording) {
            // The ring grows from the button's edge to the view's edge and fades out, once a second.
            val phase = SystemClock.uptimeMillis() % 1000 / 1000f
            fill.alpha = (90 * (1 - phase)).toInt()
            canvas.drawCircle(cx, cy, r + (full - r) * phase, fill)
            fill.alpha = 255
            canvas.drawCircle(cx, cy, r, fill)
            val s = r * 0.35f
            rect.set(cx - s, cy - s, cx + s, cy + s)
            canvas.drawRoundRect(rect, s * 0.3f, s * 0.3f, glyph)
            postInvalidateOnAnimation()
        } else {
            fill.alpha = 255
            canvas.drawCircle(cx, cy, r, fill)
            // Microphone: capsule, cradle arc and stem.
            val w = r * 0.22f
            rect.set(cx - w, cy - r * 0.5f, cx + w, cy + r * 0.12f)
            canvas.drawRoundRect(rect, w, w, glyph)
            stroke.strokeWidth = r * 0.08f
            rect.set(cx - w * 1.7f, cy - r * 0.3f, cx + w * 1.7f, cy + r * 0.3f)
            canvas.drawArc(rect, 0f, 180f, false, stroke)
            canvas.drawLine(cx, cy + r * 0.3f, cx, cy + r * 0.48f, stroke)
        }
    }

    private companion object {
        const val ACCENT = 0xFF3AB36E.toInt()
    }
}
