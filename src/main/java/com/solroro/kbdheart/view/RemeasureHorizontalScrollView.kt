/*
 * Gives the scroll view's child exactly the width left after padding, margins and used width,
 * instead of letting it grow wider for scrolling.
 */
package com.solroro.kbdheart.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import kotlin.math.max

class RemeasureHorizontalScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr, defStyleRes) {

    override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        val lp = child.layoutParams as ViewGroup.MarginLayoutParams
        // Height is measured from the child's layout height against the remaining vertical space,
        // as a plain ViewGroup does.
        val childHeightMeasureSpec =
            getChildMeasureSpec(
                parentHeightMeasureSpec,
                paddingTop + paddingBottom
                    + lp.topMargin + lp.bottomMargin
                    + heightUsed, lp.height
            )
        val usedTotal =
            paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin + widthUsed
        // max keeps the width at zero when used space exceeds the parent width; for example, 300
        // available minus 320 used gives 0.
        val freeSize = MeasureSpec.getSize(parentWidthMeasureSpec) - usedTotal
        // The child always gets exactly the remaining width
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(max(0, freeSize), MeasureSpec.EXACTLY)
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }
}
