/*
 * Moves a ViewPager2 to a page, either by jumping straight there or by a smooth scroll on the
 * pager's inner RecyclerView whose speed is set through CustomSmoothScroller.
 */
package androidx.core.app.view

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

object ViewPager2Helper {

    fun setCurrentItem(
        viewPager2: ViewPager2,
        durationMillisecond: Float = 80f,
        position: Int,
        smooth: Boolean = true
    ) {
        if (!smooth) {
            viewPager2.setCurrentItem(position, false)
            return
        }
        // Assumes that the pager's first child is its RecyclerView, and the cast throws otherwise.
        val recyclerView = viewPager2.getChildAt(0) as RecyclerView
        val layoutManager = recyclerView.layoutManager
        if (layoutManager == null) {
            // Without a layout manager it falls back to the pager's own default smooth scroll.
            viewPager2.setCurrentItem(position)
            return
        }
        val smoothScroller = CustomSmoothScroller(viewPager2.context, durationMillisecond)
        smoothScroller.targetPosition = position
        layoutManager.startSmoothScroll(smoothScroller)
    }

}
