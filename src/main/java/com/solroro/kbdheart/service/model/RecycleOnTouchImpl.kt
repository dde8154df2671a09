/*
 * Detects a short tap on a view and reports where it happened. ACTION_DOWN records the time and
 * position. ACTION_UP checks them against 200 ms and 10 px limits and passes the up coordinates to
 * the callback. The listener always returns false, so the view's own handling still runs.
 */
package com.solroro.kbdheart.service.model

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import kotlin.math.pow
import kotlin.math.sqrt

@Suppress("SameParameterValue")
class RecycleOnTouchImpl(private val positionCallBack: (x: Float, y: Float) -> Unit) :
    View.OnTouchListener {

    private var downTime = 0L
    private var downX = 0F
    private var downY = 0F
    private val maxTapDurationMs = 200 // 最长点击时间（毫秒）
    private val maxTapDistancePx = 10  // 最大移动距离（像素）

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only plain DOWN and UP are matched, so ACTION_CANCEL and other actions are ignored.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录按下的时间和位置
                downTime = System.currentTimeMillis()
                downX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_UP -> {
                // 计算按下到松开的时间和距离
                val duration = System.currentTimeMillis() - downTime
                val deltaX = event.x - downX
                val deltaY = event.y - downY
                // A move of 6 px by 8 px gives exactly 10.0, which is not below the limit, so it
                // is not a tap.
                val distance = sqrt(deltaX.toDouble().pow(2.0) + deltaY.toDouble().pow(2.0))

                // 判断是否是点击事件
                if (duration < maxTapDurationMs && distance < maxTapDistancePx) {
                    // 触发点击事件
                    positionCallBack.invoke(event.x, event.y)
                }
            }
        }
        return false
    }
}
