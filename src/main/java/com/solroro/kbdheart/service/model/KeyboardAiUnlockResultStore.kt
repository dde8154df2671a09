/*
 * Keeps a single AI-generated reply in MMKV under fixed keys so it can be restored later, along
 * with the analysis list and optional image URL for screenshot replies. save writes the main
 * record with a fresh UUID session id, and saveScreenshotReplies calls save before writing its
 * extra keys. peek treats a record older than 24 hours as expired and wipes every key. Restoring
 * goes through a lazily built coordinator that receives a VIP check, peek, getScreenshotReplies
 * and clear as function references. The synchronized methods lock on this object, so restore,
 * acknowledge and abandon calls do not interleave.
 */
package com.solroro.kbdheart.service.model

import androidx.core.app.datasupply.GlobalConfig
import com.ixrivio.base.utils.MMKVUtil
import com.solroro.kbdheart.bean.ScreenShotAnalyseBean
import com.solroro.kbdheart.service.InputService
import java.util.UUID

@Suppress("unused")
object KeyboardAiUnlockResultStore {

    /**
     * Built on first restore, so the coordinator is never created if nothing is restored.
     */
    private val recoveryCoordinatorLazy = lazy {
        createRecoveryCoordinator()
    }

    fun peek(): KeyboardAiUnlockResult? {
        val saved = MMKVUtil.getInformation<KeyboardAiUnlockResult>("keyboard_ai_unlock_result", null) ?: return null
        // The limit is 86,400,000 ms, which fits in Int arithmetic. Expiry calls clear, so it
        // removes the screenshot keys as well as the main record.
        if (System.currentTimeMillis() - saved.createdAt > 24 * 60 * 60 * 1000) {
            clear()
            return null
        }
        return saved
    }

    @Synchronized
    fun restoreIfEligible(inputService: InputService): Boolean {
        // The coordinator decides whether to restore and writes the reply through the service's
        // replaceContentToEdit.
        return getRecoveryCoordinator().restoreReply(inputService::replaceContentToEdit)
    }

    fun save(
        featureType: KeyboardAiFeatureType,
        aiTip: String?,
        fullReply: String,
        isVirtualKeyboard: Boolean
    ): String? {
        // A blank reply stores nothing and returns null, leaving any earlier record in place.
        if (fullReply.isBlank()) return null
        val sessionId = UUID.randomUUID().toString()
        // A null or blank tip such as "  " is replaced with the feature's default tip. A non-blank
        // tip is stored as given.
        val trimmedTip = (aiTip ?: "").ifBlank { getDefaultAiTip(featureType) }
        // There is only one slot, so each save overwrites the previous record.
        MMKVUtil.setInformation(
            "keyboard_ai_unlock_result",
            KeyboardAiUnlockResult(
                featureType = featureType,
                aiTip = trimmedTip,
                fullReply = fullReply,
                isVirtualKeyboard = isVirtualKeyboard,
                sessionId = sessionId
            )
        )
        return sessionId
    }

    fun saveScreenshotReplies(
        aiTip: String?,
        analyseList: List<ScreenShotAnalyseBean>,
        isVirtualKeyboard: Boolean,
        imageUrl: String? = null
    ): String? {
        // For example, speeches [" ", "hi"] become ["hi"], and "hi" becomes fullReply.
        val sanitizedList = analyseList.filter { it.speech.isNotBlank() }
        if (sanitizedList.isEmpty()) return null
        // fullReply is never blank here, so save returns a session id.
        val sessionId = save(
            featureType = KeyboardAiFeatureType.SCREENSHOT_REPLY,
            aiTip = aiTip,
            fullReply = sanitizedList.first().speech,
            isVirtualKeyboard = isVirtualKeyboard
        )
        MMKVUtil.setInformation("keyboard_ai_unlock_screenshot_analyse_v3", ArrayList(sanitizedList))
        if (!imageUrl.isNullOrBlank()) {
            MMKVUtil.setInformation("keyboard_ai_unlock_screenshot_image_url", imageUrl)
        } else {
            // Removing the key stops an earlier session's image from pairing with the new replies.
            MMKVUtil.remove("keyboard_ai_unlock_screenshot_image_url")
        }
        return sessionId
    }

