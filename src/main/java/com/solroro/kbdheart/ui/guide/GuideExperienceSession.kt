/*
 * Holds one guide chat session; messages alternate question and answer, so each judgment covers
 * two consecutive messages.
 */
package com.solroro.kbdheart.ui.guide

import androidx.annotation.DrawableRes
import com.solroro.kbdheart.bean.GuideExampleBean

data class GuideExperienceSession(
    val chatName: String,
    val previewMessage: String,
    val aiJudgment: String,
    val aiJudgments: List<String>,
    @DrawableRes val previewAvatarRes: Int,
    val personaId: Int,
    val messages: List<GuideExampleBean>
) {
    /**
     * Indices 0 and 1 read judgment 0; an index past the list gives "".
     */
    fun aiJudgmentForMessageIndex(messageIndex: Int): String =
        aiJudgments.getOrNull(messageIndex / 2).orEmpty()
}
