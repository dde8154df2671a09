/*
 * Sizes an overlay container and the item inside it to match the window's decor view. The
 * constructor first stretches the container to the full screen. It then waits for the decor view's
 * first global layout and removes the listener so it runs once. Finally it calls
 * updateLayoutParams with the measured size.
 */
package com.garsafen.chat.ui.settings

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.ixrivio.base.utils.dp2px

class SetCompatBottom(
    private val container: FrameLayout,
    itemView: ConstraintLayout,
    private val decorView: View
) {
    private val itemLayout: ConstraintLayout = itemView

    fun updateLayoutParams(flParams: ViewGroup.LayoutParams) {
        flParams.height = decorView.height
        flParams.width = decorView.width
        container.layoutParams = flParams
        // The cast requires the item's parent to be a FrameLayout.
        val linearParams = itemLayout.layoutParams as FrameLayout.LayoutParams
        val maxWidth = dp2px(351)
        val minWidth = decorView.width
        // Item width is capped at 351dp, and a narrower decor view wins.
        val width = Math.min(minWidth, maxWidth)
        linearParams.width = width
        // The gap below the decor view is screen height minus decor height, and the bottom margin
        // is 80dp minus that gap, floored at 0. E.g. with 80dp = 240px, a 600px gap gives 0 and no
        // gap gives 240px.
        val keyboardH = ScreenUtils.getScreenHeight() - decorView.height
        linearParams.bottomMargin = Math.max(dp2px(80) - keyboardH, 0)
        itemLayout.layoutParams = linearParams
    }

    init {
        //初始时容器铺满整个屏幕
        val flParams = container.layoutParams
        flParams.height = ScreenUtils.getScreenHeight()
        flParams.width = ScreenUtils.getScreenWidth()
        container.layoutParams = flParams
        decorView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                updateLayoutParams(flParams)
            }
        })
    }

}
