/*
 * Holds one AI unlock result and is Serializable.
 */
package com.solroro.kbdheart.service.model

import java.io.Serializable
import java.util.UUID

data class KeyboardAiUnlockResult(
    val featureType: KeyboardAiFeatureType,
    val aiTip: String,
    val fullReply: String,
    val isVirtualKeyboard: Boolean,
    val sessionId: String = UUID.randomUUID().toString(),
    val createdAt: Long = System.currentTimeMillis(),
) : Serializable
