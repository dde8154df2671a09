package com.solroro.kbdheart.ui.subscribe

private class AdvanceIndexTask(
    private val activity: VipActivitiesActivity,
) : () -> Unit {
    override fun invoke() = advanceIndex()

    // Moves on to the next text, wrapping around at the end of the list.
    fun advanceIndex() {
        // Returning on an empty list keeps the modulo below from dividing by zero.
        if (activity.phoneTypingTexts.isEmpty()) return
        activity.phoneTypingIndex = (activity.phoneTypingIndex + 1) % activity.phoneTypingTexts.size
        activity.startTypingCurrent()
    }
}
