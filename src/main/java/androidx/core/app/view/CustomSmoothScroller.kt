/*
 * A LinearSmoothScroller whose per-pixel scroll time is a caller-supplied factor divided by screen
 * density, so smaller factors give faster scrolls.
 */
package androidx.core.app.view

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class CustomSmoothScroller(context: Context?, val durationMillisecond: Float = 200f) :
    LinearSmoothScroller(context) {
    public override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // For example, 200 divided by 400 dpi gives 0.5 ms per pixel.
        return durationMillisecond / displayMetrics.densityDpi
    }

    public override fun calculateTimeForScrolling(dx: Int): Int {
        return super.calculateTimeForScrolling(dx)
    }
}
