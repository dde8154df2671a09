/*
 * Two View animation helpers. One is an endless back-and-forth scale about the view's centre. The
 * other is a one-shot fade and downward slide into place using the property animator.
 */
package com.solroro.kbdheart.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object AnimUtil {
    /**
     * 呼吸动画：在 min 与 scale 之间往复缩放，直到 view.clearAnimation()
     */
    fun breathAnim(
        view: View,
        duration: Long = 1000L,
        scaleX: Float = 1.1f,
        scaleY: Float = 1.1f,
        minScaleX: Float = 1f,
        minScaleY: Float = 1f
    ) {
        // The 0.5 pivots relative to the view keep the scaling centred. With the defaults the view
        // goes from 1.0 to 1.1 and back, taking 1000 ms each way.
        val anim = ScaleAnimation(
            minScaleX, scaleX, minScaleY, scaleY,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            this.duration = duration
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        view.startAnimation(anim)
    }

    /**
     * 从上方 offset 像素处淡入滑到原位，结束后回调
     */
    fun showViewWithAnim(view: View, duration: Long, offset: Int, onEnd: (() -> Unit)? = null) {
        // Cancelling and then resetting alpha and offset lets a repeated call restart from the
        // top. The cancelled run's end action is skipped.
        view.animate().cancel()
        view.alpha = 0f
        view.translationY = -offset.toFloat()
        view.animate().alpha(1f).translationY(0f).setDuration(duration)
            .withEndAction { onEnd?.invoke() }
            .start()
    }
}
