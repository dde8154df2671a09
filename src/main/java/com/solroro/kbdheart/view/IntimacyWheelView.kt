/*
 * Draws the upper arc of a tick wheel that turns with a value from 0 to 100, lets horizontal drags
 * step that value with wraparound, and treats a tap on the central circle as a confirm.
 * onTouchEvent turns finger travel into whole steps and passes them to updateValue, which stores
 * currentValue, fires a listener and redraws. drawWheel rotates the ticks by the value plus a drag
 * offset. Lifting the finger snaps the value to a multiple of five, and setCurrentValue changes it
 * from code without notifying.
 */
package com.solroro.kbdheart.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.pelviro.kbdheart.R
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.roundToInt

class IntimacyWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val ticksBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.mipmap.intimacy_wheel_ticks)
    private val finishBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.mipmap.intimacy_finish_group)

    private val paint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            // This partial alpha applies only to the ticks; the finish bitmap gets its own paint
            // without it.
            alpha = 190
        }

    var onValueChanged: ((Int) -> Unit)? = null
    /**
     * When onCyclicValueChanged is set, updateValue calls it instead of onValueChanged, never
     * both; its second argument is a direction of 1, -1 or 0.
     */
    var onCyclicValueChanged: ((Int, Int) -> Unit)? = null
    var onConfirmClick: (() -> Unit)? = null

    var currentValue: Int = 0
        private set

    private var animator: ValueAnimator? = null
    private var dragging: Boolean = false

    private fun getWheelRadius(): Float = dpToPx(340f)
    /**
     * The center sits 100dp below the bottom edge, so with a 340dp radius only the top of the
     * circle is visible.
     */
    private fun getWheelCenterY(): Float = height + dpToPx(100f)
    private fun getCenterX(): Float = width / 2f

    private var lastTouchX = 0f
    private var touchDownX = 0f

    /**
     * Degrees added by drag distance; nothing resets it, so the drawn angle depends on more than
     * currentValue.
     */
    private var rotationOffset = 0f

    /**
     * Carries the fractional step between move events, so slow drags still add up to whole steps.
     */
    private var dragRemainder = 0f

    fun setCurrentValue(value: Int, animate: Boolean) {
        val target = value.coerceIn(0, 100)

        // Listeners are not notified during the 160ms animation, and a later call or ACTION_DOWN
        // cancels it.
        if (animate) {
            animator?.cancel()
            animator = ValueAnimator.ofInt(currentValue, target).apply {
                duration = 160
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    updateValue(it.animatedValue as Int, false)
                }
                start()
            }
        } else {
            updateValue(target, false)
        }
    }

    private fun updateValue(value: Int, notify: Boolean, direction: Int = 0, cyclic: Boolean = false) {
        // Drag input wraps over 101 values, so 102 becomes 1 and -1 becomes 100; other callers
        // clamp to 0..100.
        val newValue = if (cyclic) wrap(value, 101) else value.coerceIn(0, 100)

        if (newValue == currentValue) return
        currentValue = newValue

        if (notify) {
            // The elvis falls through only when onCyclicValueChanged is null, since a non-null
            // invoke returns Unit.
            onCyclicValueChanged?.invoke(newValue, direction) ?: onValueChanged?.invoke(newValue)
        }

        invalidate()
    }

    private fun wrap(value: Int, mod: Int): Int {
        return ((value % mod) + mod) % mod
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = dpToPx(247f)
        setMeasuredDimension(w, resolveSize(h.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawWheel(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                animator?.cancel()

                touchDownX = event.x
                dragRemainder = 0f
                lastTouchX = event.x
                dragging = false
                return true
            }

            MotionEvent.ACTION_MOVE -> {

                val dx = event.x - lastTouchX

                // Travel within 4dp of the down point may still be a tap; once past it, dragging
                // stays true until the next down.
                if (abs(event.x - touchDownX) > dpToPx(4f)) {
                    dragging = true
                }

                if (dragging) {
                    // Each 4.5dp of travel is one step, and moving left raises the value. At
                    // density 2, a dx of -20px gives 20/9 = 2.22, so 2 steps with 0.22 kept.
                    val valueDelta = dragRemainder - dx / dpToPx(4.5f)
                    val steps = valueDelta.roundToInt()
                    dragRemainder = valueDelta - steps
                    val newValue = currentValue + steps

                    // Direction is taken before wrapping, so a step from 100 to 101 reports 1
                    // while the value becomes 0.
                    val direction = when {
                        newValue > currentValue -> 1
                        newValue < currentValue -> -1
                        else -> 0
                    }

                    updateValue(newValue, true, direction, cyclic = true)

                    // Wheel rotation: 0.8 degrees per pixel
                    rotationOffset -= dx * 0.8f
                    invalidate()
                }

                lastTouchX = event.x
                return true
            }

            MotionEvent.ACTION_UP -> {

                // Confirm requires no drag and a lift point inside the finish circle; any other
                // release snaps.
                val isFinish = !dragging && isInFinishButton(event.x, event.y)

                if (isFinish) {
                    onConfirmClick?.invoke()
                } else {
                    snapToStep()
                }

                parent?.requestDisallowInterceptTouchEvent(false)
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                snapToStep()
                parent?.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }
        return true
    }

    private fun snapToStep() {
        // Rounds to the nearest multiple of five: 47 gives 45 with direction -1, and 48 gives 50
        // with direction 1.
        val snapped = (currentValue / 5f).roundToInt() * 5

        val direction = when {
            snapped > currentValue -> 1
            snapped < currentValue -> -1
            else -> 0
        }

        updateValue(snapped, true, direction, cyclic = false)
    }

    private fun drawWheel(canvas: Canvas) {
        val left = getCenterX() - getWheelRadius()
        val top = getWheelCenterY() - getWheelRadius()
        val right = getCenterX() + getWheelRadius()
        val bottom = getWheelCenterY() + getWheelRadius()

        val drawTarget = RectF(left, top, right, bottom)

        canvas.save()
        // Each value unit turns the ticks 3.6 degrees, so 100 is a full turn about the wheel
        // center.
        canvas.rotate(rotationOffset + currentValue * 3.6f, getCenterX(), getWheelCenterY())
        canvas.drawBitmap(ticksBitmap, null, drawTarget, paint)
        canvas.restore()

        val half = finishSize / 2f
        canvas.drawBitmap(
            finishBitmap,
            null,
            RectF(
                getCenterX() - half,
                finishCenterY - half,
                getCenterX() + half,
                finishCenterY + half
            ),
            Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        )
    }

    // Inside of "Finish" button
    private val finishSize: Float get() = dpToPx(175f)
    /**
     * The hit circle is 56dp, smaller than the 87.5dp half-width of the drawn bitmap.
     */
    private val finishButtonRadius: Float get() = dpToPx(56f)
    /**
     * Puts the bitmap center 22dp plus half its size above the bottom; at the measured 247dp
     * height, that is 137.5dp from the top.
     */
    private val finishCenterY: Float get() = (height - finishSize / 2f) - dpToPx(22f)

    private fun isInFinishButton(x: Float, y: Float): Boolean {
        val dx = x - getCenterX()
        val dy = y - finishCenterY
        val distance = hypot(dx, dy)
        return distance <= finishButtonRadius
    }


    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        )
    }

}
