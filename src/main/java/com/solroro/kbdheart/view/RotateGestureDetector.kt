/*
 * Turns two-finger moves into rotation steps: on each move with more than one pointer it takes the
 * slope of the line through pointers 0 and 1, converts it and the previous slope to degrees with
 * atan, and passes the difference and the pointers' midpoint to the listener. Pointer down and up
 * events with two pointers reset the reference slope, so a new finger pair does not cause a jump.
 */
package com.solroro.kbdheart.view

import android.view.MotionEvent
import kotlin.math.abs
import kotlin.math.atan

class RotateGestureDetector(private val mListener: OnRotateListener) {
    private var lastSlope: Float = 0f
    private var slope: Float = 0f
    private var x2: Float = 0f
    private var x1: Float = 0f
    private var y2: Float = 0f
    private var y1: Float = 0f

    fun onTouchEvent(event: MotionEvent) {
        when(event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount > 1) {
                    slope = calculateSlope(event)
                    val angle1 = atan(slope.toDouble())
                    val angle2 = atan(lastSlope.toDouble())
                    val degree1 = Math.toDegrees(angle1)
                    val degree2 = Math.toDegrees(angle2)
                    val angle = degree1- degree2
                    val maxRotateAngle = 120
                    // Example: last slope 0 (0°) and new slope 1 (45°) give 45, which is reported;
                    // a difference beyond 120 either way is dropped, but the new slope is still
                    // kept as the reference.
                    if (abs(angle) <= maxRotateAngle) {
                        mListener.onRotate(angle.toFloat(), (x2 + x1) / 2, (y2 + y1) / 2)
                    }
                    lastSlope = slope
                }
            }
            MotionEvent.ACTION_POINTER_UP,MotionEvent.ACTION_POINTER_DOWN-> {
                if (event.pointerCount == 2) {
                    lastSlope = calculateSlope(event)
                }
            }

        }
    }

    /**
     * Also stores both pointers' coordinates in the fields that the midpoint passed to onRotate is
     * built from.
     */
    private fun calculateSlope(event: MotionEvent): Float{
        x1 = event.getX(0)
        y1 = event.getY(0)
        x2 = event.getX(1)
        y2 = event.getY(1)
        return (y2 - y1) / (x2 - x1);
    }

    companion object
}
