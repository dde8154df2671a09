/*
 * Sizes a FrameLayout to the full screen and positions a guide panel inside it once the window's
 * decor view has been laid out. The constructor first applies the screen size, then registers a
 * global layout listener that calls adjustLayout once with the same params object.
 */
package com.solroro.kbdheart.ui.settings

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.ixrivio.base.utils.dp2px

/**
 * 自定义页面:开启输入法引导控件
 */
class SetCompatBottom(
    val container: FrameLayout,
    val itemView: ConstraintLayout,
    val decorView: View
) {
    init {
        val lp = container.layoutParams
        lp.height = ScreenUtils.getScreenHeight()
        lp.width = ScreenUtils.getScreenWidth()
        container.layoutParams = lp
        decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself before adjusting, so the adjustment runs only once,
                // after decorView has real dimensions.
                decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                adjustLayout(lp)
            }
        })
    }

    fun adjustLayout(flParams: ViewGroup.LayoutParams) {
        flParams.height = decorView.height
        flParams.width = decorView.width
        container.layoutParams = flParams
        // This cast requires itemView to sit directly inside a FrameLayout.
        val params = itemView.layoutParams as FrameLayout.LayoutParams
        params.width = minOf(decorView.width, dp2px(351))
        // i is how much shorter the decor view is than the screen. The bottom margin is 80dp minus
        // i, floored at 0; for example, if i equals 30dp, the margin is 50dp.
        val i = ScreenUtils.getScreenHeight() - decorView.height
        params.bottomMargin = maxOf(dp2px(80) - i, 0)
        itemView.layoutParams = params
    }
}
