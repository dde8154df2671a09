package com.solroro.kbdheart.extend

import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** 未布局（宽为 0）的 View 按内容测得的宽度 */
fun View.unDisplayWidth(): Int {
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    return measuredWidth
}

fun View.unDisplayHeight(): Int {
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    return measuredHeight
}

/**
 * 平滑滚动到 position，滚动停止后回调 onEnd（已在可见位置时立即回调）
 */
fun RecyclerView.smoothToPosition(position: Int, onEnd: (() -> Unit)? = null) {
    val manager = layoutManager ?: return
    val scroller = object : LinearSmoothScroller(context) {
        override fun onStop() {
            super.onStop()
            val callback = onEnd ?: return
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                callback()
                return
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                    recyclerView.removeOnScrollListener(this)
                    callback()
                }
            })
        }
    }
    scroller.targetPosition = position
    manager.startSmoothScroll(scroller)
}
