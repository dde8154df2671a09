/*
 * Adapts the controller's blocking-dialog-dismissed hook into a no-argument function.
 */
package com.solroro.kbdheart.ui.subscribe

private class CheckDealAndOrderCallback1(
    private val receiver: VipFreeExperiencePromptController,
) : () -> Unit {
    override fun invoke() = receiver.onBlockingDialogDismissed()
}
