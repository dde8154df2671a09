/*
 * Builds guide-screen content from the global config's guideStep entries, taking the female
 * variant when gender equals "女" and the male variant for any other or null value. sessionFor
 * turns a step-3 chat list into a GuideExperienceSession; completionFor runs the step-4 title
 * through parseMarkup and pairs the result with the description. Missing config yields empty
 * strings, empty lists and personaId 0.
 */
package com.solroro.kbdheart.ui.guide

import androidx.core.app.datasupply.GlobalConfig
import com.solroro.kbdheart.bean.GuideExampleBean
import com.solroro.kbdheart.bean.GuideStepChatBean
import com.solroro.kbdheart.bean.GuideStepChatItemBean
import com.solroro.kbdheart.bean.GuideStepCompletionBean
import com.pelviro.kbdheart.R

object GuideExperienceContent {

    data class MarkupText(
        val text: String,
        val ranges: List<IntRange>
    )

    /**
     * Each chat item becomes two examples in fixed order, question then answer, so a chat's
     * messages sit at consecutive even and odd positions.
     */
    private fun GuideStepChatItemBean.buildExamples(
        userAvatarRes: Int,
        peerAvatarRes: Int
    ): List<GuideExampleBean> {
        return listOf(
            GuideExampleBean(question.orEmpty(), peerAvatarRes, 0),
            GuideExampleBean(answer.orEmpty(), userAvatarRes, 1)
        )
    }

    private fun GuideStepChatBean?.buildSession(isFemale: Boolean): GuideExperienceSession {
        val chats = this?.chats.orEmpty()
        val first = chats.firstOrNull()
        // The user and peer avatar resources are swapped between the two gender variants.
        val userAvatar = if (isFemale) {
            R.mipmap.icon_guide_f_female_avatar
        } else {
            R.mipmap.icon_guide_m_male_avatar
        }
        val peerAvatar = if (isFemale) {
            R.mipmap.icon_guide_f_male_avatar
        } else {
            R.mipmap.icon_guide_m_female_avatar
        }
        return GuideExperienceSession(
            chatName = this?.nickname.orEmpty(),
            previewMessage = first?.question.orEmpty(),
            aiJudgment = first?.aiJudgment.orEmpty(),
            aiJudgments = chats.map { it.aiJudgment.orEmpty() },
            previewAvatarRes = peerAvatar,
            personaId = this?.personaId ?: 0,
            messages = chats.flatMap { chat -> chat.buildExamples(userAvatar, peerAvatar) }
        )
    }

    fun sessionFor(gender: String?): GuideExperienceSession {
        val isFemale = gender == "女"
        val stepChat = if (isFemale) {
            GlobalConfig.configBean?.guideStep?.step3Female
        } else {
            GlobalConfig.configBean?.guideStep?.step3Male
        }
        return stepChat.buildSession(isFemale)
    }

    fun completionFor(gender: String?): GuideExperienceCompletionContent {
        val isFemale = gender == "女"
        val step = if (isFemale) {
            GlobalConfig.configBean?.guideStep?.step4Female
        } else {
            GlobalConfig.configBean?.guideStep?.step4Male
        }
        val parsedTitle = parseMarkup(step?.title.orEmpty())
        return GuideExperienceCompletionContent(parsedTitle.text, parsedTitle.ranges, step?.desc.orEmpty())
    }

    // Removes the braces of each {...} part and records the range the braced text takes in the result.
    private fun parseMarkup(source: String): MarkupText {
        val text = StringBuilder()
        val ranges = mutableListOf<IntRange>()
        var index = 0
        while (index < source.length) {
            val start = source.indexOf('{', index)
            if (start < 0) {
                text.append(source.substring(index))
                break
            }
            text.append(source.substring(index, start))

            // An opening brace with no closing brace after it is kept literally, together with the
            // rest of the source.
            val end = source.indexOf('}', start + 1)
            if (end < 0) {
                text.append(source.substring(start))
                break
            }

            // Ranges index the stripped output, not the source; "a{bc}d" becomes "abcd" with range
            // 1..2.
            val rangeStart = text.length
            text.append(source.substring(start + 1, end))
            val rangeEnd = text.length
            // Empty braces "{}" are removed but record no range.
            if (rangeEnd > rangeStart) {
                ranges += rangeStart until rangeEnd
            }
            index = end + 1
        }

        return MarkupText(text.toString(), ranges)
    }
}
