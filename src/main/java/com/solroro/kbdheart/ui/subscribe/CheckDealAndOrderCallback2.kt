/*
 * Wraps the controller's onBlockingDialogDismissed as a plain function value.
 */
package com.solroro.kbdheart.ui.subscribe

private class CheckDealAndOrderCallback2(
    private val receiver: VipFreeExperiencePromptController,
) : () -> Unit {
    override fun invoke() = receiver.onBlockingDialogDismissed()
}
