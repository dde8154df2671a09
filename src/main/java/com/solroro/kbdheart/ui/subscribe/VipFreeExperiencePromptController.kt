/*
 * Decides when to show a one-time free-experience prompt: after a minute of foreground idleness,
 * or at once on resume after ninety seconds or more in the background. onResume and onStop toggle
 * the active flag, while interaction and dialog dismissal restart the idle timer. Once showPrompt
 * returns true, promptShown blocks all further scheduling; a false result retries after 500 ms.
 */
package com.solroro.kbdheart.ui.subscribe

import android.os.SystemClock

class VipFreeExperiencePromptController(
    private val scheduler: PromptScheduler,
    private val enabled: Boolean,
    private val showPrompt: () -> Boolean,
    private val now: () -> Long = SystemClock::elapsedRealtime,
) {
    companion object {
        const val FOREGROUND_IDLE_MILLIS = 60_000L
        const val BACKGROUND_TRIGGER_MILLIS = 90_000L
    }

    private var active = false
    private var promptShown = false
    /**
     * Set by onStop and consumed by the next onResume, which clears it.
     */
    private var backgroundedAt: Long? = null

    fun attemptShow() {
        if (!enabled || promptShown || !active) return
        if (showPrompt()) {
            promptShown = true
            scheduler.cancel()
        } else {
            // The prompt could not be shown yet; retry shortly.
            schedule(500L)
        }
    }

    fun schedule(delayMillis: Long) {
        scheduler.schedule(delayMillis) { attemptShow() }
    }

    fun onBlockingDialogDismissed() {
        if (!enabled || promptShown || !active) return
        schedule(FOREGROUND_IDLE_MILLIS)
    }

    fun onInteraction() {
        if (!enabled || promptShown || !active) return
        schedule(FOREGROUND_IDLE_MILLIS)
    }

    fun onResume() {
        // Skips the active check because this call is what sets active.
        if (!enabled || promptShown) return
        active = true
        val pausedAt = backgroundedAt
        backgroundedAt = null
        // After a long enough stay in the background, try to show the prompt at once.
        if (pausedAt != null && now() - pausedAt >= BACKGROUND_TRIGGER_MILLIS) {
            attemptShow()
        } else {
            schedule(FOREGROUND_IDLE_MILLIS)
        }
    }

    fun onStop() {
        if (!enabled || promptShown || !active) return
        active = false
        scheduler.cancel()
        backgroundedAt = now()
    }

    fun release() {
        active = false
        scheduler.cancel()
    }

}
