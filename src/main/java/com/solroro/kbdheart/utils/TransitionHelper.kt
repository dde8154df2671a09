/*
 * Builds the shared-element pairs for a scene transition. The list holds the window's status bar
 * background (only when includeStatusBar is true) and the navigation bar background, each paired
 * with its own transitionName, followed by the caller's pairs with nulls dropped. A bar view that
 * the decor view does not contain is left out, so the result can be shorter than the arguments or
 * even empty.
 */
package com.solroro.kbdheart.utils

import android.app.Activity
import android.view.View
import androidx.core.util.Pair

object TransitionHelper {
    @JvmStatic
    fun createSafeTransitionParticipants(
        activity: Activity,
        includeStatusBar: Boolean,
        vararg otherParticipants: Pair<View, String>?
    ): Array<Pair<View, String>> {
        val decor = activity.window.decorView

        val statusBar = if (includeStatusBar) decor.findViewById<View>(android.R.id.statusBarBackground) else null
        val navigationBar = decor.findViewById<View>(android.R.id.navigationBarBackground)
        val participants = mutableListOf<Pair<View, String>>().apply {
            addParticipant(statusBar)
            addParticipant(navigationBar)

            // 跳过空的参与方
            if (otherParticipants.size != 1 || otherParticipants[0] != null) {
                otherParticipants.forEach { participant ->
                    participant?.let { add(it) }
                }
            }
        }

        return participants.toTypedArray<Pair<View, String>>()
    }

    private fun MutableList<Pair<View, String>>.addParticipant(view: View?) {
        view ?: return
        add(Pair(view, view.transitionName))
    }
}
