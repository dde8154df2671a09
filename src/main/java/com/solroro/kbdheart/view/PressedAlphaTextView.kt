/*
 * Dims the text view while a finger is down and restores full opacity on release or cancel, still
 * passing every event to the default handling.
 */
package com.solroro.kbdheart.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class PressedAlphaTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatTextView(context, attrs, defStyle) {
    private var pressedAlphaEnabled = true
    private var pressAlphaValue: Float = 0.7f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (pressedAlphaEnabled) {
            when (event.action) {
                // Release always sets alpha to 1, whatever alpha the view had before the press.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> alpha = 1f
                MotionEvent.ACTION_DOWN -> alpha = pressAlphaValue
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Takes effect on the next press.
     */
    fun setPressAlphaVal(pressAlphaVal: Float) {
        pressAlphaValue = pressAlphaVal
    }

    fun setPressedAlpha(isPressedAlpha: Boolean) {
        pressedAlphaEnabled = isPressedAlpha
    }
}
