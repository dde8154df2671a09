package com.solroro.kbdheart.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight

/**
 * Coach-mark overlay: dims itself with the page's background colour, cuts the page's highlights
 * out of it and takes every tap. Children (guide bubbles) are added by the callers.
 *
 * A tap goes to the guide-touch listener if set; otherwise to the highlight or outside listener
 * by where it lands; otherwise to the click listener.
 */
@SuppressLint("ViewConstructor")
class CustomGuideLayout(context: Context, private val guidePage: GuidePage) : FrameLayout(context) {

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private var guideTouchListener: ((Float, Float) -> Unit)? = null
    private var highTouchListener: ((Float, Float) -> Unit)? = null
    private var highOutTouchListener: ((Float, Float) -> Unit)? = null
    private var dismissListener: ((CustomGuideLayout) -> Unit)? = null

    init {
        setWillNotDraw(false)
        isClickable = true
    }

    fun setGuideTouchListener(listener: (Float, Float) -> Unit) {
        guideTouchListener = listener
    }

    fun setHighTouchListener(listener: (Float, Float) -> Unit) {
        highTouchListener = listener
    }

    fun setHighOutTouchListener(listener: (Float, Float) -> Unit) {
        highOutTouchListener = listener
    }

    fun setOnGuideLayoutDismissListener(listener: (CustomGuideLayout) -> Unit) {
        dismissListener = listener
    }

    /** Takes the overlay off its parent and tells the dismiss listener. */
    fun remove() {
        (parent as? ViewGroup)?.removeView(this)
        dismissListener?.invoke(this)
    }

    override fun onDraw(canvas: Canvas) {
        val saved = canvas.saveLayer(null, null)
        canvas.drawColor(guidePage.backgroundColor)
        for (highLight in guidePage.highLights) {
            val rect = highLight.getRectF(this)
            when (highLight.shape) {
                HighLight.Shape.CIRCLE -> canvas.drawCircle(
                    rect.centerX(), rect.centerY(), maxOf(rect.width(), rect.height()) / 2, clearPaint
                )
                HighLight.Shape.OVAL -> canvas.drawOval(rect, clearPaint)
                HighLight.Shape.RECTANGLE -> canvas.drawRect(rect, clearPaint)
                else -> canvas.drawRoundRect(rect, highLight.round.toFloat(), highLight.round.toFloat(), clearPaint)
            }
        }
        canvas.restoreToCount(saved)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val x = event.x
            val y = event.y
            val listener = guideTouchListener
                ?: if (guidePage.highLights.any { it.getRectF(this).contains(x, y) }) highTouchListener
                else highOutTouchListener
            if (listener != null) {
                listener(x, y)
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
