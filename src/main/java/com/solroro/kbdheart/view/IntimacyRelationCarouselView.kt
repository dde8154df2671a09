/*
 * A horizontal picker that draws five relation names around a fractional position and snaps to
 * whole stages. position is its single piece of state. Drags change it directly and moveTo
 * animates it, while onDraw and currentIndex read it modulo the stage count, so it can grow
 * without bound in either direction. Only settle, reached when a touch ends, calls the value
 * listener; the public setters move the carousel silently.
 */
package com.solroro.kbdheart.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Endless horizontal carousel of the relation stages. Each stage is the upper bound of an
 * intimacy range (10, 30, 50, 70, 90, 100 by default); the one in the middle is the current one,
 * drawn large, its neighbours smaller and fainter. Dragging or tapping a neighbour moves to
 * another stage and reports its value; values set from outside move it without a report.
 */
class IntimacyRelationCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Names are matched to stages by index. If there are more stages than names, the extra stages
     * reuse the last name.
     */
    private val relationNames = arrayOf("陌生人", "了解接触", "暧昧拉扯", "确定关系", "热恋期", "灵魂伴侣")
    /**
     * Stage bounds are kept in ascending order; setStageValues sorts any replacement.
     */
    private var stages: List<Int> = listOf(10, 30, 50, 70, 90, 100)

    /** Stage index, fractional while moving; taken modulo the stage count when drawn. */
    private var position = 0f
    /**
     * Only one animation runs at a time, because each move and each touch-down cancels the
     * previous one.
     */
    private var animator: ValueAnimator? = null
    private var onValueSelected: ((Int) -> Unit)? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downPosition = 0f
    private var dragging = false

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
    private fun sp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)
    /**
     * Stages sit a third of the width apart, so each neighbour's label is centred a sixth of the
     * width from an edge.
     */
    private val itemSpacing get() = width / 3f

    fun setOnValueSelected(listener: (Int) -> Unit) {
        onValueSelected = listener
    }

    /** Replaces the stages (kept when [values] is empty) and shows the stage of [current]. */
    fun setStageValues(values: List<Int>, current: Int, animate: Boolean) {
        if (values.isNotEmpty()) stages = values.sorted()
        setIntimacyValue(current, animate)
    }

    fun setIntimacyValue(value: Int, animate: Boolean) {
        moveTo(stageIndexOf(value), 0, animate)
    }

    /** Follows the wheel; [direction] (+1/-1) keeps the roll on the wheel's side when it wraps. */
    fun syncIntimacyValueFromWheel(value: Int, direction: Int) {
        moveTo(stageIndexOf(value), direction, true)
    }

    /** First stage whose bound is not below [value]; the last stage above all of them. */
    private fun stageIndexOf(value: Int): Int = stages.indexOfFirst { value <= it }.let { if (it < 0) stages.lastIndex else it }

    /**
     * Rounds to the nearest stage and then wraps; for example, position -1.4 rounds to -1 and
     * gives index n-1.
     */
    private fun currentIndex(): Int = Math.floorMod(position.roundToInt(), stages.size)

    private fun moveTo(index: Int, direction: Int, animate: Boolean) {
        val n = stages.size
        // delta starts as the forward distance, 0 to n-1. With no direction, a distance over half
        // the ring goes backwards instead. For example, with 6 stages, current 1 and target 5,
        // delta is 4 > 3, so it becomes -2.
        var delta = Math.floorMod(index - currentIndex(), n)
        if (direction < 0 || (direction == 0 && delta > n / 2)) delta -= n
        // A backward move with zero distance would otherwise become -n, a full lap, so it is reset
        // to stay in place.
        if (direction < 0 && delta == -n) delta = 0
        // The target is relative to the unwrapped rounded position, so the carousel keeps rolling
        // across the wrap instead of jumping back.
        val target = position.roundToInt() + delta.toFloat()
        animator?.cancel()
        // Without animation the position jumps and no further frames are scheduled.
        if (!animate) {
            position = target
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(position, target).apply {
            duration = 250
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                position = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun settle(index: Int) {
        moveTo(index, 0, true)
        // The listener receives the stage bound immediately, while the snap animation is still
        // running.
        onValueSelected?.invoke(stages[index])
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the whole offered width and a default height of 56dp. If the width is 0, onDraw
        // draws nothing.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            resolveSize(dp(56f).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0) return
        val n = stages.size
        // Five labels are drawn, from two stages left of the floor to two right, which covers both
        // sides even mid-move.
        val first = floor(position).toInt() - 2
        for (i in first..first + 4) {
            val offset = i - position
            // Distance is capped at 2. The centre label is 20sp at full alpha; one stage away it
            // is 14sp at alpha 102 (40%); two stages away it is alpha 51 (20%).
            val distance = abs(offset).coerceAtMost(2f)
            val name = relationNames[Math.floorMod(i, n).coerceAtMost(relationNames.lastIndex)]
            paint.textSize = sp(20f) - sp(6f) * distance.coerceAtMost(1f)
            paint.isFakeBoldText = distance < 0.5f
            paint.color = TEXT_COLOR
            paint.alpha = (255 * (1f - 0.6f * distance.coerceAtMost(1f) - 0.2f * (distance - 1f).coerceAtLeast(0f))).toInt()
            // Centres the glyphs vertically; this is recomputed for each label because the text
            // size changes.
            val y = height / 2f - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(name, width / 2f + offset * itemSpacing, y, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops scrolling parents from intercepting the gesture while this view handles
                // it.
                parent?.requestDisallowInterceptTouchEvent(true)
                animator?.cancel()
                downX = event.x
                downPosition = position
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(event.x - downX) > touchSlop) dragging = true
                if (dragging) {
                    // Dragging right by one spacing lowers position by one, which brings the left
                    // neighbour to the centre.
                    position = downPosition - (event.x - downX) / itemSpacing
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                // A drag settles on the nearest stage. A tap more than half a spacing left or
                // right of centre steps one stage that way. A centre tap re-reports the current
                // stage.
                val step = when {
                    dragging -> 0
                    event.x < width / 2f - itemSpacing / 2 -> -1
                    event.x > width / 2f + itemSpacing / 2 -> 1
                    else -> 0
                }
                settle(Math.floorMod(currentIndex() + step, stages.size))
            }
            MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                // A cancelled gesture snaps back to the nearest stage without reporting.
                moveTo(currentIndex(), 0, true)
            }
        }
        // Claims every gesture from the down event onward.
        return true
    }

    private companion object {
        const val TEXT_COLOR = 0xFF333333.toInt()
    }
}
