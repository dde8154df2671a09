package com.solroro.kbdheart.view.floatview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Floating button that follows a drag inside its parent and, on release, slides to the nearer
 * left or right edge. A tap without a drag goes to [MagnetViewListener.onClick].
 */
class FloatingViewMagnet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface MagnetViewListener {
        fun onRemove(magnetView: View?)
        fun onClick(magnetView: View?)
    }

    private var listener: MagnetViewListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0f
    private var startY = 0f
    private var dragging = false

    fun setMagnetViewListener(listener: MagnetViewListener) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val parentView = parent as? View ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                animate().cancel()
                downRawX = event.rawX
                downRawY = event.rawY
                startX = x
                startY = y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) dragging = true
                if (dragging) {
                    x = (startX + dx).coerceIn(0f, (parentView.width - width).toFloat().coerceAtLeast(0f))
                    y = (startY + dy).coerceIn(0f, (parentView.height - height).toFloat().coerceAtLeast(0f))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    val toLeft = x + width / 2f < parentView.width / 2f
                    animate().x(if (toLeft) 0f else (parentView.width - width).toFloat()).setDuration(200).start()
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    listener?.onClick(this)
                }
            }
        }
        return true
    }
}
