package com.solroro.kbdheart.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * 全屏（沉浸式）页面中 adjustResize 不生效时，按可见区域调整内容高度，使输入框不被软键盘遮挡
 */
object FullScreenCompatKeyboard {
    fun assistActivity(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val child: View = content.getChildAt(0) ?: return
        var previousHeight = 0
        child.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect().also { child.getWindowVisibleDisplayFrame(it) }.bottom
            if (visible == previousHeight) return@addOnGlobalLayoutListener
            previousHeight = visible
            val total = child.rootView.height
            // A covered part larger than a quarter of the screen is taken to be the keyboard.
            child.layoutParams.height = if (total - visible > total / 4) visible else FrameLayout.LayoutParams.MATCH_PARENT
            child.requestLayout()
        }
    }
}
