/*
 * Brings back a cached AI unlock result, only for VIP users, through injected lambdas.
 * restoreReply writes the full text reply and then clears the cache. restoreScreenshotReplies
 * passes cached screenshot replies to a consumer and leaves the cache in place.
 */
package com.solroro.kbdheart.service.model

import com.solroro.kbdheart.bean.ScreenShotAnalyseBean

class KeyboardAiUnlockRecoveryCoordinator(
    private val isVip: () -> Boolean,
    private val resultProvider: () -> KeyboardAiUnlockResult?,
    private val screenshotRepliesProvider: () -> List<ScreenShotAnalyseBean>,
    private val clearCache: () -> Unit,
) {
    fun restoreReply(writer: (String) -> Boolean): Boolean {
        if (!isVip()) return false

        val cachedResult = resultProvider() ?: return false
        val screenshotFeatureType = cachedResult.featureType == KeyboardAiFeatureType.SCREENSHOT_REPLY
        // Screenshot results that have replies are left to restoreScreenshotReplies. With an empty
        // list, the full reply is written instead.
        if (screenshotFeatureType && screenshotRepliesProvider().isNotEmpty()) {
            return false
        }

        val written = writer(cachedResult.fullReply)
        if (!written) return false

        // The cache is cleared only after a successful write, so a failed write keeps the result
        // for another try.
        clearCache()
        return true
    }

    fun restoreScreenshotReplies(
        consumer: (List<ScreenShotAnalyseBean>) -> Boolean,
    ): Boolean {
        if (!isVip()) return false

        val cachedResult = resultProvider() ?: return false
        if (cachedResult.featureType != KeyboardAiFeatureType.SCREENSHOT_REPLY) {
            return false
        }

        val replies = screenshotRepliesProvider()
        if (replies.isEmpty()) return false
        return consumer(replies)
    }
}