    @Synchronized
    fun consumeScreenshotRepliesIfEligible(
        inputService: InputService,
        consumer: (List<ScreenShotAnalyseBean>) -> Boolean
    ): Boolean {
        // On the virtual keyboard this returns false without reading or clearing anything.
        if (inputService.isVirtualKb()) {
            return false
        }
        return getRecoveryCoordinator().restoreScreenshotReplies(consumer)
    }

    fun getScreenshotReplies(): List<ScreenShotAnalyseBean> {
        val analyseList = MMKVUtil.getInformation<List<ScreenShotAnalyseBean>>(
            "keyboard_ai_unlock_screenshot_analyse_v3",
            null
        ).orEmpty()
            .filter { it.speech.isNotBlank() }
        if (analyseList.isNotEmpty()) return analyseList

        // Fall back to the older plain-text reply list
        return MMKVUtil.getInformation<List<String>>("keyboard_ai_unlock_screenshot_replies", null)
            .orEmpty()
            .filter { it.isNotBlank() }
            .map { ScreenShotAnalyseBean(speech = it) }
    }

    fun peekScreenshotImageUrl(): String? {
        // Defaults to "", so a missing key also yields null.
        val imageUrl = MMKVUtil.getInformation("keyboard_ai_unlock_screenshot_image_url", "")
        return if (imageUrl.isNullOrBlank()) null else imageUrl
    }

    fun previewReply(maxLength: Int = 18): String {
        val saved = peek() ?: return "完整回复已生成"
        // Collapses whitespace runs. For example, a 20-character reply becomes its first 18
        // characters plus "...". With no saved or unexpired record, a fixed placeholder is
        // returned.
        val normalized = saved.fullReply.replace(Regex("\\s+"), " ").trim()
        return if (normalized.length > maxLength) normalized.take(maxLength) + "..." else normalized
    }

    fun getDefaultAiTip(featureType: KeyboardAiFeatureType): String {
        return when (featureType) {
            KeyboardAiFeatureType.PROLOGUE -> "一句开场白，藏着TA对你的第一印象。"
            KeyboardAiFeatureType.SCREENSHOT_REPLY,
            KeyboardAiFeatureType.HELP_REPLY -> "真正的心意，藏在TA每次主动和回应的细节里。"
        }
    }

    /**
     * Removes the legacy replies key too, so neither source of getScreenshotReplies survives.
     */
    fun clear() {
        MMKVUtil.remove("keyboard_ai_unlock_result")
        MMKVUtil.remove("keyboard_ai_unlock_screenshot_replies")
        MMKVUtil.remove("keyboard_ai_unlock_screenshot_analyse_v3")
        MMKVUtil.remove("keyboard_ai_unlock_screenshot_image_url")
    }

    @Synchronized
    fun clearAbandonedScreenshot(sessionId: String?): Boolean {
        // Clears only when the id matches the current screenshot record, so an old session id
        // cannot wipe a newer save.
        if (sessionId.isNullOrBlank()) return false
        val saved = peek() ?: return false
        if (saved.featureType != KeyboardAiFeatureType.SCREENSHOT_REPLY || saved.sessionId != sessionId) {
            return false
        }
        clear()
        return true
    }

    @Synchronized
    fun acknowledgeScreenshotRestore(sessionId: String?): Boolean {
        // Has the same matching rule and effect as clearAbandonedScreenshot.
        if (sessionId.isNullOrBlank()) return false
        val saved = peek() ?: return false
        if (saved.featureType != KeyboardAiFeatureType.SCREENSHOT_REPLY || saved.sessionId != sessionId) {
            return false
        }
        clear()
        return true
    }

    private fun getRecoveryCoordinator(): KeyboardAiUnlockRecoveryCoordinator {
        return recoveryCoordinatorLazy.value
    }

    private fun createRecoveryCoordinator(): KeyboardAiUnlockRecoveryCoordinator {
        return KeyboardAiUnlockRecoveryCoordinator(
            GlobalConfig::isVip,
            ::peek,
            ::getScreenshotReplies,
            ::clear
        )
    }
}
