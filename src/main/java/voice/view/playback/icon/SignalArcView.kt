package voice.view.playback.icon

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/** Resting voice icon: three right-facing arcs around the middle of the left edge, sized to the view. */
class SignalArcView(context: Context) : View(context) {
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val arcBounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        arcPaint.strokeWidth = width / 7f
        val cy = height / 2f
        val maxRadius = width - arcPaint.strokeWidth
        for (step in 1..3) {
            val r = maxRadius * step / 3f
            arcBounds.set(-r, cy - r, r, cy + r)
            canvas.drawArc(arcBounds, -45f, 90f, false, arcPaint)
        }
    }
}
