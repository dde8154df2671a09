/*
 * Invoking this function calls launchLogin on the held activity.
 */
package com.solroro.kbdheart.ui.subscribe

private class OpenPostPurchaseLoginCallback(
    private val activity: VipActivitiesActivity,
) : () -> Unit {
    override fun invoke() = activity.launchLogin()
}
