/*
 * Implements PromptScheduler by posting tasks to a View's queue, keeping the last posted Runnable
 * so cancel can remove it.
 */
package com.solroro.kbdheart.ui.subscribe

import android.view.View

class ViewPromptScheduler(
    private val anchor: View,
) : PromptScheduler {
    private var pendingTask: Runnable? = null

    override fun cancel() {
        pendingTask?.let(anchor::removeCallbacks)
        pendingTask = null
    }

    override fun schedule(delayMillis: Long, task: () -> Unit) {
        // Only one task is pending at a time.
        cancel()
        // The same Runnable instance is needed later by removeCallbacks.
        val delayedTask = Runnable(task)
        pendingTask = delayedTask
        anchor.postDelayed(delayedTask, delayMillis)
    }
}
