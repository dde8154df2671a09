/*
 * When invoked, starts the activity's phone typing of the stored text, with advancing enabled.
 */
package com.solroro.kbdheart.ui.subscribe

private class ExecuteUrlTask(
    private val activity: VipActivitiesActivity,
    private val text: String,
) : () -> Unit {
    override fun invoke() = execute()

    fun execute() {
        activity.startPhoneTyping(text, shouldAdvance = true)
    }
}
