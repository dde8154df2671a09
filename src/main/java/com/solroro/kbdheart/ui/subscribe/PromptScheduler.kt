/*
 * Declares running a task after a delay and cancelling it, with the timing left to
 * implementations.
 */
package com.solroro.kbdheart.ui.subscribe

interface PromptScheduler {
    fun schedule(delayMillis: Long, task: () -> Unit)
    fun cancel()
}
