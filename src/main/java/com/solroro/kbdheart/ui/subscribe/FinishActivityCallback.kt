/*
 * Function object that finishes the given activity when it is invoked.
 */
package com.solroro.kbdheart.ui.subscribe

private class FinishActivityCallback(
    private val activity: VipActivitiesActivity,
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
