package com.solroro.kbdheart.view.rollingtextview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Single-line TextView that rolls to a new text: each character that changed scrolls up out of
 * view while the new one scrolls in from below, over [animationDuration] ms. Characters are
 * matched from the end, so "89.90" to "79.90" rolls only the first digit.
 */
class RollingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var animationDuration = 750L

    private var oldText: String? = null
    private var progress = 1f
    private var animator: ValueAnimator? = null

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Also runs from the TextView constructor, before this class's fields are set.
        val previous = getText()?.toString()
        super.setText(text, type)
        if (previous.isNullOrEmpty() || previous == text?.toString() || !isLaidOut) return
        oldText = previous
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val old = oldText
        val layout = layout
        if (old == null || progress >= 1f || layout == null) return super.onDraw(canvas)
        val new = text.toString()
        paint.color = currentTextColor
        val h = height.toFloat()
        val baseline = baseline.toFloat()
        var x = compoundPaddingLeft + layout.getLineLeft(0)
        canvas.save()
        canvas.clipRect(0, 0, width, height)
        new.forEachIndexed { i, c ->
            val o = old.getOrNull(old.length - new.length + i)
            val s = c.toString()
            if (o == c) {
                canvas.drawText(s, x, baseline, paint)
            } else {
                if (o != null) canvas.drawText(o.toString(), x, baseline - progress * h, paint)
                canvas.drawText(s, x, baseline + (1 - progress) * h, paint)
            }
            x += paint.measureText(s)
        }
        canvas.restore()
    }
}
