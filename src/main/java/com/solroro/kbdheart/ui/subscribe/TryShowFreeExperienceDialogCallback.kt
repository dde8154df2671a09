/*
 * Forwards to tryShowFreeExperienceDialog on the activity and returns its Boolean result.
 */
package com.solroro.kbdheart.ui.subscribe

private class TryShowFreeExperienceDialogCallback(
    private val activity: VipActivitiesActivity,
) : () -> Boolean {
    override fun invoke(): Boolean = activity.tryShowFreeExperienceDialog()
}
