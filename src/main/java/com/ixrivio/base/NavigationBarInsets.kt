/*
 * Adds the navigation bar's bottom inset to a view's bottom padding through a window-insets
 * listener. The original padding is captured once when the listener is registered, so each inset
 * dispatch recomputes the padding from that value instead of adding to it again.
 */
package com.ixrivio.base

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object NavigationBarInsets {

    @JvmStatic
    fun applyBottomPadding(view: View) {
        // For example, a base of 16 and an inset of 48 gives 64 on every dispatch, not 112 on the
        // second one.
        val basePadding = view.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            applyNavigationBarPadding(basePadding, v, insets)
        }

        // The request is posted to run later on the view's thread instead of being made
        // immediately.
        view.post { ViewCompat.requestApplyInsets(view) }
    }

    @JvmStatic
    fun applyToActivityContent(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // Padding goes to the first child of the content frame, or to the frame itself if it has
        // no children.
        applyBottomPadding(content.getChildAt(0) ?: content)
    }

    private fun applyNavigationBarPadding(
        basePaddingBottom: Int,
        target: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {

        val navBarInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

        target.setPadding(
            target.paddingLeft,
            target.paddingTop,
            target.paddingRight,
            basePaddingBottom + navBarInset,
        )

        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
